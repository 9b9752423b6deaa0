package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.CustomerServiceChatActionTypeItemEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.ui.activity.VideoCommonActivity
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.google.gson.Gson
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.ApproveNodeMapValueBean
import com.im.imsdk.message.MessageCenter
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.WorkOrderMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.WorkOrderMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    private var verificationFinally: Int = 0
    private var myTenantId: Int = 0
    private var tenantId: Int = 0
    private var getGroupUserInfoCount: Int = 0

    /**
     * 群id（关联账号）
     */
    lateinit var groupId: String

    /**
     * 我的IMUserId
     */
    private lateinit var myImUserId: String

    /**
     * These are pending approval counts, keyed by action type value. -1 means the request has not
     * answered yet.
     */
    private val mFlowInstanceCountMap: MutableMap<Int, Int> = HashMap<_, _>()

    /**
     * These are performance counts, keyed by action type value. Unlike the approval counts, each
     * answer is shown as soon as it arrives.
     */
    private val mPerformanceCountMap: MutableMap<Int, Int> = HashMap<_, _>()

    fun getFlowInstanceCountWithWait() {
        // Each of the five action types starts at -1, which marks "no answer yet". The count
        // observer shows the total only when no -1 remains.
        mFlowInstanceCountMap[CustomerServiceChatActionTypeItemEnum.Local.value] = -1
        mFlowInstanceCountMap[CustomerServiceChatActionTypeItemEnum.GroupType.value] = -1
        mFlowInstanceCountMap[CustomerServiceChatActionTypeItemEnum.Platform.value] = -1
        mFlowInstanceCountMap[CustomerServiceChatActionTypeItemEnum.Waiting.value] = -1
        mFlowInstanceCountMap[CustomerServiceChatActionTypeItemEnum.Start.value] = -1
        mViewModel.getFlowInstanceCount(
            CustomerServiceChatActionTypeItemEnum.Local.value, 1
        )
        mViewModel.getFlowInstanceCount(
            CustomerServiceChatActionTypeItemEnum.GroupType.value, 1
        )
        mViewModel.getFlowInstanceCount(
            CustomerServiceChatActionTypeItemEnum.Platform.value, 1
        )
        mViewModel.getFlowInstanceCount(
            CustomerServiceChatActionTypeItemEnum.Waiting.value, 1
        )
        mViewModel.getFlowInstanceCount(
            CustomerServiceChatActionTypeItemEnum.Start.value, 1
        )
    }

    override fun createObserver() {
        with(mViewModel) {
            groupRelationAccountSGroupUserInfoData.observeInFragment(
                this@GroupChatFragment
            ) { resultState ->
                parseState(resultState, { list ->
                    getGroupUserInfoCount++
                    GroupMemberManager.insertWithDiff(groupId, list, myTenantId)
                    // The shared member map is emptied before refilling. Without this, members no
                    // longer in the list would remain.
                    GroupChatPresenter.sCurrentGroupMembers.clear()
                    for (bean in list) {
                        GroupChatPresenter.sCurrentGroupMembers[bean.imUserId] = bean
                        // Only the entry for the current user sets the member type on both
                        // presenters.
                        if (bean.imUserId == myImUserId) {
                            getChatFragment().presenter?.setMyMemberType(bean.memberType)
                            getChatFragment().chatView?.presenter?.setMyMemberType(bean.memberType)
                        }
                    }
                    getChatFragment().chatView?.updateGroupInfo()
                    //  获取群信息
                    val groupInfoBean = SGroupManager.getGroupInfo(
                        groupId, myTenantId, 65
                    )
                    // If no group info is cached, the views are left as they are.
                    groupInfoBean?.let {
                        //  客户服务群，特殊处理
                        if (it.groupType == 6) {
                            // Customer service groups, with groupType 6, get their own view. Group
                            // status and mute views are not applied to them.
                            getChatFragment().chatView?.setCustomerServiceView(it)
                        } else {
                            setGroupStatus(it)
                            setMuteView(it)
                        }
                    }
                    getChatFragment().chatView.adapterRefresh()
                }, {})
            }
            getContactUserInfoData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, { contactUserBean ->
                    val oldInfo =
                        appViewModel.getContactUserInfo(contactUserBean.imUserId, myTenantId)
                    // The views are reworked only on the first fetch, or when work status or
                    // either friend flag changes.
                    if (oldInfo == null ||
                        contactUserBean.workStatus != oldInfo.workStatus ||
                        contactUserBean.isFriend != oldInfo.isFriend ||
                        contactUserBean.isDeleteByFriend != oldInfo.isDeleteByFriend
                    ) {
                        if (contactUserBean.isExternalFriend) {
                            //  先判断离职状态
                            if (contactUserBean.workStatus == WorkStatusEnum.LeaveOffice.type) {
                                getChatFragment().chatView?.setLeaveOfficeView()
                                getChatFragment().chatView?.setMoodStatus(contactUserBean)
                            } else {
                                //  好友删除
                                if (contactUserBean.isDeleteByFriend && contactUserBean.getIsDeleteByExternalContact()) {
                                    getChatFragment().setIsDeleteByFriend(contactUserBean)
                                } else {
                                    //  再判断好友关系
                                    getChatFragment().setAddFriend(contactUserBean)
                                }
                            }
                        } else {
                            //  员工状态
                            getChatFragment().chatView?.setMoodStatus(contactUserBean)
                        }
                    } else {
                        // If nothing relevant changed, only employees get their mood status
                        // refreshed again.
                        if (!contactUserBean.isExternalFriend) {
                            //  员工状态
                            getChatFragment().chatView?.setMoodStatus(contactUserBean)
                        }
                    }
                    // This is saved on every success, so the next comparison is against the latest
                    // info.
                    appViewModel.saveContactUserInfo(contactUserBean, true)
                })
            }
            updateDelegateToEmployeeResp.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, { r ->
                    showToast(getString(R.string.assign_group_chat_assignment))
                }, { t ->
                    showToast(t)
                })
            }
            getFlowInstanceCountData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { t, r ->
                    val actionType = r as Int
                    // This answer replaces the -1 for its action type. Until all five have
                    // answered, nothing is shown.
                    mFlowInstanceCountMap[actionType] = t
                    if (!mFlowInstanceCountMap.containsValue(-1)) {
                        getChatFragment().chatInfo.apply {
                            appBottomButtonStyle = 2
                        }
                        val actualApprovalCount =
                            mFlowInstanceCountMap.values.sum()
                        getChatFragment().chatView?.showBottomButtonLayout(
                            getString(
                                R.string.number_of_pending_approval_title,
                                actualApprovalCount
                            ), actualApprovalCount
                        )
                    }
                }, { t, r ->
                    val actionType = r as Int
                    // A failed request counts as 0 so its -1 is cleared. Without this, one failure
                    // would keep the pending-approval total from ever showing.
                    mFlowInstanceCountMap[actionType] = 0
                    // This is the same completeness check as the success path. A failure can be
                    // the last answer to arrive.
                    if (!mFlowInstanceCountMap.containsValue(-1)) {
                        getChatFragment().chatInfo.apply {
                            appBottomButtonStyle = 2
                        }
                        val actualApprovalCount =
                            mFlowInstanceCountMap.values.sum()
                        getChatFragment().chatView?.showBottomButtonLayout(
                            getString(R.string.number_of_pending_approval_title, actualApprovalCount),
                            actualApprovalCount
                        )
                    }
                })
            }
            getPerformanceFlowInstanceCountData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { t, r ->
                    val customerServiceActionType = r as Int
                    // The bottom button shows this single count directly, not a sum across types.
                    mPerformanceCountMap[customerServiceActionType] = t
                    getChatFragment().chatInfo.apply {
                        appBottomButtonStyle = 2
                    }
                    getChatFragment().chatView?.showBottomButtonLayout(
                        getString(R.string.number_of_pending_performance_title, t),
                        t
                    )
                }, { t, r ->
                    val customerServiceActionType = r as Int
                    // On failure the count is stored and shown as 0.
                    mPerformanceCountMap[customerServiceActionType] = 0
                    getChatFragment().chatInfo.apply {
                        appBottomButtonStyle = 2
                    }
                    getChatFragment().chatView?.showBottomButtonLayout(
                        getString(R.string.number_of_pending_performance_title, 0), 0
                    )
                })
            }
            mMyUserInfoListLiveData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, {
                    //  缓存我的用户信息列表
                    CacheUtil.setMyUserInfoList(it)
                    // Only the e-signature URL and the continue-use flag of the current tenant are
                    // compared. If either differs, the user info map is rebuilt and messages are
                    // re-rendered.
                    if (appViewModel.getMyUserInfo(myTenantId)?.eSignatureUrl != it.find { it.tenantId == myTenantId }?.eSignatureUrl ||
                        appViewModel.getMyUserInfo(myTenantId)?.isContinueUseESignature != it.find { it.tenantId == myTenantId }?.isContinueUseESignature
                    ) {
                        val map =
                            HashMap<Int, ContactUserBean>()
                        // If two entries share a tenantId, the later one wins.
                        it.forEach { bean ->
                            map[bean.tenantId] = bean
                        }
                        appViewModel.userInfoMap.value = map
                        //  通知重新渲染
                        TUIChatService.getInstance().groupChatEventListenerList.forEach {
                            // Every group chat listener is told to refresh this group, so the
                            // messages pick up the new e-signature info.
                            it.onGroupChatMessageRefresh(groupId)
                        }
                    }
                }, {})
            }
            /*
             * 添加审批结果
             */
            addApprovalResultData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState) { t, r ->
                    val localData = r as TUIMessageBean
                    // Any message already shown is refreshed through every group chat listener, so
                    // the new notification appears.
                    lifecycleScope.launch {
                        //  原有消息，添加新的通知消息了更新UI
                        TUIChatService.getInstance().groupChatEventListenerList.forEach {
                            it.onGroupChatMessageRefresh(groupId)
                        }
                    }
                }
            }
            /*
             * 点击审批结果
             */
            clickGroupStartApprovalData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, {
                    if (it) {
                    }
                }, {})
            }
            /*
             * 错误码为 101、102、112 时更新审批节点缓存并刷新对应消息，其余错误提示
             */
            getRetainMessageData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { _, _ ->
                }, { e, r ->
                    if (arrayOf(101, 102, 112).contains(e.errCode)) {
                        val bean = r as TUIMessageBean
                        // The message is looked up by group, the current user's IM id and the
                        // message id.
                        GroupMessageDbController.getInstance().searchMessagesById(bean.groupId, myImUserId, bean.id.toLong()).apply {
                            MessageCenter.approveNodeMap.apply {
                                // The cache key is "recordId_nodeId". An entry is appended to an
                                // existing list, or a new single-entry list is created.
                                if (containsKey("${bean.v2TIMMessage.approvalElem.recordId}_${bean.v2TIMMessage.approvalElem.nodeId}")) {
                                    (get("${bean.v2TIMMessage.approvalElem.recordId}_${bean.v2TIMMessage.approvalElem.nodeId}") as MutableList<ApproveNodeMapValueBean>?)?.let {
                                        it.add(
                                            ApproveNodeMapValueBean(verificationFinally, bean.v2TIMMessage.msgID.toLong()))
                                    }
                                } else {
                                    put("${bean.v2TIMMessage.approvalElem.recordId}_${bean.v2TIMMessage.approvalElem.nodeId}",
                                        arrayListOf(ApproveNodeMapValueBean(verificationFinally, bean.v2TIMMessage.msgID.toLong())))
                                }
                            }
                            // Only the first matching stored message is reported as modified.
                            if (this.isNotEmpty()) {
                                this.firstOrNull()?.let {
                                    BaseManager.getInstance().messageListener.onReceiveMessageModified(
                                        mutableListOf(MessageMapping.getTMessage(it))
                                    )
                                }
                            }
                        }
                    } else {
                        showToast(e)
                    }
                })
            }
            /*
             * 更新弹力约定的审批记录结果
             */
            createOrUpdateElasticAgreementResultData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState) { t, r ->
                    val localData = r as TUIMessageBean
                    // This is the same refresh as for approval results. Listeners redraw this
                    // group's messages.
                    lifecycleScope.launch {
                        //  原有消息，添加新的通知消息了更新UI
                        TUIChatService.getInstance().groupChatEventListenerList.forEach {
                            it.onGroupChatMessageRefresh(groupId)
                        }
                    }
                }
            }
            /*
             * 点击弹力约定
             */
            clickElasticAgreementData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, {
                    if (it) {
                    }
                }, {})
            }
            getDataString2.observeInFragment(this@GroupChatFragment) { string2 ->
                lifecycleScope.launchWhenCreated {
                    getChatFragment().setDraw(string2)
                }
            }
            /**
             * 设置EventBusStartSubmitChat
             */
            applicationViewModel.mEventBusSetStartSubmitChatLiveData.observeInFragment(this@GroupChatFragment) { result ->
                getChatFragment().chatInfo.apply {
                    // The start-submit flag is cleared before the member-received event is sent.
                    this?.needStartSubmitChat = false
                }
                // The event is sent with 0 and an empty string for this group.
                this@GroupChatFragment.groupId?.let { mViewModel.sGroupMemberAllReceivedEvent(it, 0, "") }
            }
            /**
             * 点击工单发起会话
             */
            applicationViewModel.mClickStartWorkOrderSubmitChatTaskLiveData.observeInFragment(this@GroupChatFragment){ result->
                lifecycleScope.launch {
                    // The work order message is built and sent on the IO dispatcher, not the main
                    // thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val workOrderMessage =
                            WorkOrderMessage(false, false, false,false, 0, "", "", 0, 0, false)
                        // The clicked work order result is serialized to JSON with Gson as the
                        // message content.
                        workOrderMessage.content = Gson().toJson(result)
                        //  提示输入不为空之后再发送的数据
                        var sendBean: TUIMessageBean? =
                            WorkOrderMessageBean.build(workOrderMessage)
                        // If preprocessing yields null, or the chat view or presenter is missing,
                        // nothing is sent.
                        sendBean = getChatFragment().chatView?.presenter?.getMessageDataSource()
                            ?.preProcessMessage(sendBean)
                        sendBean?.let {
                            getChatFragment().chatView?.sendMessage(it, false)
                        }


                    }

                }
            }
            // Only failures give feedback here. Success is silent.
            operateResultData.observeInFragment(this@GroupChatFragment) { resultState ->
                parseState(resultState, {
                }, {
                    showToast(it)
                })
            }
            refreshFlowInstanceCountData.observeInFragment(this@GroupChatFragment) {
                // A refresh resets all five counts to -1 and requests them again.
                getFlowInstanceCountWithWait()
            }
            checkSVGAAnimatePlayPrAnimateData.observeInFragment(this@GroupChatFragment){ boolean->
                if(boolean){
                    checkSVGAAnimate()
                    // The flag is reset after playing, so the same event does not start the
                    // animation twice.
                    eventViewModel.isPlaySvgaEmojiAnimate.postValue(false)
                }

            }
            insertCustomerServiceMessageContentData.observeInFragment(this@GroupChatFragment){resultState->
                parseState(resultState,{
                    // A toast is shown only on success. Failures show their own message.
                    showToast(getString(R.string.evaluation_success))
                },{
                    showToast(it)
                })
            }
            createFsmResultData.observeInFragment(this@GroupChatFragment){resultState->
                parseState(resultState,{
                },{
                    showToast(it)
                })
            }
            userPlayWorkGroupResultData.observeInFragment(this@GroupChatFragment){resultState->
                parseStateAndRequestAttachedParameters(resultState,{t,r->
                    lifecycleScope.launch {
                        // The video screen opens with the id, URL prefix, displayed seconds and
                        // card id from the result.
                        VideoCommonActivity.navigateTo(this@GroupChatFragment.requireContext())
                            .videoId(t.videoId)
                            .domainPrefix(t.videoUrl)
                            .displayedSeconds(t.displayedSecond)
                            .cardId(t.businessKey)
                    }
                },{t,r ->

                })
            }
        }
    }
}
