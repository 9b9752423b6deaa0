package com.android.steadywork.data.model.bean.chat

import java.io.Serializable

/**
 * A chat that messages are forwarded to: a user (by IM user id) or a group (by group id and
 * type), with the name and avatar shown in the forward dialog, in the enterprise [myTenantId].
 */
data class ForwardUserBean(
    var avatar: String = "",
    var nickName: String = "",
    var userAlias: String = "",
    var isGroup: Boolean = false,
    var groupId: String = "",
    var imUserId: String = "",
    var groupType: Int = 0,
    var myTenantId: Int = 0
) : Serializable
