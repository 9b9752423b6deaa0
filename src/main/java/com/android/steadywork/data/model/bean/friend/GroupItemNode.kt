package com.android.steadywork.data.model.bean.friend

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A group of the user's external friends, as a node of the expandable friend list; its members are the child nodes.
 * Stored by greenDAO (GroupItemNodeDao).
 */
class GroupItemNode : BaseExpandNode() {
    var id: Long? = null
    var groupId: Int = 0
    var name: String = ""
    var sort: Int = 0
    var isDelStatus: Boolean = false
    /** The friends in the group; not stored with the group. */
    var members: MutableList<SubItemNode> = mutableListOf()
    
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>
        get() = members as MutableList<BaseNode>
}
