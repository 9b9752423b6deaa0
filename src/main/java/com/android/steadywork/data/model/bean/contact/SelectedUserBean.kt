package com.android.steadywork.data.model.bean.contact

/**
 * The users picked in a user selection, handed back to the screen that asked ([source] says which).
 */
data class SelectedUserBean(
    var contactUserBeans: MutableList<ContactUserBean> = mutableListOf(),
    var source: Int = 0
)
