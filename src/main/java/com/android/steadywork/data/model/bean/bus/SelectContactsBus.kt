package com.android.steadywork.data.model.bean.bus

import com.android.steadywork.data.model.bean.contact.SelectedContactsBean

/**
 * Description: 批量选择或关闭
 *
 */
data class SelectContactsBus(
    var selectedUsers: List<SelectedContactsBean>,
    var isSelect: Boolean,
    var childIsFinish: Boolean
)
