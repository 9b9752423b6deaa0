package com.dalralia.ui.activity

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import app.support.AppLog
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showMeetingTips
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.im.imsdk.R
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MicReq
import com.dalralia.data.model.RefuseMicReq
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.manager.ConferenceController
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.whiteboard.WhiteboardToken
import com.dalralia.widget.PagingScrollHelper
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Meeting room screen. It turns host-driven events and server results into local media and share
 * state and UI, and it is notified of page changes by PagingScrollHelper.
 */
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {
    private var selectVideo = false
    private var selectAudio = false
    private val PUBLISH_EVENT_GRACE_MS: Long
    private fun showMeetingDialog(config: MeetingDialogConfiguration) {
        showMeetingTips(config.operation, config.contentStr, rightClick = { type ->
            when (type) {
                MeetingDialogConfiguration.dialogType.OneYour.value -> {
                    // The right button declines the host's invitation and tells the server.
                    requestRealTimeViewmodel.getMeetingRefuseMic(meetingId,RefuseMicReq.RefuseMicOperation.AdminInvitation)
                }
                MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value -> {
                    requestRealTimeViewmodel.getMeetingRefuseCamera(meetingId)
                }
            }
        }, leftClick = { type ->
            when(type) {
                MeetingDialogConfiguration.dialogType.AllVoice.value -> {//全员禁言开启时，主持人邀请对方打开
                    clickMuteMethod()
                }
                MeetingDialogConfiguration.dialogType.OneYour.value -> {//全员禁言开启时，主持人开启对方麦克风
                    // The temporary flag is set before clickMuteMethod, so it is already in place
                    // when the mic is toggled. It is only set when the room forbids unmuting.
                    if(!ConferenceController.instance.roomState.canUnMuted.get()){
                        //开启临时语音
                        ConferenceController.instance.userState.temporaryVolume.set(true)
                    }
                    clickMuteMethod()
                }
                MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value -> {//主持人邀请对方打开视频
                    // The temporary flag is set before the open-video click for the same reason,
                    // and only when the room forbids cameras.
                    if(!ConferenceController.instance.roomState.canOpenCamera.get()){
                        //开启临时开启视频
                        ConferenceController.instance.userState.temporaryCamera.set(true)
                    }
                    mDatabind.click?.clickOpenVideo()
                }
                MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value -> {//邀请解除禁麦请求被拒绝
                    if(config.contentStr == "1"){
                        //开启麦克风
                        if(!ConferenceController.instance.roomState.canUnMuted.get()){
                            //开启临时语音
                            ConferenceController.instance.userState.temporaryVolume.set(true)
                        }
                        clickMuteMethod()
                    }
                }
            }
        })
    }

    private var pageLayoutManager = PortraitPageLayoutManager()

    private var meetingId : String = ""

    private fun MeetingActivity.onMeetingDialog(config: MeetingDialogConfiguration) {
        // Events with isShow false are dropped entirely.
        if (config.isShow) {
            //主持人关闭摄像头
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVideo.value){
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip1)
                selectVideo = false
                mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                requestRealTimeViewmodel.getMeetingCamera(meetingId,CameraReq.CameraOperation.Close.value,
                    ConferenceController.instance.userState.myUserId.get())
                return@onMeetingDialog
            }
            //主持人关闭麦克风
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVoice.value){
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip3)
                selectAudio = false
                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                //调用关闭麦克风
                requestRealTimeViewmodel.getMeetingMic(meetingId,false,MicReq.MicOperation.Close.value,
                    ConferenceController.instance.userState.myUserId.get())
                return@onMeetingDialog
            }
            //主持人关闭共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.can_not_share_tips)
                // The share type is read before any state is changed. The same value picks the
                // unshare request and the local teardown path.
                val type = currentShareType()
                ConferenceController.instance.userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Unshare.value)
                //调用取消共享
                requestRealTimeViewmodel.getMeetingShareScreen(meetingId,ShareScreenReq.ShareScreenOperation.Unshare.value,type)
                // Whiteboard teardown resets controller state. Screen teardown must stop capture
                // and the projection service and hide the share layout.
                if (type == MeetingShareType.Whiteboard.value) {
                    ConferenceController.instance.resetWhiteboardShareState()
                } else {
                    ConferenceController.instance.mediaController.stopScreenCapture()
                    stopMediaProjectionService()
                    mDatabind.shareScreenLayout.visibility = View.GONE
                }
                mDatabind.videoLayout.visibility = View.VISIBLE
                return@onMeetingDialog
            }
            //主持人抢共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostTakeUpShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.host_take_up_share)
                ConferenceController.instance.mediaController.hostStopScreenCapture()
                stopMediaProjectionService()
                mDatabind.videoLayout.visibility = View.VISIBLE
                mDatabind.shareScreenLayout.visibility = View.GONE
                return@onMeetingDialog
            }
            //主持人关闭你的共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostCloseYourShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.host_close_your_share_screen)
                ConferenceController.instance.mediaController.hostStopScreenCapture()
                stopMediaProjectionService()
                mDatabind.videoLayout.visibility = View.VISIBLE
                mDatabind.shareScreenLayout.visibility = View.GONE
                return@onMeetingDialog
            }

            //邀请解除禁麦请求被拒绝
            if(config.operation == MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value){
                // Content "0" only toasts here and never reaches the dialog. The dialog's left
                // button acts only on "1".
                if(config.contentStr == "0"){
                    ToastUtil.showToast(com.android.steadywork.R.string.meeting_mic_host_reject_contentstr)
                    return@onMeetingDialog
                }
            }

            showMeetingDialog(config)
        }
    }

    private fun MeetingActivity.onLeaveOption(option: Int) {
        // Values other than 1 and 2 are ignored.
        when(option){
            1 -> {
                //离开会议
                requestRealTimeViewmodel.getMeetingLeave(meetingId)
            }
            2 -> {
                //结束会议
                endMeeting(1)
            }
        }
    }

    private fun MeetingActivity.onDoubleClickChanged(it: Boolean) {
        // When double click is disabled, speaker mode is turned off and the current big user
        // becomes smallOneUser.
        if(!ConferenceController.instance.userState.canDoubleClick.get()){
            pageLayoutManager.enableSpeakerMode(false)
            ConferenceController.instance.userController.smallOneUser = ConferenceController.instance.userState.bigUserId.get()
        }
    }

    private fun MeetingActivity.onUiRefresh(it: Boolean?) {
        upDataUI()
    }
    private fun MeetingActivity.onEndMeetingResult(result: ResultState<*>) {
        // The result is not inspected, so both success and error finish with endMeeting(2).
        endMeeting(2)
    }

    private fun MeetingActivity.onWhiteboardCredentialsResult(result: ResultState<WhiteboardCredentialsBean>) {
        parseState(result, onSuccess = {
            onWhiteboardCredentialsSuccess(it)
        }, onError = {
            onWhiteboardCredentialsError(it)
        })
    }

    private fun MeetingActivity.onWhiteboardCredentialsSuccess(credentials: WhiteboardCredentialsBean) {
        ConferenceController.instance.setWhiteboardCredentials(credentials)
        // Credentials are stored first. An existing share then opens the page, and otherwise a new
        // in-meeting share is started.
        if (ConferenceController.instance.isWhiteboardSharing) {
            openWhiteboardActivity()
        } else {
            shareWhiteboardInMeeting()
        }
    }

    private fun MeetingActivity.onWhiteboardCredentialsError(it: AppException) {
        // Codes 123 and 124 get a toast. Every error is logged.
        if (it.errCode == 123) {
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_whiteboard_unavailable)
        }
        if (it.errCode == 124) {
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_processing)
        }
        AppLog.d2("MeetingActivity","准备白板房间失败：${it.errCode} ${it.errorMsg}")
    }

    private fun MeetingActivity.onSharedWhiteboardResult(result: ResultState<WhiteboardCredentialsBean>) {
        parseState(result,
            onSuccess = { onSharedWhiteboardSuccess(it) },
            onError = { onSharedWhiteboardError(it) })
    }

    // 取到共享白板凭据后，仅在当前共享类型仍是白板时打开白板页
    private fun MeetingActivity.onSharedWhiteboardSuccess(credentials: WhiteboardCredentialsBean) {
        val controller = ConferenceController.instance
        // Credentials can arrive after the share has moved away from the whiteboard, so a late
        // result must not open a stale page.
        if (controller.roomState.shareType.get() != MeetingShareType.Whiteboard.value) return
        // 共享人名字为空时，按 screenShareId 从成员列表解析，取不到为空
        val sharerName = (controller.roomState.whiteboardSharerName.get() ?: "")
            .ifEmpty {
                val sharerId = controller.roomState.screenShareId.get()
                controller.roomState.resolveWhiteboardSharerName(sharerId, controller.userState.originalList.list).orEmpty()
            }
        AppLog.d2(TAG, "白板共享人名字: '$sharerName' (roomState='${controller.roomState.whiteboardSharerName.get()}' screenShareId='${controller.roomState.screenShareId.get()}')")
        // writable 为真时本端可涂写，并记为白板共享中
        val writable = credentials.writable
        AppLog.d2(TAG, "sharedWhiteboardCredentials: room=${credentials.roomUuid} uid=${credentials.uid} role=${credentials.role} writable=${writable} token=[${WhiteboardToken.describe(credentials.roomToken)}]")
        // Only a writable credential marks this side as sharing. Read-only viewers therefore never
        // get the pending or grace protection in onShareTypeChanged.
        if (writable) {
            ConferenceController.instance.isWhiteboardSharing = true
        }
        launchWhiteboardPage(WhiteboardActivity.buildIntent(this, credentials, writable, sharerName))
    }

    // 122：当前没有共享白板，把本地 shareType 清成 None；其它错误在白板共享中时提示加载失败
    private fun MeetingActivity.onSharedWhiteboardError(error: AppException) {
        if (error.errCode == 122) {
            AppLog.e2(TAG, "取白板凭据返回 122（当前没有共享白板），把 shareType 清成 None，当前 shareType=${ConferenceController.instance.roomState.shareType.get()}")
            val room = ConferenceController.instance.roomState
            // shareType is cleared only if it still says whiteboard, so a newer screen share is
            // not overwritten.
            if (room.isSharingWhiteboard) {
                room.shareType.set(MeetingShareType.None.value)
            }
            return
        }
        if (ConferenceController.instance.roomState.isSharingWhiteboard) {
            ToastUtil.showToast(com.android.steadywork.R.string.wb_load_failed)
        }
    }

    private fun MeetingActivity.onShareTypeChanged(type: Int?) {
        val controller = ConferenceController.instance
        AppLog.d2(TAG, "shareType 观察者: type=$type isWhiteboardSharing=${controller.isWhiteboardSharing} pending=${controller.whiteboardSharePending} whiteboardDismissed=${whiteboardDismissed} pageOpen=${whiteboardPageOpen}")
        if (type != MeetingShareType.Whiteboard.value) {
            // The pending and grace checks only apply while this side holds the whiteboard share.
            // Any other holder falls straight through to the reset.
            if (controller.isWhiteboardSharing) {
                // 本端白板占位中，忽略这次变化
                if (controller.whiteboardSharePending) {
                    AppLog.d2(TAG, "shareType 观察者: 白板占位中，忽略 type=$type")
                    return
                }
                // 刚 publish 不久、事件 5 还没到的宽限期内，忽略这次变化
                val sincePublishMs = SystemClock.elapsedRealtime() - controller.whiteboardPublishedAt
                // A zero timestamp means nothing has been published, so the grace window is
                // skipped. elapsedRealtime is monotonic, so wall-clock changes cannot stretch the
                // window. Example: published at 10000, now 10800, so 800 ms have passed, and the
                // change is ignored while that is below PUBLISH_EVENT_GRACE_MS.
                if (controller.whiteboardPublishedAt > 0L && sincePublishMs < PUBLISH_EVENT_GRACE_MS) {
                    AppLog.d2(TAG, "shareType 观察者: 刚 publish ${sincePublishMs}ms，事件 5 还没到，忽略 type=$type")
                    return
                }
            }
            controller.resetWhiteboardShareState()
            whiteboardDismissed = false
            mDatabind.whiteboardBadgeLayout.visibility = View.GONE
            return
        }
        // A confirmed whiteboard type ends the local pending state. Without this, every later
        // non-whiteboard type would be ignored by the check above.
        controller.whiteboardSharePending = false
        mDatabind.whiteboardBadgeLayout.visibility = View.VISIBLE
        // When the user has dismissed the page, the badge stays visible but the page is not
        // reopened. The flag is cleared only when the share ends, so the next share opens again.
        if (whiteboardDismissed) return
        openSharedWhiteboard()
    }

    private fun MeetingActivity.onShareTypeIconChanged(it: Int?) {
        renderShareTabIcon()
    }

    private fun MeetingActivity.onScreenLockChanged(it: Boolean) {
        if(it){
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_screen_lock)
            mDatabind.lockScreen.setImageName("meeting_lock.png")
        }else{
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_screen_unlock)
            mDatabind.lockScreen.setImageName("meeting_unlock.png")
        }
    }

}
