/*
 * Shows ReadListBean entries in a vertical RecyclerView through ChatReadListAdapter. The host can
 * call setList at any point: the list is kept in a field and goes to the adapter in initView, or
 * right away if the binding is already alive.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.data.model.bean.chat.ReadListBean
import com.android.steadywork.databinding.FragmentChatReadListBinding
import com.android.steadywork.ui.adapter.chat.ChatReadListAdapter
import com.android.steadywork.viewmodel.state.ChatReadListViewModel

/**
 * 消息已读/未读成员列表（消息详情页的一个标签页）
 * type 0 为已读列表，1 为未读列表
 */
class ChatReadListFragment(private val myTenantId: Int = 0) :
    BaseFragment<ChatReadListViewModel, FragmentChatReadListBinding>() {

    private val adapter = ChatReadListAdapter()

    private var type = 0

    private var groupId = ""

    /**
     * The list may arrive before the view exists; it is kept and shown once the view is created.
     */
    private var list: MutableList<ReadListBean> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.setList(list)
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setGroupId(groupId: String?) {
        // A null group id is stored as an empty string, so groupId never holds null.
        this.groupId = groupId ?: ""
    }

    fun setList(list: MutableList<ReadListBean>) {
        this.list = list
        if (isBindingAlive()) adapter.setList(list)
    }
}
