/*
 * Shows external friends as a node tree. getItemType gives GroupItemNode rows type 0 and every
 * other node type 1, and init registers a full-span provider for groups and a provider for
 * sub-items.
 */
package com.android.steadywork.ui.adapter.friend

import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * @Description: 外部好友列表
 */
class ExternalFriendsAdapter: BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(GroupItemNodeProvider())
        addNodeProvider(SubItemNodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(data[position]){
            is GroupItemNode -> 0
            else -> 1
        }
    }
}
