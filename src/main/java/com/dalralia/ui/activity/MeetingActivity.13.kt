package com.dalralia.ui.activity

import androidx.core.view.isVisible
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isSingleScreenLayout
import com.android.steadywork.app.ext.showMeetingLeaveDialog
import com.android.steadywork.app.ext.showMeetingMoreDialog
import com.android.steadywork.app.ext.showMeetingSelectAudioRouteDialog
import com.android.steadywork.app.ext.showMeetingShareDialog
import com.android.steadywork.app.ext.showMeetingShareScreenDialog
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.dialog.showMeetingPeopleDialog
import com.dalralia.ui.dialog.showMeetingPeopleDialogPad
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {
    private var meetingId: String = ""
    private var attendee: Attendee? = null
    private var meetingPeopleDialog: MaterialDialog? = null

    // Click handlers for the meeting room controls and their popups.
    inner class ProxyClick {

        fun clickOpenVideo() {
            // The hide timer restarts on every tap, even when the tap is then dropped as too fast
            // or the activity is finishing.
            startHideUITimer()
            if (isFinishing) return

            if (ClickUtil.isFastClick()) return
            // The callback always calls openVideo and passes whether every requested permission
            // was granted, so a denial still reaches the media controller.
            XXPermissions.with(this@MeetingActivity)
                .permission(Permission.CAMERA)
                .request { permissions, all ->
                    ConferenceController.getInstance().mediaController.openVideo(all)
                }
        }

        fun clickSwitchCamera() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            ConferenceController.getInstance().mediaController.switchCamera()
        }

        fun clickShareAudio() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            ConferenceController.getInstance().mediaController.switchScreenCaptureVoiceAudioRoute()
        }

        fun clickMute() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            clickMuteMethod()
        }

        fun clickRoomMore() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            showMeetingMoreDialog(this@MeetingActivity, this@MeetingActivity, { meetingMoreAction ->
                when(meetingMoreAction){
                    MeetingMoreAction.SwitchCamera -> {
                        ConferenceController.getInstance().mediaController.switchCamera()
                    }
                    MeetingMoreAction.ShareSound -> {
                        ConferenceController.getInstance().mediaController.toggleScreenCaptureVoice()
                    }
                    MeetingMoreAction.SwitchSound -> {
                        // This goes through the audio-route handler, so its timer restart and
                        // fast-click check apply again.
                        clickSwitchAudioRoute()
                    }
                    MeetingMoreAction.Leave -> {
                        clickMeetingEnd()
                    }
                    MeetingMoreAction.Share -> {
                        sendWeChat(this@MeetingActivity, " ${getLoginUser()?.nickName}邀请您加入智能会议，示例公司", "https://meeting.example/#/meeting?id=${
                            ConferenceController.getInstance().conferenceState.conferenceInfo?.code
                        }&zone=${
                            getLoginUser()?.accountZone}&pwd=${ConferenceController.getInstance().conferenceState.conferenceInfo?.password}")
                    }
                }
            })
            // Reapply immersive mode right after the popup is shown.
            reapplyImmersiveAfterPopup()
        }

        fun clickShareMeeting() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            showMeetingShareDialog(this@MeetingActivity) {
                // Any type other than the WeChat one falls back to a plain message carrying the
                // same link.
                if(it == WECHAT_SHARE_TYPE){
                    // If the conference info or login user is null, the template writes the text
                    // null into the link.
                    sendWeChat(this@MeetingActivity,"邀请您加入会议",
                        "https://meeting.example/#/meeting?id=${
                            ConferenceController.getInstance().conferenceState.conferenceInfo?.code
                        }&zone=${
                            getLoginUser()?.accountZone
                        }&pwd=${ConferenceController.getInstance().conferenceState.conferenceInfo?.password}"
                    )
                }else{
                    sendMessage(this@MeetingActivity,
                        "https://meeting.example/#/meeting?id=${
                            ConferenceController.getInstance().conferenceState.conferenceInfo?.code
                        }&zone=${
                            getLoginUser()?.accountZone
                        }&pwd=${ConferenceController.getInstance().conferenceState.conferenceInfo?.password}"
                    )
                }
            }
            reapplyImmersiveAfterPopup()
        }

        fun clickShareScreen() {
            startHideUITimer()
            // No fast-click guard here; immersive mode is restored from the dialog's second
            // callback, not right after showing it.
            showMeetingShareScreenDialog(this@MeetingActivity, {
                //调起屏幕共享
                ConferenceController.getInstance().mediaController.startScreenCapture()
            }, {
                reapplyImmersiveAfterPopup()
            })
        }

        fun clickStopShareScreen() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return

            // Read the share type before marking the user as unsharing, so one value drives both
            // the request and the local teardown below.
            val shareType = currentShareType()
            ConferenceController.getInstance().userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Unshare.value)
            requestRealTimeViewmodel.getMeetingShareScreen(
                meetingId,
                ShareScreenReq.ShareScreenOperation.Unshare.value,
                shareType
            )
            // Whiteboard sharing only resets state and flags the board as dismissed; every other
            // type also stops capture, its projection service and the share view.
            if (shareType == MeetingShareType.Whiteboard.value) {
                ConferenceController.getInstance().resetWhiteboardShareState()
                setWhiteboardDismissed(true)
            } else {
                ConferenceController.getInstance().mediaController.stopScreenCapture()
                stopMediaProjectionService()
                mDatabind.shareScreenLayout.isVisible = false
            }
            // The video grid is shown again in both branches.
            mDatabind.videoLayout.isVisible = true
        }

        fun clickMeetingEnd() {
            startHideUITimer()
            // Leaving needs confirmation; the activity finishes only from the confirm callback.
            showMeetingLeaveDialog(this@MeetingActivity, {}) {
                finish()
            }
            reapplyImmersiveAfterPopup()
        }

        fun clickManagerPeople() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            val list = ConferenceController.getInstance().userState.allUsers.list
                .filterNotNull()
                .toMutableList()
            // Drop attendees whose room key is both the main and the bottom display, so they are
            // not listed twice.
            list.removeIf { attendee: Attendee ->
                val roomKey = ConferenceController.getInstance().userState.getRoomKey(attendee)
                ConferenceController.getInstance().userState.mainDisplayData.get().equals(roomKey) &&
                        ConferenceController.getInstance().userState.bottomDisplayData.get().equals(roomKey)
            }
            // Single-screen layouts get the phone dialog, others the pad dialog; both share the
            // same mute-all handler.
            val dialog =  if (this@MeetingActivity.isSingleScreenLayout) {
                showMeetingPeopleDialog(this@MeetingActivity,meetingId, list,this@MeetingActivity) {
                    clickMuteAll(
                        this@MeetingActivity,
                        ConferenceController.getInstance().userState.isMuteAllEnabled,
                        this@MeetingActivity
                    )
                }
            }else{
                showMeetingPeopleDialogPad(this@MeetingActivity, meetingId, list.toMutableList(),this@MeetingActivity) {
                    clickMuteAll(
                        this@MeetingActivity,
                        ConferenceController.getInstance().userState.isMuteAllEnabled,
                        this@MeetingActivity
                    )
                }
            }
            // The dialog may be null; the dismiss listener restores immersive mode once the popup
            // closes.
            dialog?.setOnDismissListener { this@MeetingActivity.reapplyImmersiveAfterPopup() }
            // Keep the dialog so the activity can reach it later.
            meetingPeopleDialog = dialog
            reapplyImmersiveAfterPopup()
        }

        
        fun clickSwitchAudioRoute() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            // The dialog preselects the current route, and the choice is written back to the media
            // state.
            showMeetingSelectAudioRouteDialog(
                this@MeetingActivity,
                ConferenceController.getInstance().mediaState.mCurrentAudioRoute.get()
            ) {
                ConferenceController.getInstance().mediaState.mCurrentAudioRoute.set(it.audioRoute)
            }
            reapplyImmersiveAfterPopup()
        }

}
}
