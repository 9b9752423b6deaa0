package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.contact.ForwardSelectedContactsBean

/**
 * Description: 批量选择或关闭
 *
 */
data class ForwardSelectContactsBus(
    var selectedUsers: List<ForwardSelectedContactsBean>,
    var isSelect: Boolean,
    var childIsFinish: Boolean
)
