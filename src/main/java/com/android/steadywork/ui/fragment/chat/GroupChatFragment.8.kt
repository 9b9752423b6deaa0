package com.android.steadywork.ui.fragment.chat

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.appExt.NotificationApplicationType
import com.im.imsdk.bean.message.PerformanceOperationBean
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.event.CustomOperationEvent
import com.im.imsdk.event.SystemMessageEvent
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ApproveMessageLoadCompletedEvent
import com.tencent.qcloud.tuikit.tuichat.interfaces.MergeGroupChatTitleListener
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:群聊
 */
class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private var getGroupUserInfoCount = 0
    lateinit var groupId: String
    private var myTenantId = 0
    private lateinit var myImUserId: String
    var svgaImageView: SVGAImageView? = null

    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun onEvent(event: SystemMessageEvent) {
        // Events for every group arrive here, so only those matching both this group id and this
        // tenant are handled.
        if (!(groupId == event.groupId && myTenantId == event.myTenantId))
            return
        val bean = event.systemMessageBean
        /////////////////////////////////////////////////////////////////////////////
        when (bean.noticeType) {
            9   -> {//禁言
                // Local state changes only when this user is among the affected users, but the
                // refresh below runs in every case.
                if (bean.userInfos.any { it.userId == myImUserId }) {
                    // The in-memory member map and the stored member row are both updated so the
                    // two agree. If this user is not in the map, only the group info is changed.
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.let { member ->
                        member.memberStatus = 2
                        GroupMemberManager.insertOrReplace(groupId, false, member)
                    }
                    // Member mute writes memberStatus 2 and unmute writes 1. The mute view is
                    // redrawn from the same object that was saved.
                    SGroupManager.getGroupInfo(groupId, myTenantId, 55)?.run {
                        memberStatus = 2
                        SGroupManager.savaSGroupInfo(this)
                        setMuteView(this)
                    }
                }
                getGroupAndUserInfo()
            }
            10  -> {//解除禁言
                if (bean.userInfos.any { it.userId == myImUserId }) {
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.let { member ->
                        member.memberStatus = 1
                        GroupMemberManager.insertOrReplace(groupId, false, member)
                    }
                    SGroupManager.getGroupInfo(groupId, myTenantId, 56)?.run {
                        memberStatus = 1
                        SGroupManager.savaSGroupInfo(this)
                        setMuteView(this)
                    }
                }
                getGroupAndUserInfo()
            }
            1, 3, 19, 20 -> {
                // These refreshes are posted to the main handler. If getMainHandler() returns
                // null, no refresh happens.
                getMainHandler()?.post { getGroupAndUserInfo() }
            }
            33  -> {//踢出群聊
                if (bean.userInfos.any { it.userId == myImUserId }) {
                    getMainHandler()?.post {
                        // The group id is checked again because groupId is a public var and can be
                        // reassigned before the posted block runs.
                        if (groupId == event.groupId)
                            getPresenter()?.setMyMemberType(0)
                    }
                }
            }
            2   -> {//退出群聊
                //若是信道群、工作流实例群时调用
                val group = SGroupManager.getGroupInfo(groupId, myTenantId, 51)
                // When a member leaves, the chat refreshes only for steady group types, and only
                // if group info is cached.
                if (group != null && TUIChatUtils.isGroupChatSteady(group.groupType)) {
                    getGroupAndUserInfo()
                }
            }
            4   -> {
                getMainHandler()?.post { getGroupAndUserInfo() }
            }
            5   -> {//转让群主
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                // fromId is the previous owner and userInfos[0] is the new one. The isNotEmpty
                // checks guard that index.
                if (bean.fromId == myImUserId) {
                    //我转让群主信道群时，需要设置信道状态
                    if (conversation != null && conversation.groupType == 7)
                        getChatFragment().chatView?.setDisturbView()
                    getChatFragment().presenter?.setMyMemberType(0)
                    getChatFragment().chatView?.presenter?.setMyMemberType(0)
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.memberType = 0
                    if (bean.userInfos.isNotEmpty())
                        GroupChatPresenter.sCurrentGroupMembers[bean.userInfos[0].userId]?.memberType = 0
                    if (bean.userInfos.isNotEmpty()) {
                        SGroupManager.getGroupInfo(groupId, myTenantId, 57)?.let { groupInfo ->
                            groupInfo.imUserId = bean.userInfos[0].userId
                            SGroupManager.savaSGroupInfo(groupInfo)
                        }
                    }
                } else if (bean.userInfos.any { it.userId == myImUserId }) {
                    //自己成为群主
                    getChatFragment().presenter?.setMyMemberType(1)
                    getChatFragment().chatView?.presenter?.setMyMemberType(1)
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.memberType = 1
                    GroupChatPresenter.sCurrentGroupMembers[bean.fromId]?.memberType = 0
                    if (conversation != null && conversation.groupType == 7)
                        getChatFragment().chatView?.cancelDisturbView()
                    SGroupManager.getGroupInfo(groupId, myTenantId, 58)?.let { groupInfo ->
                        groupInfo.imUserId = myImUserId
                        SGroupManager.savaSGroupInfo(groupInfo)
                    }
                }
                getGroupAndUserInfo()
            }
            6   -> {//详细资料变更
                getMainHandler()?.post { getGroupAndUserInfo() }
            }
            7   -> {//群头像变更
                // The avatar is written to the presenter's chatInfo right away. A full refresh
                // follows only for group type 7.
                getPresenter()?.chatInfo?.channelAvatar = bean.extendValue.groupAvatar
                SGroupManager.getGroupInfo(groupId, myTenantId, 206)?.run {
                    if (groupType == 7)
                        getMainHandler()?.post { getGroupAndUserInfo() }
                }
            }
            24  -> {//成为管理员
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                SGroupManager.getGroupInfo(groupId, myTenantId, 59)?.run {
                    // If managerIds is null, the ids are not recorded, but member types and this
                    // user's role are still updated.
                    bean.userInfos.forEach { userInfoBean ->
                        managerIds?.add(userInfoBean.userId)
                        GroupChatPresenter.sCurrentGroupMembers[userInfoBean.userId]?.memberType = 2
                        if (userInfoBean.userId == this.myImUserId) {
                            getChatFragment().presenter?.setMyMemberType(2)
                            getChatFragment().chatView?.presenter?.setMyMemberType(2)
                            if (conversation != null && conversation.groupType == 7)
                                getChatFragment().chatView?.cancelDisturbView()
                        }
                    }
                    SGroupManager.savaSGroupInfo(this)
                }
                getGroupAndUserInfo()
            }
            25  -> {//解除管理员
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                SGroupManager.getGroupInfo(groupId, myTenantId, 60)?.run {
                    // This local alias lets the forEach remove ids from the group's own list.
                    val managerIds = this.managerIds
                    bean.userInfos.forEach { userInfoBean ->
                        managerIds?.remove(userInfoBean.userId)
                        GroupChatPresenter.sCurrentGroupMembers[userInfoBean.userId]?.memberType = 0
                        if (userInfoBean.userId == this.myImUserId) {
                            getChatFragment().presenter?.setMyMemberType(0)
                            getChatFragment().chatView?.presenter?.setMyMemberType(0)
                            if (conversation != null && conversation.groupType == 7)
                                getChatFragment().chatView?.setDisturbView()
                        }
                    }
                    SGroupManager.savaSGroupInfo(this)
                }
                getGroupAndUserInfo()
            }
            26  -> {
                //禁言
                SGroupManager.getGroupInfo(groupId, myTenantId, 53)?.run {
                    // Whole-group mute uses groupStatus 4 and unmute uses 1. This is separate from
                    // memberStatus, which marks a single member.
                    groupStatus = 4
                    SGroupManager.savaSGroupInfo(this)
                    setMuteView(this)
                }
            }
            27  -> {
                //解除禁言
                SGroupManager.getGroupInfo(groupId, myTenantId, 54)?.run {
                    groupStatus = 1
                    SGroupManager.savaSGroupInfo(this)
                    setMuteView(this)
                }
            }
            28  -> {
                //允许自动入群
                SGroupManager.getGroupInfo(groupId, myTenantId, 61)?.run {
                    allowAutoJoin = true
                    SGroupManager.savaSGroupInfo(this)
                }
            }
            29  -> {
                //关闭自动入群
                SGroupManager.getGroupInfo(groupId, myTenantId, 62)?.run {
                    allowAutoJoin = false
                    SGroupManager.savaSGroupInfo(this)
                }
            }
        }
    }

    fun onEvent(event: CustomOperationEvent) {
        getPresenter()?.chatInfo?.run {
            // Only self-type chats react, and only to performance operations.
            if (applicationType == ApplicationType.Self.type && event.bean is PerformanceOperationBean) {
                // The tenant is used only when isMerge is exactly false. Both true and null give
                // 0; for example, a merged chat with tenant 12 requests with 0.
                val tenantId = kotlin.run {
                    if (getPresenter()?.chatInfo?.isMerge == false)
                        this@GroupChatFragment.myTenantId
                    else
                        0
                }
                requestPerformanceViewModel.getPerformanceTodoCount(tenantId)
            }
        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApproveMessageLoadCompletedEvent) {
        getChatFragment().presenter?.chatInfo?.run {
            if (applicationType == NotificationApplicationType.FlowInstance.type) {
                if (event.data.isEmpty()) {

                }
            }
        }
    }

    /**
     * Stopping the animation and removing the view on pause means onResume must check the
     * animation again.
     */
    override fun onPause() {
        super.onPause()
        svgaImageView?.run {
            if (q()) F()
        }
        removeView(false)
    }

    override fun onResume() {
        super.onResume()
        // Members are requested again only once this counter is positive.
        if (getGroupUserInfoCount > 0)
            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
        val group = SGroupManager.getGroupInfo(groupId, myTenantId, 74)
        getPresenter()?.chatInfo?.run {
            if (TUIChatUtils.isGroupChatSteady(groupType)) {
                //此处 groupId、myTenantId 取自 chatInfo
                GroupMemberManager.searchByGroupId(groupId, myTenantId).forEach {
                    // Entries are keyed by imUserId, so a repeated id keeps the last row returned.
                    GroupChatPresenter.sCurrentGroupMembers[it.imUserId] = it
                }
                group?.run { setGroupStatus(this) }
            } else if (groupType == 8) {
                getFlowInstanceCountWithWait()
            } else if (groupType == 11) {
                // Group type 11 falls back to the string resource when no assistant group name is
                // available.
                getChatFragment().setTitle(
                    appViewModel.getPersonFileAssistantGroup()?.groupName ?: getString(R.string.file_transfer_assistant))
            }
        }
        // Reset on every resume, so a back-to-chat signal is consumed once.
        eventViewModel.backToChatEvent.value = false
        checkSVGAAnimate()
    }

    /**
     * 保存草稿填充
     */
    fun saveInputDraft() {
        getChatFragment().chatView?.inputLayout?.setDraft()
    }

    /**
     * 发送已编辑的草稿
     */
    fun sendPreviewBigText() {
        getChatFragment().chatView?.sendPreviewBigText()
    }

    fun setMergeGroupChatTitleListener(mMergeGroupChatTitleListener: MergeGroupChatTitleListener?) {
        getChatFragment().setMergeGroupChatTitleListener(mMergeGroupChatTitleListener)
    }

}
