/*
 * Lets the user pick external contacts to add to a discussion group (type 1) or group members to
 * remove (type 2), then submits the choice. loadData fills allList from the local sub-item table
 * and appViewModel's external friend map. The search box shows filtered copies of allList, and
 * taps toggle isChecked on the same node objects, so checks survive filtering. submit sends the
 * checked externalContactIds through RequestContactViewModel, and the observers set up in
 * createObserver mirror the result into the local table and close the page.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.ExternalFriendSubItemDbController
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.SubItemSortUtil
import com.android.steadywork.data.model.bean.friend.AddGroupMembersReq
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.databinding.FragmentGroupMemberAddOrRemoveBinding
import com.android.steadywork.ui.adapter.friend.GroupMemberAddOrRemoveAdapter
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.GroupMemberAddOrRemoveViewModel
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import java.util.Locale

/**
 * 功能：讨论组成员添加（type 1：勾选未在组内的外部好友）或移除（type 2：勾选组内成员），确认后提交。
 */
class GroupMemberAddOrRemoveFragment :
    BaseFragment<GroupMemberAddOrRemoveViewModel, FragmentGroupMemberAddOrRemoveBinding>() {

    private val requestContactViewModel: RequestContactViewModel by viewModels()
    private val mAdapter = GroupMemberAddOrRemoveAdapter()

    /** The unfiltered candidates; search filters from this list and keeps their checks. */
    private val allList = mutableListOf<SubItemNode>()
    private var mGroupId = 0
    private var mGroupName = ""
    /**
     * Defaults to 1 when the argument is missing.
     */
    private var mType = 1

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        arguments?.let {
            mGroupId = it.getInt("groupId")
            mGroupName = it.getString("groupName") ?: ""
            mType = it.getInt("type", 1)
        }
        mDatabind.titleLayout.titleLayout.initClose(this, mGroupName)
        mDatabind.btnAdd.visibility = if (mType == 1) View.VISIBLE else View.GONE
        mDatabind.btnRemove.visibility = if (mType == 2) View.VISIBLE else View.GONE

        mDatabind.rvFriends.layoutManager = LinearLayoutManager(context)
        mDatabind.rvFriends.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // The node is the same object held in allList, so the toggle is seen by updateButton
            // and submit, and it stays after the search text changes.
            item.isChecked = !item.isChecked
            mAdapter.notifyItemChanged(position)
            updateButton()
        }

        mDatabind.ivClear.setOnClickListener { mDatabind.editText.setText("") }
        mDatabind.ivClear.withWordBox()
        mDatabind.editText.addTextChangedListener { text ->
            val keyword = text?.toString().orEmpty().lowercase(Locale.getDefault())
            (mDatabind.ivClear.parent as View).visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
            // Filters from allList rather than the adapter's current rows, so widening the search
            // brings hidden rows back with their checks.
            mAdapter.setList(allList.filter {
                it.contactUserBean.showName.lowercase(Locale.getDefault()).contains(keyword)
            })
        }
        mDatabind.btnAdd.setOnClickListener { submit() }
        mDatabind.btnRemove.setOnClickListener { submit() }
        loadData()
    }

    override fun createObserver() {
        super.createObserver()
        requestContactViewModel.addGroupMembersResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, attached ->
                @Suppress("UNCHECKED_CAST")
                val nodes = (attached as? List<SubItemNode>).orEmpty()
                // Stamps this group's id on each node before saving, so the stored rows belong to
                // this group.
                nodes.forEach { it.groupId = mGroupId }
                ExternalFriendSubItemDbController.get().insertOrReplaceInTx(nodes)
                finish()
            }, { e, _ -> showToast(e) })
        }
        requestContactViewModel.removeGroupMembersResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, attached ->
                (attached as? AddGroupMembersReq)?.let {
                    ExternalFriendSubItemDbController.get()
                        .deleteInTx(it.groupId, it.externalContactIds.toMutableList())
                }
                finish()
            }, { e, _ -> showToast(e) })
        }
    }

    /** Type 2 lists the group's members; type 1 the external friends not yet in the group. */
    private fun loadData() {
        allList.clear()
        // Read in both modes: type 2 lists these members, and type 1 uses them only to exclude
        // people already in the group.
        val members = ExternalFriendSubItemDbController.get().searchByGroupId(mGroupId)
        if (mType == 2) {
            for (item in members) {
                // Members are matched to friends by "imUserId_myTenantId"; a member with no friend
                // entry is left out of the list.
                val friend = appViewModel.externalFriendKeyIMUserIdMap["${item.imUserId}_${item.myTenantId}"]
                    ?: continue
                item.contactUserBean = friend
                // Rows loaded from the table start unchecked, whatever flag they carry.
                item.isChecked = false
                allList.add(item)
            }
        } else {
            val memberKeys = members.map { "${it.imUserId}_${it.myTenantId}" }.toSet()
            for ((key, friend) in appViewModel.externalFriendKeyIMUserIdMap) {
                // For example, a friend whose key is already among the member keys is skipped, as
                // is one who is no longer a friend or was deleted by the friend.
                if (key in memberKeys || !friend.isFriend || friend.isDeleteByFriend) continue
                val node = SubItemNode()
                node.groupId = mGroupId
                node.externalContactId = friend.externalContactId
                node.imUserId = friend.imUserId
                node.userId = friend.userId
                node.tenantId = friend.tenantId
                node.myTenantId = friend.myTenantId
                node.contactUserBean = friend
                allList.add(node)
            }
        }
        SubItemSortUtil.sort(allList)
        // The adapter gets its own copy, so later filtering never changes allList.
        mAdapter.setList(allList.toList())
        updateButton()
    }

    /** The confirm button is enabled while at least one row is checked. */
    private fun updateButton() {
        // Checks all candidates, not just the visible ones, so a checked row hidden by the search
        // still enables the buttons.
        val enable = allList.any { it.isChecked }
        mViewModel.btnEnable.set(enable)
        mDatabind.btnAdd.isEnabled = enable
        mDatabind.btnRemove.isEnabled = enable
    }

    private fun submit() {
        val selected = allList.filter { it.isChecked }
        if (selected.isEmpty()) return
        val ids = selected.map { it.externalContactId }
        if (mType == 1) {
            // The selected nodes go with the request, so the add observer can store them once the
            // call succeeds.
            requestContactViewModel.addGroupMembers(mGroupId, ids, selected)
        } else {
            requestContactViewModel.removeGroupMembers(mGroupId, ids)
        }
    }
}
