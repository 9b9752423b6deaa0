/*
 * Runs a group chat screen by wrapping a TUIGroupChatFragment as a child, and keeps its title,
 * members, mute, no-disturb, customer-service and approval views in step with server answers and
 * IM events. initView reads the ChatInfo from the arguments, which sets groupId, myTenantId and
 * myImUserId for every later filter, then wires the child's listeners and swaps the child in.
 * createObserver subscribes to the request view models and the shared event view models, and
 * lazyLoadData asks for the group's info. Group and member answers go into SGroupManager,
 * GroupMemberManager and the static GroupChatPresenter.sCurrentGroupMembers, then into
 * setGroupStatus and setMuteView. onDestroy removes each observeForever observer, both bus
 * registrations and the approve listener.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.applicationViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.PhoneContactUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import com.android.steadywork.data.model.bean.workspace.InstanceStatusBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.CustomerServiceChatActionTypeItemEnum
import com.android.steadywork.data.model.enums.InstanceStatus
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.VideoCommonActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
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
import com.google.gson.Gson
import com.im.imsdk.appExt.NotificationApplicationType
import com.im.imsdk.bean.message.ApprovalContentBean
import com.im.imsdk.bean.message.PerformanceOperationBean
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.event.CustomOperationEvent
import com.im.imsdk.event.CustomerServiceEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.ApproveListener
import com.im.imsdk.message.ApproveNodeMapValueBean
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.im.imsdk.v1.V2TIMManager
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuikit.tuichat.bean.WorkOrderMessage
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ApproveMessageLoadCompletedEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.NotificationNoticeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.WorkOrderMessageBean
import com.tencent.qcloud.tuikit.tuichat.interfaces.ChatViewInitCompleteListener
import com.tencent.qcloud.tuikit.tuichat.interfaces.LoadingHost
import com.tencent.qcloud.tuikit.tuichat.interfaces.MergeGroupChatTitleListener
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.collections.arrayListOf
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.parseStateHasTime
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import com.android.steadywork.app.manger.ReceivedShareManager
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 群聊页面
 */
class MergeGroupChatFragment :
    BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {
    /**
     * The child chat page, created on first use and shared by every handler. Its presenter and
     * chatView are nullable, so calls through them use ?. and simply do nothing while the child is
     * not ready.
     */
    val chatFragment by lazy { TUIGroupChatFragment() }

    /**
     * Request view models scoped to this fragment. Their LiveData answers are observed in
     * createObserver, and the requests are started from the handlers and listeners further down.
     */
    private val requestContactViewModel: RequestContactViewModel by viewModels()

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    private val requestNoticeViewModel: RequestNoticeViewModel by viewModels()

    private val requestFlowInstanceViewModel: RequestFlowInstanceViewModel by viewModels()

    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    private val requestPerformanceViewModel: RequestPerformanceViewModel by viewModels()

    private val requestCustomerServiceViewModel: RequestCustomerServiceViewModel by viewModels()

    private val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()

    /**
     * 群ID
     */
    var groupId: String = ""

    /**
     * Copied from the ChatInfo in getChatInfo, together with the three fields that follow.
     */
    private var tenantId = 0

    /**
     * The tenant this chat belongs to for the current user. Incoming events and notices are
     * applied only when their tenant equals it. It stays 0 when the arguments carry no chat info.
     */
    private var myTenantId = 0

    //最后验证模式
    private var verificationFinally = 0

    /**
     * The current user's IM id in this tenant. It is used to spot events about me, such as being
     * muted, removed or made owner, and to pick my member type out of member lists.
     */
    private var myImUserId = ""

    /**
     * The overlay FrameLayout that showSVGAOverlayFromAssets adds to the activity's decor view.
     * removeView detaches it from there.
     */
    private var container: FrameLayout? = null

    /**
     * The member count shown in the second title as "(n)". setGroupStatus takes it from the
     * group's currentUserNumber, and the member-leave handlers lower it locally by one.
     */
    private var mCurrentUserNumber = 0

    /**
     * The view of the latest overlay animation. checkSVGAAnimate starts no new overlay while this
     * one is animating.
     */
    var svgaImageView: SVGAImageView? = null

    /**
     * Pending approval count for each CustomerServiceChatActionTypeItemEnum value. A value of -1
     * means that type's request has not answered yet; see getFlowInstanceCountWithWait.
     */
    private val mFlowInstanceCountMap = mutableMapOf<Int, Int>()

    /**
     * The last performance to-do count for each action type, written by the performance count
     * observer.
     */
    private val mPerformanceCountMap = mutableMapOf<Int, Int>()

    /**
     * Counts the member lists received so far. onResume asks for members again only once this is
     * above 0, so the first load is left to the group-info chain.
     */
    private var getGroupUserInfoCount = 0

    /**
     * These fields hold the observers registered with observeForever, which no lifecycle removes,
     * so that onDestroy can remove them.
     */
    private var groupSetSystemMsgTypeObserver: Observer<GroupSetSystemMsgBean>? = null

    private var imWebSocketConnectStatusObserver: Observer<Boolean>? = null

    private var batchGroupResultObserver: Observer<ResultState<MutableList<SGroupInfoBean>?>>? = null

    private var searchUserInfoByImUserIdObserver: Observer<String>? = null

    private var messagePageFinishObserver: Observer<Boolean>? = null

    private var syncFriendSetChangeObserver: Observer<SyncFriendSetBean>? = null

    private var syncEventObserver: Observer<SyncMessageBean>? = null

    private var groupMessageDeleteObserver: Observer<SystemMessageBean>? = null

    private var groupMessageClearObserver: Observer<SystemMessageBean>? = null

    private var notifyChatViewChangedObserver: Observer<RefreshChatListUserNameBean>? = null

    /**
     * Returns a new ARGB_8888 bitmap of the same size with red, green and blue multiplied by
     * brightness and alpha kept. For example, 0.5 halves each channel, so 200 becomes 100. The
     * source bitmap is only read.
     */
    private fun changeBitmapBrightness(bitmap: Bitmap, brightness: Float): Bitmap {
        val colorMatrix = ColorMatrix()
        // The matrix scales the three colour channels by the same factor. Results above 255 are
        // clamped when drawn, so a factor over 1 saturates bright pixels.
        colorMatrix.setScale(brightness, brightness, brightness, 1f)

        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)

        val newBitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return newBitmap
    }

    /**
     * 审批回调监听
     */
    private val approveListener = object : ApproveListener {
        // Refreshes the message list through mainHandler, and nothing runs if mainHandler is null.
        // For a chat that is not merged, it also reloads this tenant's pending approval count.
        // initView registers this listener only for approval application chats.
        override fun onApprove(recordId: String, l: Long) {
            super.onApprove(recordId, l)
            mainHandler?.post {
                chatFragment.chatView?.updateRecyclerView()
                presenter?.chatInfo?.let {
                    //let出来的it和上面的it不是同一个了，这里的it为chatInfo
                    if (!it.isMerge) {
                        //刷新该群的实例数
                        requestFlowInstanceViewModel.getFlowInstanceCountWithWait(myTenantId)
                    }
                }
            }
        }
    }

    /**
     * 绑定子Fragment的loading事件
     */
    private fun bindCallLoadingHost() {
        // Loading requests from the child presenter go to the parent fragment when that is a
        // BaseFragment, and to this fragment otherwise. showLoading and dismissLoading use the
        // same choice, so each pair lands on the same host.
        presenter?.loadingHost = object : LoadingHost {
            override fun showLoading(message: String) {
                (parentFragment as? BaseFragment<*, *> ?: this@MergeGroupChatFragment).showLoading(
                    message
                )
            }

            override fun dismissLoading() {
                (parentFragment as? BaseFragment<*, *> ?: this@MergeGroupChatFragment).dismissLoading()
            }
        }
    }

    /**
     * 检测播放SVGA动画
     */
    private fun checkSVGAAnimate() {
        // While an overlay is still playing this returns at once, and the pending entry stays in
        // the map. It is picked up by a later call from onResume, the play flag or
        // removeView(true).
        if (svgaImageView != null && svgaImageView?.isAnimating == true) return

        // The pending animations are keyed "<groupId>_<myTenantId>", for example "g1_5" for group
        // g1 in tenant 5. Only this chat's entry is played.
        eventViewModel.svgaEmojiAnimate.value?.also { swgaEmojiMap->
            //本群待播放动画的key
            var emojiKey = "${groupId}_${myTenantId}"
            if (swgaEmojiMap.containsKey(emojiKey)) {
                activity?.let { mActivity ->
                    eventViewModel.svgaEmojiAnimate.value?.get(emojiKey)?.also { faceGifFace->
                        if (!faceGifFace.superAnimationPath.isNullOrEmpty()) {
                            //显示全屏动画
                            showSVGAOverlayFromAssets(
                                mActivity,
                                faceGifFace.superAnimationPath!!
                            )
                        }
                        //用完清掉数据
                        val emojiMap = eventViewModel.svgaEmojiAnimate.value?.toMutableMap() ?: mutableMapOf()
                        // The entry is removed even when it has no animation path, so it is not
                        // tried again on the next check. postValue applies the new map later on
                        // the main thread.
                        emojiMap.remove(emojiKey)
                        eventViewModel.svgaEmojiAnimate.postValue(emojiMap)
                    }
                }
            }
        }
    }

    /**
     * 客服事件回调
     */
    fun onEvent(event: CustomerServiceEvent) {
        // Events for other groups are ignored. With a group bean attached, the customer-service
        // bar is redrawn from it and the members are reloaded. Without one, the stored group gets
        // memberStatus 3 and customer-service status 3, is saved and is shown. If the group is not
        // stored, nothing happens.
        if (groupId != event.groupId) return

        if (event.obj != null) {
            val sGroupInfoBean = event.obj as SGroupInfoBean
            chatFragment.chatView?.setCustomerServiceView(sGroupInfoBean)

            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
        } else {
            SGroupManager.getGroupInfo(groupId, myTenantId, 64)?.also { groupInfo ->
                //修改数据库数据
                groupInfo.memberStatus = 3
                groupInfo.customerService.status = 3
                SGroupManager.savaSGroupInfo(groupInfo)

                //界面数据
                chatFragment.chatView?.setCustomerServiceView(groupInfo)
            }
        }
    }

    /**
     * 刷新水印
     */
    private fun onWaterMarkChanged(changed: Boolean?) {
        // Any change of the watermark setting redraws the chat's watermark, whatever the new value
        // is.
        chatFragment.chatView?.upDataWaterMark()
    }

    /**
     * 群成员昵称、头像变更后刷新聊天列表
     */
    private fun onRefreshChatListUserName(userNameBean: RefreshChatListUserNameBean) {
        // For my own change, only the list is redrawn. For another member, the cached contact's
        // nickname and avatar are copied into the shared member map, the list is redrawn and the
        // member row is stored. Members missing from the map, or without cached contact info, are
        // left as they are.
        if (userNameBean.groupId == groupId) {
            if (userNameBean.isSelf)
                chatFragment.chatView?.adapterRefresh()
            else {
                appViewModel.getContactUserInfo(userNameBean.imUserId, myTenantId)
                    ?.let { contactUserInfo ->
                        GroupChatPresenter.sCurrentGroupMembers[userNameBean.imUserId]?.let { member ->
                            member.nickName = contactUserInfo.nickName
                            member.avatar = contactUserInfo.avatar
                            //刷新界面
                            chatFragment.chatView?.adapterRefresh()
                            //刷新本地数据库
                            GroupMemberManager.insertOrReplace(groupId, false, member)
                        }
                    }
            }
        }
    }

    /**
     * 群主好友设置变更时关闭非固定群的聊天界面
     */
    private fun onSyncFriendSetChange(friendSetBean: SyncFriendSetBean) {
        // The chat closes only when all of these hold: the chat info is loaded, its group type is
        // not steady by TUIChatUtils (a null type counts as -1), the change is about the group's
        // leadId, and the change type is 2.
        if (chatFragment.presenter?.chatInfo != null && !TUIChatUtils.isGroupChatSteady(
                chatFragment.presenter?.chatInfo?.groupType ?: -1
            ) && friendSetBean.imUserId == chatFragment.presenter?.chatInfo?.leadId && friendSetBean.type == 2
        ) {
            finish()
        }
    }

    /**
     * 删除本群的指定消息
     */
    private fun onGroupMessageDelete(systemMessageBean: SystemMessageBean) {
        // Only messages for this group act. The Long ids become strings for the child. The second
        // argument of deleteCloudMessage is true when the notice lists no users, whether the list
        // is empty or null. Each deleted id also closes any pop menu, reply or edit tied to it,
        // and then the delete popup is hidden for those ids.
        if (systemMessageBean.groupId.equals(groupId)) {
            val messageIds = mutableListOf<String>()
            val iterator: Iterator<Long> = systemMessageBean.messageIds.iterator()
            while (iterator.hasNext()) {
                messageIds.add(iterator.next().toString())
            }
            chatFragment.presenter?.deleteCloudMessage(
                messageIds, systemMessageBean.userInfos?.isEmpty() != false,
                systemMessageBean.fromId
            )
            messageIds.forEach { messageId ->
                chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu(
                    mutableListOf(messageId),
                    R.string.message_delete
                )
                chatFragment.chatView?.inputLayout?.exitReply(messageId)
                chatFragment.chatView?.inputLayout?.exitEdit(messageId)
            }
            chatFragment.chatView?.hideDeletePopupView(messageIds, false)
        }
    }

    /**
     * Clears the local messages and any open reply, edit, delete or pin state when this group
     * receives a system message.
     */
    private fun clearChatOnSystemMessage(fragment: MergeGroupChatFragment, message: SystemMessageBean) {
        fun doOnce() {
            // Besides clearing the local history, this drops the presenter's pinned message list
            // and hides the pin tip, so nothing pinned stays in view after the clear.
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
    private fun onNoDisturbState(fragment: MergeGroupChatFragment, resultState: ResultState<Any>) {
        fun doOnce() {
            // onNoDisturbSuccess, the fifth handler, is where the flag is actually flipped. The
            // success handler passed first does nothing.
            fragment.parseState(resultState, { ignoreSuccess(it) }, { onNoDisturbError(fragment, it) }, {}, { onNoDisturbSuccess(fragment, it) })
        }

        doOnce()
    }

    private fun ignoreSuccess(it: Any?) {}

    private fun onNoDisturbError(fragment: MergeGroupChatFragment, it: AppException) {
        fun doOnce() {
            fragment.dismissLoading()
            fragment.showToast(it)
        }

        doOnce()
    }

    /**
     * Flips the no-disturb flag locally, stores and syncs it, then refreshes the conversation.
     */
    private fun onNoDisturbSuccess(fragment: MergeGroupChatFragment, it: Any?) {
        // The new value is the opposite of the presenter's current flag, matching the request from
        // toggleNoDisturb, which sent !isNoDisturb. Both chat infos and the view change first.
        // Then the stored group is updated, synced and saved, and its conversation is refreshed.
        // If the group is not stored, only the screen changes.
        fun doOnce() {
            fragment.dismissLoading()
            if(fragment.chatFragment.getPresenter()?.getChatInfo()!=null){
                val isNoDisturb=!fragment.chatFragment.getPresenter()?.getChatInfo()!!.isNoDisturb
                fragment.chatFragment.getPresenter()?.getChatInfo()!!.isNoDisturb=isNoDisturb
                fragment.chatFragment.getChatView()?.getChatInfo()?.isNoDisturb=isNoDisturb
                fragment.chatFragment.getChatView()?.changeNoDisturb()
                val sGroupInfoBean=SGroupManager.getGroupInfo(fragment.chatFragment.getPresenter()?.getChatInfo()!!.groupId, fragment.chatFragment.getPresenter()?.getChatInfo()!!.myTenantId,67)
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
    private fun onGroupNoticeReceived(fragment: MergeGroupChatFragment, message: GroupSetSystemMsgBean) {
        fun doOnce() {
            if (message.groupId == fragment.groupId && message.myTenantId == fragment.myTenantId) {
                when (message.noticeType) {

                    1 -> {
                        // The notice was sent by the current user
                        if (message.fromId == fragment.myImUserId) {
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
    private fun onJoinGroupState(fragment: MergeGroupChatFragment, resultState: ResultState<JoinGroupResp>) {
        fun doOnce() {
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
    private fun onJoinGroupSuccess(fragment: MergeGroupChatFragment, it: JoinGroupResp) {
        // memberStatus 0 is set on both the presenter's and the view's chat info before the view
        // joins the channel, reloads messages and redraws its no-disturb view. setCreateToast then
        // reports the ids the server did not add, in the groups the response lists them.
        fun doOnce() {
            fragment.chatFragment.getPresenter()?.getChatInfo()?.memberStatus = 0
            fragment.chatFragment.getChatView()?.presenter?.getChatInfo()?.memberStatus = 0
            fragment.chatFragment.getChatView()?.joinChannelAndRefreshMsg()
            fragment.chatFragment.getChatView()?.setDisturbView()
            SelectUserUtils.setCreateToast(
                fragment = fragment,
                isCreateGroupMember = false,
                data = it.joinGroupReturnErrorCode,
                invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
                invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
                invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
                invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
                myImTenantId = fragment.myTenantId
            ) {}
        }

        doOnce()
    }

    private fun onJoinGroupError(fragment: MergeGroupChatFragment, it: AppException) {
        fun goToToast() {
            // A missing chat view counts as not a channel when choosing the toast.
            val isChannelGroup = fragment.chatFragment.getChatView()?.isChannel ?: false
            fragment.showToast(it, isChannelGroup)
        }

        goToToast()
    }

    private fun onJoinGroupResultToast(fragment: MergeGroupChatFragment, it: JoinGroupResp) {
        SelectUserUtils.setCreateToast(
            fragment = fragment,
            isCreateGroupMember = false,
            data = it.joinGroupReturnErrorCode,
            invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
            invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
            invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
            invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
            myImTenantId = fragment.myTenantId
        ) {}
    }

    private fun onFinishFlagChanged(fragment: MergeGroupChatFragment, it: Boolean) {
        // After closing, this resets the shared flag to false, so a later true is a new request.
        if (it) {
            fragment.finish()
            getAppViewModel().messagePageFinish.value=false
        }
    }

    /**
     * Applies sync messages: types 8 and 9 switch no-disturb on and off for this group,
     * type 10 closes the chat when it concerns the group's lead.
     * @param message the sync message
     */
    private fun onSyncMessage(fragment: MergeGroupChatFragment, message: SyncMessageBean) {
        fun doOnce() {
            when (message.syncType) {
                // For types 8 and 9, only applicationType 0 counts. The JSON groupId must equal
                // this chat's, the tenant must match, and the JSON must have no imUserId key. Type
                // 8 sets no-disturb to true and type 9 sets it to false. A group with groupType 7
                // also redraws its disturb view.
                8 -> {
                    when (message.applicationType) {
                        0 -> {
                            // JSONObject throws JSONException when syncContent is not a JSON
                            // object, and nothing in this handler catches it.
                            val json = JSONObject(message.syncContent)
                            if (json.has("groupId") && json.getString("groupId")
                                    ?.equals(fragment.groupId) == true && message.myTenantId == fragment.myTenantId
                            ) {
                                if (!json.has("imUserId")) {
                                    fragment.chatFragment.getChatInfo().isNoDisturb = true
                                    fragment.chatFragment.getPresenter()?.getChatInfo()?.let { chatInfo ->
                                        chatInfo.isNoDisturb = true
                                        fragment.chatFragment.getChatView()?.getChatInfo()?.isNoDisturb =
                                            true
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
                    // getString and getInt throw when the key is missing, so a type 10 message
                    // must carry imUserId and type. Only type 2 acts. It closes a groupType 0 chat
                    // whose leadId is that user and whose tenant is this fragment's. The return
                    // leaves doOnce early for any other lead.
                    val imUserId = json.getString("imUserId")
                    when (json.getInt("type")) {
                        2 -> {
                            if (fragment.chatFragment.getPresenter()?.getChatInfo() != null && fragment.chatFragment.getPresenter()
                                    ?.getChatInfo()?.groupType == 0
                            ) {
                                if (fragment.chatFragment.getPresenter()
                                        ?.getChatInfo()?.leadId != imUserId
                                ) {
                                    return
                                }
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
    private fun onFlowInstanceState(fragment: MergeGroupChatFragment, resultState: ResultState<List<InstanceStatusBean>>) {
        fun doOnce() {
            // A successful list goes to onFlowInstanceList, and errors go to ignoreFlowError.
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
    private fun onFlowInstanceList(fragment: MergeGroupChatFragment, list: List<InstanceStatusBean>) {
        fun doOnce() {
            // Each instance whose result is not Running is marked 0 in
            // MessageCenter.approveOverMap. When the chat info is loaded, its stored messages for
            // my IM id also get local custom number 1. After the loop the list redraws, and an
            // unmerged chat reloads its approval count.
            list.forEach {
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
            fragment.chatFragment.getChatView()?.updateRecyclerView()
            if (fragment.presenter?.getChatInfo() != null && !fragment.presenter?.getChatInfo()!!.isMerge) {
                fragment.requestFlowInstanceViewModel.getFlowInstanceCountWithWait(fragment.myTenantId)
            }
        }

        doOnce()
    }
    /**
     * An approval request that failed is reported with its error.
     */
    private fun onApproveMessageError(fragment: MergeGroupChatFragment, it: AppException, messageBean: Any) {
        fragment.showToast(it)
    }

    private fun ignoreFlowError(message: AppException) {
        fun doOnce(){
        }
        doOnce()
    }

    /**
     * Handles the result of an approval request together with the message it was sent for.
     */
    private fun onApproveState(fragment: MergeGroupChatFragment, resultState: ResultState<Any>) {
        fun doOnce(){
            // The message sent with verificationFlowInstance comes back here as the attached
            // parameter, so each handler knows which approval card answered. The error path
            // requires that attachment to be non-null.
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
    private fun onApproveMessageSuccess(fragment: MergeGroupChatFragment, messageBean: Any?) {
        fun doOnce(){
            fragment.requestFlowInstanceViewModel.getFlowInstanceCountWithWait(fragment.myTenantId)
            // The cast makes messageBean a TUIMessageBean for the rest of the block. Any other
            // type throws ClassCastException.
            messageBean as TUIMessageBean
            val list: List<MessageBean> =
                GroupMessageDbController.getInstance()
                    .searchMessagesById(
                        messageBean.groupId,
                        // The message's own identity: an application's chat (tenant 0) shows those of every enterprise.
                        TenantImUserIdMapping.getImUserIdByTenantId(messageBean.myTenantId),
                        arrayOf(messageBean.v2TIMMessage.msgID.toLong())
                    )
            // Appends (verificationFinally, message id) under "<recordId>_<nodeId>" and creates
            // the list the first time. For example, confirming record 12 at node 3 adds (1, msgId)
            // under "12_3". A later cancel on the same node adds (2, otherMsgId) to the same list.
            val approveNodeMap =
                MessageCenter.approveNodeMap
            // Keyed by "<recordId>_<nodeId>"
            if (approveNodeMap.containsKey("${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}")) {
                (approveNodeMap["${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}"] as MutableList<ApproveNodeMapValueBean>?)?.add(
                    ApproveNodeMapValueBean(fragment.verificationFinally, messageBean.v2TIMMessage.msgID.toLong())
                )
            } else {
                approveNodeMap["${messageBean.v2TIMMessage.approvalElem.recordId}_${messageBean.v2TIMMessage.approvalElem.nodeId}"] =
                    arrayListOf(ApproveNodeMapValueBean(fragment.verificationFinally, messageBean.v2TIMMessage.msgID.toLong()))
            }
            // Only the first stored match, mapped back to an IM message, is reported to the
            // message listener as modified. When nothing is stored, nothing is reported.
            if (list.isNotEmpty()) {
                list[0]?.let {
                    BaseManager.getInstance().messageListener.onReceiveMessageModified(mutableListOf(MessageMapping.getTMessage(it)))
                }
            }
        }
        doOnce()
    }

    /**
     * Marks all five action types pending with -1, then fires one count request for each. The
     * count observer shows a total only after every -1 has been replaced by an answer, with an
     * error counting as 0. For example, answers 2, 0, 1, 0 and 3 show a total of 6.
     */
    fun getFlowInstanceCountWithWait() {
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
            // The members that getGroupAndUserInfo's chain and the notices request (getGroupUser).
            requestGroupViewModel.getGroupUserResult.observe(
                this@MergeGroupChatFragment
            ) { resultState ->
                parseState(resultState, { list ->
                    getGroupUserInfoCount++
                    GroupMemberManager.insertWithDiff(groupId, list, myTenantId)
                    // The shared static member map is rebuilt from this list. My own entry also
                    // sets my member type on both presenters, which setMuteView reads later.
                    GroupChatPresenter.sCurrentGroupMembers.clear()
                    for (bean in list) {
                        GroupChatPresenter.sCurrentGroupMembers[bean.imUserId] = bean
                        if (bean.imUserId == myImUserId) {
                            chatFragment.presenter?.setMyMemberType(bean.memberType)
                            chatFragment.chatView?.presenter?.setMyMemberType(bean.memberType)
                        }
                    }
                    // The header is updated after the map is filled, so it sees the new members.
                    // Then a customer-service group (groupType 6) redraws only its bar, and any
                    // other group applies status and then mute.
                    chatFragment.chatView?.updateGroupInfo()
                    //  获取群信息
                    val groupInfoBean = SGroupManager.getGroupInfo(
                        groupId, myTenantId, 65
                    )
                    groupInfoBean?.let {
                        //  客户服务群，特殊处理
                        if (it.groupType == 6) {
                            chatFragment.chatView?.setCustomerServiceView(it)
                        } else {
                            setGroupStatus(it)
                            setMuteView(it)
                        }
                    }
                    chatFragment.chatView.adapterRefresh()
                }, {})
            }
            getContactUserInfoData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, { contactUserBean ->
                    val oldInfo =
                        appViewModel.getContactUserInfo(contactUserBean.imUserId, myTenantId)
                    // When nothing was cached, or work status or either friend flag changed, the
                    // user is handled as follows. An external friend who left the company gets the
                    // left-office view. One deleted on both flags gets the deleted state.
                    // Otherwise the add-friend state is shown. An employee gets only their mood
                    // status. With no change, only employees are refreshed. The new info is cached
                    // in every case.
                    if (oldInfo == null ||
                        contactUserBean.workStatus != oldInfo.workStatus ||
                        contactUserBean.isFriend != oldInfo.isFriend ||
                        contactUserBean.isDeleteByFriend != oldInfo.isDeleteByFriend
                    ) {
                        if (contactUserBean.isExternalFriend) {
                            //  先判断离职状态
                            if (contactUserBean.workStatus == WorkStatusEnum.LeaveOffice.type) {
                                chatFragment.chatView?.setLeaveOfficeView()
                                chatFragment.chatView?.setMoodStatus(contactUserBean)
                            } else {
                                //  好友删除
                                if (contactUserBean.isDeleteByFriend && contactUserBean.getIsDeleteByExternalContact()) {
                                    chatFragment.setIsDeleteByFriend(contactUserBean)
                                } else {
                                    //  再判断好友关系
                                    chatFragment.setAddFriend(contactUserBean)
                                }
                            }
                        } else {
                            //  员工状态
                            chatFragment.chatView?.setMoodStatus(contactUserBean)
                        }
                    } else {
                        if (!contactUserBean.isExternalFriend) {
                            //  员工状态
                            chatFragment.chatView?.setMoodStatus(contactUserBean)
                        }
                    }
                    appViewModel.saveContactUserInfo(contactUserBean, true)
                })
            }
            // A successful delegation shows the assignment toast, and a failure shows the error.
            updateDelegateToEmployeeResp.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, { r ->
                    showToast(getString(R.string.assign_group_chat_assignment))
                }, { t ->
                    showToast(t)
                })
            }
            getFlowInstanceCountData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { count, actionTag ->
                    val actionType = actionTag as Int
                    // Each answer fills its action type's slot. The total is drawn and the chat
                    // info switched to bottom button style 2 only when no slot still holds -1. For
                    // example, after four answers one slot is still -1, so nothing is drawn yet.
                    mFlowInstanceCountMap[actionType] = count
                    if (!mFlowInstanceCountMap.containsValue(-1)) {
                        chatFragment.chatInfo.apply {
                            appBottomButtonStyle = 2
                        }
                        val actualApprovalCount =
                            mFlowInstanceCountMap.values.sum()
                        chatFragment.chatView?.showBottomButtonLayout(
                            getString(
                                R.string.number_of_pending_approval_title,
                                actualApprovalCount
                            ), actualApprovalCount
                        )
                    }
                }, { error, actionTag ->
                    val actionType = actionTag as Int
                    // A failed type counts as 0 so the total can still be shown once the other
                    // types answer.
                    mFlowInstanceCountMap[actionType] = 0
                    if (!mFlowInstanceCountMap.containsValue(-1)) {
                        chatFragment.chatInfo.apply {
                            appBottomButtonStyle = 2
                        }
                        val actualApprovalCount =
                            mFlowInstanceCountMap.values.sum()
                        chatFragment.chatView?.showBottomButtonLayout(
                            getString(R.string.number_of_pending_approval_title, actualApprovalCount),
                            actualApprovalCount
                        )
                    }
                })
            }
            getPerformanceFlowInstanceCountData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { count, actionTag ->
                    val customerServiceActionType = actionTag as Int
                    // Unlike approvals, each performance answer is drawn at once with its own
                    // count, not a sum over types. A failure draws 0.
                    mPerformanceCountMap[customerServiceActionType] = count
                    chatFragment.chatInfo.apply {
                        appBottomButtonStyle = 2
                    }
                    chatFragment.chatView?.showBottomButtonLayout(
                        getString(R.string.number_of_pending_performance_title, count),
                        count
                    )
                }, { error, actionTag ->
                    val customerServiceActionType = actionTag as Int
                    mPerformanceCountMap[customerServiceActionType] = 0
                    chatFragment.chatInfo.apply {
                        appBottomButtonStyle = 2
                    }
                    chatFragment.chatView?.showBottomButtonLayout(
                        getString(R.string.number_of_pending_performance_title, 0), 0
                    )
                })
            }
            mMyUserInfoListLiveData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, {
                    //  缓存我的用户信息列表
                    CacheUtil.setMyUserInfoList(it)
                    // The list is always cached. The chat redraws only when my e-signature url or
                    // keep-using flag for this tenant differs from the held user info. In that
                    // case userInfoMap is rebuilt keyed by tenantId, where a later entry for the
                    // same tenant wins, and every group chat listener is told to refresh this
                    // group.
                    if (appViewModel.getMyUserInfo(myTenantId)?.eSignatureUrl != it.find { it.tenantId == myTenantId }?.eSignatureUrl ||
                        appViewModel.getMyUserInfo(myTenantId)?.isContinueUseESignature != it.find { it.tenantId == myTenantId }?.isContinueUseESignature
                    ) {
                        val map =
                            HashMap<Int, ContactUserBean>()
                        it.forEach { bean ->
                            map[bean.tenantId] = bean
                        }
                        appViewModel.userInfoMap.value = map
                        //  通知重新渲染
                        TUIChatService.getInstance().groupChatEventListenerList.forEach {
                            it.onGroupChatMessageRefresh(groupId)
                        }
                    }
                }, {})
            }
            /*
             * 添加审批结果
             */
            addApprovalResultData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState) { result, message ->
                    val localData = message as TUIMessageBean
                    // Launched on lifecycleScope, so the refresh runs on the main thread and is
                    // cancelled if the fragment is destroyed first.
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
            clickGroupStartApprovalData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, {
                    if (it) {
                    }
                }, {})
            }
            /*
             * 错误码为 101、102、112 时更新审批节点缓存并刷新对应消息，其余错误提示
             */
            getRetainMessageData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { _, _ ->
                }, { e, message ->
                    if (arrayOf(101, 102, 112).contains(e.errCode)) {
                        // For error codes 101, 102 and 112, the decision is recorded in
                        // approveNodeMap as in onApproveMessageSuccess. The stored copy is looked
                        // up with myImUserId and the bean's id, and its first match is reported as
                        // modified. Any other error becomes a toast.
                        val bean = message as TUIMessageBean
                        GroupMessageDbController.getInstance().searchMessagesById(bean.groupId, myImUserId, arrayOf(bean.id.toLong())).apply {
                            MessageCenter.approveNodeMap.apply {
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
            createOrUpdateElasticAgreementResultData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseStateAndRequestAttachedParameters(resultState) { result, message ->
                    val localData = message as TUIMessageBean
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
            clickElasticAgreementData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, {
                    if (it) {
                    }
                }, {})
            }
            // launchWhenCreated waits until the lifecycle is at least CREATED before handing the
            // draft to the child.
            getDataString2.observeInFragment(this@MergeGroupChatFragment) { draft ->
                lifecycleScope.launchWhenCreated {
                    chatFragment.setDraw(draft)
                }
            }
            /**
             * 设置EventBusStartSubmitChat
             */
            applicationViewModel.mEventBusSetStartSubmitChatLiveData.observeInFragment(this@MergeGroupChatFragment) { result ->
                chatFragment.chatInfo.apply {
                    // Clears needStartSubmitChat on the child's chat info, then passes this
                    // groupId to sGroupMemberAllReceivedEvent.
                    this?.needStartSubmitChat = false
                }
                this@MergeGroupChatFragment.groupId?.let { mViewModel.sGroupMemberAllReceivedEvent(it, 0, "") }
            }
            /**
             * 点击工单发起会话
             */
            applicationViewModel.mClickStartWorkOrderSubmitChatTaskLiveData.observeInFragment(this@MergeGroupChatFragment){ result->
                lifecycleScope.launch {
                    // The work order message is built and sent on the main thread, within this
                    // fragment's lifecycle scope.
                    launch {
                        // The clicked work order is serialized with Gson into the message content
                        // and passed through the data source's preProcessMessage. It is sent only
                        // when that returns a bean, and nothing is sent when the chat view is
                        // missing.
                        val workOrderMessage =
                            WorkOrderMessage(false, false, false,false, 0, "", "", 0, 0, false)
                        workOrderMessage.content = Gson().toJson(result)
                        //  提示输入不为空之后再发送的数据
                        var sendBean: TUIMessageBean? =
                            WorkOrderMessageBean.build(workOrderMessage)
                        sendBean = chatFragment.chatView?.presenter?.getMessageDataSource()
                            ?.preProcessMessage(sendBean)
                        sendBean?.let {
                            chatFragment.chatView?.sendMessage(it, false)
                        }


                    }

                }
            }
            // This observer and the two result observers below it only report: errors become
            // toasts, and the evaluation insert also confirms success.
            operateResultData.observeInFragment(this@MergeGroupChatFragment) { resultState ->
                parseState(resultState, {
                }, {
                    showToast(it)
                })
            }
            // Any refresh signal starts a fresh round of the five approval count requests.
            refreshFlowInstanceCountData.observeInFragment(this@MergeGroupChatFragment) {
                getFlowInstanceCountWithWait()
            }
            checkSVGAAnimatePlayPrAnimateData.observeInFragment(this@MergeGroupChatFragment){ boolean->
                if(boolean){
                    // Only a true value checks for a pending animation. Then false is posted to
                    // isPlaySvgaEmojiAnimate.
                    checkSVGAAnimate()
                    eventViewModel.isPlaySvgaEmojiAnimate.postValue(false)
                }

            }
            insertCustomerServiceMessageContentData.observeInFragment(this@MergeGroupChatFragment){resultState->
                parseState(resultState,{
                    showToast(getString(R.string.evaluation_success))
                },{
                    showToast(it)
                })
            }
            createFsmResultData.observeInFragment(this@MergeGroupChatFragment){resultState->
                parseState(resultState,{
                },{
                    showToast(it)
                })
            }
            userPlayWorkGroupResultData.observeInFragment(this@MergeGroupChatFragment){resultState->
                parseStateAndRequestAttachedParameters(resultState,{playInfo, tag ->
                    lifecycleScope.launch {
                        // Opens the video player with the answer's video id, url prefix, seconds
                        // already shown and business key. Errors are left without any message.
                        VideoCommonActivity.navigateTo(this@MergeGroupChatFragment.requireContext())
                            .videoId(playInfo.videoId)
                            .domainPrefix(playInfo.videoUrl)
                            .displayedSeconds(playInfo.displayedSecond)
                            .cardId(playInfo.businessKey)
                    }
                },{error, tag ->

                })
            }
        }
        mViewModel.run {
            // 观察群开启客服
            customerServiceResult.observe(this@MergeGroupChatFragment, Observer {
                // Copies the consult's id, status, service IM user and name into the stored group,
                // saves it, and redraws the header and the customer-service bar. Without a stored
                // group, nothing changes.
                parseState(it, {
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
            requestBusinessCardViewModel.businessSettingInfoResult.observe(this@MergeGroupChatFragment) {
                // A null answer is ignored. Otherwise the card is either saved to the phone's
                // contacts or opened, as chosen in handleMessageItemClick.
                parseState(it, { it ->
                    it ?: return@parseState
                    // handleMessageItemClick sets this flag: a tap on a view that is not a
                    // ViewGroup counts as the save button.
                    if (mViewModel.isClickBusinessCardSaveButton) {
                        PhoneContactUtil.saveToPhoneContacts(
                            requireContext(),
                            it.name,
                            it.displayPhoneNo(),
                            it.companyName,
                            it.postName,
                            address = it.address,
                            email = it.email,
                            avatarPath = it.pictureUrl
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
            requestGroupViewModel.getBatchGroupResult.observe(this@MergeGroupChatFragment) {
                parseState(it, {
                    // An answer that arrives before the child has a presenter is dropped. Only the
                    // entry for this group and tenant is used.
                    presenter ?: return@parseState
                    if (it.isNotEmpty()) {
                        val groupBean =
                            it.find { it.tenantId == myTenantId && it.groupId == groupId }
                        groupBean?.let { groupBean ->
                            SGroupManager.savaSGroupInfo(groupBean)
                            // groupType 6 redraws the customer-service bar and loads members.
                            // groupType 0 copies the message self-destruct setting into the chat
                            // info and the header. Any other type applies status and loads
                            // members, whose answer runs setGroupStatus and setMuteView again.
                            when (groupBean.groupType) {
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
            requestContactViewModel.friendResult.observe(this@MergeGroupChatFragment) {
                parseStateHasTime(it, { it, _ ->
                    if (it.isNotEmpty()) {
                        ContactUtil.saveFriendInfo(it)
                        // Saves the friend list. When the chat's lead is cached as having deleted
                        // me, the chat shows the deleted-by-friend state.
                        val presenter = chatFragment.presenter ?: return@parseStateHasTime
                        presenter.chatInfo?.let {
                            val contactEntity = appViewModel.getContactUserInfo(it.leadId, it.myTenantId)
                            if (contactEntity != null && contactEntity.isDeleteByFriend)
                                chatFragment.setIsDeleteByFriend(contactEntity)
                        }
                    }
                }, {
                })
            }
            // 群状态观察者
            requestPerformanceViewModel.groupStatusResult.observe(this@MergeGroupChatFragment) {
                it?.let {
                    // A true status reloads the group. Steady group types and groupType 6 fetch
                    // group info, and groupType 0 also reloads friends. A false or null status
                    // does nothing.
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
        // These observers follow the fragment's lifecycle. The ones stored in fields below use
        // observeForever instead and are removed in onDestroy.
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this) { onNoDisturbState(this, it) }
        requestGroupViewModel.joinGroupResult.observe(this) { onJoinGroupState(this, it) }
        requestFlowInstanceViewModel.getInstanceStatusResult.observe(this) { onFlowInstanceState(this, it) }
        requestFlowInstanceViewModel.verificationFlowInstanceResult.observe(this) { onApproveState(this, it) }
        eventViewModel.seleWaterMark.observe(this) { onWaterMarkChanged(it) }
        // observeForever keeps these active while the fragment is stopped, so notices and sync
        // events that arrive in the background still update or close this chat.
        groupSetSystemMsgTypeObserver = Observer<GroupSetSystemMsgBean> { onGroupNoticeReceived(this, it) }
            .also { eventViewModel.groupSetSystemMsg.observeForever(it) }
        messagePageFinishObserver = Observer<Boolean> { onFinishFlagChanged(this, it) }
            .also { appViewModel.messagePageFinish.observeForever(it) }
        // Clearing the chat's history on its More page closes the chat (it names this screen).
        eventViewModel.finishActivity.observe(this) {
            // Only a name equal to GroupChatActivity's simple name closes this chat. The value is
            // reset first, so the request is handled once.
            if (it == GroupChatActivity::class.java.simpleName) {
                eventViewModel.finishActivity.value = ""
                finish()
            }
        }
        syncEventObserver = Observer<SyncMessageBean> { onSyncMessage(this, it) }
            .also { eventViewModel.syncEvent.observeForever(it) }
        syncFriendSetChangeObserver = Observer<SyncFriendSetBean> { onSyncFriendSetChange(it) }
            .also { eventViewModel.syncFriendSetChange.observeForever(it) }
        groupMessageDeleteObserver = Observer<SystemMessageBean> { onGroupMessageDelete(it) }
            .also { eventViewModel.groupMessageDelete.observeForever(it) }
        groupMessageClearObserver = Observer<SystemMessageBean> { clearChatOnSystemMessage(this, it) }
            .also { eventViewModel.groupMessageClear.observeForever(it) }
        notifyChatViewChangedObserver = Observer<RefreshChatListUserNameBean> { onRefreshChatListUserName(it) }
            .also { eventViewModel.notifyChatViewChanged.observeForever(it) }
        // collect suspends for as long as lifecycleScope lives, so each flow needs its own launch.
        lifecycleScope.launch { eventViewModel.replayMsgEvent.collect(ReplyMessageCollector<TUIMessageBean?>(this@MergeGroupChatFragment)) }
        lifecycleScope.launch {
            eventViewModel.mergerImageDownloadSuccessEvent.collect(MergerImageDownloadCollector<TUIMessageBean?>(this@MergeGroupChatFragment))
        }
        // Collect, picked in the merged pictures' viewer over this chat, saves the message to my favourites.
        lifecycleScope.launch {
            eventViewModel.collectMsgEvent.collect {
                // Events for other groups are skipped. After the message is collected, the event
                // is reset to null.
                if (it != null && it.groupId == groupId) {
                    V2TIMManager.getMessageManager().collectMessage(it.v2TIMMessage, true, null)
                    eventViewModel.sendCollectMsgEvent(null)
                }
            }
        }
    }

    private fun deleteNoticeMessageBean(messageBean: TUIMessageBean?) {
        // Stores the message id in SPUtils under a prefix for the message kind plus the recordId.
        // For example, an announcement with recordId 7 is stored under SP_GROUP_ANNOUNCEMENT
        // followed by "7". Other message kinds are ignored.
        if (messageBean is NotificationNoticeMessageBean) {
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


    /**
     * 获取对应的消息队列
     */
    val presenter: GroupChatPresenter?
        get() = chatFragment.presenter

    /**
     * The bundle value is cast to GroupInfo; without one it is made from the flat extras that the
     * launchers pass (groupId, chatName, groupType, myTenantId, ...). Without either, the fields
     * keep their defaults.
     */
    private fun getChatInfo(bundle: Bundle): ChatInfo? {
        // When built from flat extras, tenantId is set equal to myTenantId, and myImUserId comes
        // from the tenant-to-IM-user mapping.
        val chatInfo = bundle.getSerializable("chatInfo") as GroupInfo? ?: bundle.getString("groupId")?.let { id ->
            GroupInfo().also { c ->
                c.groupId = id; c.groupName = bundle.getString("chatName").orEmpty(); c.groupType = bundle.getInt("groupType")
                c.myTenantId = bundle.getInt("myTenantId"); c.tenantId = c.myTenantId; c.myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(c.myTenantId)
                c.leadId = bundle.getString("leadId").orEmpty(); c.isNoDisturb = bundle.getBoolean("isNoDisturb"); c.isTopChat = bundle.getBoolean("isTopChat")
                c.appBottomButtonStyle = bundle.getInt("appBottomButtonStyle"); c.memberStatus = bundle.getInt("memberStatus")
            }
        }
        // Every group and tenant filter in this fragment reads these four fields, so they are set
        // here, at the start of initView.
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
        // Asks only for this group. The getBatchGroupResult observer handles the answer and may
        // chain a member request.
        requestGroupViewModel.getBatchGroup(
            mutableListOf(groupId),
            myTenantId,
            false
        )
    }


    /**
     * 群新消息提醒
     */
    private fun toggleNoDisturb(chatInfo: ChatInfo?, fragment: MergeGroupChatFragment, isNoMsgTip: Boolean) {
        // Uses the chat info captured in initView and asks for the opposite of its current flag.
        // The local flag changes only in onNoDisturbSuccess, after the server answers.
        chatInfo?.let {
            fragment.showLoading()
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
    private fun joinGroupAsSelf(chatInfo: ChatInfo?, fragment: MergeGroupChatFragment) {
        // Adds only the current user, built from my user info for the chat's tenant. Without that
        // info, nothing is sent and no loading is shown.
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
        fragment: MergeGroupChatFragment,
        view: View,
        position: Int,
        messageBean: TUIMessageBean?
    ) {
        // elemType 21 handles approval cards and 63 handles business cards. Taps on any other
        // message type do nothing.
        messageBean ?: return
        //判断自定义消息类型
        when (messageBean.v2TIMMessage.elemType) {
            21 -> {
                messageBean as ApprovalMessageBean
                when (view.id) {
                    R.id.btn_approval_cancel, R.id.btn_approval_confirm -> {
                        // Holds the latest decision: 1 for confirm and 2 for cancel. It is sent as
                        // text, and the approval answer handlers store it in approveNodeMap.
                        verificationFinally =
                            if (view.id == R.id.btn_approval_confirm) 1 else 2
                        val bean = GsonUtil.jsonToBean<ApprovalContentBean>(
                            messageBean.content, ApprovalContentBean::class.java
                        )
                        // An approval that needs signing also sends my e-signature url and
                        // keep-using flag for the message's tenant, falling back to "" and false
                        // when my info is unknown. An unsigned approval sends null and false.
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
                        // Other taps open the approval's web page. The detail page is used when
                        // revokeId is empty, and the withdrawal page with both ids otherwise.
                        // Nothing opens without a context.
                        context?.let {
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
                val cardJson: JSONObject = JSONObject(messageBean.cardContent)
                val tenantId = cardJson.optInt("tenantId")
                val userId = cardJson.optLong("userId")
                // The card's tenantId and userId come from its JSON content, where optInt and
                // optLong give 0 when a key is missing. The businessSettingInfoResult observer
                // handles the answer.
                mViewModel.isClickBusinessCardSaveButton = view !is ViewGroup
                requestBusinessCardViewModel.getBusinessSettingInfo(tenantId, userId, myTenantId)
            }
        }
    }


    private fun revokeAnnouncement(
        fragment: MergeGroupChatFragment,
        messageBean: TUIMessageBean
    ) {
        // Casts to AnnouncementMessageBean, so any other type throws, and asks to revoke the
        // notice by its record id and tenant.
        val bean: AnnouncementMessageBean = messageBean as AnnouncementMessageBean
        requestNoticeViewModel.revokeNotice(
            bean.recordId,
            bean.myTenantId
        )
    }


    private fun onGroupNameChanged(bean: SystemMessageBean) {
        chatFragment.setTitle(bean.extendValue.groupName)
        // The member count is added to the title only for groupType 1.
        if (chatFragment.presenter?.chatInfo?.groupType == 1) {
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
        }
    }

    private fun refreshMessageAdapter() {
        chatFragment.chatView?.adapterRefresh()
    }

    private fun onMembersRemoved(bean: SystemMessageBean) {
        val userInfos = bean.userInfos
        if (!userInfos.isNullOrEmpty()) {
            if (userInfos.any { it.userId == myImUserId }) {
                eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
            }
            mCurrentUserNumber--
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
            SGroupManager.getGroupInfo(groupId, myTenantId, 50)?.let { groupInfo ->
                chatFragment.setRightIcon2Visible(groupInfo.memberStatus != 3 && groupInfo.groupStatus != 3)
            }
            return
        }
        eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
    }

    private fun onMembersQuit(bean: SystemMessageBean) {
        val userInfos = bean.userInfos
        // Applies when the notice lists no users or lists me. For noticeType 19 in a groupType 0
        // conversation, the chat stays open. If the sender is cached, it shows the deleted state
        // and clears messages, menus and reply, and it returns either way.
        if (userInfos.isNullOrEmpty() || userInfos.any { it.userId == myImUserId }) {
            // In a one-to-one chat deleted by the friend, stay on the page and only clear the messages
            if (bean.noticeType == 19) {
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                if (conversation != null && conversation.groupType == 0) {
                    val contactUserInfo = appViewModel.getContactUserInfo(bean.fromId, myTenantId)
                    if (contactUserInfo != null) {
                        chatFragment.setIsDeleteByFriend(contactUserInfo)
                        chatFragment.presenter?.clearLocalMessage()
                        chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu()
                        chatFragment.chatView?.hideDeletePopupView(ArrayList(), true)
                        chatFragment.chatView?.inputLayout?.exitReply()
                    }
                    return
                }
            }
            // Otherwise the group is removed from the list, and the chat closes unless noticeType
            // is 1. With a user list it stops here. With none, the second icon is updated and the
            // count lowered.
            eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
            if (bean.noticeType != 1) {
                finish()
            }
            if (!userInfos.isNullOrEmpty()) {
                return
            }
            SGroupManager.getGroupInfo(groupId, myTenantId, 52)?.let { groupInfo ->
                chatFragment.setRightIcon2Visible(!(groupInfo.memberStatus == 3 || groupInfo.groupStatus == 3))
            }
        }
        mCurrentUserNumber--
        chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
    }

    /**
     * Hides any open pop menu and the delete popup before finishing.
     */
    private fun closeChat() {
        chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu()
        chatFragment.chatView?.hideDeletePopupView(ArrayList(), true)
        finish()
    }

    private fun onKeyDown() {
        // Only inside a BaseContainerActivity. Back first leaves multi-select, otherwise it asks
        // the chat view to finish, and in both cases it consumes the key. Other keys return false
        // and pass through.
        if (activity is BaseContainerActivity) {
            (activity as BaseContainerActivity).setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (chatFragment.chatView?.isMultiSelect == true) {
                            chatFragment.chatView?.cancleMultiSelect()
                        } else {
                            chatFragment.chatView?.finishActivity()
                        }

                        return true
                    }
                    return false
                }
            })
        }
    }

    fun removeView(isUseAnim: Boolean) {
        try {
            // Detaches the overlay container from its parent. With isUseAnim it then checks for
            // the next pending animation. Errors are printed, not thrown. The svgaImageView field
            // keeps its last view, which is no longer animating.
            if (container?.parent != null) {
                (container?.parent as? ViewGroup)?.removeView(container)
            }
            if (isUseAnim) {
                checkSVGAAnimate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setGroupStatus(bean: SGroupInfoBean) {
        // Applies only to this group, and never for groupType 0. The count, title, external flag,
        // group status and member status are copied to both chat infos before the error and normal
        // states are chosen.
        if (bean.groupId == groupId && bean.groupType != 0) {
            mCurrentUserNumber = bean.currentUserNumber
            chatFragment.setTitle(bean.groupName)
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
            chatFragment.chatInfo?.setExternalGroup(bean.isExternalGroup)
            chatFragment.chatInfo?.setGroupStatus(bean.groupStatus)
            chatFragment.chatInfo?.setMemberStatus(bean.memberStatus)
            chatFragment.chatView?.chatInfo?.setExternalGroup(bean.isExternalGroup)
            chatFragment.chatView?.chatInfo?.setGroupStatus(bean.groupStatus)
            chatFragment.chatView?.chatInfo?.setMemberStatus(bean.memberStatus)

            val conversation: Conversation? = ConversationManager.getInstance().getConversation(bean.groupId, bean.tenantId)

            // memberStatus 3 shows the removed text unless the view is a channel. groupStatus 3
            // shows the removed text when the conversation's chatSessionStatus is 3, and the
            // dissolved text otherwise; it shows nothing without a conversation. groupStatus 4
            // applies the mute view, and groupType 7 or 1 restores normal input.
            if (bean.groupStatus == 3 || bean.memberStatus == 3) {
                if (bean.memberStatus == 3) {
                    if (chatFragment.chatView?.isChannel == false) {
                        chatFragment.inGroupError(getString(R.string.tip_you_removed_group))
                    }
                }
                if (bean.groupStatus == 3) {
                    if (conversation != null) {
                        if (conversation.chatSessionStatus == 3) {
                            chatFragment.inGroupError(getString(R.string.tip_you_removed_group))
                        } else {
                            chatFragment.inGroupError(getString(R.string.tip_dissolve_group))
                        }
                    }
                }
            } else if (bean.groupStatus == 4) {
                setMuteView(bean)
            } else if (bean.groupType == 7 || bean.groupType == 1) {
                chatFragment.inGroupNormal()
            }

            // Keeps the cached conversation's external flag and group status in line with the
            // bean. It redraws the list only when the external flag changed.
            if (conversation != null && conversation.isExternalGroup != bean.isExternalGroup) {
                conversation.isExternalGroup = bean.isExternalGroup
                chatFragment.chatView?.adapterRefresh()
            }
            if (conversation != null) {
                conversation.groupStatus = bean.groupStatus
                ConversationManager.getInstance().insertOrReplaceConversation(conversation, 16)
            }
        }
    }

    private fun setMuteView(bean: SGroupInfoBean?) {
        // Only for groupType 1. With groupStatus 4, memberStatus 1 clears mute, while a plain
        // member (myMemberType 0) not at memberStatus 3 gets setMuteView(true). With any other
        // groupStatus, memberStatus 2 gives setMuteView(false) and anything else clears mute. For
        // example, groupStatus 4, memberStatus 0 and myMemberType 0 give setMuteView(true).
        if (bean != null && bean.groupType == 1){
            if (bean.groupStatus == 4) {
                if (bean.memberStatus == 1) {
                    chatFragment.chatView?.cancelMuteView()
                } else {
                    if (chatFragment.presenter?.myMemberType == 0 && bean.memberStatus != 3) {
                        chatFragment.chatView?.setMuteView(true)
                    } else {
                        chatFragment.chatView?.cancelMuteView()
                    }
                }
            } else {
                if (bean.memberStatus == 2) {
                    chatFragment.chatView?.setMuteView(false)
                } else {
                    chatFragment.chatView?.cancelMuteView()
                }
            }

            // My entry is found by the bean's myImUserId. A memberType of 1 or 2 there clears
            // mute, whatever was chosen above.
            val currentFriend: SGroupUserInfoBean? = GroupChatPresenter.sCurrentGroupMembers.get(bean.myImUserId)
            if (currentFriend != null && (currentFriend.memberType == 1 || currentFriend.memberType == 2)) {
                chatFragment.chatView?.cancelMuteView()
            }
        }
    }

    private fun setNotificationInfo(bean: SGroupInfoBean) {
        chatFragment.setTitle(bean.getApplicationTitle(context))
    }

    /**
     * Skips fast repeat taps and chats that are not groupType 6. The group must be stored locally
     * before the consult with the given id is ended.
     */
    private fun setupCustomerServiceEndListener() {
        chatFragment.setOnCustomerServiceEndClickListener { consultGroupId ->
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceEndClickListener
            if (presenter?.chatInfo?.groupType != 6) {
                return@setOnCustomerServiceEndClickListener
            }
            if (SGroupManager.getGroupInfo(groupId, myTenantId, 72) == null) return@setOnCustomerServiceEndClickListener
            requestCustomerServiceViewModel.endConsult(consultGroupId.toInt())
        }
    }

    private fun setupCustomerServiceNewConsultListener() {
        chatFragment.chatView?.setOnCustomerServiceNewConsultClickListener {
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceNewConsultClickListener
            val chatInfo = presenter?.chatInfo
            if (chatInfo?.groupType != 6) {
                return@setOnCustomerServiceNewConsultClickListener
            }

            // The link key is the first non-blank value among the stored group's consult link, the
            // chat's leadId and the group's imUserId. Nothing is requested without a stored group
            // or when all three are blank.
            val groupEntity = SGroupManager.getGroupInfo(groupId, myTenantId, 73)
            val leadId = groupEntity?.customerService?.consultLink?.takeIf { it.isNotBlank() }
                ?: chatInfo.leadId?.takeIf { it.isNotBlank() }
                ?: groupEntity?.imUserId

            groupEntity?.let {
                leadId.takeIf { !it.isNullOrBlank() }?.let { linkKey ->
                    requestCustomerServiceViewModel.getCustomerServiceConsultGroup(
                        CustomerServiceExternalBean(
                            null,
                            null,
                            it.groupName,
                            null,
                            it.groupAvatar,
                            null,
                            null,
                            null,
                            null,
                            null,
                            myTenantId,
                            groupId,
                            it.imUserId,
                            linkKey,
                            1003,
                            null
                        ),
                        myTenantId,
                        true
                    )
                }
            }
        }
    }

    private fun setupCustomerServiceRateListener() {
        chatFragment.setOnCustomerServiceRateClickListener { serviceMessage ->
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceRateClickListener
            if (presenter?.chatInfo?.groupType != 6) {
                return@setOnCustomerServiceRateClickListener
            }
            // Ratings are refused with the E609 toast once more than 24 hours (86,400,000 ms) of
            // server time have passed since the message. For example, a message 25 hours old is
            // refused, and one 23 hours old goes on to the group check.
            if (BaseManager.getInstance().getServerTime() - serviceMessage.messageTime > 24 * 60 * 60 * 1000L) {
                ToastUtil.showToast(R.string.E609)
                return@setOnCustomerServiceRateClickListener
            }
            if (SGroupManager.getGroupInfo(groupId, myTenantId, 71) == null) return@setOnCustomerServiceRateClickListener

            val consultGroupId = serviceMessage.v2TIMMessage.customerServiceTipsElem.extendValueBean.consultGroupId.toInt()
            requestCustomerServiceViewModel.rateConsult(consultGroupId, serviceMessage.score)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun showSVGAOverlayFromAssets(activity: Activity,
                                          svgaFileName: String) {
        // A finishing or destroyed activity gets no overlay. The view below is full-screen,
        // transparent and takes no clicks or focus, so the chat under it stays usable.
        if (activity.isFinishing || activity.isDestroyed) return

        // 1. 创建装载器（Loader）
        val loader = SVGAParser(activity)

        // 2. 生成全屏覆盖 SVGAImageView
        val imageView = SVGAImageView(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            isClickable = false
            isFocusable = false
            setBackgroundColor(0x00000000)
        }
        // Both views are stored before they are attached, so removeView and checkSVGAAnimate act
        // on the newest overlay.
        svgaImageView = imageView

        // 3. 创建容器 FrameLayout（便于统一清除）
        val frameLayout = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0x00000000)
            addView(imageView)
        }
        container = frameLayout

        // 4. 添加到 Activity 根 View
        val rootView: ViewGroup = activity.window?.decorView as? ViewGroup ?: return
        rootView.addView(frameLayout)

        try {
            val pathfile = AppConfig.svgaPathDir + svgaFileName
            val svgaFile = File(pathfile)
            // A file in AppConfig.svgaPathDir takes precedence. Otherwise the same name is opened
            // under assets/svga, which throws for a missing asset. The catch below prints that
            // error and removes the overlay.
            val svgaResult: InputStream = if (svgaFile.exists()) {
                val fileInputStream = FileInputStream(svgaFile)
                fileInputStream
            } else {
                // 5. 从 assets 加载 SVGA
                val assetStream = activity.assets.open("svga/$svgaFileName")
                assetStream
            }
            // 6. 加载 SVGA 动画
            val callback = object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The stream is closed as soon as decoding ends, in both callbacks. If the
                    // activity has gone away meanwhile, the overlay is removed instead of played.
                    svgaResult.close()
                    if (activity.isFinishing || activity.isDestroyed) {
                        removeView(false)
                        return
                    }
                    svgaImageView?.let { view ->
                        view.callback = object : SVGACallback {
                            override fun onPause() {}

                            override fun onFinished() {
                                removeView(false)
                            }

                            // Removing the overlay on its first repeat means the animation plays
                            // only once.
                            override fun onRepeat() {
                                removeView(false)
                            }

                            override fun onStep(frame: Int, percentage: Double) {}
                        }
                        view.setVideoItem(videoItem)
                        view.startAnimation()
                    }
                }

                override fun onError() {
                    svgaResult.close()
                    removeView(false)
                }
            }

            loader.decodeFromInputStream(svgaResult, svgaFileName, callback, false)
        } catch (e: Exception) {
            e.printStackTrace()
            removeView(false)
        }
    }

    /**
     * 添加允许长按编辑
     */
    fun editRichText(){
        chatFragment.chatView?.editRichText()
    }
    /**
     * 进入编辑文本模式
     */
    fun enterRichText(tv: TextView){
        chatFragment.chatView?.enterRichText(tv)
    }
    /**
     * 获取当前输入框文本
     */
    fun getCurrentInputText():String{
        return chatFragment.chatView?.inputLayout?.inputTextString ?: ""
    }

    override fun layoutId(): Int = R.layout.fragment_chat_group

    override fun initView(savedInstanceState: Bundle?) {
        (activity as? GroupChatActivity)?.canCloseByEmpty = false

        val chatInfo = arguments?.let {
            // getChatInfo also sets groupId, myTenantId, myImUserId and tenantId, so it runs
            // before anything that reads them.
            getChatInfo(it)
        }

        IMEventManager.register(this)

        //设置初始化完成监听器
        chatFragment.setOnChatViewInitCompleteListener(object : ChatViewInitCompleteListener {
            override fun onComplete() {
                bindCallLoadingHost()
                // The name the launcher passed shows until the group's own info, if any, comes.
                chatFragment.setTitle(chatInfo?.chatName)

                // For a chat that is not groupType 0, or whose info is not known yet, the stored
                // members fill the shared map and set my member type. Then the stored group drives
                // either the customer-service bar or status and mute. For groupType 0, the lead's
                // left-office state is shown, and the presenter's callback shows an alert that
                // closes the chat on confirm.
                if (presenter?.chatInfo == null || presenter?.chatInfo?.groupType != 0) {
                    GroupMemberManager.searchByGroupId(groupId, myTenantId).forEach {
                        GroupChatPresenter.sCurrentGroupMembers[it.imUserId] = it
                        if (it.imUserId == myImUserId) {
                            chatFragment.presenter?.myMemberType = it.memberType
                            chatFragment.chatView?.presenter?.myMemberType = it.memberType
                        }
                    }
                    chatFragment.chatView?.updateGroupInfo()

                    SGroupManager.getGroupInfo(
                        groupId,
                        myTenantId,
                        63
                    )?.let { groupInfo ->
                        if (groupInfo.groupType == 6) {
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
                        showCommonAlertDialog(
                            title = getString(R.string.alert),
                            content = getString(R.string.x_already_left_current_company, it),
                            confirmListener = { finish() })
                    }
                }
            }
        })
        //设置免打扰监听器
        chatFragment.addSetNoDisturbListener { isChecked ->
            toggleNoDisturb(
                chatInfo, this@MergeGroupChatFragment,
                isChecked
            )
        }
        //设置订阅监听器
        chatFragment.setOnSubscribeListener {
            joinGroupAsSelf(
                chatInfo, this@MergeGroupChatFragment
            )
        }

        //设置客服会话评价监听器
        setupCustomerServiceRateListener()
        //设置客服会话结束监听器
        setupCustomerServiceEndListener()

        // The child receives the same ChatInfo under "chatInfo", or null when the arguments had
        // none.
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", chatInfo)
        chatFragment.arguments = bundle
        setMergeGroupChatTitleListener(ChatTitleBar(this))

        //动态替换Fragment
        childFragmentManager.beginTransaction().replace(R.id.fragment, chatFragment)
            .commitAllowingStateLoss()


        chatFragment.setOnAdapterItemClickListener { view, position, messageInfo ->
            handleMessageItemClick(
                this@MergeGroupChatFragment, view, position, messageInfo
            )
        }

        chatFragment.setOnNoticeRevokeClickListener {
            revokeAnnouncement(this@MergeGroupChatFragment, it)
        }

        //如果是审批消息
        chatInfo?.let {
            // Added only for approval application chats. onDestroy removes the listener in every
            // case.
            if (it.applicationType == NotificationApplicationType.FlowInstance.type) {
                BaseManager.getInstance().addApproveListener(approveListener)
            }
        }

        onKeyDown()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        setupCustomerServiceNewConsultListener()
        // The group's info is asked for once its answer is observed (createObserver) and the chat
        // it fills has its presenter: an answer that came back before was dropped, and a new
        // consultation's chat stayed untitled, without its group.
        val chatInfo = presenter?.chatInfo
        // groupTypes 1, 7 and 6 only fetch group info. groupType 0 also asks for the lead's user
        // info when the lead is known and cached locally. Other types fetch nothing here.
        if (chatInfo?.groupType == 1 || chatInfo?.groupType == 7 || chatInfo?.groupType == 6) {
            getGroupAndUserInfo()
        } else if (chatInfo?.groupType == 0) {
            getGroupAndUserInfo()
            if (!chatInfo.leadId.isNullOrEmpty()) {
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so forward and approval-load events reach
        // this fragment for its whole life, with or without a view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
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
        // Clears the child's customer-service listeners, whose lambdas capture this fragment.
        chatFragment.setOnCustomerServiceRateClickListener(null)
        chatFragment.setOnCustomerServiceEndClickListener(null)
        chatFragment.chatView?.setOnCustomerServiceNewConsultClickListener(null)
    }


    fun onEvent(event: SystemMessageEvent) {
        // Only this group in this tenant. Many branches end by reloading group info, whose answer
        // reapplies status, members and mute.
        if (!(groupId == event.groupId && myTenantId == event.myTenantId))
            return
        val bean = event.systemMessageBean
        /////////////////////////////////////////////////////////////////////////////
        when (bean.noticeType) {
            9   -> {//禁言
                if (bean.userInfos.any { it.userId == myImUserId }) {
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.let { member ->
                        member.memberStatus = 2
                        GroupMemberManager.insertOrReplace(groupId, false, member)
                    }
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
                // These refreshes are posted to the main handler. If mainHandler returns
                // null, no refresh happens.
                mainHandler?.post { getGroupAndUserInfo() }
            }
            33  -> {//踢出群聊
                if (bean.userInfos.any { it.userId == myImUserId }) {
                    mainHandler?.post {
                        if (groupId == event.groupId)
                            presenter?.setMyMemberType(0)
                    }
                }
            }
            2   -> {//退出群聊
                //若是信道群、工作流实例群时调用
                val group = SGroupManager.getGroupInfo(groupId, myTenantId, 51)
                // Reloads only for a steady group type that is stored locally.
                if (group != null && TUIChatUtils.isGroupChatSteady(group.groupType)) {
                    getGroupAndUserInfo()
                }
            }
            4   -> {
                mainHandler?.post { getGroupAndUserInfo() }
            }
            5   -> {//转让群主
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                if (bean.fromId == myImUserId) {
                    //我转让群主信道群时，需要设置信道状态
                    if (conversation != null && conversation.groupType == 7)
                        chatFragment.chatView?.setDisturbView()
                    chatFragment.presenter?.setMyMemberType(0)
                    chatFragment.chatView?.presenter?.setMyMemberType(0)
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
                    chatFragment.presenter?.setMyMemberType(1)
                    chatFragment.chatView?.presenter?.setMyMemberType(1)
                    GroupChatPresenter.sCurrentGroupMembers[myImUserId]?.memberType = 1
                    GroupChatPresenter.sCurrentGroupMembers[bean.fromId]?.memberType = 0
                    if (conversation != null && conversation.groupType == 7)
                        chatFragment.chatView?.cancelDisturbView()
                    SGroupManager.getGroupInfo(groupId, myTenantId, 58)?.let { groupInfo ->
                        groupInfo.imUserId = myImUserId
                        SGroupManager.savaSGroupInfo(groupInfo)
                    }
                }
                getGroupAndUserInfo()
            }
            6   -> {//详细资料变更
                mainHandler?.post { getGroupAndUserInfo() }
            }
            7   -> {//群头像变更
                // The presenter's channel avatar changes at once. Group info is reloaded only for
                // a stored group with groupType 7.
                presenter?.chatInfo?.channelAvatar = bean.extendValue.groupAvatar
                SGroupManager.getGroupInfo(groupId, myTenantId, 206)?.run {
                    if (groupType == 7)
                        mainHandler?.post { getGroupAndUserInfo() }
                }
            }
            24  -> {//成为管理员
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                SGroupManager.getGroupInfo(groupId, myTenantId, 59)?.run {
                    // Each listed user is added to managerIds and set to memberType 2. If one is
                    // me, both presenters get type 2, and a groupType 7 conversation drops its
                    // disturb view. Type 25 reverses this with type 0 and restores the disturb
                    // view.
                    bean.userInfos.forEach { userInfoBean ->
                        managerIds?.add(userInfoBean.userId)
                        GroupChatPresenter.sCurrentGroupMembers[userInfoBean.userId]?.memberType = 2
                        if (userInfoBean.userId == this.myImUserId) {
                            chatFragment.presenter?.setMyMemberType(2)
                            chatFragment.chatView?.presenter?.setMyMemberType(2)
                            if (conversation != null && conversation.groupType == 7)
                                chatFragment.chatView?.cancelDisturbView()
                        }
                    }
                    SGroupManager.savaSGroupInfo(this)
                }
                getGroupAndUserInfo()
            }
            25  -> {//解除管理员
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                SGroupManager.getGroupInfo(groupId, myTenantId, 60)?.run {
                    val managerIds = this.managerIds
                    bean.userInfos.forEach { userInfoBean ->
                        managerIds?.remove(userInfoBean.userId)
                        GroupChatPresenter.sCurrentGroupMembers[userInfoBean.userId]?.memberType = 0
                        if (userInfoBean.userId == this.myImUserId) {
                            chatFragment.presenter?.setMyMemberType(0)
                            chatFragment.chatView?.presenter?.setMyMemberType(0)
                            if (conversation != null && conversation.groupType == 7)
                                chatFragment.chatView?.setDisturbView()
                        }
                    }
                    SGroupManager.savaSGroupInfo(this)
                }
                getGroupAndUserInfo()
            }
            26  -> {
                //禁言
                SGroupManager.getGroupInfo(groupId, myTenantId, 53)?.run {
                    // Types 26 and 27 set the stored group's groupStatus to 4 or 1, save it and
                    // redraw mute, without a reload.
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
                    // Types 28 and 29 only store allowAutoJoin, and the screen does not change.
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
        presenter?.chatInfo?.run {
            // For Self application chats that receive a performance operation, this reloads the
            // performance to-do count. An unmerged chat uses my tenant, and a merged chat, or one
            // whose merge flag is unknown, uses 0.
            if (applicationType == ApplicationType.Self.type && event.bean is PerformanceOperationBean) {
                val tenantId = kotlin.run {
                    if (presenter?.chatInfo?.isMerge == false)
                        this@MergeGroupChatFragment.myTenantId
                    else
                        0
                }
                requestPerformanceViewModel.getPerformanceTodoCount(tenantId)
            }
        }
    }

    /**
     * The messages forwarded from this chat (its menu, or those picked) go to the chats picked on
     * the forward page, one by one or merged as the user chose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only forwards started from this chat are handled. The mode falls back to 0 and the title
        // to an empty one when the presenter is gone.
        if (event.source == ForwardFragment.FROM_THE_CHAT) activity?.let {
            ReceivedShareManager.shareToContacts(event, it, chatFragment.presenter?.forwardMode ?: 0, chatFragment.presenter?.mergeMessageTitle ?: "", event.messageList, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApproveMessageLoadCompletedEvent) {
        chatFragment.presenter?.chatInfo?.run {
            if (applicationType == NotificationApplicationType.FlowInstance.type) {
                if (event.data.isEmpty()) {

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a playing overlay and removes it so it does not stay over the next screen. Its
        // pending entry was cleared when it started.
        svgaImageView?.run {
            if (isAnimating) stopAnimation()
        }
        removeView(false)
    }

    override fun onResume() {
        super.onResume()
        // Asks for the consult when the stored group's customer service has not started. Members
        // are reloaded only after a first list has arrived.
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
        if (getGroupUserInfoCount > 0)
            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
        val group = SGroupManager.getGroupInfo(groupId, myTenantId, 74)
        presenter?.chatInfo?.run {
            // Steady group types refill the member map from storage and reapply the stored group's
            // status. groupType 8 restarts the five approval counts. groupType 11 titles itself
            // from the file assistant group, or from the default string.
            if (TUIChatUtils.isGroupChatSteady(groupType)) {
                //此处 groupId、myTenantId 取自 chatInfo
                GroupMemberManager.searchByGroupId(groupId, myTenantId).forEach {
                    GroupChatPresenter.sCurrentGroupMembers[it.imUserId] = it
                }
                group?.run { setGroupStatus(this) }
            } else if (groupType == 8) {
                getFlowInstanceCountWithWait()
            } else if (groupType == 11) {
                chatFragment.setTitle(
                    appViewModel.getPersonFileAssistantGroup()?.groupName ?: getString(R.string.file_transfer_assistant))
            }
        }
        eventViewModel.backToChatEvent.value = false
        checkSVGAAnimate()
    }

    /**
     * 保存草稿填充
     */
    fun saveInputDraft() {
        chatFragment.chatView?.inputLayout?.setDraft()
    }

    /**
     * 发送已编辑的草稿
     */
    fun sendPreviewBigText() {
        chatFragment.chatView?.sendPreviewBigText()
    }

    fun setMergeGroupChatTitleListener(mMergeGroupChatTitleListener: MergeGroupChatTitleListener?) {
        chatFragment.setMergeGroupChatTitleListener(mMergeGroupChatTitleListener)
    }


    /**
     * 底部按钮打开H5时随待办数量请求一起带回的参数
     */
    class BottomClickH5Param

}
