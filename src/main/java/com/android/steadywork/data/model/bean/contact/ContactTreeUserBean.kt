/*
 * Holds one contact user as a leaf of the contact tree, with display, job and organisation fields.
 * Its item type is the user code.
 */
package com.android.steadywork.data.model.bean.contact

data class ContactTreeUserBean(
    var userId: Long = 0,
    val nickName: String = "",
    val englishName: String = "",
    val avatar: String = "",
    val jobnumber: String = "",
    val isSearch: Boolean = true,
    var isShow: Boolean = true,
    var orgJson: String = "",
    var postName: String = "",        // 职务
    var email: String = "",
    var tenantId: Int = 0

): BaseContactBean() {

    /**
     * The target is the nickname, so a user built without one yields an empty string.
     */
    override fun getTarget(): String {
        return nickName
    }

    override val itemType: Int
        get() = ContactType.user
}
