package com.dalralia.ui.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.im.imsdk.R
import com.dalralia.data.enum_.CallType
import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState
import app.support.AppLog

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {

    private var selectAudio: Boolean = false//是否选择开启麦克风

    private var selectVideo: Boolean = false//是否选择开启摄像

    private var micApplyHandleCurrentUserId: String = "" //当前处理某个人的麦克风申请请求，在回调中使用此变量，避免回调用的时候变量已经被改了

    //当前发出的分享请求是否为白板分享
    private var pendingShareRequestIsWhiteboard: Boolean = false

    //等分享请求返回（已取消分享）后再执行的切换操作
    private var pendingShareSwitch: (() -> Unit)? = null

    private var targetUserId: List<String> = emptyList()

    private var meetingId: String = ""

    private companion object {
        /**
         * 屏幕/白板分享请求的结果：更新分享状态，打开白板页或加入屏幕采集频道。
         */
        fun onShareScreenResult(
            activity: MeetingActivity,
            result: ResultState<MeetingShareBean>
        ) {
            // The same ResultState object can be delivered more than once, for example when the
            // observer re-attaches. It is compared by identity against the last handled one, which
            // is kept on the view model so it survives activity recreation, and so each result is
            // applied only once.
            if (result === activity.requestRealTimeViewmodel.lastHandledShareScreenResult) return
            activity.requestRealTimeViewmodel.lastHandledShareScreenResult = result
            activity.parseState(result, {
                // Read the flag and reset it before branching, so a later response is never
                // mistaken for a whiteboard request.
                val whiteboardFromStart = activity.pendingShareRequestIsWhiteboard
                activity.pendingShareRequestIsWhiteboard = false
                if (whiteboardFromStart) {
                    val controller = ConferenceController.instance
                    controller.whiteboardSharing = true
                    controller.whiteboardSharePending = true
                    // Each whiteboard placeholder starts a new session. Published id and time go
                    // back to 0, so nothing counts as published until the whiteboard page
                    // publishes for this session.
                    controller.whiteboardShareSessionId += 1
                    controller.whiteboardPublishedSessionId = 0
                    controller.whiteboardPublishedAt = 0L
                    AppLog.d(
                        activity.TAG,
                        "白板占位成功（session=${controller.whiteboardShareSessionId}），等白板页 publish；响应里的 share=${it.share?.type} 忽略",
                    )
                } else {
                    // 开始分享/切屏成功：以响应为准写房间 shareType + 白板新 uuid
                    it.share?.let { share ->
                        ConferenceController.instance.roomState.let { roomState ->
                            roomState.shareType.set(share.type)
                            // A missing whiteboard uuid is stored as an empty string, never null.
                            roomState.whiteboardRoomUuid.set(share.whiteboardRoomUuid ?: "")
                        }
                    }
                }
                val pending = activity.pendingShareSwitch
                if (pending != null) {
                    // A response with no share counts as sharing off.
                    val serverShareOff = (it.share?.type ?: MeetingShareType.None.value) ==
                        MeetingShareType.None.value
                    val userState = ConferenceController.instance.userState
                    val isUnshareOp = userState.shareOperation.get() ==
                        ShareScreenReq.ShareScreenOperation.Unshare.value
                    // The deferred switch runs at most once, and only after sharing is confirmed
                    // off. It is cleared before it is invoked, so a new switch queued by the
                    // callback is not wiped. Returning here skips opening any share view for this
                    // response.
                    if (serverShareOff || isUnshareOp) {
                        activity.pendingShareSwitch = null
                        pending()
                        return@parseState
                    }
                }
                val userState = ConferenceController.instance.userState
                // 分享操作：打开白板页或加入屏幕采集频道
                if (userState.shareOperation.get() == ShareScreenReq.ShareScreenOperation.Share.value) {
                    // Whiteboard requests always open the whiteboard page, ignoring the share type
                    // in the response.
                    if (whiteboardFromStart) {
                        activity.openWhiteboardActivity()
                        return@parseState
                    }
                    // A missing share type falls back to screen sharing.
                    if ((it.share?.type ?: MeetingShareType.Screen.value) == MeetingShareType.Whiteboard.value) {
                        activity.openWhiteboardActivity()
                    } else {
                        val token = it.token
                        val screenShareMuid = it.screenShareMuid
                        // Without a token and a muid the capture channel cannot be joined. The
                        // projection service is stopped and the layouts are left unchanged.
                        if (token.isNullOrEmpty() || screenShareMuid == null) {
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_start_failed)
                            activity.stopMediaProjectionService()
                            return@parseState
                        }
                        ConferenceController.instance.mediaController.joinChannelScreenCapture(
                            token, screenShareMuid,
                        )

                        //隐藏视频布局，显示屏幕共享布局
                        activity.mDatabind.videoLayout.visibility = View.INVISIBLE
                        activity.mDatabind.shareScreenLayout.visibility = View.VISIBLE
                    }
                }
            }, {
                // Reset the flag on every failure so the next request starts as a non-whiteboard
                // one.
                activity.pendingShareRequestIsWhiteboard = false
                // Each listed error code shows its own tip, and any other code shows none.
                if (it.errCode == 105) {
                    val tip = activity.getString(com.android.steadywork.R.string.can_not_share_tips)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 104) {
                    val tip = activity.getString(com.android.steadywork.R.string.user_share_screen)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 120) {
                    val tip = activity.getString(com.android.steadywork.R.string.user_share_whiteboard)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 121) {
                    val tip = activity.getString(com.android.steadywork.R.string.meeting_share_whiteboard_not_ready)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 124) {
                    val tip = activity.getString(com.android.steadywork.R.string.meeting_share_processing)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
                // On every failure, whatever the code, the deferred switch is dropped and media
                // projection is stopped.
                activity.pendingShareSwitch = null
                activity.stopMediaProjectionService()
            })
        }

        //触发结束会议或离开会议回调
        fun onEndOrExitMeetingResult(
            activity: MeetingActivity,
            resultState: ResultState<Boolean>
        ) {
            activity.parseState(resultState, {
                activity.endMeeting(3)
            }, {
                activity.endMeeting(4)
            })
        }

        //接收视频请求的回调
        fun onChangeVideoResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            activity.parseStateAndRequestAttachedParameters(it, { cutVideo, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    if (cutVideo) {
                        ConferenceController.instance.mediaController.switchVideo()
                    }
                }
            }, { error, cutVoice ->
                if (error.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
                if (!(cutVoice as Boolean)) {
                    //请求失败，还原摄像头图标
                    ToastUtil.showToast(error.errorMsg)
                    // On failure the camera icon is restored from selectVideo.
                    if (activity.selectVideo) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    }
                }
            })
        }

        //接收音频开关部分请求的回调
        fun onChangeVoiceResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            activity.parseStateAndRequestAttachedParameters(it, { cutVideo, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    if (cutVideo) {
                        ConferenceController.instance.mediaController.switchVoice()
                    }
                }
            }, { error, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    //申请开启麦克风失败
                    if (activity.selectAudio) {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    } else {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    }
                }
                if (error.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
            })
        }

        //处理麦克风申请
        fun onHandleMicApplyResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            activity.parseState(it, {
                // Use the id saved when the request was sent. An empty id means nothing is
                // pending, so the result is ignored.
                val handledId = activity.micApplyHandleCurrentUserId
                if (handledId.isEmpty()) return@parseState
                // "0" means the request covered every applicant, so the whole list is cleared.
                if (handledId == "0") {
                    activity.clearMicApplyUsers()
                } else {
                    activity.removeMicApplyUser(handledId)
                }
                activity.micApplyHandleCurrentUserId = ""
            }, {
                // Clear the id on failure too, so a stale id is never applied to a later result.
                activity.micApplyHandleCurrentUserId = ""
                if (it.errCode == 7) {
                    activity.showToast(activity.getString(com.android.steadywork.R.string.E7))
                }
            })
        }

        //麦克风申请列表变化
        fun onMicApplyChanged(
            activity: MeetingActivity,
            changed: Boolean
        ) {
            if (changed) {
                // Non-hosts only get the banner hidden. The unread count is updated for everyone.
                if (!activity.isHost()) {
                    activity.hideMicApplyBanner()
                }
                activity.updateMicApplyUnreadCount()
            }
        }

        // 成员选择完成后，剔除已在会议中的成员再邀请
        fun onUsersSelected(
            activity: MeetingActivity,
            bean: SelectedUserBean
        ) {
            // Only selections with source 0 are invited.
            if (bean.source == 0) {
                // This removes members already in the meeting from the bean's own list, matching
                // sub against steadyWorkUserId. If every selected member is already present, an
                // empty list is still sent.
                bean.contactUserBeans.removeIf { item -> ConferenceController.instance.userState.allUsers.list.any { it.sub == item.steadyWorkUserId } }
                activity.requestMeetingViewModel.addMeetingMembers(
                    activity.mDatabind.roomState?.meetingId?.get()?:"",bean.contactUserBeans
                )
            }
        }

        //请求成功后，向目标成员发起呼叫
        fun onCallingResult(
            activity: MeetingActivity,
            it: ResultState<Any>
        ) {
            activity.parseState(it, {
                // targetUserId is read when the response arrives, not when the request was sent.
                activity.requestRealTimeViewmodel.setMeetingCallType(
                    ConferenceController.instance.roomState.meetingId.get(),
                    MeetingCallingTypeReq(CallType.Calling.type, activity.targetUserId)
                )
            }, {})
        }

        //结果无需处理
        fun onIgnoredResult(
            activity: MeetingActivity,
            resultState: ResultState<Any>
        ) {
            // Every state is consumed with empty handlers, so no tip or loading UI appears.
            activity.parseState(resultState, {}, {}, null, {})
        }

        //成功获取会议详情
        fun onMeetingDetailResult(
            activity: MeetingActivity,
            resultState: ResultState<MeetingDetailResp>
        ) {
            activity.parseState(resultState, {
                activity.setDetailData(it)
            }, {
                activity.showToast(it)
            })
        }

        //获取日程详情
        fun onScheduleDetailResult(
            activity: MeetingActivity,
            resultState: ResultState<ScheduleDetailResp>
        ) {
            activity.parseState(resultState, {
                onScheduleDetailLoaded(it)
            })
        }

    }

}
