package com.dalralia.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.service.MeetingForegroundService
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.NotificationUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dalralia.adapter.MeetingRoomAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.manager.ConferenceController
import com.dalralia.services.MediaProjectionService
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.whiteboard.WhiteboardToken
import com.dalralia.widget.PagingScrollHelper
import me.hgj.jetpackmvvm.ext.util.dp2px
import permission.PermissionInterceptor

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {
    private val proxyClick = ProxyClick()
    private lateinit var meetingId: String
    private var attendee: Attendee? = null
    private var hasPermissions = false
    private var recycleHeight = 0
    private lateinit var pageLayoutManager: PortraitPageLayoutManager
    private var pendingShareSwitch: (() -> Unit)? = null
    private var mediaProjectionServiceConnection: ServiceConnection? = null

    /**
     * Starts the service, then binds only to learn when it is up. The share begins in
     * onServiceConnected and the binding is dropped right away.
     */
    private fun startMediaProjectionServiceAfterConsent(resultCode: Int, data: Intent) {
        startMediaProjectionService()
        // Drops any earlier binding so a repeated consent does not leave an old connection bound.
        unbindMediaProjectionService()
        mediaProjectionServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                try {
                    beginShareWithMediaProjection(resultCode, data)
                } finally {
                    unbindMediaProjectionService()
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                mediaProjectionServiceConnection = null
            }
        }
        val bound = bindService(
            Intent(this, MediaProjectionService::class.java),
            mediaProjectionServiceConnection!!,
            Context.BIND_AUTO_CREATE
        )
        // If binding fails, the share still begins after 300 ms instead of waiting for a
        // connection that will never arrive.
        if (!bound) {
            mediaProjectionServiceConnection = null
            // 服务绑定失败时，稍后直接开始投屏。
            Handler(Looper.getMainLooper()).postDelayed(
                { beginShareWithMediaProjection(resultCode, data) },
                300L
            )
        }
    }

    private fun startNotification() {
        XXPermissions.with(this)
            .permission(GroupVoiceCallManger.getRequiredPermissions())
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant leaves hasPermissions unchanged. The foreground service
                    // starts only if notifications can be shown.
                    if (allGranted) {
                        hasPermissions = true
                        if (NotificationUtils.canShowNotification(this@MeetingActivity)) {
                            MeetingForegroundService.startForegroundService(this@MeetingActivity)
                        }
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    hasPermissions = false
                    // Only a permanent denial marks the app to disconnect and opens the permission
                    // settings page.
                    if (doNotAskAgain) {
                        App.setNeedDisconnect(true)
                        XXPermissions.startPermissionActivity(this@MeetingActivity)
                    }
                }
            })
    }

    /**
     * Tears the current share down locally, then sends Unshare. The action is only stored,
     * replacing any earlier pending one, and this method never runs it.
     */
    private fun stopCurrentShareThen(action: () -> Unit) {
        // Read before any state is reset, because the Unshare request must carry the type being
        // stopped.
        val currentShareType = currentShareType()
        if (currentShareType == MeetingShareType.Whiteboard.value) {
            ConferenceController.getInstance().resetWhiteboardShareState()
            setWhiteboardDismissed(true)
        } else {
            ConferenceController.getInstance().mediaController.stopScreenCapture()
            stopMediaProjectionService()
            mDatabind.shareScreenLayout.visibility = View.GONE
            mDatabind.videoLayout.visibility = View.VISIBLE
        }
        // Stored before the request is sent, so a fast reply already finds the action in place.
        pendingShareSwitch = action
        val operation = ShareScreenReq.ShareScreenOperation.Unshare
        ConferenceController.getInstance().userState.shareOperation.set(operation.value)
        getRequestRealTimeViewmodel().getMeetingShareScreen(
            meetingId = meetingId,
            operation = operation.value,
            shareType = currentShareType,
        )
    }

    private fun startWhiteboardShare() {
        val creds = ConferenceController.getInstance().whiteboardCredentials
        // expired is only true when credentials exist; missing credentials also lead to creating a
        // room.
        val expired = creds != null && WhiteboardToken.isExpired(creds.roomToken)
        AppLog.d2(
            TAG,
            "startWhiteboardShare: 缓存凭据=${creds?.let { "room=${it.roomUuid} writable=${it.writable} token=[${WhiteboardToken.describe(it.roomToken)}]" } ?: "无"} expired=$expired"
        )
        if (creds != null && !expired) {
            shareWhiteboardInMeeting()
        } else {
            if (expired) {
                // Cleared so an expired token is not reused before the new room arrives.
                ConferenceController.getInstance().whiteboardCredentials = null
            }
            getRequestRealTimeViewmodel().createWhiteboardRoom(meetingId)
        }
    }

    private fun stopMediaProjectionService() {
        unbindMediaProjectionService()
        stopService(Intent(this, MediaProjectionService::class.java))
    }

    private fun unbindMediaProjectionService() {
        // unbindService throws if the connection is no longer bound, and runCatching absorbs that.
        // The field is cleared either way, so repeat calls do nothing.
        mediaProjectionServiceConnection?.let { connection ->
            runCatching { unbindService(connection) }
            mediaProjectionServiceConnection = null
        }
    }

    private fun upDataUI() {
        updateMemberCount()

        // One page or none hides the indicator and uses the full height. Otherwise 22 dp is
        // reserved for it, e.g. 600 px at density 3 gives 600 - 66 = 534 px.
        val count = pageLayoutManager.getTotalPageCount()
        if (count <= 1) {
            mDatabind.indicatorLayout.visibility =  View.GONE
            pageLayoutManager.setLayoutHeight(recycleHeight)
        } else {
            pageLayoutManager.setLayoutHeight(recycleHeight - dp2px(22))
            mDatabind.indicatorLayout.visibility =  View.VISIBLE
            setIndicatorLayout(count)
        }
        refreshMeetingPeopleDialog()
    }

    // ==当前会议中成员==
    // 来源：allUsers contains isShareScreen=false，且当前不在等候室中的用户
    // ==等候室中成员==
    // 来源：waitingUserList.list.size
    // ==合计显示==
    // 两者相加
    private fun updateMemberCount() {
        val userState = ConferenceController.getInstance().userState
        val waitingUsers = userState.waitingUserList.list
        // Each user is counted once. With 5 entries in allUsers, one of them a screen-share entry
        // and one also waiting, plus 2 waiting users: active = 3, total = 5.
        val waitingUserIds = waitingUsers.map { it.userId }.toHashSet()
        val activeCount =
            userState.allUsers.list.count { !it.isShareScreen && it.userId !in waitingUserIds }
        val waitingCount = waitingUsers.size
        val totalCount = activeCount + waitingCount
        AppLog.d2(TAG, "人数：会议中 = $activeCount  等候中 = $waitingCount  合计 = $totalCount")
        mDatabind.peopleManagerText.text = if (isHost()) {
            getString(R.string.meeting_host_member_num, totalCount.toString())
        } else {
            getString(R.string.meeting_member_num, totalCount.toString())
        }
    }

    private fun updateMicApplyUnreadCount() {
        // Non-hosts never see the badge, whatever the apply list holds.
        val unreadCount =
            if (isHost()) ConferenceController.getInstance().userState.micApplyUsers.list.size else 0
        mDatabind.UnreadCountTextView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
    }

    private fun whiteBoard() {
        if (ClickUtil.isFastClick()) return
        val roomState = ConferenceController.getInstance().roomState
        val isHost = isHost()
        // 以服务器 screenShareId 判定"我在共享"
        val iAmSharer =
            roomState.screenShareId.get() == ConferenceController.getInstance().userState.myUserId.get()
        // && binds tighter than ||. iAmSharer alone is enough; the local whiteboard flag counts
        // only while the server reports no screenShareId.
        val iAmSharingWhiteboard = iAmSharer ||
                ConferenceController.getInstance().isWhiteboardSharing &&
                roomState.screenShareId.get().isEmpty()
        AppLog.d2(TAG, "whiteBoard: isHost=$isHost iAmSharer=$iAmSharer isWhiteboardSharing=${ConferenceController.getInstance().isWhiteboardSharing} screenShareId='${roomState.screenShareId.get()}' myUserId='${ConferenceController.getInstance().userState.myUserId.get()}' shareType=${roomState.shareType.get()} isSharing=${roomState.isSharing()} isSharingWhiteboard=${roomState.isSharingWhiteboard()} isSharingScreen=${roomState.isSharingScreen()} iAmSharingWhiteboard=$iAmSharingWhiteboard")
        // 白板占位中（尚未 publish）：直接重开白板页
        if (ConferenceController.getInstance().whiteboardSharePending) {
            AppLog.d2(TAG, "whiteBoard: 白板占位中（未 publish），直接重开白板页")
            openWhiteboardActivity()
            return
        }
        // 白板正在共享中
        if (roomState.isSharingWhiteboard() && iAmSharingWhiteboard) {
            ConferenceController.getInstance().isWhiteboardSharing = true
            openWhiteboardActivity()
            return
        }
        // 我正在共享屏幕：先停止，再开始白板共享
        if (roomState.isSharingScreen() && iAmSharer) {
            stopCurrentShareThen { startWhiteboardShare() }
            return
        }
        // 有人在共享：主持人弹二次确认，其他角色直接提示占用
        if (roomState.isSharing()) {
            val isCurrentSharingWhiteboard = roomState.isSharingWhiteboard()
            if (isHost) {
                showCommonAlertDialog(
                    context = this,
                    title = getString(R.string.screen_share_dialog_title),
                    content = getString(R.string.screen_share_dialog_content),
                    yesButtonShownText = getString(R.string.yes),
                    noButtonShownText = getString(R.string.no),
                ) {
                    // The host's confirmation starts the whiteboard without stopping the current
                    // sharer here.
                    startWhiteboardShare()
                }
                // Called as soon as the dialog is shown, not when it is answered.
                reapplyImmersiveAfterPopup()
            } else {
                ToastUtil.showToast(if (isCurrentSharingWhiteboard) getString(R.string.user_share_whiteboard) else getString(R.string.user_share_screen))
            }
            return
        }
        // 无人共享：主持人走到这里即启动；成员还需会议允许使用屏幕共享
        if (!roomState.canShare.get() && !isHost) {
            ToastUtil.showToast(getString(R.string.can_not_share_tips))
            return
        }
        startWhiteboardShare()
    }

    private fun createVideoAdapter(): MeetingRoomAdapter {
        return MeetingRoomAdapter()
    }

    companion object {
        /**
         * The page-open flag is cleared first for every result. 1001 stops the share as the stop
         * button does. 1002 clears the dismissed flag and re-enters the whiteboard. Any other
         * result marks it dismissed only while a whiteboard share is still current.
         */
        private fun whiteboardLauncherResult(activity: MeetingActivity, result: ActivityResult) {
            activity.setWhiteboardPageOpen(false)
            when (result.resultCode) {
                1001 -> activity.proxyClick.clickStopShareScreen()
                1002 -> {
                    activity.setWhiteboardDismissed(false)
                    activity.enterWhiteboardIfSharing()
                }
                else -> {
                    val shareType: Int? = ConferenceController.getInstance().roomState.shareType.get()
                    if (shareType != null && shareType == MeetingShareType.Whiteboard.value) {
                        activity.setWhiteboardDismissed(true)
                    }
                }
            }
        }
    }
}
