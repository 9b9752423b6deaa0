/*
 * Carries a group name as a header row in the contact list, with an empty string as its target.
 */
package com.android.steadywork.data.model.bean.contact

/**
 * 联系人界面头使用
 */

data class ContactHeaderBean(
    var groupName: String
) : BaseContactBean() {
    override fun getTarget(): String = ""
    override val itemType: Int
        get() = ContactType.header
}
