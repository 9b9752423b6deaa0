/*
 * Lists how much chat storage each conversation uses and lets the user select rows and clear their
 * stored data. The rows come from StorageManageSnapshotStore: empty conversations are dropped, and
 * all group type 11 conversations are folded into one file-transfer-assistant row. The rows are
 * sorted by size. The adapter's selectSetList holds row positions, and selectStateChange turns
 * them into the clear-button label and the select-all label. Clearing goes through a confirm
 * dialog, then FileUtil.deleteChatStorage. On success, the cleared conversations are removed from
 * the snapshot store, the list is re-rendered and a timed success banner is shown.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DataCleanManager
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.data.model.ChatHistoryBean
import com.android.steadywork.data.model.ChatStorageConversationSnapshot
import com.android.steadywork.data.model.StorageManageSnapshotStore
import com.android.steadywork.databinding.FragmentChatHistoryManageBinding
import com.android.steadywork.ui.adapter.me.ManageChatHistoryAdapter
import com.android.steadywork.ui.dialog.showStorageHistoryClearConfirmDialog
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel
import com.im.imsdk.group.GroupKey
import com.im.imsdk.utils.FileUtil
import com.im.imsdk.v1.V2TIMCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.ThemeManager

class ChatHistoryManageFragment : BaseFragment<ChatHistoryManageViewModel, FragmentChatHistoryManageBinding>() {

    private val manageChatHistoryAdapter by lazy { ManageChatHistoryAdapter() }
    /**
     * Kept so that a new success banner can cancel the earlier hide timer, and so that onStop can
     * cancel it.
     */
    private var clearSuccessToastJob: Job? = null

    // All file-transfer-assistant conversations (group type 11) are shown as one merged entry
    private fun buildMergedAssistantConversation(
        assistantConversations: List<ChatStorageConversationSnapshot>,
    ): ChatHistoryBean {
        // The name falls back to the string resource when the group is missing or its name is
        // blank. The size is the sum over all merged conversations, and the keys are the distinct
        // (groupId, tenant) pairs. Example: snapshots of 3 and 5 bytes with the same key give
        // chatDataSize 8 and one key.
        val assistantGroup = appViewModel.getPersonFileAssistantGroup()
        return ChatHistoryBean(
            avatarUrl = assistantGroup?.groupAvatar.orEmpty(),
            nickName = assistantGroup?.groupName?.takeIf { it.isNotBlank() }
                ?: getString(R.string.file_transfer_assistant),
            chatDataSize = assistantConversations.sumOf { it.totalSize },
            groupId = "FileTransferAssistant",
            myTenantId = 0,
            groupType = 11,
            conversationKeys = assistantConversations
                .map { it.groupId to it.myTenantId }
                .distinct()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.recyclerView.adapter = manageChatHistoryAdapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        manageChatHistoryAdapter.setEmptyView(R.layout.layout_empty)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        //点击条目刷新选中
        manageChatHistoryAdapter.setOnItemClickListener { _, _, position ->
            manageChatHistoryAdapter.setClickPosition(position)
            // The click first changes the adapter's selection; selectStateChange then reads
            // selectSetList to refresh the button texts and colours.
            selectStateChange()
        }
        manageChatHistoryAdapter.addChildClickViewIds(R.id.clearRecordsArrow)
        manageChatHistoryAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.clearRecordsArrow -> {
                    val bundle = Bundle()
                    // For the merged assistant row, these values are the fixed
                    // "FileTransferAssistant" id, tenant 0 and the row's display name.
                    bundle.putString(
                        "groupId",
                        manageChatHistoryAdapter.getItem(position).groupId
                    )
                    bundle.putInt(
                        "myTenantId",
                        manageChatHistoryAdapter.getItem(position).myTenantId
                    )
                    bundle.putString(
                        "groupName",
                        manageChatHistoryAdapter.getItem(position).nickName
                    )
                    startContainerActivity(ChatFileCleanFragment::class.java, bundle)
                }
            }
        }
        initTitle()
        // Run once so the buttons start in their disabled, nothing-selected state before any data
        // arrives.
        selectStateChange()
    }

    private fun initTitle() {
        mDatabind.titleLayout.setOnLeftIconClickListener { finish(); }
    }

    private fun renderSnapshot() {
        val snapshot = StorageManageSnapshotStore.snapshot()
        // Conversations with zero or negative size get no row, so a fully cleared conversation
        // disappears from the list.
        val list = snapshot.conversations.filter { it.totalSize > 0L }
        val assistantConversations = list.filter { it.groupType == 11 }
        val nonAssistantConversations = list.filter { it.groupType != 11 }
        val historyLists = nonAssistantConversations.map { conversation ->
            ChatHistoryBean(
                avatarUrl = conversation.avatarUrl,
                nickName = conversation.name,
                chatDataSize = conversation.totalSize,
                groupId = conversation.groupId,
                myTenantId = conversation.myTenantId,
                groupType = conversation.groupType
            ).also {
                // One-to-one chats show the contact's alias or nickname and avatar
                if (conversation.groupType == 0) {
                    // For one-to-one chats, contact data replaces the snapshot's name, avatar and
                    // tenant. The alias wins only when it is non-empty; if no contact is found,
                    // the snapshot values stay.
                    val userInfo =
                        appViewModel.getContactUserInfo(conversation.c2cUserId, conversation.myTenantId)
                    if (userInfo != null) {
                        it.myTenantId = userInfo.myTenantId
                        it.nickName =
                            if (!TextUtils.isEmpty(userInfo.userAlias)) userInfo.userAlias else userInfo.nickName
                        it.avatarUrl = userInfo.avatar
                    }
                }
            }
        }.toMutableList()
        // The merged assistant row is added before sorting, so it is placed by its summed size
        // like any other row.
        if (assistantConversations.isNotEmpty()) {
            historyLists.add(buildMergedAssistantConversation(assistantConversations))
        }
        // Largest first. Example: rows of 10, 40 and a merged 25 are shown as 40, 25, 10.
        // setNewInstance replaces the data, so stored positions no longer match the old rows.
        manageChatHistoryAdapter.setNewInstance(historyLists.sortedByDescending { it.chatDataSize }.toMutableList())
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        renderSnapshot()
    }

    override fun onResume() {
        super.onResume()
        // The selection is cleared before re-rendering, because selectSetList stores indexes into
        // data and those would point at different rows in the new list.
        manageChatHistoryAdapter.selectSetList.clear()
        renderSnapshot()
        selectStateChange()
    }

    override fun onStop() {
        // Cancelling here and hiding the banner means a banner still on screen is not visible when
        // the fragment returns.
        clearSuccessToastJob?.cancel()
        clearSuccessToastJob = null
        mDatabind.clearSuccessToast.visibility = View.GONE
        super.onStop()
    }

    fun selectStateChange() {
        val noneSelected = manageChatHistoryAdapter.selectSetList.isEmpty()
        var totalSize = 0L
        // Each selected position is looked up in data. Example: selected rows of 1024 and 2048
        // bytes give a count of 2 and the label for getUnit(3072).
        manageChatHistoryAdapter.selectSetList.forEach {
            totalSize += manageChatHistoryAdapter.data[it].chatDataSize
        }
        mDatabind.tvClearSelect.apply {
            // The clear button is usable only when at least one row is selected; its text and
            // colours follow the same condition.
            isEnabled = !noneSelected
            text = if (noneSelected) getString(R.string.clear) else {
                getString(
                    R.string.storage_clear_selection_format,
                    manageChatHistoryAdapter.selectSetList.size,
                    DataCleanManager.getUnit(totalSize),
                )
            }
            setTextColor(
                context.getColor(
                    if (!noneSelected) R.color.color_FFFFFF else R.color.storage_history_clear_disabled_text
                )
            )
        }
        mDatabind.tvClearSelect.applySolid(
            if (!noneSelected) ThemeManager.getInstance().currentTheme.primaryColor() else requireContext().getColor(R.color.storage_history_clear_disabled_bg),
            12f
        )
        mDatabind.tvSelectAll.isEnabled = manageChatHistoryAdapter.data.isNotEmpty()
        // The button reads "unselect all" only when every row is selected and the list is not
        // empty; an empty list always shows "select all".
        if (manageChatHistoryAdapter.selectSetList.size == manageChatHistoryAdapter.data.size && manageChatHistoryAdapter.data.size != 0) {
            mDatabind.tvSelectAll.text = resources.getText(R.string.unselect_all)
        } else {
            mDatabind.tvSelectAll.text = resources.getText(R.string.select_all)
        }
    }

    fun showClearSuccessToast(totalSize: String) {
        // The previous timer is cancelled so it cannot hide this newer banner early.
        clearSuccessToastJob?.cancel()
        mDatabind.clearSuccessToast.applySolid(
            0xCC303134.toInt(),
            8f,
        )
        mDatabind.clearSuccessMessage.text =
            getString(R.string.storage_history_clear_success_format, totalSize)
        mDatabind.clearSuccessToast.visibility = View.VISIBLE
        // The job runs in the view lifecycle scope, so it stops with the view, and it hides the
        // banner after 2.5 seconds.
        clearSuccessToastJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(2500L)
            mDatabind.clearSuccessToast.visibility = View.GONE
        }
    }

    /**
     * Bound to the layout through mDatabind.click, so its methods are called from the data-bound
     * buttons.
     */
    inner class ProxyClick {

        fun selectAll() {
            // Toggles between selecting and unselecting all. With an empty list both sizes are 0,
            // so unselectAll is called.
            if (manageChatHistoryAdapter.selectSetList.size == manageChatHistoryAdapter.data.size) {
                manageChatHistoryAdapter.unselectAll()
            } else {
                manageChatHistoryAdapter.selectAll()
            }
            selectStateChange()
        }

        fun clearSelectChat() {
            if (manageChatHistoryAdapter.selectSetList.size == 0) return
            // The selected rows and their total size are captured now, before the dialog opens, so
            // the dialog count, the deletion and the success text all use the same rows.
            val selectedHistories = manageChatHistoryAdapter.selectSetList.map {
                manageChatHistoryAdapter.data[it]
            }
            var clearedSize = 0L
            selectedHistories.forEach { selectedHistory ->
                clearedSize += selectedHistory.chatDataSize
            }
            val clearedSizeText = DataCleanManager.getUnit(clearedSize)
            val selectCount = selectedHistories.size
            this@ChatHistoryManageFragment.showStorageHistoryClearConfirmDialog(selectCount, clearedSizeText) {
                val groupKeyList = ArrayList<GroupKey>()
                val cleanedConversationKeys = ArrayList<Pair<String, Int>>()
                selectedHistories.forEach { selected ->
                    ChatHistoryManageFragmentKt.realConversationKeys(selected).forEach { conversationKey ->
                        val conversationId = conversationKey.first
                        val myTenantId = conversationKey.second
                        // Each key gets the IM user id that belongs to its tenant, so one merged
                        // row can expand into keys for several tenants.
                        groupKeyList.add(GroupKey(conversationId, appViewModel.getMyImUserIdByTenantId(myTenantId), myTenantId))
                        cleanedConversationKeys.add(conversationId to myTenantId)
                    }
                }
                FileUtil.deleteChatStorage(groupKeyList, object : V2TIMCallback {
                    override fun onSuccess() {
                        // The snapshot store is updated before the view check, so the cleared
                        // entries are removed even if the screen has gone away.
                        StorageManageSnapshotStore.removeConversations(cleanedConversationKeys)
                        // After the view is destroyed, mDatabind and the adapter must not be
                        // touched, so the UI refresh stops here.
                        if (view == null) return
                        manageChatHistoryAdapter.selectSetList.clear()
                        // lazyLoadData re-reads the updated snapshot; the selection was cleared
                        // just before, so no stale positions remain.
                        lazyLoadData()
                        selectStateChange()
                        showClearSuccessToast(clearedSizeText)
                    }

                    // On failure nothing changes: the snapshot, the selection and the list stay as
                    // they were.
                    override fun onError(code: Int, desc: String) = Unit
                })
            }
        }
    }

}
