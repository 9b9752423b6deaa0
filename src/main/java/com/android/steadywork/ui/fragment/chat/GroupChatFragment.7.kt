package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.appExt.NotificationApplicationType
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.tencent.qcloud.tuikit.tuichat.interfaces.ChatViewInitCompleteListener
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import de0.c
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 群聊页面
 */
class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    private var batchGroupResultObserver: Observer<ResultState<List<SGroupInfoBean>>>? = null
    private var groupMessageClearObserver: Observer<SystemMessageBean>? = null
    private var groupMessageDeleteObserver: Observer<SystemMessageBean>? = null
    private var groupSetSystemMsgTypeObserver: Observer<GroupSetSystemMsgBean>? = null
    private var imWebSocketConnectStatusObserver: Observer<Boolean>? = null
    private var messagePageFinishObserver: Observer<Boolean>? = null
    private var notifyChatViewChangedObserver: Observer<RefreshChatListUserNameBean>? = null
    private var searchUserInfoByImUserIdObserver: Observer<String>? = null
    private var syncEventObserver: Observer<SyncMessageBean>? = null
    private var syncFriendSetChangeObserver: Observer<SyncFriendSetBean>? = null

    private lateinit var myImUserId: String

    lateinit var groupId: String

    private var tenantId: Int = 0
    private var myTenantId: Int = 0

    private val approveListener = ApproveListener()

    override fun initView(savedInstanceState: Bundle?) {
        (activity as? GroupChatActivity)?.canCloseByEmpty = false

        val chatInfo = arguments?.let {
            getChatInfo(it)
        }

        IMEventManager.register(this)

        //设置初始化完成监听器
        chatFragment.setOnChatViewInitCompleteListener(object : ChatViewInitCompleteListener {
            override fun onComplete() {
                bindCallLoadingHost()

                // A null chatInfo also takes this branch, so only groupType 0 reaches the
                // departed-contact branch below.
                if (presenter?.chatInfo == null || presenter?.chatInfo?.groupType != 0) {
                    GroupMemberManager.searchByGroupId(groupId, myTenantId).forEach {
                        // This map is shared through GroupChatPresenter rather than owned by this
                        // fragment. The loop only adds or overwrites entries by imUserId and never
                        // removes old ones.
                        GroupChatPresenter.sCurrentGroupMembers[it.imUserId] = it
                        // Both myImUserId and groupId are lateinit; they must be set before the
                        // chat view finishes initializing, or reading them throws
                        // UninitializedPropertyAccessException.
                        if (it.imUserId == myImUserId) {
                            // Both presenters are set because chatFragment.presenter and
                            // chatView.presenter are updated separately.
                            chatFragment.presenter?.myMemberType = it.memberType
                            chatFragment.chatView?.presenter?.myMemberType = it.memberType
                        }
                    }
                    // Runs after the member map is filled, so the view reads the new members.
                    chatFragment.chatView?.updateGroupInfo()

                    SGroupManager.getGroupInfo(
                        groupId,
                        myTenantId,
                        63
                    )?.let { groupInfo ->
                        if (groupInfo.groupType == 6) {
                            // A group with groupType 6 gets the customer-service view and skips
                            // the status and mute setup. A null group info sets neither.
                            chatFragment.chatView?.setCustomerServiceView(groupInfo)
                        } else {
                            setGroupStatus(groupInfo)
                            setMuteView(groupInfo)
                        }
                    }
                } else {
                    //如果是离职人员私聊群
                    presenter?.chatInfo?.let { info ->
                        val contactUserInfo = appViewModel.getContactUserInfo(
                            info.leadId, info.myTenantId
                        )
                        contactUserInfo?.let {
                            if (it.workStatus == WorkStatusEnum.LeaveOffice.type) {
                                chatFragment.chatView?.setLeaveOfficeView()
                            }
                        }
                    }
                    chatFragment.presenter?.setIView {
                        // Confirming the dialog closes the page. The message is formatted with the
                        // value passed to this callback.
                        showCommonAlertDialog(
                            context = this@GroupChatFragment,
                            title = getString(R.string.alert),
                            message = getString(R.string.x_already_left_current_company, it),
                            isHideCancelButton = false,
                            confirmBlock = { finish() })
                    }
                }
            }
        })
        //设置免打扰监听器
        chatFragment.addSetNoDisturbListener { isChecked ->
            onNoDisturbChanged(
                chatInfo, this@GroupChatFragment,
                isChecked
            )
        }
        //设置订阅监听器
        chatFragment.setOnSubscribeListener {
            onSubscribe(
                chatInfo, this@GroupChatFragment
            )
        }

        //设置客服会话评价监听器
        setupCustomerServiceRateListener()
        //设置客服会话结束监听器
        setupCustomerServiceEndListener()

        // When chatInfo is null the key is still stored, with a null value. The arguments are set
        // before the transaction, so the child sees them when it is created.
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", chatInfo)
        chatFragment.arguments = bundle

        //动态替换Fragment
        childFragmentManager.beginTransaction().replace(R.id.fragment, chatFragment)
            .commitAllowingStateLoss()

        // Only types 1, 7, 6 and 0 fetch group and user info. A null chatInfo or any other type
        // fetches nothing.
        if (chatInfo?.groupType == 1 || chatInfo?.groupType == 7 || chatInfo?.groupType == 6) {
            getGroupAndUserInfo()
        } else if (chatInfo?.groupType == 0) {
            getGroupAndUserInfo()
            if (!chatInfo.leadId.isNullOrEmpty()) {
                // The remote user request is sent only when the lead's contact is found locally.
                val contactUserInfo = appViewModel.getContactUserInfo(
                    chatInfo.leadId, chatInfo.myTenantId
                )
                contactUserInfo?.let {
                    requestContactViewModel.getUserInfo(
                        it.userId, it.tenantId, it.myTenantId
                    )
                }
            }
        }


        chatFragment.setOnAdapterItemClickListener { view, position, messageInfo ->
            onAdapterItemClick(
                this@GroupChatFragment, view, position, messageInfo
            )
        }

        chatFragment.setOnNoticeRevokeClickListener {
            onNoticeRevokeClick(this@GroupChatFragment, it)
        }

        //如果是审批消息
        chatInfo?.let {
            // The listener is added only for flow-instance chats, but onDestroy removes it in
            // every case.
            if (it.applicationType == NotificationApplicationType.FlowInstance.type) {
                BaseManager.getInstance().addApproveListener(approveListener)
            }
        }

        onKeyDown()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Set here instead of in initView. It is cleared in onDestroy.
        setupCustomerServiceNewConsultListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the registration spans the whole fragment
        // lifetime.
        c.f().v(this)
    }

    /**
     * Each observer is removed only if it was assigned; fields left null are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        c.f().A(this)
        BaseManager.getInstance().removeApproveListener(approveListener)
        IMEventManager.unregister(this)
        chatFragment.presenter?.removeGroupChatEventListener()
        imWebSocketConnectStatusObserver?.let {
            appViewModel.imWebSocketConnectStatus.removeObserver(
                it
            )
        }
        searchUserInfoByImUserIdObserver?.let {
            eventViewModel.searchUserInfoByImUserId.removeObserver(
                it
            )
        }
        notifyChatViewChangedObserver?.let {
            eventViewModel.notifyChatViewChanged.removeObserver(
                it
            )
        }
        syncFriendSetChangeObserver?.let {
            eventViewModel.syncFriendSetChange.removeObserver(
                it
            )
        }
        batchGroupResultObserver?.let {
            requestGroupViewModel.getBatchGroupResult.removeObserver(
                it
            )
        }
        groupMessageDeleteObserver?.let {
            eventViewModel.groupMessageDelete.removeObserver(
                it
            )
        }
        groupMessageClearObserver?.let {
            eventViewModel.groupMessageClear.removeObserver(
                it
            )
        }
        groupSetSystemMsgTypeObserver?.let {
            eventViewModel.groupSetSystemMsg.removeObserver(
                it
            )
        }
        messagePageFinishObserver?.let {
            appViewModel.messagePageFinish.removeObserver(
                it
            )
        }
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(
                it
            )
        }
        // These are cleared so chatFragment keeps no callbacks into this fragment after it is
        // destroyed.
        chatFragment.setOnCustomerServiceRateClickListener(null)
        chatFragment.setOnCustomerServiceEndClickListener(null)
        chatFragment.chatView?.setOnCustomerServiceNewConsultClickListener(null)
    }

}
