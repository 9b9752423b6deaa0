package com.dalralia.ui.activity

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showMeetingMuteSelfDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.im.imsdk.R
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MicReq
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import me.hgj.jetpackmvvm.ext.parseState
import app.support.AppLog

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {
    private var meetingId: String = ""
    private var attendee: Attendee? = null
    private var selectAudio: Boolean = true //是否选择开启音频
    private var lastSubtitleRetryAt: Long = 0L
    private val SUBTITLE_STREAM_RETRY_INTERVAL: Long
    /**
     * 开启或关闭麦克风（本地）
     */
    private fun clickMuteMethod() {
        // Skips the permission request while the Activity is finishing.
        if (isFinishing) {
            // Activity即将销毁，直接返回
            return
        }
        // Everything below runs only when all requested permissions are granted; on denial, the
        // icon and state stay as they were.
        XXPermissions.with(this)
            .permission(
                Permission.RECORD_AUDIO
            )
            .request { permissions, all ->
                if (all) {
                    var is_host = isHost()
                    // When canUnMuted is set, the user's own unmute flag decides whether the mic
                    // can be toggled directly or must be requested.
                    if (ConferenceController.getInstance().roomState.canUnMuted.get()) {//全员禁言
                        val self = ConferenceController.getInstance().userState.allUsers.list.firstOrNull {
                            it.userId == ConferenceController.getInstance().userState.myUserId.get()
                        }
                        // If the local user is missing from allUsers, the tap does nothing.
                        if (self != null) {
                            if (self.unmute) {//自己被允许打开麦
                                if (ConferenceController.getInstance().mediaState.isAudioEnable.get()){//麦克风开启
                                    // The icon and selectAudio change before the server answers
                                    // the request.
                                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                    selectAudio = false
                                    requestRealTimeViewmodel.getMeetingMic(
                                        meetingId,
                                        false,
                                        MicReq.MicOperation.Close.value,
                                        ConferenceController.getInstance().userState.myUserId.get()
                                    )
                                }else{//麦克风关闭
                                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_00000000))
                                    selectAudio = true
                                    requestRealTimeViewmodel.getMeetingMic(
                                        meetingId,
                                        false,
                                        MicReq.MicOperation.Open.value,
                                        ConferenceController.getInstance().userState.myUserId.get()
                                    )
                                }
                            }else{//自己未被允许开麦
                                showMeetingMuteSelfDialog(onConfirmAction = {
                                    requestRealTimeViewmodel.applyMicUnmute(meetingId)
                                })
                            }
                        }
                    }else{//主持人或临时开麦
                        // An audience member may close the mic freely, but opening it needs an
                        // approved request.
                        if (!is_host && !ConferenceController.getInstance().userState.temporaryVolume.get()){
                            //观众并且不是临时开麦的人可操作麦克风
                            if (ConferenceController.getInstance().mediaState.isAudioEnable.get()) {//麦克风开启
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                selectAudio = false
                                //网络接口。观众自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Close.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                            }else{//麦克风关闭
                                showMeetingMuteSelfDialog(onConfirmAction = {
                                    //观众麦克风处于关闭状态，打开麦之前需申请
                                    requestRealTimeViewmodel.applyMicUnmute(meetingId)
                                })
                            }
                        }else{//主持人或者临时开麦的发言人
                            if (ConferenceController.getInstance().mediaState.isAudioEnable.get()){//麦克风开启
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                selectAudio = false
                                //网络接口。主持人或者发言人自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Close.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                                //退出临时发言状态
                                ConferenceController.getInstance().userState.temporaryVolume.set(false)
                            }else{//麦克风关闭
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_00000000))
                                selectAudio = true
                                //网络接口。主持人自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Open.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                            }
                        }
                    }
                }
            }
    }

    override fun createObserver() {
        super.createObserver()
        requestRealTimeViewmodel.micRequestResult.observe(this) {//申请解除禁言
            parseState(it, {
            }, {
                // Only error code 7 produces a message here; other failures show nothing.
                if (it.errCode == 7){//主持人已开启全体禁言
                    showToast(getString(com.android.steadywork.R.string.E7))
                }
            })
        }
        requestRealTimeViewmodel.removeMember.observe(this) {
            parseState(it, {
                ToastUtil.showToast(getString(com.android.steadywork.R.string.remove_successfully))
            }, {
                if (it.errCode == 7){//主持人已开启全体禁言
                    showToast(getString(com.android.steadywork.R.string.E7))
                }
            })
        }
        requestRealTimeViewmodel.getWaitRoom.observe(this) {
            parseState(it, {
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_move_to_wait_room_success)
            }, {
                // Unlike the handlers above, any failure message from the server is shown.
                ToastUtil.showToast(it.errorMsg)
            })
        }
        requestRealTimeViewmodel.openSubtitle.observe(this) {
            parseState(it, {
                // The subtitle flag is set only after the server confirms, so the board accepts
                // sentences only from then on.
                ConferenceController.getInstance().mediaState.isSubtitleEnable.set(true)
            }, {
                showToast(it)
            })
        }
        requestRealTimeViewmodel.closeSubtitle.observe(this) {
            parseState(it, {
                // Turning the flag off also clears the board through the isSubtitleEnable
                // observer.
                ConferenceController.getInstance().mediaState.isSubtitleEnable.set(false)
            }, {
                showToast(it)
            })
        }
        val state = ConferenceController.getInstance().mediaState
        state.subtitleMessage.observe(this) { message ->
            if (message == null) {
                return@observe
            }

            // While subtitles are off, incoming sentences are discarded and the value cleared, so
            // a stale sentence is not shown when subtitles are turned back on.
            if (!state.isSubtitleEnable.get()) {
                state.subtitleMessage.set(null)
                return@observe
            }

            // 从 allUsers 获取说话人姓名
            val speakerName = ConferenceController.getInstance().userState.allUsers.list
                .find { it.mUid.toLong() == message.speakerUid }
                ?.name

            // 以 sentenceId 为主键进行 upsert
            mDatabind.subtitleBoard.upsertMessage(
                sentenceId = message.sentenceId,
                speakerName = speakerName,
                text = message.text
            )

            // 重置避免重复显示
            state.subtitleMessage.set(null)
        }
        ConferenceController.getInstance().mediaState.isSubtitleEnable.observe(this) {
            // The board is cleared only when subtitles turn off; turning them on keeps it as is.
            if (!it) {
                mDatabind.subtitleBoard.clear()
            }
        }
        ConferenceController.getInstance().mediaState.subtitleStreamError.observe(this) { code ->
            if (code == 0) return@observe
            // The error is reset to 0 before anything else, so the same code is handled once; the
            // set triggers this observer again, but the 0 check exits at once.
            ConferenceController.getInstance().mediaState.subtitleStreamError.set(0)
            // Errors that arrive after subtitles were turned off are dropped without a retry.
            if (!ConferenceController.getInstance().mediaState.isSubtitleEnable.get()) {
                return@observe
            }

            val now = SystemClock.elapsedRealtime()
            // Retries are throttled on elapsedRealtime, which is monotonic and unaffected by
            // wall-clock changes, so a burst of stream errors causes at most one retry per
            // interval.
            if (now - lastSubtitleRetryAt < SUBTITLE_STREAM_RETRY_INTERVAL) {
                return@observe
            }
            // The time is stored before the request is sent, so a retry that fails again still
            // waits out the full interval.
            lastSubtitleRetryAt = now

            AppLog.e(TAG, "字幕流报错 $code，重新调用开启字幕接口")
            requestRealTimeViewmodel.retrySpeechToText(meetingId)
        }
        requestRealTimeViewmodel.transcriptionStart.observe(this) {
            parseState(it, {
                // The badge follows transcriptionEnabled, which changes only after a successful
                // start or stop.
                ConferenceController.getInstance().roomState.transcriptionEnabled.set(true)
            }, {
                showToast(it)
            })
        }
        requestRealTimeViewmodel.transcriptionStop.observe(this) {
            parseState(it, {
                ConferenceController.getInstance().roomState.transcriptionEnabled.set(false)
            }, {
                showToast(it)
            })
        }
        ConferenceController.getInstance().roomState.transcriptionEnabled.observe(this) {
            mDatabind.transcriptionBadgeLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        ConferenceController.getInstance().mediaState.isVideoEnable.observe(this) {
            renderMoreDot()
        }
        // The more dot depends on both audio and video state, so it is redrawn when either
        // changes.
        ConferenceController.getInstance().mediaState.isAudioEnable.observe(this) {
            renderMoreDot()
        }
        // Danmaku and the chat input both follow the sharing state.
        ConferenceController.getInstance().mediaState.isSharing.observe(this) {
            renderDanmakuState(it)
            renderChatInputExpanded(it)
        }
    }

}
