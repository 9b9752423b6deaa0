package com.android.steadywork.ui.fragment.chat

import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import com.android.steadywork.data.model.bean.workspace.InstanceStatusBean
import com.android.steadywork.data.model.enums.InstanceStatus
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.ApproveNodeMapValueBean
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.SyncMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlin.collections.arrayListOf
import org.json.JSONObject
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    private var myTenantId: Int = 0
    /**
     * Starts at -1 and is stored as the first value of every approval node entry added in
     * onApproveMessageSuccess.
     */
    private var verificationFinally = -1

    private lateinit var groupId: String

    private lateinit var myImUserId: String

    /**
     * Clears the local messages and any open reply, edit, delete or pin state when this group
     * receives a system message.
     */
    private fun clearChatOnSystemMessage(fragment: GroupChatFragment, message: SystemMessageBean) {
        fun doOnce() {
            // Matches on group id only; unlike the notice handler, the tenant is not compared
            // here.
            if (message.groupId.equals(fragment.groupId)) {
                fragment.chatFragment.getPresenter()?.clearLocalMessage()
                fragment.chatFragment.getChatView()?.messageLayout?.isNeedHideChatPopMenu()
                fragment.chatFragment.getChatView()?.hideDeletePopupView(arrayListOf(), true)
                fragment.chatFragment.getChatView()?.inputLayout?.exitReply()
                fragment.chatFragment.getChatView()?.inputLayout?.exitEdit()
                fragment.presenter?.pinnedMessageInfoList?.clear()
                fragment.chatFragment.showGroupPinTip(null)
            }
        }
        doOnce()
    }

    /**
     * Handles the result of the no-disturb request.
     */
    private fun onNoDisturbState(fragment: GroupChatFragment, resultState: ResultState<Any>) {
        fun doOnce() {
            // The plain success callback does nothing; the no-disturb flip runs from the last
            // callback, and the empty one in between ignores that slot.
            fragment.parseState(resultState, { ignoreSuccess(it) }, { onNoDisturbError(fragment, it) }, {}, { onNoDisturbSuccess(fragment, it) })
        }

        doOnce()
    }

    private fun ignoreSuccess(it: Any?) {}

    private fun onNoDisturbError(fragment: GroupChatFragment, it: AppException) {
        fun doOnce() {
            fragment.dismissLoading()
            fragment.showToast(it)
        }

        doOnce()
    }

    /**
     * Flips the no-disturb flag locally, stores and syncs it, then refreshes the conversation.
     */
    private fun onNoDisturbSuccess(fragment: GroupChatFragment, it: Any?) {
        fun doOnce() {
            fragment.dismissLoading()
            if(fragment.chatFragment.getPresenter()?.getChatInfo()!=null){
                // The new value is the inverse of the presenter's current flag, not read from the
                // response, so each success toggles once, for example true becomes false.
                val isNoDisturb=!fragment.chatFragment.getPresenter()?.getChatInfo()!!.isNoDisturb
                // The same value is written to the presenter's chat info, the chat view's chat
                // info and the stored group info so they agree.
                fragment.chatFragment.getPresenter()?.getChatInfo()!!.isNoDisturb=isNoDisturb
                fragment.chatFragment.getChatView()?.getChatInfo()?.isNoDisturb=isNoDisturb
                fragment.chatFragment.getChatView()?.changeNoDisturb()
                val sGroupInfoBean=SGroupManager.getGroupInfo(fragment.chatFragment.getPresenter()?.getChatInfo()!!.groupId, fragment.chatFragment.getPresenter()?.getChatInfo()!!.myTenantId,67)
                // Without stored group info, nothing is synced, saved or refreshed, but the
                // on-screen flag has already been flipped.
                if (sGroupInfoBean!=null) {
                    sGroupInfoBean.isNoDisturb=isNoDisturb
                    SyncManager.syncDisturbChangeMessage(isNoDisturb, sGroupInfoBean.groupId,null, sGroupInfoBean.myImUserId)
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                    val conversation=ConversationManager.getInstance().getConversation(sGroupInfoBean.groupId,fragment.chatFragment.getPresenter()?.getChatInfo()!!.myTenantId)
                    if(conversation!=null){
                        ConversationManager.getInstance().refreshConversationList(conversation,false,11)
                    }
                }
            }
        }

        doOnce()
    }

    /**
     * Reacts to notices for this group and tenant.
     * @param message the group notice
     */
    private fun onGroupNoticeReceived(fragment: GroupChatFragment, message: GroupSetSystemMsgBean) {
        fun doOnce() {
            // A notice is applied only when both group id and tenant match; the same group id
            // under another tenant is ignored.
            if (message.groupId == fragment.groupId && message.myTenantId == fragment.myTenantId) {
                when (message.noticeType) {

                    1 -> {
                        // The notice was sent by the current user
                        if (message.fromId == fragment.myImUserId) {
                            // Finishing here does not stop the handler; the group status below is
                            // still applied.
                            fragment.finish()
                        }
                        SGroupManager.getGroupInfo(
                            message.groupId,
                            message.myTenantId,
                            69
                        )?.let { sGroupInfoBean ->
                            fragment.setGroupStatus(sGroupInfoBean)
                        }
                    }

                    4 -> {
                        SGroupManager.getGroupInfo(
                            message.groupId,
                            message.myTenantId,
                            68
                        )?.let { sGroupInfoBean ->
                            if (sGroupInfoBean.groupType != 6) {
                                fragment.setGroupStatus(sGroupInfoBean)
                            } else {
                                fragment.chatFragment.getChatView()
                                    ?.setCustomerServiceView(sGroupInfoBean)
                            }
                        }
                    }
                }
            }
        }

        doOnce()
    }

    /**
     * Handles the result of joining the group.
     */
    private fun onJoinGroupState(fragment: GroupChatFragment, resultState: ResultState<JoinGroupResp>) {
        fun doOnce() {
            // The two nulls leave those parseState handlers unset; the last callback shows the
            // join result toast.
            fragment.parseState(
                resultState,
                { onJoinGroupSuccess(fragment, it) },
                { onJoinGroupError(fragment, it) },
                null,
                null,
                { onJoinGroupResultToast(fragment, it) })
        }

        doOnce()
    }

    /**
     * Marks the user as a member, refreshes the chat and reports members that could not be added.
     */
    private fun onJoinGroupSuccess(fragment: GroupChatFragment, it: JoinGroupResp) {
        fun doOnce() {
            // Membership is set on both presenters' chat info before joinChannelAndRefreshMsg
            // runs, so the refresh sees the user as a member.
            fragment.chatFragment.getPresenter()?.getChatInfo()?.memberStatus = 0
            fragment.chatFragment.getChatView()?.presenter?.getChatInfo()?.memberStatus = 0
            fragment.chatFragment.getChatView()?.joinChannelAndRefreshMsg()
            fragment.chatFragment.getChatView()?.setDisturbView()
            SelectUserUtils.setCreateToast(
                context = fragment,
                isCreateGroup = false,
                code = it.joinGroupReturnErrorCode,
                invalidEnterpriseMemberIds = it.invalidEnterpriseImUserIds,
                invalidPartnerMemberIds = it.invalidUserRelationImUserIds,
                invalidExternalContactMemberIds = it.invalidExternalContactImUserIds,
                invalidOtherEnterpriseMemberIds = it.invalidOtherTenantImUserIds,
                myTenantId = fragment.myTenantId
            ) {}
        }

        doOnce()
    }

    private fun onJoinGroupError(fragment: GroupChatFragment, it: AppException) {
        fun goToToast() {
            val isChannelGroup = fragment.chatFragment.getChatView()?.isChannel ?: false
            fragment.showToast(it, isChannelGroup)
        }

        goToToast()
    }

    private fun onJoinGroupResultToast(fragment: GroupChatFragment, it: JoinGroupResp) {
        SelectUserUtils.setCreateToast(
            context = fragment,
            isCreateGroup = false,
            code = it.joinGroupReturnErrorCode,
            invalidEnterpriseMemberIds = it.invalidEnterpriseImUserIds,
            invalidPartnerMemberIds = it.invalidUserRelationImUserIds,
            invalidExternalContactMemberIds = it.invalidExternalContactImUserIds,
            invalidOtherEnterpriseMemberIds = it.invalidOtherTenantImUserIds,
            myTenantId = fragment.myTenantId
        ) {}
    }

    private fun onFinishFlagChanged(fragment: GroupChatFragment, it: Boolean) {
        if (it) {
            fragment.finish()
            // The shared flag is reset after finishing so it does not stay true for the next
            // observer.
            getAppViewModel().messagePageFinish.value=false
        }
    }

    /**
     * Applies sync messages: types 8 and 9 switch no-disturb on and off for this group,
     * type 10 closes the chat when it concerns the group's lead.
     * @param message the sync message
     */
    private fun onSyncMessage(fragment: GroupChatFragment, message: SyncMessageBean) {
        fun doOnce() {
            when (message.syncType) {
                8 -> {
                    when (message.applicationType) {
                        0 -> {
                            // JSONObject throws JSONException when syncContent is not valid JSON.
                            val json = JSONObject(message.syncContent)
                            if (json.has("groupId") && json.getString("groupId")
                                    ?.equals(fragment.groupId) == true && message.myTenantId == fragment.myTenantId
                            ) {
                                // Only group-wide entries are applied; content that carries
                                // imUserId is skipped by this handler.
                                if (!json.has("imUserId")) {
                                    fragment.chatFragment.getChatInfo().isNoDisturb = true
                                    fragment.chatFragment.getPresenter()?.getChatInfo()?.let { chatInfo ->
                                        chatInfo.isNoDisturb = true
                                        fragment.chatFragment.getChatView()?.getChatInfo()?.isNoDisturb =
                                            true
                                        // The disturb view is redrawn only for groups of type 7;
                                        // other types just keep the flag.
                                        if (chatInfo.groupType == 7) {
                                            fragment.chatFragment.getChatView()?.setDisturbView()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                9 -> {
                    when (message.applicationType) {
                        0 -> {
                            val json = JSONObject(message.syncContent)
                            if (json.has("groupId") && json.getString("groupId")
                                    ?.equals(fragment.groupId) == true && message.myTenantId == fragment.myTenantId
                            ) {
                                if (!json.has("imUserId")) {
                                    fragment.chatFragment.getChatInfo().isNoDisturb = false
                                    fragment.chatFragment.getChatView()?.getChatInfo()?.isNoDisturb =
                                        false
                                    fragment.chatFragment.getPresenter()?.getChatInfo()
                                        ?.isNoDisturb = false
                                    // Mirrors type 8, setting the flag back to false on all three
                                    // chat info references.
                                    if (fragment.chatFragment.getPresenter()?.getChatInfo()?.groupType == 7) {
                                        fragment.chatFragment.getChatView()?.setDisturbView()
                                    }
                                }
                            }
                        }
                    }
                }
                10 -> {
                    val json = JSONObject(message.syncContent)
                    // Both keys are required: JSONObject.getString and getInt throw JSONException
                    // when they are absent, before the type is checked.
                    val imUserId = json.getString("imUserId")
                    when (json.getInt("type")) {
                        2 -> {
                            if (fragment.chatFragment.getPresenter()?.getChatInfo() != null && fragment.chatFragment.getPresenter()
                                    ?.getChatInfo()?.groupType == 0
                            ) {
                                if (fragment.chatFragment.getPresenter()
                                        ?.getChatInfo()?.leadId != imUserId
                                ) {
                                    // Returns from doOnce only, leaving the chat open when the
                                    // user is not the group's lead.
                                    return
                                }
                                // Finishes only when the chat info belongs to this fragment's
                                // tenant.
                                if (fragment.chatFragment.getPresenter()?.getChatInfo()?.myTenantId == fragment.myTenantId) {
                                    fragment.finish()
                                }
                            }
                        }
                    }
                }
            }
        }

        return doOnce()
    }

    /**
     * Handles the result of the approval instance status request.
     */
    private fun onFlowInstanceState(fragment: GroupChatFragment, resultState: ResultState<MutableList<InstanceStatusBean>>) {
        fun doOnce() {
            fragment.parseState(resultState, {
                onFlowInstanceList(fragment, it)
            }, { ignoreFlowError(it) })
        }
        doOnce()
    }

    /**
     * Marks approval instances that are no longer running as finished, refreshes the list and,
     * unless the chat is merged, reloads the approval count.
     */
    private fun onFlowInstanceList(fragment: GroupChatFragment, list: MutableList<InstanceStatusBean>) {
        fun doOnce() {
            list.forEach {
                // Every instance whose result is anything but Running is marked in the shared map
                // and in the local message store.
                if (it.instanceResult != InstanceStatus.Running.type) {
                    MessageCenter.approveOverMap[it.instanceId] = 0
                    if (fragment.chatFragment.getPresenter()
                            ?.getChatInfo() != null
                    ) {
                        GroupMessageDbController.getInstance()
                            .updateApproveLocalCustomNumber(
                                fragment.chatFragment.getPresenter()?.getChatInfo()!!.groupId,
                                fragment.myImUserId,
                                it.instanceId,
                                1
                            )
                    }
                }
            }
            // Refreshed once after the loop, even when the list is empty.
            fragment.chatFragment.getChatView()?.updateRecyclerView()
            // The count is reloaded only when chat info exists and the chat is not merged.
            if (fragment.presenter?.getChatInfo() != null && !fragment.presenter?.getChatInfo()!!.isMerge) {
                fragment.requestFlowInstanceViewModel.getFlowInstanceCountWithWait(fragment.myTenantId)
            }
        }

        doOnce()
    }
    private fun ignoreFlowError(message: AppException) {
        fun doOnce(){
        }
        doOnce()
    }

    /**
     * Handles the result of an approval request together with the message it was sent for.
     */
    private fun onApproveState(fragment: GroupChatFragment, resultState: ResultState<Any>) {
        fun doOnce(){
            // The success callback ignores the response data and uses the message attached to the
            // request.
            fragment.parseStateAndRequestAttachedParameters(resultState, { _, messageBean ->
                onApproveMessageSuccess(fragment, messageBean)
            }, { it, data -> onApproveMessageError(fragment, it, data!!) })
        }
        doOnce()
    }

    /**
     * Reloads the approval count, records the approval node for the message and notifies
     * the message listener that the stored message was modified.
     */
    private fun onApproveMessageSuccess(fragment: GroupChatFragment, messageBean: Any?) {
        fun doOnce(){
            fragment.requestFlowInstanceViewModel.getFlowInstanceCountWithWait(fragment.myTenantId)
            // Throws ClassCastException when the attached value is not a TUIMessageBean;
            // afterwards messageBean is smart cast.
            messageBean as TUIMessageBean
            // msgID is parsed with toLong, which throws NumberFormatException for non-numeric ids.
            val list: List<MessageBean> =
                GroupMessageDbController.getInstance()
                    .searchMessagesById(
                        messageBean.groupId,
                        fragment.myImUserId,
                        messageBean.v2TIMMessage.msgID.toLong()
                    )
            // Entries for the same record and node are appended to one list, so several messages
            // can share a key; for recordId 12 and nodeId 3 the key is "12_3".
            val approveNodeMap =
                MessageCenter.approveNodeMap
            // Keyed by "<recordId>_<nodeId>"
            if (approveNodeMap.containsKey("${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}")) {
                (approveNodeMap["${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}"] as MutableList<ApproveNodeMapValueBean>?)?.add(
                    ApproveNodeMapValueBean(fragment.verificationFinally, messageBean.v2TIMMessage.msgID.toLong())
                )
            } else {
                // The first entry for a key creates a new single-element list.
                approveNodeMap["${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}"] =
                    arrayListOf(ApproveNodeMapValueBean(fragment.verificationFinally, messageBean.v2TIMMessage.msgID.toLong()))
            }
            // Only the first matching stored message is mapped and reported as modified; nothing
            // is reported when the search finds none.
            if (list.isNotEmpty()) {
                list[0]?.let {
                    BaseManager.getInstance().messageListener.onReceiveMessageModified(mutableListOf(MessageMapping.getTMessage(it)))
                }
            }
        }
        doOnce()
    }
}
