package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.PhoneContactUtil
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.request.RequestFlowInstanceViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestNoticeViewModel
import com.android.steadywork.viewmodel.request.RequestPerformanceViewModel
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.blankj.utilcode.util.SPUtils
import com.im.imsdk.bean.message.ApprovalContentBean
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.NoticeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateHasTime
import org.json.JSONObject

class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    /**
     * 群组ID
     */
    private var groupId: String = ""

    /**
     * 我所处的租户
     */
    private var myTenantId: Int = -1

    /**
     * 我的IM账号
     */
    private var myImUserId: String = ""

    /**
     * 群组对应的租户
     */
    private var tenantId: Int = -1

    /**
     * 当前审批是否通过
     */
    private var verificationFinally: Int = -1

    /**
     * The child chat fragment is created once, on first access, and the same instance is reused
     * afterwards.
     */
    private val chatFragmentDelegate: Lazy<TUIGroupChatFragment> = lazy { TUIGroupChatFragment() }

    /**
     * Each request view model is scoped to this fragment and created on first access through its
     * getter below.
     */
    private val requestContactViewModelDelegate: Lazy<RequestContactViewModel> =
        viewModels<RequestContactViewModel>()

    private val requestGroupViewModelDelegate: Lazy<RequestGroupViewModel> =
        viewModels<RequestGroupViewModel>()

    private val requestNoticeViewModelDelegate: Lazy<RequestNoticeViewModel> =
        viewModels<RequestNoticeViewModel>()

    private val requestFlowInstanceViewModelDelegate: Lazy<RequestFlowInstanceViewModel> =
        viewModels<RequestFlowInstanceViewModel>()

    private val requestLoginRegisterViewModelDelegate: Lazy<RequestLoginRegisterViewModel> =
        viewModels<RequestLoginRegisterViewModel>()

    private val requestPerformanceViewModelDelegate: Lazy<RequestPerformanceViewModel> =
        viewModels<RequestPerformanceViewModel>()

    private val requestCustomerServiceViewModelDelegate: Lazy<RequestCustomerServiceViewModel> =
        viewModels<RequestCustomerServiceViewModel>()

    private val requestBusinessCardViewModelDelegate: Lazy<RequestBusinessCardViewModel> =
        viewModels<RequestBusinessCardViewModel>()

    private val chatFragment: TUIGroupChatFragment by chatFragmentDelegate

    override fun layoutId(): Int = R.layout.fragment_chat_group

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments
        // Must run before the child fragment is added, because it fills groupId, myTenantId,
        // myImUserId and tenantId, which every later request uses. Without a "chatInfo" entry
        // these keep "" and -1.
        bundle?.let { getChatInfo(it) } // 从intent中获取数据
        // The child chat fragment receives the same arguments bundle, so both fragments read the
        // same chatInfo.
        this.chatFragment.arguments = bundle
        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // can then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.fr_content, this.chatFragment)
            .commitAllowingStateLoss()

        this.chatFragment.setOnChatViewListener(object : OnChatViewListener {
            override fun createChatFragment(chatInfo: ChatInfo) {}
            override fun destroyChatFragment() {}

            override fun emit(action: String, data: Any?) {
                // Every action below expects a Bundle. Null data or any other type does nothing.
                data ?: return // 如果数据为 null，则不进行处理，提前结束处理
                when (action) {
                    ChatKeys.CHAT_KEY_CONTACT_NOTICE -> {
                        (data as? Bundle)?.let {
                            showLoading(R.id.fr_content)
                            // getLong and getInt return 0 when the key is missing, so an absent
                            // record id is sent as 0.
                            val recordId = data.getLong(Constants.EXTRA_NOTICE_RECORD_ID)
                            val readStatus = data.getInt(Constants.EXTRA_NOTICE_READ_STATUS)
                            requestNoticeViewModel.readAnnouncementRead(
                                listOf(recordId),
                                readStatus,
                                myTenantId
                            )
                        }
                    }

                    ChatKeys.CHAT_MESSAGE_CLICK -> {
                        (data as? Bundle)?.let {
                            // "view" must be present, because it is cast without a null check. A
                            // missing "position" defaults to 0.
                            handleMessageItemClick(
                                this@GroupChatFragment, // Fragment 的实例
                                data.get("view") as View, // View 参数
                                data.getInt("position", 0), // 使用 getInt()，并提供默认值
                                data.getSerializable("messageBean") as? TUIMessageBean
                            )
                        }
                    }

                    ChatKeys.CHAT_MESSAGE_DELETE -> {
                        (data as? Bundle)?.let {
                            deleteNoticeMessageBean(data.getSerializable("messageBean") as? TUIMessageBean)
                        }
                    }

                    ChatKeys.CHAT_MESSAGE_REVOKE -> {
                        (data as? Bundle)?.let {
                            val messageBean =
                                data.getSerializable("messageBean") as? AnnouncementMessageBean
                            messageBean?.let {
                                revokeAnnouncement(this@GroupChatFragment, messageBean)
                            }

                        }
                    }

                }
            }
        })
    }

    /**
     * Stores the deleted message's msgID under a key made of a prefix plus recordId, e.g. recordId
     * 42 gives "${SP_FRIEND_NOTICE}42". Notices and announcements use separate prefixes, so equal
     * record ids do not collide. Other bean types are ignored.
     */
    private fun deleteNoticeMessageBean(messageBean: TUIMessageBean?) {
        if (messageBean is NoticeMessageBean) {
            messageBean.recordId.let {
                SPUtils.getInstance()
                    .put("${TUIChatConstants.SP_FRIEND_NOTICE}$it", messageBean.v2TIMMessage.msgID)
            }
        } else if (messageBean is AnnouncementMessageBean) {
            messageBean.recordId.let {
                SPUtils.getInstance()
                    .put("${TUIChatConstants.SP_GROUP_ANNOUNCEMENT}$it", messageBean.v2TIMMessage.msgID)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the consult request is repeated each time the page returns
        // while customer service has not started.
        if (SGroupManager.isCustomerServiceNotStarted(SGroupManager.getGroupInfo(
                groupId,
                myTenantId
            ))
        ) {
            requestCustomerServiceViewModel.getConsult(
                myTenantId,
                listOf(groupId)
            )
        }
    }

    override fun createObserver() {
        mViewModel.run {
            // 观察群开启客服
            customerServiceResult.observe(this@GroupChatFragment, Observer {
                parseState(it, {
                    // Copies the result into the cached group info and saves it before refreshing
                    // the views, so the views read the updated customer service fields. Nothing
                    // happens if no cached info is found.
                    SGroupManager.getGroupInfo(groupId, myTenantId, 70)?.apply {
                        customerService.id = it.id
                        customerService.status = it.status
                        customerService.customerIMUserId = it.serviceIMUserId
                        customerService.customerName = it.name
                        SGroupManager.savaSGroupInfo(this)
                        chatFragment.chatView?.updateGroupInfo()
                        chatFragment.chatView?.setCustomerServiceView(this)
                    }
                }, {
                    showToast(it)
                })
            })
        }

        appViewModel.run {
            // 获取名片信息
            requestBusinessCardViewModel.businessSettingInfoResult.observe(this@GroupChatFragment) {
                // The branch depends on isClickBusinessCardSaveButton, which was set by the last
                // business card click. A result that arrives later still uses whichever flag value
                // is current then.
                parseState(it, { it ->
                    if (mViewModel.isClickBusinessCardSaveButton) {
                        PhoneContactUtil.saveToPhoneContacts(
                            requireContext(),
                            it.name,
                            it.displayPhoneNo(),
                            it.companyName,
                            it.postName,
                            address = it.address,
                            email = it.email,
                            avatarUrl = it.pictureUrl
                        )
                    } else {
                        val bundle = Bundle().apply {
                            putInt("myTenantId", myTenantId)
                            putInt("tenantId", it.tenantId)
                            putLong("userId", it.userId)
                            putParcelable("businessSettingInfoBean", it)
                        }
                        ContainerActivity.openActivity(
                            requireContext(),
                            BusinessCardInfoFragment::class.java,
                            bundle
                        )
                    }
                }, {
                    showToast(it)
                })
            }
            // 群组详情观察者
            requestGroupViewModel.groupInfoResult.observe(this@GroupChatFragment) {
                parseState(it, {
                    // Results that arrive before the child chat fragment has a presenter are
                    // dropped.
                    presenter ?: return@parseState
                    if (it.isNotEmpty()) {
                        val groupBean =
                            it.find { it.tenantId == myTenantId && it.groupId == groupId }
                        groupBean?.let { groupBean ->
                            SGroupManager.savaSGroupInfo(groupBean)
                            when (groupBean.groupType) {
                                // Types 6 and "other" both reload the member list after the group
                                // info is saved. Type 0 only updates self-destruct on the chat
                                // info and the header.
                                6 -> {
                                    chatFragment.chatView?.setCustomerServiceView(groupBean)
                                    requestGroupViewModel.getGroupUser(
                                        mutableListOf(groupBean.groupId),
                                        myTenantId
                                    )
                                }

                                0 -> {
                                    presenter?.chatInfo?.selfDestruct =
                                        groupBean.messageSelfDestruct // 修改附加参数
                                    chatFragment.chatView?.onSelfDestructChanged(
                                        groupBean.messageSelfDestruct.toInt()
                                    ) // 设置头部UI
                                }

                                else -> {
                                    setGroupStatus(groupBean)
                                    requestGroupViewModel.getGroupUser(
                                        mutableListOf(groupBean.groupId),
                                        myTenantId
                                    )
                                }
                            }
                        }
                    }
                }, {
                }, null, {
                })
            }
            // 观察好友数据
            requestContactViewModel.contactInfoResult.observe(this@GroupChatFragment) {
                parseStateHasTime(it, { it, _ ->
                    if (it.isNotEmpty()) {
                        // Friend info is saved first, so the getContactUserInfo lookup below sees
                        // the fresh data.
                        ContactUtil.saveFriendInfo(it)
                        val presenter = chatFragment.presenter ?: return@parseStateHasTime
                        presenter.chatInfo?.let {
                            val contactEntity = appViewModel.getContactUserInfo(it.leadId, it.myTenantId)
                            // Only a friend-deleted state is pushed to the chat fragment. Other
                            // states leave it unchanged.
                            if (contactEntity != null && contactEntity.isDeleteByFriend)
                                chatFragment.setIsDeleteByFriend(contactEntity)
                        }
                    }
                }, {
                })
            }
            // 群状态观察者
            requestPerformanceViewModel.groupStatusResult.observe(this@GroupChatFragment) {
                it?.let {
                    // Only a true status triggers a reload. Group type 0 also refreshes the friend
                    // list.
                    if (it) {
                        presenter ?: return@let
                        presenter?.chatInfo?.let {
                            if (TUIChatUtils.isGroupChatSteady(it.groupType) || it.groupType == 6) {
                                getGroupAndUserInfo()
                            } else if (it.groupType == 0) {
                                getGroupAndUserInfo()
                                requestContactViewModel.getFriends()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取对应的消息队列
     */
    val presenter: GroupChatPresenter?
        get() = chatFragment.presenter

    /**
     * The bundle value is cast to GroupInfo. When it is absent, the fields keep their defaults.
     */
    private fun getChatInfo(bundle: Bundle): ChatInfo? {
        val chatInfo = bundle.getSerializable("chatInfo") as GroupInfo?
        chatInfo?.let {
            groupId = it.groupId
            myTenantId = it.myTenantId
            myImUserId = it.myImUserId
            tenantId = it.tenantId
        }
        return chatInfo
    }

    /**
     * 获取群信息、用户成员信息
     */
    private fun getGroupAndUserInfo() {
        requestGroupViewModel.getBatchGroup(
            mutableListOf(groupId),
            myTenantId,
            false
        )
    }

    private val requestBusinessCardViewModel: RequestBusinessCardViewModel
        get() = requestBusinessCardViewModelDelegate.value

    private val requestContactViewModel: RequestContactViewModel
        get() = requestContactViewModelDelegate.value

    private val requestCustomerServiceViewModel: RequestCustomerServiceViewModel
        get() = requestCustomerServiceViewModelDelegate.value

    private val requestFlowInstanceViewModel: RequestFlowInstanceViewModel
        get() = requestFlowInstanceViewModelDelegate.value

    private val requestGroupViewModel: RequestGroupViewModel
        get() = requestGroupViewModelDelegate.value

    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel
        get() = requestLoginRegisterViewModelDelegate.value

    private val requestNoticeViewModel: RequestNoticeViewModel
        get() = requestNoticeViewModelDelegate.value

    private val requestPerformanceViewModel: RequestPerformanceViewModel
        get() = requestPerformanceViewModelDelegate.value

    /**
     * 群新消息提醒
     */
    private fun toggleNoDisturb(chatInfo: ChatInfo?, fragment: GroupChatFragment, isNoMsgTip: Boolean) {
        chatInfo?.let {
            fragment.showLoading()
            // Sends the opposite of the current isNoDisturb value.
            requestGroupViewModel.updateGroupNoDisturb(
                it.groupId,
                it.myTenantId,
                !it.isNoDisturb
            )
        }
    }

    /**
     * 自行-加入群聊
     */
    private fun joinGroupAsSelf(chatInfo: ChatInfo?, fragment: GroupChatFragment) {
        // Nothing is sent when the user's own info for that tenant is not cached. The member list
        // holds only the current user.
        chatInfo?.let { info ->
            val selfInfo = appViewModel.getMyUserInfo(info.myTenantId)
            selfInfo?.let {
                fragment.showLoading()
                requestGroupViewModel.joinGroup(
                    info.groupId,
                    info.myTenantId,
                    mutableListOf(
                        CreateTenantGroupReq.MemberBean(
                            it.userId,
                            it.imUserId,
                            it.tenantId
                        )
                    )
                )
            }
        }
    }

    private fun handleMessageItemClick(
        fragment: GroupChatFragment,
        view: View,
        position: Int,
        messageBean: TUIMessageBean?
    ) {
        messageBean ?: return
        //判断自定义消息类型
        when (messageBean.v2TIMMessage.elemType) {
            21 -> {
                // Relies on elemType 21 always arriving as ApprovalMessageBean.
                messageBean as ApprovalMessageBean
                when (view.id) {
                    R.id.btn_approval_cancel, R.id.btn_approval_confirm -> {
                        // 1 means confirm and 2 means cancel. The value is sent as a string.
                        verificationFinally =
                            if (view.id == R.id.btn_approval_confirm) 1 else 2
                        val bean = GsonUtil.jsonToBean<ApprovalContentBean>(
                            messageBean.content, ApprovalContentBean::class.java
                        )
                        // Signing approvals send the user's e-signature URL and continue flag for
                        // that tenant, falling back to "" and false when no user info is cached.
                        // Unsigned approvals send null and false.
                        if (bean.isSigning) {
                            requestFlowInstanceViewModel.verificationFlowInstance(
                                messageBean.myTenantId,
                                messageBean.recordId,
                                "$verificationFinally",
                                messageBean.nodeId,
                                appViewModel.getMyUserInfo(messageBean.myTenantId)?.eSignatureUrl
                                    ?: "",
                                appViewModel.getMyUserInfo(messageBean.myTenantId)?.isContinueUseESignature
                                    ?: false,
                                messageBean
                            )
                        } else {
                            requestFlowInstanceViewModel.verificationFlowInstance(
                                messageBean.myTenantId,
                                messageBean.recordId,
                                "$verificationFinally",
                                messageBean.nodeId,
                                null,
                                false,
                                messageBean
                            )
                        }
                    }

                    else -> {
                        context?.let {
                            // An empty revokeId opens the approval detail page. Otherwise the
                            // withdraw detail page opens with both ids.
                            if (TextUtils.isEmpty(messageBean.revokeId)) { // 审批
                                WebH5Activity.openActivity(
                                    it,
                                    ApplicationType.FlowInstance,
                                    messageBean.myTenantId,
                                    "ExamineDetail?id=${messageBean.recordId}",
                                    messageBean.v2TIMMessage.msgID.toLong(),
                                    false,
                                    false
                                )
                            } else { // 撤销
                                WebH5Activity.openActivity(
                                    it,
                                    ApplicationType.FlowInstance,
                                    messageBean.myTenantId,
                                    "withdrawDetail?id=${messageBean.recordId}&revokeId=${messageBean.revokeId}",
                                    messageBean.v2TIMMessage.msgID.toLong(),
                                    false,
                                    false
                                )
                            }

                        }
                    }
                }
            }

            63 -> { // 点击名片
                messageBean as BusinessCardMessageBean
                // cardContent must be valid JSON. optInt and optLong give 0 when tenantId or
                // userId is absent.
                val cardJson: JSONObject = JSONObject(messageBean.cardContent)
                val tenantId = cardJson.optInt("tenantId")
                val userId = cardJson.optLong("userId")
                // Tapping a non-ViewGroup child of the card sets the save flag; tapping the card
                // container clears it. The businessSettingInfoResult observer reads this flag to
                // choose between saving to phone contacts and opening the card page.
                mViewModel.isClickBusinessCardSaveButton = view !is ViewGroup
                requestBusinessCardViewModel.getBusinessSettingInfo(tenantId, userId, myTenantId)
            }
        }
    }


    private fun revokeAnnouncement(
        fragment: GroupChatFragment,
        messageBean: TUIMessageBean
    ) {
        // The caller already passes an AnnouncementMessageBean, so this cast matches.
        val bean: AnnouncementMessageBean = messageBean as AnnouncementMessageBean
        requestNoticeViewModel.revokeNotice(
            bean.recordId,
            bean.myTenantId
        )
    }
}
