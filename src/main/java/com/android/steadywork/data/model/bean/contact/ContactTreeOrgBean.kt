/*
 * Models one organisation node of the contact tree, holding nested child organisations, the users
 * directly under it, and an optional link back to its parent. The search and show flags default to
 * true.
 */
package com.android.steadywork.data.model.bean.contact

data class ContactTreeOrgBean(
    var id: Int = 0,
    val orgName: String = "",
    var isSearch: Boolean = true,
    var isShow: Boolean = true,
    val orgType: Long = 0,

    var parentOrgId: Int = 0,
    var orgTree: String = "",
    var tenantId: Int = 0,
    val children: MutableList<ContactTreeOrgBean>? = null,
    val user: MutableList<ContactTreeUserBean>? = null,

    var parentNode: ContactTreeOrgBean? = null,
    var sortId: Int = 0

): BaseContactBean() {

    /**
     * Every organisation node returns the same fixed "#" target, whatever its name, while user
     * entries return their nickname.
     */
    override fun getTarget(): String {
        return "#"
    }

    override val itemType: Int
        get() = ContactType.org

}
