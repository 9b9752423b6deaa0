package com.dalralia.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View

import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Observer

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.MediaPlayerUtil
import com.android.steadywork.databinding.ActivityMeetCallReminderBinding
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.im.imsdk.bean.message.MeetingOperationBean
import com.im.imsdk.event.CustomOperationEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.MeetingCallEndEvent
import com.dalralia.data.enum_.CallType
import com.dalralia.data.model.DealnotificationReq.Operation
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.state.ViewState
import com.dalralia.util.NavigationBarHider
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

import kotlin.math.max
import kotlin.math.min

/**
 * 会议前验证入会
 */
class MeetCallReminderActivity : BaseActivity<BaseViewModel, ActivityMeetCallReminderBinding>() {

    companion object {
        const val MEETING_NO = "meeting_no"
        const val MEETING_ID = "meeting_id"
        const val CHANNEL = "channel"
        const val OPERATOR_NICKNAME = "operatorNickName"
        const val IM_USER_ID = "im_user_id"
        /**
         * Sets only the meeting id. The meeting number stays empty.
         */
        fun startByMeetingId(context: Context, meetingId: String, imUserId: String, channel: String,operatorNickName: String) {
            val intent = Intent(context, MeetCallReminderActivity::class.java).apply {
                putExtra(MEETING_ID, meetingId)
                putExtra(IM_USER_ID, imUserId)
                putExtra(CHANNEL, channel)
                putExtra(OPERATOR_NICKNAME, operatorNickName)
            }
            context.startActivity(intent)
        }
        /**
         * Sets only the meeting number. The id is resolved later from it.
         */
        fun startByMeetingNo(context: Context, meetingNo: String, imUserId: String, channel: String,operatorNickName: String) {
            val intent = Intent(context, MeetCallReminderActivity::class.java).apply {
                putExtra(MEETING_NO, meetingNo)
                putExtra(IM_USER_ID, imUserId)
                putExtra(CHANNEL, channel)
                putExtra(OPERATOR_NICKNAME, operatorNickName)
            }
            context.startActivity(intent)
        }
    }

    private var meetingNo = ""
    private var meetingId = ""
    private var mImUserId = ""
    private var mChannel = ""
    private var operatorNickName = ""
    private var autoCloseTimer: CountDownTimer? = null
    private val AUTO_CLOSE_DELAY = 30000L // 30秒


    private val requestMeetingJoinModel = RequestMeetingJoinModel()
    private val requestScheduleViewModel = RequestScheduleViewModel()
    private val requestRealTimeViewmodel = RequestRealTimeViewModel()
    private var rejectNotified = false
    private var answered = false
    private var joinMeetingType = 0
    private var originalLeft = 0
    private var originalTop = 0
    private lateinit var viewDragHelper: ViewDragHelper

    override fun createObserver() {
        super.createObserver()
        // On success the meetingId is copied into the join data before configuring.
        // MeetingActivity is opened, JoinMeeting is reported and the screen closes, in that order.
        requestMeetingJoinModel.meetingJoinResult.observe(this) {
            parseState(it, { data ->
                dismissLoading()
                data.meetingId = meetingId
                ConferenceController.instance.setJoinConfig(
                    true, data,
                    CacheUtil.getMeetingSet().autoCameraOn,
                    CacheUtil.getMeetingSet().autoMicOn,
                    CacheUtil.getMeetingSet().autoSpeakerOn
                ) {
                    startActivity(Intent(this@MeetCallReminderActivity, MeetingActivity::class.java))
                    getDealNotification(Operation.JoinMeeting.value)
                    finish()
                }
            }, { err ->
                if (handleJoinNeedWaitingRoom(err, meetingId)) {
                    finish()
                } else {
                    if (!showMeetingDurationLimitDialogIfNeeded(err.errCode)) {
                        showToast(err)
                    }
                    notifyCallRejected()
                }
            })
        }
        requestScheduleViewModel.meetingDetailResult.observe(this) { cardResp ->
            parseState(cardResp, { data ->
                mDatabind.meetNameText.text = data.name
                mDatabind.meetingScheduled.text = getString(R.string.meeting_organizer, data.host.name)
                mDatabind.meetNumText.text = getString(R.string.meeting_join_num, data.attendees.size)
            }, { err ->
            })
        }
        requestMeetingJoinModel.simpleInfoResult.observe(this) { cardResp ->
            parseState(cardResp, { data ->
                meetingId = data.meetingId
                requestScheduleViewModel.getMeetingDetailById(meetingId)
            }, { err ->
                showToast(err)
            })
        }
        requestRealTimeViewmodel.meetingLeaveResult.observe(this) { cardResp ->
            parseState(cardResp, { data ->
                InAppMeetingFloatManager.destroy()
                ConferenceController.instance.release()
                join()
                // The enter-room time is reset after the old room is released and the new join is
                // requested.
                App.enterRoomTime.set(0)
            }, { err ->
                showToast(err)
                notifyCallRejected()
            })
        }
        // Registered without a lifecycle owner, so results arrive even while the screen is not
        // started. It must be removed in onDestroy, or it would keep this finished activity
        // reachable.
        requestMeetingJoinModel.getDealNoticeResult.observeForever(dealNoticeResultObserver)
        requestRealTimeViewmodel.meetingCallTypeResult.observe(this) { cardResp ->
            parseState(cardResp, { data ->
            }, { err ->
            })
        }

        requestMeetingJoinModel.getUserInProcessResult.observe(this) { cardResp ->
            parseState(cardResp, { data ->
                joinNoMeeting(data.inProcessMeetingId)
            }, { err ->
                showToast(err)
                notifyCallRejected()
            })
        }
    }

    /**
     * On success the screen always finishes. Only when the last request was CloseMeeting is the
     * call type also set to Reject. The last callback passed to parseState also finishes the
     * screen.
     */
    private val dealNoticeResultObserver = Observer<ResultState<Any>> { cardResp ->
        parseState(cardResp, { data ->
            //房间接收或拒绝
            if (joinMeetingType == Operation.CloseMeeting.value) {
                requestRealTimeViewmodel.setMeetingCallType(
                    meetingId,
                    MeetingCallingTypeReq(CallType.Reject.type, arrayListOf())
                )
            }
            finish()
        }, {
        }, {

        }, {
            finish()
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    // Asked once createObserver listens: the results go only to observers older than them.
    override fun lazyLoadData() {
        // The meeting id is preferred. The number is only resolved to an id when no id was passed.
        if (meetingId.isNotEmpty()) {
            requestScheduleViewModel.getMeetingDetailById(meetingId)
        } else if (meetingNo.isNotEmpty()) {
            requestMeetingJoinModel.getMeetingInfoByMeetingNum(meetingNo)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // Audio focus is requested here and released in onDestroy.
        ConferenceController.instance.mediaController.requestAudioFocus()
        super.initView(savedInstanceState)
        NavigationBarHider.hideNavigationBar(this)
        mDatabind.setClick(ProxyClick())
        meetingNo = intent.getStringExtra(MEETING_NO) ?: ""
        meetingId = intent.getStringExtra(MEETING_ID) ?: ""
        mImUserId = intent.getStringExtra(IM_USER_ID) ?: ""
        mChannel = intent.getStringExtra(CHANNEL) ?: ""
        operatorNickName = intent.getStringExtra(OPERATOR_NICKNAME) ?: ""
        mDatabind.meetJoinNick.text = getString(R.string.invites_you_to_join_the_meeting,operatorNickName)
        IMEventManager.register(this)
        setViewListener()
        // Marked COMING while this screen is shown. It is reset to NONE on decline and in
        // onDestroy.
        ConferenceController.instance.viewController.updateRoomProcess(ViewState.RoomProcess.COMING)
    }

    fun join() {
        val joinReq = JoinReq(CacheUtil.getMeetingSet().autoCameraOn, meetingId, CacheUtil.getMeetingSet().autoMicOn, "", appViewModel.getMyUserInfo()?.nickName?:"")
        requestMeetingJoinModel.joinMeeting(joinReq)
    }

    inner class ProxyClick {

        fun clickNoJoin() {
            ConferenceController.instance.viewController.updateRoomProcess(ViewState.RoomProcess.NONE)
            // The same no-argument call is made on answer and in onDestroy.
            MediaPlayerUtil.playMusic()
            getDealNotification(Operation.CloseMeeting.value)
        }
    }
    fun getDealNotification(type: Int) {
        // Stored before the request so the result observer can tell which operation it is
        // answering.
        joinMeetingType = type
        requestMeetingJoinModel.getDealNotification(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        requestMeetingJoinModel.getDealNoticeResult.removeObserver(dealNoticeResultObserver)
        ConferenceController.instance.viewController.updateRoomProcess(ViewState.RoomProcess.NONE)
        ConferenceController.instance.mediaController.destroyAudioFocus()
        IMEventManager.unregister(this)
        MediaPlayerUtil.playMusic()
        autoCloseTimer?.cancel()
        autoCloseTimer = null
    }

    /**
     * 监听会议相关操作
     */
    public fun onEvent(event: CustomOperationEvent) {
        if (event.bean is MeetingOperationBean) {
            val bean = event.bean as MeetingOperationBean
            // Closes only when the operation targets the current user.
            if (appViewModel.steadyWorkUserId == bean.steadyWorkUserId) {
                finish()
            }
        }
    }

    /** The caller stopped ringing this meeting's group (notice 35): the screen closes. */
    fun onEvent(event: MeetingCallEndEvent) {
        if (event.message.groupId == mChannel) finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setViewListener() {
        // Posted so the layout has run and left/top are measured. viewDragHelper is created and
        // the touch listener is attached inside the same post, so touches cannot reach it before
        // it is initialized.
        mDatabind.slideLayout.post {
            originalLeft = mDatabind.meetCallImg.left
            originalTop = mDatabind.meetCallImg.top
            viewDragHelper = ViewDragHelper.create(mDatabind.slideLayout, 1.0f, dragCallback)
            mDatabind.slideLayout.setOnTouchListener { v, event ->
                viewDragHelper.processTouchEvent(event)
                true
            }
        }
        MediaPlayerUtil.playMusic(
            MediaPlayerUtil.isAllowNotification(),
            true,
            R.raw.ringtone_call_calling,
            MediaPlayerUtil.isAllowNotification(),
            true
        )

        // 启动自动关闭计时器
        startAutoCloseTimer()
    }

    /**
     * 任何交互都退出
     */
    private fun notifyCallRejected() {
        // Reports the rejection at most once per screen, however many failures arrive. clickNoJoin
        // sends CloseMeeting directly and does not set this flag.
        if (rejectNotified) return
        rejectNotified = true
        getDealNotification(Operation.CloseMeeting.value)
    }

    /**
     * 启动自动关闭计时器
     */
    private fun startAutoCloseTimer() {
        autoCloseTimer?.cancel()
        // Runs for 30 s and ticks every 1 s. Each tick checks whether a room has been entered and
        // closes the screen early if so.
        autoCloseTimer = object : CountDownTimer(AUTO_CLOSE_DELAY, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (ConferenceController.instance.isInRoom()) {
                    autoCloseTimer?.cancel()
                    finish()
                }
            }
            override fun onFinish() {
                finish()
            }
        }
        autoCloseTimer?.start()
    }

    /**
     * 执行接听电话操作
     */
    private fun performAnswerCall() {
        // 停止铃声
        MediaPlayerUtil.playMusic()
        //兜底30秒
        startAutoCloseTimer()
        // When a call is already active, no join is attempted. The timer restarted above still
        // closes the screen within 30 s.
        if (CallManager.checkIsCalling()) {
            return
        }
        requestMeetingJoinModel.getUserInProcess()
    }

    /**
     * The parameter is the in-progress meeting. The join request uses the field, which holds the
     * invited meeting.
     */
    private fun joinNoMeeting(meetingId: String?) {
        val joinReq = JoinReq(CacheUtil.getMeetingSet().autoCameraOn, this.meetingId, CacheUtil.getMeetingSet().autoMicOn, "", appViewModel.getMyUserInfo()?.nickName?:"")
        requestMeetingJoinModel.joinNoMeeting(joinReq, meetingId ?: "") {
            // The timer is stopped before the dialog so the dialog is not torn down while the user
            // decides.
            autoCloseTimer?.cancel()
            autoCloseTimer = null
            showCommonAlertDialog(
                title = getString(R.string.meeting_in),
                content = getString(
                    if (ConferenceController.instance.roomState.meetingId.get().length > 0) R.string.meeting_in_tip else R.string.meeting_in_tip1
                ),
                confirmText = getString(R.string.meeting_in),
                confirmListener = {
                    if (ConferenceController.instance.roomState.meetingId.get().length > 0) {
                        // Leaves the current room first. The meetingLeaveResult observer then
                        // releases it and calls join().
                        requestRealTimeViewmodel.getMeetingLeave(ConferenceController.instance.roomState.meetingId.get())
                    } else {
                        join()
                    }
                    eventViewModel.endMeetingToNewMeeting.postValue(true)
                }
            )
        }
    }

    /**
     * 拖拽回调抽离
     */
    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            child == mDatabind.meetCallImg

        // Keeps the thumb between its start x and the layout width minus its own width, so it can
        // never move left of where it began.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            max(originalLeft, min(left, mDatabind.slideLayout.width - child.width))

        // Vertical movement is locked to the start row.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            originalTop

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            updateVisualFeedback(left)
            updateBackgroundEffect(left)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            handleViewRelease(releasedChild, xvel)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                checkIfAnswered()
                // The highlight is hidden once the thumb is back at its start, and a new slide may
                // answer again.
                if (mDatabind.meetCallImg.left == originalLeft) {
                    mDatabind.blueBackground.visibility = View.GONE
                    answered = false
                }
            }
        }
    }
    /**
     * Example: layout 600, thumb 100, originalLeft 20 gives 480 px of travel.
     */
    private val maxDragDistance: Int
        get() = mDatabind.slideLayout.width - mDatabind.meetCallImg.width - originalLeft
    private fun updateVisualFeedback(left: Int) {
        val dragProgress = (left - originalLeft).toFloat() / maxDragDistance
        // Visibility is only changed when there is room to drag.
        if (maxDragDistance > 0) {
            if (dragProgress > 0) {
                if (mDatabind.meetCallText.visibility != View.GONE) {
                    mDatabind.meetCallText.isVisible = false
                }
            } else {
                if (mDatabind.meetCallText.visibility != View.VISIBLE) {
                    mDatabind.meetCallText.isVisible = true
                }
            }
        }
    }
    private fun updateBackgroundEffect(left: Int) {
        val dragProgress = (left - originalLeft).toFloat() / maxDragDistance
        if (dragProgress > 0) {
            mDatabind.blueBackground.isVisible = true
            val layoutParams = mDatabind.blueBackground.layoutParams
            // The highlight extends 20 px past the thumb's left edge.
            layoutParams.width = left + 20
            mDatabind.blueBackground.layoutParams = layoutParams
            mDatabind.blueBackground.alpha = 0.2f
        } else {
            mDatabind.blueBackground.isVisible = false
        }
    }
    private fun handleViewRelease(releasedChild: View, xvel: Float) {
        val currentDragDistance = releasedChild.left - originalLeft
        val progressThreshold = 0.8f
        // Example: with 480 px of travel, release beyond 384 px snaps to the end. So does a
        // rightward fling faster than 1000 px/s.
        val shouldSnapToEnd = currentDragDistance > maxDragDistance * progressThreshold ||
                xvel > 1000
        if (shouldSnapToEnd) {
            // Equals originalLeft + maxDragDistance, so a completed settle passes the check in
            // checkIfAnswered.
            viewDragHelper.settleCapturedViewAt(
                mDatabind.slideLayout.width - releasedChild.width,
                originalTop
            )
        } else {
            viewDragHelper.settleCapturedViewAt(originalLeft, originalTop)
        }
        mDatabind.slideLayout.invalidate()
        startSettleAnimation()
    }
    /**
     * settleCapturedViewAt only starts the settle. Each continueSettling(true) call advances it
     * one step, so it is reposted until it reports done.
     */
    private fun startSettleAnimation() {
        mDatabind.slideLayout.post(object : Runnable {
            override fun run() {
                if (viewDragHelper.continueSettling(true)) {
                    mDatabind.slideLayout.invalidate()
                    mDatabind.slideLayout.post(this)
                }
            }
        })
    }

    /**
     * 触底检测
     */
    private fun checkIfAnswered() {
        // Counts as answered within 10 px of the end. With 480 px of travel, an offset of 470 or
        // more answers. It is checked only when dragging becomes idle, after any settle ends.
        if ((mDatabind.meetCallImg.left - originalLeft) >= maxDragDistance - 10) {
            if (answered) return
            answered = true
            performAnswerCall()
        }
    }
}
