package com.android.steadywork.ui.fragment.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.FragmentMessageBinding
import com.android.steadywork.ui.activity.ScanQRCodeActivity
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.contact.ContactHomeFragment
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.greendao.ConversationDbController
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter

/**
 * 首页消息页：会话列表，顶部为通讯录、星标、日历、搜索和添加入口
 */
class MessageFragment : BaseFragment<MessageViewModel, FragmentMessageBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // The home draws under the status bar: the title bar starts below it, as on the other tabs.
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        mViewModel.initPresenter()
        mDatabind.conversationLayout.setPresenter(mViewModel.presenter)
        mDatabind.conversationLayout.initDefault()
        // A row opens its chat.
        (mDatabind.conversationLayout.conversationList.conversationAdapter as? ConversationListAdapter)?.setOnItemClickListener { _, _, info ->
            startChatActivity(info.groupId, info.groupType, info.tenantId, info.title)
        }
    }

    override fun createObserver() {
        super.createObserver()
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
        // This tab's own list reads the conversations again once the database (written on its own thread) holds the change.
        ConversationDbController.getInstance().searchAllAsync().thenRun { mViewModel.presenter.loadConversation() }
    }

    inner class ProxyClick {
        fun toContact() {
            startContainerActivity(ContactHomeFragment::class.java)
        }

        /**
         * 只看星标会话：切换按钮的选中状态
         */
        fun toStar() {
            mDatabind.ivStar.isSelected = !mDatabind.ivStar.isSelected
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
