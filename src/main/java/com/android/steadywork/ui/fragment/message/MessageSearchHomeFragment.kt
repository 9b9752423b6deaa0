/*
 * Shows two horizontal strips of recent conversations, one for one-to-one contacts and one for
 * groups, and opens a chat when an item is tapped. When the lazy load fires, it fetches the
 * conversation list from ConversationProvider. It keeps only the entries that the app's contact or
 * group caches still recognise, and adds a merged file transfer assistant entry when one exists.
 * Each list is sorted by compareKey and handed to its adapter. Tapping an item packs its fields
 * into a Bundle for MergeGroupChatFragment, and group name change events rebind the matching group
 * rows.
 */
package com.android.steadywork.ui.fragment.message

import android.annotation.SuppressLint
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.startMergedFileTransferAssistantChat
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentMessageSearchHomeBinding
import com.android.steadywork.ui.adapter.message.RecentConversationAdapter
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.viewmodel.state.MessageSearchViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils

class MessageSearchHomeFragment : BaseFragment<MessageSearchViewModel, FragmentMessageSearchHomeBinding>() {

    /**
     * Holds one-to-one conversations plus the optional merged file transfer assistant entry,
     * filled by showRecentConversations.
     */
    val recentContactConversationAdapter = RecentConversationAdapter()

    /**
     * Holds group conversations (groupType 1) that SGroupManager still knows about.
     */
    val recentGroupConversationAdapter = RecentConversationAdapter()

    /**
     * On API 28 and above it keeps the current family and applies weight 600 without italics.
     * Older versions have no numeric weights, so it falls back to the BOLD style. A null typeface
     * is replaced by Typeface.DEFAULT before either path.
     */
    private fun applySectionTitleTypeface(vararg textViews: TextView) {
        textViews.forEach { TextView ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextView.typeface = Typeface.create(
                    TextView.typeface ?: Typeface.DEFAULT,
                    600,
                    false
                )
            } else {
                TextView.setTypeface(TextView.typeface ?: Typeface.DEFAULT, Typeface.BOLD)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()

        // The loop does not stop at the first match, so every row with the changed groupId is
        // rebound and picks up the new name.
        eventViewModel.groupNameChange.observe(this) {
            for (index in recentGroupConversationAdapter.data.indices) {
                if (recentGroupConversationAdapter.data[index].groupId == it.groupId) {
                    recentGroupConversationAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel

        // Horizontal strip; the adapter is attached before any data arrives, so it starts empty.
        mDatabind.recyclerViewRecent.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.recyclerViewRecent.adapter = recentContactConversationAdapter
        // Hidden until showRecentConversations finds at least one contact conversation.
        mDatabind.tvTitleRecent.visibility = android.view.View.GONE
        recentContactConversationAdapter.setOnItemClickListener { _, _, position ->
            startChatActivity(recentContactConversationAdapter.getItem(position))
        }

        mDatabind.recyclerViewRecentGroups.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.recyclerViewRecentGroups.adapter = recentGroupConversationAdapter
        mDatabind.tvTitleRecentGroups.visibility = android.view.View.GONE
        recentGroupConversationAdapter.setOnItemClickListener { _, _, position ->
            startChatActivity(recentGroupConversationAdapter.getItem(position))
        }

        // Colour 0 is fully transparent, so the empty layout shows whatever lies behind it.
        mDatabind.emptyLayout.llEmpty.setBackgroundColor(0)
    }

    override fun lazyLoadData() {
        loadRecentConversations()
    }

    override fun lazyLoadTime(): Long = 300

    private fun loadRecentConversations() {
        val provider = ConversationProvider()
        // Requests from start marker -1 with a count of Int.MAX_VALUE so the whole list comes back
        // in a single callback.
        provider.loadConversation(
            -1L,
            Int.MAX_VALUE,
            object : IUIKitCallback<List<ConversationInfo>> {
                override fun onSuccess(data: List<ConversationInfo>) {
                    showRecentConversations(data)
                }

                // A failed load is treated like an empty list, which clears both adapters and
                // hides both section titles.
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    showRecentConversations(emptyList())
                }
            }
        )
    }

    /**
     * Opens a one-to-one chat with groupType 0. If no local conversation exists, one is created
     * first from the user's own IM id and tenant. The chat is then started only inside the
     * creation callback, so it never opens before the conversation exists.
     */
    private fun openChatActivity(userBean: ContactUserBean) {
        val conversation = ConversationManager.getInstance().getConversation(userBean.imGroupId, userBean.myTenantId)
        if (conversation == null) {
            ConversationManager.getInstance().createConversation(
                GroupKey(userBean.imGroupId, userBean.myIMUserId, userBean.myTenantId),
                ContactUtil.getUserAliasOrNickNameByImUserId(userBean.imUserId, userBean.showName, userBean.myTenantId),
                userBean.avatar, 0, userBean.imUserId, false, null
            ) {
                startChatActivity(
                    userBean.imGroupId,
                    0,
                    userBean.myTenantId,
                    ContactUtil.getUserAliasOrNickNameByImUserId(
                        userBean.imUserId,
                        userBean.showName,
                        userBean.myTenantId
                    ),
                    userBean.isNoDisturb
                )
            }
        } else {
            startChatActivity(
                userBean.imGroupId,
                0,
                userBean.myTenantId,
                ContactUtil.getUserAliasOrNickNameByImUserId(userBean.imUserId, userBean.showName, userBean.myTenantId),
                userBean.isNoDisturb
            )
        }
    }

    /**
     * Opens a conversation of any type. If none exists locally, it is created with the caller's
     * own IM id, looked up from tenantId through TenantImUserIdMapping. The chat starts at once
     * when the conversation is found, or otherwise after creation completes.
     */
    private fun openConversation(
        groupId: String,
        groupType: Int,
        tenantId: Int,
        chatName: String,
        faceUrl: String,
        imUserId: String,
        isNoDisturb: Boolean = false,
        isPublicRole: Boolean = false
    ) {
        val conversation = ConversationManager.getInstance().getConversation(groupId, tenantId)
        if (conversation != null) {
            startChatActivity(groupId, groupType, tenantId, chatName, isNoDisturb)
            return
        }
        ConversationManager.getInstance().createConversation(
            GroupKey(groupId, TenantImUserIdMapping.getImUserIdByTenantId(tenantId), tenantId),
            chatName, faceUrl, groupType, imUserId, isPublicRole, null
        ) {
            startChatActivity(groupId, groupType, tenantId, chatName, isNoDisturb)
        }
    }

    /**
     * Splits the loaded conversations by groupType, so any type other than 0 or 1 is dropped here.
     */
    private fun showRecentConversations(conversations: List<ConversationInfo>) {
        // 最近联系人
        val contactConversations = mutableListOf<ConversationInfo>()
        // 最近群组
        val groupConversations = mutableListOf<ConversationInfo>()

        conversations.forEach {
            // A contact conversation is kept only when the app has contact info for it and that
            // contact's imGroupId equals the conversation's groupId; entries without a match are
            // left out. Exceptions are caught per item so one bad entry does not stop the rest.
            if (it.groupType == 0) {
                try {
                    if (it.conversation != null && it.conversation.conversation != null) {
                        val userInfo =
                            appViewModel.getContactUserInfo(it.conversation.conversation)
                        if (userInfo != null && userInfo.imGroupId == it.groupId) {
                            contactConversations.add(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (it.groupType == 1) {
                try {
                    if (it.conversation != null && it.conversation.conversation != null) {
                        // Groups that SGroupManager returns no info for are left out of the strip.
                        if (SGroupManager.getGroupInfo(it.groupId, it.tenantId, false, 45) != null) {
                            groupConversations.add(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Runs only when a merged assistant exists. It builds a synthetic entry in the contact
        // list from the assistant's ids and tenant.
        SGroupManager.getMergedFileTransferAssistant()?.let { assistant ->
            val mergedConversationInfo =
                ConversationUtils.mergeFileTransferAssistantConversations(conversations)
            contactConversations.add(ConversationInfo().apply {
                groupId = assistant.groupId
                groupType = assistant.groupType
                // A blank or missing icon from the merged conversations falls back to the
                // assistant's own avatar.
                iconPath = mergedConversationInfo?.iconPath?.takeIf { it.isNotBlank() }
                    ?: assistant.groupAvatar
                // With no merged conversation the order key is 0.
                orderKey = mergedConversationInfo?.compareKey ?: 0L
                tenantId = assistant.tenantId
                // An empty group name is replaced by the localized file transfer assistant string.
                title = assistant.groupName.ifEmpty { getString(R.string.file_transfer_assistant) }
            })
        }
        // Newest-first by compareKey; for example keys 5, 9, 2 end up as 9, 5, 2.
        if (contactConversations.size > 1) {
            contactConversations.sortByDescending { it.compareKey }
        }
        // setNewInstance replaces the adapter's whole list rather than appending.
        recentContactConversationAdapter.setNewInstance(contactConversations)
        mDatabind.tvTitleRecent.visibility =
            if (contactConversations.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE

        if (groupConversations.size > 1) {
            groupConversations.sortByDescending { it.compareKey }
        }
        recentGroupConversationAdapter.setNewInstance(groupConversations)
        mDatabind.tvTitleRecentGroups.visibility =
            if (groupConversations.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE

        // True only when both lists are empty.
        updateEmptyState(contactConversations.isEmpty() && groupConversations.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {

    }

    @SuppressLint("RestrictedApi")
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        // The merged assistant entry (groupType 11) opens its own chat screen and skips the Bundle
        // below.
        if (conversationInfo.groupType == 11) {
            startMergedFileTransferAssistantChat()
            return
        }
        val bundle = Bundle()
        bundle.putString("groupId", conversationInfo.groupId)
        bundle.putString("chatName", conversationInfo.title)
        // Draft keys are added only when the conversation has a draft, so the chat screen sees
        // them missing otherwise.
        if (conversationInfo.draft != null) {
            bundle.putString("draftText", conversationInfo.draft.draftText)
            bundle.putLong("draftTime", conversationInfo.draft.draftTime)
        }
        bundle.putBoolean("isTopChat", conversationInfo.isTop)
        bundle.putString("faceUrl", conversationInfo.iconPath)
        // isNoDisturb is written only when group info is found; otherwise the key is absent from
        // the Bundle.
        val groupInfo = SGroupManager.getGroupInfo(conversationInfo.groupId, conversationInfo.tenantId, 133)
        if (groupInfo != null) {
            bundle.putBoolean("isNoDisturb", groupInfo.isNoDisturb)
        }
        bundle.putInt("groupType", conversationInfo.groupType)
        bundle.putInt("myTenantId", conversationInfo.tenantId)
        // The "Notice" and "FlowInstance" ids get bottom button styles 1 and 2; every other id
        // gets no style key.
        if (conversationInfo.groupId == "Notice") {
            bundle.putInt("appBottomButtonStyle", 1)
        } else if (conversationInfo.groupId == "FlowInstance") {
            bundle.putInt("appBottomButtonStyle", 2)
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing chat activity and clears any activities
        // above it, instead of stacking a new copy.
        startChatActivity(
            MergeGroupChatFragment::class.java.canonicalName,
            bundle,
            FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        )
    }

}
