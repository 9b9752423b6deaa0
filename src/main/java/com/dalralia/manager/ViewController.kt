/*
 * Tracks room-level view state and, from audio volume reports, automatically puts the active
 * speaker into the big view. setSpeakUser promotes a loud speaker through UserController and
 * queues a delayed message on mHandler. Later reports from the same speaker push that message
 * back. When the message finally runs, it demotes the speaker if it still holds the big view.
 * mUserState.speakerItem marks a speaker-driven big view, and bigMUid holds its audio uid. A
 * separate one-minute countdown leaves the meeting through the API if it is not stopped first.
 */
package com.dalralia.manager

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.android.steadywork.app.App
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.network.meetingApiService
import com.dalralia.state.ConferenceState
import com.dalralia.state.ViewState
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class ViewController : Controller {

    constructor(roomStore: ConferenceState, engine: RtcEngine) : super(roomStore, engine)

    /**
     * Receives the result of the leave request sent when the system-phone countdown finishes.
     */
    var meetingLeaveResults = MutableLiveData<ResultState<Boolean>>()

    /**
     * 60,000 ms; used as both the total and the tick interval of the countdown.
     */
    private val MEETING_CALL_SYSTEM_PHONE = 1000 * 60L
    private var systemPhoneCountdown: CountDownTimer? = null

    //进入会议室时间
    fun anchorEnterRoomTimeFromBoot() {
        //基于系统休眠后的时钟时间
        mViewState.enterRoomTimeFromBoot.set(SystemClock.elapsedRealtime())
    }

    fun isProcessRoom(): Boolean {
        return mViewState.roomProcess.get() != ViewState.RoomProcess.NONE
    }

    /**
     * Cancels the pending speaker demotion and the leave countdown, then marks the room as NONE,
     * so isProcessRoom returns false afterwards.
     */
    fun destroy() {
        removeSpeakHandler()
        systemPhoneCountdown?.cancel()
        updateRoomProcess(ViewState.RoomProcess.NONE)
    }

    private val MSG_DELAY_TASK = 1050
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_DELAY_TASK) {
                // arg1 carries the speaker's audio uid; 0 stands for the local user, whose id is
                // myUserId and not found by mUid.
                val muid = msg.arg1
                if (muid != 0) {
                    val attendee = ConferenceController.getInstance().userState.allUsers.list.find {
                        it.mUid == muid
                    }
                    if (null != attendee) {
                        val attendeeUserId = attendee.userId
                        val bigUserId = ConferenceController.getInstance().userState.bigUserId.get()
                        // A demotion is skipped if the big view has since moved to someone else or
                        // the layout left big mode.
                        if (attendeeUserId == bigUserId) {
                            //还是大屏模式 才能切换到小屏
                            if (ConferenceController.getInstance().roomState.roomStyle.get() == RoomStyleType.big.type) {
                                ConferenceController.getInstance().userController.setSmallOneUser(ConferenceController.getInstance().userState.bigUserId.get())
                            }
                        }
                    }
                } else {
                    if (ConferenceController.getInstance().userState.myUserId.get() == ConferenceController.getInstance().userState.bigUserId.get()) {
                        //还是大屏模式 才能切换到小屏
                        if (ConferenceController.getInstance().roomState.roomStyle.get() == RoomStyleType.big.type) {
                            ConferenceController.getInstance().userController.setSmallOneUser(ConferenceController.getInstance().userState.bigUserId.get())
                        }
                    }
                }


                // Cleared in every case, so the next loud volume report can pick a speaker again.
                mUserState.speakerItem.set(false)
            }
        }
    }


    ///接管说话
    fun setSpeakUser(level: Int, entry: IRtcEngineEventHandler.AudioVolumeInfo) {
        ///音量分贝分为0~255个等级
        //声音要大于30 才能切换数据显示
        if (level > 30) {

            if (mRoomState.bigItemType.get() == BigItemType.User.type) {

                //不止有你
                if (mUserState.allUsers.size() > 1) {
                    val uid = entry.uid
                    if (!mUserState.speakerItem.get()!!) {//现在不是说话
                        // While the screen is locked to a chosen user, no speaker takes the big
                        // view.
                        if (mUserState.isLockScreen.value != true) {
                            if (uid == 0) {
                                mUserState.speakerItem.set(true)
                                mUserState.bigMUid.set(uid)
                                ConferenceController.getInstance().userController.setBigOneUser(mUserState.myUserId.get(), 3)
                                mHandler.removeMessages(MSG_DELAY_TASK)
                                val msg = Message.obtain()
                                msg.what = MSG_DELAY_TASK
                                msg.arg1 = uid
                                // The big view reverts after 5 seconds unless later reports from
                                // this uid renew the timer.
                                mHandler.sendMessageDelayed(msg, 5000L)
                            } else {
                                val attendeeOne = mUserState.allUsers.list.find {
                                    it.mUid == uid
                                }
                                //不是共享屏幕
                                if (null != attendeeOne && !attendeeOne.isShareScreen) {
                                    mUserState.speakerItem.set(true)
                                    mUserState.bigMUid.set(uid)
                                    ConferenceController.getInstance().userController.setBigOneUser(attendeeOne.userId, 4)
                                    mHandler.removeMessages(MSG_DELAY_TASK)
                                    val msg = Message.obtain()
                                    msg.what = MSG_DELAY_TASK
                                    msg.arg1 = uid
                                    mHandler.sendMessageDelayed(msg, 5000L)
                                } else {
                                    mUserState.speakerItem.set(false)
                                }
                            }
                        }
                    } else {///现在是说话 ，持续更新

                        // Under a lock, the pending revert is dropped, so the locked user stays
                        // big.
                        if (mUserState.isLockScreen.value == true) {//锁屏状态下，指定的人，不能切
                            removeSpeakHandler()
                        } else {
                            //非锁屏状态下 只能是自己
                            if (mUserState.bigMUid.get()!! >= 0 && mUserState.bigMUid.get() == uid) {
                                mHandler.removeMessages(MSG_DELAY_TASK)
                                val msg = Message.obtain()
                                msg.what = MSG_DELAY_TASK
                                msg.arg1 = uid
                                mHandler.sendMessageDelayed(msg, 5000L)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends speaker-driven mode and drops any pending revert without changing the layout.
     */
    fun removeSpeakHandler() {
        mUserState.speakerItem.set(false)
        mHandler.removeMessages(MSG_DELAY_TASK)
    }

    ///强制打断1分钟自动退出
    fun startSysTemMicCountdown() {
        // A previous countdown is cancelled first, so only one can be running.
        systemPhoneCountdown?.cancel()
        systemPhoneCountdown = object : CountDownTimer(MEETING_CALL_SYSTEM_PHONE, MEETING_CALL_SYSTEM_PHONE) {
            // After a full minute without stopSysTemMicCountdown, a flag is set on App and any
            // minimized float window is closed. A leave request is then sent for the current
            // meetingId, and meetingEnd is set to 2.
            override fun onFinish() {
                App.setSystemPhone60(true)
                if (InAppMeetingFloatManager.isMinimized()) {
                    InAppMeetingFloatManager.destroy()
                }

                val roomID = mRoomState.meetingId.get()
                request(
                    { meetingApiService.getMeetingLeave(roomID!!) },
                    meetingLeaveResults,
                    isShowDialog = false,
                    loadingMessage = ""
                )
                mRoomState.meetingEnd.set(2)
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }
        systemPhoneCountdown!!.start()
    }

    fun stopSysTemMicCountdown() {
        systemPhoneCountdown?.cancel()
    }

    fun updateRoomProcess(process: ViewState.RoomProcess) {
        mViewState.roomProcess.set(process)
    }


}
