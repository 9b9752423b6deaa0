package com.android.steadywork.data.model.bean.contact

import java.io.Serializable

/**
 * @describe   消息转发选中的联系人
 *
 */
data class ForwardSelectedContactsBean(
    var imUserId: String = "",
    var tenantId: Int,
    //是否是外部联系人
    var isExternalFriend: Boolean,
) : Serializable
