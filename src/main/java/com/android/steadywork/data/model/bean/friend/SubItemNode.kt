package com.android.steadywork.data.model.bean.friend

import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * An external friend inside a friend group (GroupItemNode), as a leaf of the expandable friend list.
 * Stored by greenDAO (SubItemNodeDao).
 */
class SubItemNode : BaseNode() {
    var id: Long? = null
    var groupId: Int = 0
    var externalContactId: Int = 0
    var imUserId: String = ""
    var userId: Long = 0L
    var tenantId: Int = 0
    var myTenantId: Int = 0
    var sort: Int = 0
    /** Whether the row is ticked in a selection; not stored. */
    var isChecked: Boolean = false
    
    /** The friend's card; not stored. */
    var contactUserBean: ContactUserBean = ContactUserBean()
    
    override val childNode: MutableList<BaseNode>? = null
}
