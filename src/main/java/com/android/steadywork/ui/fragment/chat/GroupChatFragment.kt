package com.android.steadywork.ui.fragment.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestCustomerServiceViewModel
import com.android.steadywork.viewmodel.request.RequestFlowInstanceViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestNoticeViewModel
import com.android.steadywork.viewmodel.request.RequestPerformanceViewModel
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.event.CustomerServiceEvent
import com.im.imsdk.message.ApproveListener
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tuikit.tuichat.interfaces.LoadingHost
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import me.hgj.jetpackmvvm.state.ResultState

class GroupChatFragment :
    BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {
    /**
     * Created on first access and reused afterwards.
     */
    val chatFragment by lazy { TUIGroupChatFragment() }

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

    private var tenantId = 0

    private var myTenantId = 0

    //最后验证模式
    private var verificationFinally = 0

    private var myImUserId = ""

    private var container: FrameLayout? = null

    private var mCurrentUserNumber = 0

    var svgaImageView: SVGAImageView? = null

    private val mFlowInstanceCountMap = mutableMapOf<Int, Int>()

    private val mPerformanceCountMap = mutableMapOf<Int, Int>()

    private var getGroupUserInfoCount = 0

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
     * Returns a new ARGB_8888 copy of the same size with red, green and blue multiplied by
     * brightness and alpha unchanged; the source bitmap is not modified. For example, 0.5 turns a
     * channel of 200 into 100, and results above 255 are clamped.
     */
    private fun changeBitmapBrightness(bitmap: Bitmap, brightness: Float): Bitmap {
        val colorMatrix = ColorMatrix()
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
    private val approveListener = object : ApproveListener() {
        override fun onApprove(recordId: String, l: Long) {
            super.onApprove(recordId, l)
            // The view update runs through mainHandler; if mainHandler is null, nothing is
            // refreshed.
            mainHandler?.post {
                chatFragment.chatView?.updateRecyclerView()
                // Merged chats skip the flow instance count refresh.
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
        // When this fragment is nested in another BaseFragment, loading is shown on that parent;
        // otherwise it is shown on this fragment.
        presenter?.loadingHost = object : LoadingHost {
            override fun showLoading(message: String) {
                (parentFragment as? BaseFragment<*, *> ?: this@GroupChatFragment).showLoading(
                    message
                )
            }

            override fun dismissLoading() {
                (parentFragment as? BaseFragment<*, *> ?: this@GroupChatFragment).dismissLoading()
            }
        }
    }

    /**
     * 检测播放SVGA动画
     */
    private fun checkSVGAAnimate() {
        if (svgaImageView != null && svgaImageView?.q() == true) return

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
                        val emojiMap = eventViewModel.svgaEmojiAnimate.value ?: mutableMapOf()
                        emojiMap.remove(emojiKey)
                        // postValue delivers later, so a read of svgaEmojiAnimate right after this
                        // may still contain the removed key.
                        eventViewModel.svgaEmojiAnimate.postValue(emojiMap)
                    }
                }
            }
        }
    }

    /**
     * 客服事件回调
     */
    private fun onCustomerServiceEvent(event: CustomerServiceEvent) {
        // Events for other groups are ignored.
        if (groupId != event.groupId) return

        if (event.obj != null) {
            // This branch requires obj to be an SGroupInfoBean; the cast throws for any other
            // type.
            val sGroupInfoBean = event.obj as SGroupInfoBean
            chatFragment.chatView?.setCustomerServiceView(sGroupInfoBean)

            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
        } else {
            // With no object attached, the local record is updated and saved before the view is
            // refreshed, so later reads from the database match what is shown.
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
        chatFragment.chatView?.upDataWaterMark()
    }

    /**
     * 群成员昵称、头像变更后刷新聊天列表
     */
    private fun onRefreshChatListUserName(userNameBean: RefreshChatListUserNameBean) {
        if (userNameBean.groupId == groupId) {
            // A change to your own profile only needs a redraw; others are first looked up in
            // contacts.
            if (userNameBean.isSelf)
                chatFragment.chatView?.adapterRefresh()
            else {
                // If either the contact or the cached group member is missing, nothing is
                // refreshed or saved.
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
        // Closes the page only when chat info exists, the group is not a steady group, the changed
        // user is the group's leadId, and the change type is 2. A missing groupType is passed as
        // -1.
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
        if (systemMessageBean.groupId.equals(groupId)) {
            val messageIds = mutableListOf<String>()
            val iterator: Iterator<Long> = systemMessageBean.messageIds.iterator()
            while (iterator.hasNext()) {
                messageIds.add(iterator.next().toString())
            }
            // The second argument is true when userInfos is null or empty.
            chatFragment.presenter?.deleteCloudMessage(
                messageIds, systemMessageBean.userInfos?.isEmpty() != false,
                systemMessageBean.fromId
            )
            // Each deleted id also clears any open popup menu, reply or edit that refers to it, so
            // the input area does not keep pointing at a removed message.
            messageIds.forEach { messageId ->
                chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu(
                    mutableListOf(messageId),
                    R.string.message_delete
                )
                chatFragment.chatView?.inputLayout?.exitReply(messageId)
                chatFragment.chatView?.inputLayout?.exitEdit(messageId)
            }
            // Runs once for the whole batch, after the per-message cleanup.
            chatFragment.chatView?.hideDeletePopupView(messageIds, false)
        }
    }
}
