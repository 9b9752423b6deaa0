package com.dalralia.ui.activity

import android.content.Intent
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingEditNickNameDialog
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.im.imsdk.R
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.manager.ConferenceController
import com.dalralia.services.MediaProjectionService
import com.dalralia.state.UserState
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper

class MeetingActivity: BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {

    private val HIDE_UI_DELAY: Long
    private val hideUIHandler: Handler
    private val hideUIRunnable: Runnable
    /** 待启动的分享类型：true 白板、false 屏幕 */
    private var pendingShareRequestIsWhiteboard = false

    private var meetingId: String = ""

    companion object {
        private fun onNicknameEntered(activity: MeetingActivity, attendee: Attendee, newNickname: String) {
            activity.requestRealTimeViewmodel.getMeetingSelectUserName(activity.meetingId, newNickname, attendee.userId)
        }

        private fun onMeetingIdChanged(activity: MeetingActivity, meetingId: String?) {
            // A null meetingId throws here rather than being stored.
            activity.meetingId = meetingId!!
        }

        /**
         * ChangeName and OpenVideo check room permissions only when the target is another
         * attendee. An early return there skips the final reapplyImmersiveAfterPopup.
         */
        private fun onSettingAction(activity: MeetingActivity, attendee: Attendee, isHost: Boolean, isSelf:Boolean,action:MeetingManagerAction){
            when(action){
                MeetingManagerAction.UnMute->{
                    activity.getMeetingMic(true, attendee.unmute, isHost, attendee)
                }
                MeetingManagerAction.Mute->{
                    activity.getMeetingMic(false, attendee.unmute, isHost, attendee)
                }
                MeetingManagerAction.ChangeName->{
                    if (!isSelf) {
                        if(!ConferenceController.getInstance().roomState.canChangeName.get()){
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip2)
                            return
                        }
                    }
                    activity.showMeetingEditNickNameDialog(attendee.name) { newNickname ->
                        onNicknameEntered(activity, attendee, newNickname)
                    }
                    activity.reapplyImmersiveAfterPopup()
                }
                MeetingManagerAction.TransferHost->{
                    activity.requestRealTimeViewmodel.getMeetingSetHost(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.MoveToWaitRoom->{
                    activity.requestWaitingRoomModel.move(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.RemoveFromMeeting->{
                    activity.requestRealTimeViewmodel.getMeetingRemove(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.InviteOpenVideo->{
                    activity.requestRealTimeViewmodel.getMeetingCamera(activity.meetingId, CameraReq.CameraOperation.InviteOpen.value, attendee.userId,true)
                }
                MeetingManagerAction.CloseVideo->{
                    activity.getMeetingCamera(isHost,attendee.userId)
                }
                MeetingManagerAction.OpenVideo->{
                    if (!isSelf) {
                        if(!ConferenceController.getInstance().roomState.canOpenCamera.get()){
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip1)
                            return
                        }
                    }
                    activity.requestRealTimeViewmodel.getMeetingCamera(activity.meetingId, CameraReq.CameraOperation.Open.value, attendee.userId)
                }
                MeetingManagerAction.ReclaimHost->{
                    // Reclaiming makes this user the host, whatever attendee the action came from.
                    activity.requestRealTimeViewmodel.getMeetingSetHost(activity.meetingId, ConferenceController.getInstance().userState.myUserId.get())
                }
                MeetingManagerAction.StopShareScreen->{
                    activity.requestRealTimeViewmodel.getMeetingShareScreen(activity.meetingId, ShareScreenReq.ShareScreenOperation.HostUnshare.value, activity.currentShareType())
                }
            }
            activity.reapplyImmersiveAfterPopup()
        }

        private fun onMeetingTitleChanged(activity: MeetingActivity, title: String) {
            activity.mDatabind.meetingTitle.text = title
        }

        private fun onUserVolumeChanged(activity: MeetingActivity, info: UserState.UserVolumeInfo) {
            // Only the entry with userId "0" updates the icon, and only while audio is enabled.
            // Volume below 30 leaves the icon untouched and does not restart the hide timer. 30 to
            // 127 shows medium, and 128 or more shows loud, so exactly 127 is medium.
            if (info.userId == "0" && ConferenceController.getInstance().mediaState.isAudioEnable.get() == true) {
                // 仅在非静音状态下更新图标
                when {

                    info.volume < 30 -> {
                        return // 不显示图标，直接返回
                    }

                    info.volume > 127 -> {
                        activity.mDatabind.micVolumeIcon.setImageName("meeting_tab_mic_loud.png") // 响度大
                    }

                    else -> {
                        activity.mDatabind.micVolumeIcon.setImageName("meeting_tab_mic_medium.png") // 响度中等
                    }
                }

                // 显示音量图标
                activity.mDatabind.micVolumeIcon.isGone = false
                // 移除之前的延时回调
                activity.mainHandler.removeCallbacks(activity.micVolumeIconHideRun)
                // 延迟250毫秒后隐藏图标
                activity.mainHandler.postDelayed(activity.micVolumeIconHideRun, 250)
            }

        }

        /**
         * The media controller is muted or unmuted before the icon changes. The closed icon is
         * dimmed with the 50% black filter only for a non-host when canUnMuted is false. The
         * transparent filter clears any earlier dimming.
         */
        private fun onMicStateChanged(activity: MeetingActivity, micOpen: Boolean) {
            if (micOpen) {
                ConferenceController.getInstance().mediaController.setLocalAudioMute(false)
                activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
            } else {
                ConferenceController.getInstance().mediaController.setLocalAudioMute(true)
                if (activity.isHost()) {
                    activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                    activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {
                    if (ConferenceController.getInstance().roomState.canUnMuted.get()) {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }
                }
            }
        }

        /**
         * Opening enables local video before starting the preview. Closing disables it, then stops
         * the preview. The closed icon is dimmed only for a non-host when canOpenCamera is false.
         */
        private fun onVideoStateChanged(activity: MeetingActivity, videoOpen: Boolean) {
            if (videoOpen) {
                activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                //打开摄像头
                ConferenceController.getInstance().mediaController.enableLocalVideo(true)
                ConferenceController.getInstance().mediaController.startPreview()
            } else {
                ConferenceController.getInstance().mediaController.enableLocalVideo(false)
                ConferenceController.getInstance().mediaController.stopPreview()
                if (activity.isHost()) {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {

                    if (ConferenceController.getInstance().roomState.canOpenCamera.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }

                }
            }
        }

        /**
         * The icon always follows isVideoEnable. Dimming applies only when open is false, the user
         * is not host, and video is disabled.
         */
        private fun onVideoEnableChanged(activity: MeetingActivity, open: Boolean) {
            // 根据 open 和观察的数据更新视频图标
            if (open) {
                if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                }
            } else {
                if (activity.isHost()) {
                    if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    }
                } else {
                    if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }

                }
            }
        }
    }

    private fun setWhiteboardDismissed(dismissed: Boolean) {
        ConferenceController.getInstance().setWhiteboardDismissed(dismissed)
    }

    private fun setWhiteboardPageOpen(open: Boolean) {
        ConferenceController.getInstance().setWhiteboardPageOpen(open)
    }

    /**
     * Debounced by ClickUtil. If nothing is being shared, a non-host without the room's share
     * permission only gets a toast; everyone else starts a screen share. If sharing is active, the
     * outcome depends on who owns it and whether it is a whiteboard.
     */
    private fun shareScreen() {
        if (ClickUtil.isFastClick()) return
        val isCurrentMeetingHost = isHost()
        val canShareScreen = ConferenceController.getInstance().roomState.canShare.get()
        val isShareOwner = ConferenceController.getInstance().roomState.screenShareId.get() == ConferenceController.getInstance().userState.myUserId.get()
        val currentShareState = ConferenceController.getInstance().roomState
        if (!currentShareState.isSharing()) {
            if (!canShareScreen && !isCurrentMeetingHost) {
                ToastUtil.showToast(getString(com.android.steadywork.R.string.can_not_share_tips))
                return
            }
            canShareScreen()
            return
        }
        val sharingWhiteboard = currentShareState.isSharingWhiteboard()
        // 自己正在共享屏幕时不做处理
        if (!sharingWhiteboard && isShareOwner) {
            return
        }

        if (sharingWhiteboard && isShareOwner) {
            // This user's whiteboard is stopped first, and the screen share starts only after
            // that.
            stopCurrentShareThen { canShareScreen() }
            return
        }

        // When someone else is sharing, the host must confirm before taking over. A non-host gets
        // a toast naming the kind of share in progress.
        if (isCurrentMeetingHost) {
            showCommonAlertDialog(
                getString(com.android.steadywork.R.string.screen_share_dialog_title),
                getString(com.android.steadywork.R.string.screen_share_dialog_content),
                getString(com.android.steadywork.R.string.yes),
                getString(com.android.steadywork.R.string.no)
            ) { canShareScreen() }

            reapplyImmersiveAfterPopup()
        } else {
            ToastUtil.showToast(getString(if (sharingWhiteboard) com.android.steadywork.R.string.user_share_whiteboard else com.android.steadywork.R.string.user_share_screen))
        }
    }
    
    /**
     * The pending flag and the Share operation are both set before the request is sent.
     */
    private fun shareWhiteboardInMeeting() {
        pendingShareRequestIsWhiteboard = true
        ConferenceController.getInstance().userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Share.value)
        requestRealTimeViewmodel.getMeetingShareScreen(
            meetingId,
            ShareScreenReq.ShareScreenOperation.Share.value,
            MeetingShareType.Whiteboard.value
        )
    }


    /**
     * In landscape or on a pad the meeting list fills the window.
     */
    private fun shouldMeetingRecyclerFillWindow(): Boolean = isLandscape() || isPadDevice()
    private val MIC_APPLY_BANNER_DURATION: Long
    private val micApplyBannerHideRun: Runnable

    private val micVolumeIconHideRun: Runnable

    /**
     * Reading this before the first showMicApplyBanner call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var micApplyBannerUserId: String

    /**
     * 显示上麦申请横幅，[MIC_APPLY_BANNER_DURATION] 后自动隐藏。
     */
    private fun showMicApplyBanner(attendee: Attendee) {
        micApplyBannerUserId = attendee.userId
        mDatabind.micApplyContent.text = getString(com.android.steadywork.R.string.meeting_mic_apply_banner_requesting, attendee.name)
        mDatabind.micApplyBannerLayout.isVisible = true
        // Repeated calls restart the auto-hide timer instead of stacking several hides.
        mainHandler.removeCallbacks(micApplyBannerHideRun)
        mainHandler.postDelayed(micApplyBannerHideRun, MIC_APPLY_BANNER_DURATION)
    }

    /**
     * 房主且横幅未显示时，显示上麦申请横幅。
     */
    private fun showMicApplyBannerIfIdle(attendee: Attendee?) {
        // Requests from a non-host view or with a null attendee are ignored. Requests that arrive
        // while the banner is showing are dropped, not queued.
        if (!isHost() || attendee == null) return
        if (mDatabind.micApplyBannerLayout.isVisible) return
        showMicApplyBanner(attendee)
    }

    /**
     * 显示 UI 并计时自动隐藏；resetTimer 为 false 且 UI 已显示时立即隐藏
     */
    fun startHideUITimer(resetTimer: Boolean = true) {
        if (resetTimer) {
            mDatabind.titleLayout.isVisible = true
            mDatabind.bottomTabLayout.isVisible = true
            mDatabind.switchScreen.isVisible = true
            mDatabind.lockScreen.isVisible = true
            setChatOverlayVisible(true)
            // 重置计时器
            hideUIHandler.removeCallbacks(hideUIRunnable)
            hideUIHandler.postDelayed(hideUIRunnable, HIDE_UI_DELAY)
        } else {
            if (mDatabind.titleLayout.isVisible) {
                // 立即收起
                hideUIHandler.removeCallbacks(hideUIRunnable)
                // A zero delay still runs the hide as a later message on the handler, not inside
                // this call.
                hideUIHandler.postDelayed(hideUIRunnable, 0)
            } else {
                mDatabind.switchScreen.isVisible = true
                mDatabind.lockScreen.isVisible = true
                mDatabind.titleLayout.isVisible = true
                mDatabind.bottomTabLayout.isVisible = true
                setChatOverlayVisible(true)
                // 重置计时器
                hideUIHandler.removeCallbacks(hideUIRunnable)
                hideUIHandler.postDelayed(hideUIRunnable, HIDE_UI_DELAY)
            }
        }
    }

    /**
     * 启动媒体投影前台服务
     */
    private fun startMediaProjectionService() {
        val serviceIntent = Intent(this, MediaProjectionService::class.java)
        // Android requires the started service to call startForeground shortly after, or the app
        // is stopped.
        startForegroundService(serviceIntent)
    }

}
