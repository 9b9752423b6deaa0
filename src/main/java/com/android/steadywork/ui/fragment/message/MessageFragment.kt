package com.android.steadywork.ui.fragment.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CustomerServiceConversationAction
import com.android.steadywork.app.event.CustomerServiceConversationActionEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.databinding.FragmentMessageBinding
import com.android.steadywork.ui.activity.ScanQRCodeActivity
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.contact.ContactHomeFragment
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.v1.V2TIMConversation
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import java.util.function.Predicate

/**
 * 首页消息页：会话列表，顶部为通讯录、星标、日历、搜索和添加入口
 */
class MessageFragment : BaseFragment<MessageViewModel, FragmentMessageBinding>() {
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private val conversationProvider = ConversationProvider()

    /** The conversation whose Mute was pressed last: its flag goes back if the host refuses. */
    private var mutedConversation: Conversation? = null

    /**
     * A customer-service page's row acts (read, pin, star, delete), done as this list's swipe does them, while
     * that page is on top (so observed for as long as this page lives); the pages are told the chat as it is now.
     */
    private val customerServiceActionObserver = Observer<CustomerServiceConversationActionEvent> { (action, info) ->
        when (action) {
            CustomerServiceConversationAction.READ -> conversationProvider.setConversationRead(info.groupId, info.tenantId, null)
            CustomerServiceConversationAction.TOP -> conversationProvider.setConversationTop(info.groupId, info.tenantId, !info.isTop, null)
            CustomerServiceConversationAction.STAR -> "${info.groupId}_${info.tenantId}".let { key ->
                requestGroupViewModel.updateAsterisk(mutableListOf(PostChatStarReq.StarGroup(info.groupId, info.tenantId)),
                    key !in eventViewModel.starList, ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, 0, key, false)
            }
            CustomerServiceConversationAction.DELETE -> deleteConversation(info)
        }
        ConversationManager.getInstance().getConversationNotQueryDB(info.groupId, info.tenantId)?.let {
            eventViewModel.customerServiceConversationInfoChangedEvent.value =
                ConversationUtils.convertV2TIMConversation(V2TIMConversation().apply { setConversation(it) })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // The home draws under the status bar: the title bar starts below it, as on the other tabs.
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        // A title icon's word presses as the icon does.
        mDatabind.run { listOf(ivStar, ivCalendar, ivSearch, ivAdd) }.forEach { it.withWordBox() }
        mViewModel.initPresenter()
        mDatabind.conversationLayout.setPresenter(mViewModel.presenter)
        mDatabind.conversationLayout.initDefault()
        // A row opens its chat; its swipe buttons mark it read, pin it, mute it and delete it.
        (mDatabind.conversationLayout.conversationList.conversationAdapter as? ConversationListAdapter)?.apply {
            setOnItemClickListener { _, _, info ->
                // The chat's do-not-disturb goes with it, as Search passes it, so a muted chat says so.
                startChatActivity(info.groupId, info.groupType, info.tenantId, info.title, SGroupManager.getGroupInfo(info.groupId, info.tenantId)?.isNoDisturb == true)
            }
            setOnItemReadClickListener { _, _, info -> conversationProvider.setConversationRead(info.groupId, info.tenantId, null) }
            setOnItemTopClickListener { _, _, info -> conversationProvider.setConversationTop(info.groupId, info.tenantId, !info.isTop, null) }
            setOnItemDisturbClickListener { _, _, info ->
                ConversationManager.getInstance().getConversation(info.groupId, info.tenantId)?.let {
                    // Turned over first, as the chat's More page does; a refusal turns it back.
                    it.isNoDisturb = !it.isNoDisturb
                    ConversationManager.getInstance().refreshConversationList(it, false, 13)
                    mutedConversation = it
                    requestGroupViewModel.batchUpdateGroupNoDisturb(listOf(info.groupId), it.isNoDisturb, true, info)
                }
            }
            setOnItemDeleteClickListener { _, _, info -> deleteConversation(info) }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // A row's Mute that the host refused goes back.
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this) { state ->
            parseState(state, {}, {
                showToast(it)
                mutedConversation?.let { c ->
                    c.isNoDisturb = !c.isNoDisturb
                    ConversationManager.getInstance().refreshConversationList(c, false, 13)
                }
            })
        }
        eventViewModel.customerServiceConversationActionEvent.observeForever(customerServiceActionObserver)
        requestGroupViewModel.postChatStarResult.observe(this) { state ->
            parseStateAndRequestAttachedParameters(state, { _, p ->
                (p as SetStarParameters).run { if (isAsterisk) eventViewModel.starList.add(starKey) else eventViewModel.starList.remove(starKey) }
            })
        }
        // 新的好友申请数
        eventViewModel.newFriendRequestCountEvent.observe(this) { count ->
            mDatabind.tvContactCount.visibility = if (count > 0) View.VISIBLE else View.GONE
            mDatabind.tvContactCount.text = count.toString()
        }
        // 其他页面删除会话
        eventViewModel.deleteConversation.observe(this) { key: ConversationDeleteKey? ->
            // A sign-out's EventViewModel.clear() posts null here.
            if (key != null) delGroupConversation(key.groupId, key.myImUserId, key.tenantId, key.isRealDelete)
        }
    }

    override fun onDestroy() {
        eventViewModel.customerServiceConversationActionEvent.removeObserver(customerServiceActionObserver)
        super.onDestroy()
    }

    /** A row's Delete, from its swipe or from a staff member's consultation list: the chat goes here and at the host. */
    private fun deleteConversation(info: ConversationInfo) {
        delGroupConversation(info.groupId, null, info.tenantId, true)
        conversationProvider.deleteConversation(info.groupId, info.tenantId, true, null)
    }

    /**
     * 删除本地会话：realDelete 为 true 时删除会话记录，否则只把会话标记为不显示；并通知列表移除该会话
     */
    fun delGroupConversation(groupId: String, myImUserId: String?, tenantId: Int, realDelete: Boolean) {
        ConversationManager.getInstance().mapConversation.remove(groupId)
        if (realDelete) {
            ConversationDbController.getInstance().delete(groupId, tenantId)
        } else {
            ConversationDbController.getInstance().remove(groupId, tenantId)
        }
        eventViewModel.removeGroupFromList.value = ConversationKey(groupId, tenantId)
        // Its row goes now: the store forgets it only in a while.
        (mDatabind.conversationLayout.conversationList.conversationAdapter as? ConversationListAdapter)?.run {
            dataSource.removeAll { it.groupId == groupId && it.tenantId == tenantId }
            onViewNeedRefresh()
        }
        // This tab's own list reads the conversations again once the database (written on its own thread) holds the change.
        ConversationDbController.getInstance().searchAllAsync().thenRun { mViewModel.presenter.loadConversation() }
    }

    inner class ProxyClick {
        fun toContact() {
            startContainerActivity(ContactHomeFragment::class.java)
        }

        /**
         * 只看星标会话：切换按钮的选中状态，选中时列表只留星标会话，再按回到全部
         */
        fun toStar() {
            mDatabind.ivStar.isSelected = !mDatabind.ivStar.isSelected
            mDatabind.ivStar.setImageName(if (mDatabind.ivStar.isSelected) "conversation_star_sel.png" else "conversation_star_nor.png")
            val keys = eventViewModel.starList
            mViewModel.presenter.setFilter(if (!mDatabind.ivStar.isSelected) null else Predicate { info ->
                // A row's keys as the host's star list and the More pages give them: its app's, or its id and tenant; the file assistant's type.
                keys.contains(SGroupManager.resolveChatGroupStarKey(info.groupId, info.tenantId, appViewModel.groupListMap)) || keys.contains("${info.groupId}_${info.tenantId}")
                    || info.groupType == 11 && keys.contains(ChatSessionAsteriskTypeEnum.FileTransferAssistant.name)
            })
        }

        fun toCalendar() {
            startContainerActivity(CalendarHomeFragment::class.java, Bundle().apply {
                putBoolean("isSingle", true)
            })
        }

        fun toSearch() {
            startContainerActivity(MessageSearchContainerFragment::class.java)
        }

        fun toAdd() {
            startActivity(Intent(requireContext(), ScanQRCodeActivity::class.java))
        }
    }
}
