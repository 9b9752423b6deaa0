/*
 * Keeps one shared controller that, given a meeting id, polls the waiting-room endpoint every two
 * seconds on a Timer thread and passes each result to handlePollResult. That method updates the
 * state and request LiveData, or on ended or removed resets and fires a one-shot event. On
 * admission, polling stops and rejoin replays the join request saved by rememberJoinRequest; the
 * join result comes back through the observer registered in init. The flags requesting, leaving
 * and rejoining keep polls, leave calls and rejoins from overlapping, and handledRequestId stops
 * the same admission from being joined twice.
 */
package com.dalralia.manager

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.dalralia.data.model.DealnotificationReq
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCreateBean
import com.dalralia.data.model.WaitingPollBean
import com.dalralia.data.model.WaitingRequestBean
import com.dalralia.network.meetingApiService
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 等候室（入会审批）状态机
 *
 * 单例：定时轮询等待室状态，审批通过后重新入会
 */
class WaitingRoomController private constructor() : BaseViewModel() {

    /** 等待状态，取值见 WaitingStatus */
    val state: MutableLiveData<Int> = MutableLiveData(WaitingStatus.NONE)
    /** 当前的等待申请 */
    val waitingRequest: MutableLiveData<WaitingRequestBean?> = MutableLiveData(null)
    /** 审批通过，通知 UI 跳转会议 */
    val admitted = UnPeekLiveData<WaitingRequestBean>()
    /** 重新入会成功 */
    val rejoined = UnPeekLiveData<Boolean>()
    /** 主持人已结束会议：通知 UI 关闭等待界面 */
    val ended = UnPeekLiveData<Boolean>()
    /** 已被移出等待室：通知 UI 直接关闭等待界面 */
    val removed = UnPeekLiveData<Boolean>()

    /**
     * The speaker flag is reloaded from the cached meeting setting only when polling starts for a
     * different meeting; rememberJoinRequest overwrites the mic and camera flags.
     */
    var isSpeakerEnabled:Boolean = true
    var isCameraEnabled:Boolean = true
    var isMicEnabled:Boolean = false
    @Volatile
    var meetingId: String = ""
        private set
    @Volatile
    private var timer: Timer? = null
    private var joinTenantId = 0

    /**
     * rejoin replays this copy with joinTenantId; if it is null, rejoin logs and returns without
     * joining.
     */
    private var joinReq: JoinReq? = null

    /**
     * 是否正在轮询
     */
    fun isPolling(): Boolean = timer != null

    private var timerTask: TimerTask? = null

    /**
     * Its meetingJoinResult is observed in init, so every join result reaches onRejoinSuccess or
     * onRejoinError.
     */
    private val joinModel = RequestMeetingJoinModel()

    /**
     * 开始轮询
     *
     * @param meetingId 会议 id
     */
    fun startPolling(meetingId: String) {
        if (meetingId.isEmpty()) {
            Log.e(TAG, "startPolling: meetingId 为空，忽略")
            return
        }
        // If the same meeting is already polling, the call does nothing. If polling for the same
        // meeting was stopped, it restarts and isRest keeps the speaker choice.
        if (isPolling() && this.meetingId == meetingId) return
        // 同一会议重新开始轮询时保留扬声器设置
        val isRest = this.meetingId==meetingId
        // The old timer is cancelled before the id is replaced, so only one TimerTask ever polls.
        stopPolling()
        this.meetingId = meetingId
        inWaitingRoom = true
        if (!isRest){
            isSpeakerEnabled = CacheUtil.getMeetingSet().autoSpeakerOn
        }
        state.postValue(WaitingStatus.WAITING)
        // The guards are cleared so that stale flags cannot block the first poll, and a previously
        // handled request id can be rejoined again.
        requesting = false
        leaving = false
        handledRequestId = null
        val task= object : TimerTask() {
            override fun run() {
                doPoll()
            }
        }
        timerTask = task
        timer = Timer().also {
            // The delay of 0 runs the first poll at once, then every POLL_INTERVAL (2000 ms) on
            // the timer's own thread.
            it.schedule(task, 0, POLL_INTERVAL)
        }
        Log.e(TAG, "startPolling: meetingId=$meetingId interval=$POLL_INTERVAL")
    }

    /**
     * 当前是否有上行请求在飞，避免重叠
     */
    @Volatile
    private var requesting = false

    /**
     * 是否正在退出等待室
     */
    @Volatile
    private var leaving = false

    private var handledRequestId: String? = null

    /**
     * 停止轮询（保留 meetingId）
     */
    fun stopPolling() {
        // Setting timer to null makes isPolling false, so polls still in flight are discarded by
        // handlePollResult.
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        requesting = false
        if (meetingId.isNotEmpty()) {
            Log.e(TAG, "stopPolling: meetingId=$meetingId")
        }
    }

    /**
     * 退出等待室：meetingId 非空时请求 leave 接口，成功/失败都重置并执行回调
     */
    fun leave(onComplete: (() -> Unit)? = null) {
        // A second call made while a leave is in flight returns without invoking its onComplete.
        if (leaving) return
        val mid = meetingId
        if (mid.isEmpty()) {
            reset()
            onComplete?.invoke()
            return
        }
        leaving = true
        Log.e(TAG, "leave: meetingId=$mid")
        request(
            { meetingApiService.getWaitingLeave(mid) },
            {
                leaving = false
                Log.e(TAG, "leave success: meetingId=$mid")
                // It resets only if the meeting is unchanged, so a late reply cannot wipe a newer
                // meeting's polling; onComplete runs either way.
                if (meetingId == mid) reset()
                onComplete?.invoke()
            },
            {
                leaving = false
                Log.e(TAG, "leave error meetingId=$mid errCode=${it.errCode} msg=${it.errorMsg}")
                // 退出失败也不影响重置
                if (meetingId == mid) reset()
                onComplete?.invoke()
            },
            false,
        )
    }

    /** 重置等待室状态 */
    fun reset() {
        stopPolling()
        meetingId = ""
        // It uses setValue, so reset must run on the main thread.
        this.state.value = WaitingStatus.NONE
        waitingRequest.value = null
        inWaitingRoom = false
        InAppMeetingFloatManager.destroyIfTarget(InAppMeetingFloatManager.FloatTarget.WAITING_ROOM)
    }

    fun reportCallHandled() {
        joinModel.getDealNotification(DealnotificationReq.Operation.JoinMeeting.value)
    }

    fun rememberJoinRequest(req: JoinReq, joinTenantId: Int) {
        // It stores a copy, so later edits to the caller's object do not change what rejoin sends;
        // the mic and camera flags start from the request.
        this.joinReq = req.copy()
        this.joinTenantId = joinTenantId
        isMicEnabled = req.micEnabled
        isCameraEnabled = req.cameraEnabled
    }

    private fun doPoll() {
        // This runs on the Timer thread. For example, a poll that takes 5 s makes the next two
        // ticks return here.
        if (!isPolling() || meetingId.isEmpty()) return
        if (leaving || requesting) return
        requesting = true
        val mid = meetingId
        request(
            { meetingApiService.getWaitingPoll(mid) },
            {
                requesting = false
                handlePollResult(mid, it)
            },
            {
                // On failure only the flag is cleared, and the next tick retries.
                requesting = false
                Log.e(TAG, "poll error meetingId=$mid errCode=${it.errCode} msg=${it.errorMsg}")
                // 轮询失败不退出，下一轮会自动重试
            },
            false
        )
    }

    private fun onMeetingEnded() {
        Log.e(TAG, "onMeetingEnded: meetingId=$meetingId")

        reset()

        // A toast is shown only when nothing observes ended, so the user still learns the meeting
        // ended.
        if (!ended.hasObservers()) {
            ToastUtil.showToast(
                App.instance.getString(R.string.meeting_waiting_room_meeting_ended)
            )
        }

        ended.setValue(true)
    }

    private fun handlePollResult(mid: String, it: WaitingPollBean?) {
        // meetingId 已切换 / 已停止时丢弃旧结果
        if (mid != meetingId || !isPolling() || leaving) return
        // A null body is treated as still waiting.
        if (it==null){
            this.state.value = WaitingStatus.WAITING
            return
        }
        val status = it.status
        Log.e(TAG, "poll: status=$status meetingId=$mid")
        when (status) {
            WaitingStatus.ENDED -> {
                onMeetingEnded()
            }
            WaitingStatus.REMOVED -> {
                onRemovedFromWaitingRoom()
            }
            else -> {
                val request = it.request
                waitingRequest.value = request
                // A missing request forces WAITING whatever the status says, so an ADMITTED status
                // without a request never triggers rejoin.
                if (request==null){
                    this.state.value = WaitingStatus.WAITING
                    return
                }
                this.state.value = status
                Log.e(TAG, "poll: status=$status requestState=${request.state} userId=${request.userId}")
                if (status == WaitingStatus.ADMITTED){
                    // Polling stops first, so no later poll can trigger a second rejoin; admitted
                    // is emitted before the join starts.
                    stopPolling()
                    admitted.value = request
                    rejoin(request)
                }
            }
        }
    }


    companion object {
        private const val TAG = "WaitingRoomController"
        private const val POLL_INTERVAL = 2000L

        @Volatile
        private var instance: WaitingRoomController? = null

        /** 是否处于等待室 */
        @Volatile
        private var inWaitingRoom = false

        @JvmStatic
        fun getInstance(): WaitingRoomController {
            // Double-checked locking on the volatile field creates at most one instance.
            return instance ?: synchronized(this) {
                instance ?: WaitingRoomController().also { instance = it }
            }
        }

        @JvmStatic
        fun isInWaitingRoom(): Boolean = inWaitingRoom
    }

    private fun onRemovedFromWaitingRoom() {
        Log.e(TAG, "onRemovedFromWaitingRoom: meetingId=$meetingId")

        reset()

        if (!removed.hasObservers()) {
            ToastUtil.showToast(
                App.instance.getString(R.string.meeting_waiting_room_removed)
            )
        }

        removed.setValue(true)
    }


    init {
        // It is registered once for the controller's lifetime. Loading results are ignored.
        joinModel.meetingJoinResult.observeForever {
            when (it) {
                is ResultState.Success<MeetingCreateBean?> -> {
                    onRejoinSuccess(it.data)
                }

                is ResultState.Error -> {
                    onRejoinError(it.error)
                }
                is ResultState.Loading -> {}
            }
        }
    }

    private fun rejoin(request: WaitingRequestBean){
        if (rejoining)return
        val requestId = request.waitingRequestId
        // Requests with an empty id are never deduplicated.
        if (requestId.isNotEmpty() && requestId == handledRequestId){
            Log.e(TAG,"rejoin: 该申请已处理过，跳过 requestId=$requestId")
            return
        }
        val joinReq = joinReq
        if (joinReq==null){
            Log.e(TAG,"rejoin: 没有缓存的入会请求，无法重新入会 meetingId=$meetingId")
            return
        }
        // The id is recorded before joining. A repeat of this admission is skipped even if the
        // join fails, until startPolling clears the id.
        handledRequestId = requestId
        rejoining = true
        Log.e(TAG,"rejoin: meetingId=$meetingId mic=$isMicEnabled camera=$isCameraEnabled speaker=$isSpeakerEnabled admittedUntil=${request.admittedUntil}")
        joinModel.joinMeeting(
            joinReq.copy(cameraEnabled = isCameraEnabled, micEnabled = isMicEnabled),
            joinTenantId
        )
    }

    @Volatile
    private var rejoining = false

    private fun onRejoinError(e: AppException) {
        rejoining = false
        Log.e(TAG,"rejoin error meetingId=$meetingId errCode=${e.errCode} msg=${e.errorMsg}")
        // A failed rejoin drops the whole waiting-room state and shows the server message.
        reset()
        ToastUtil.showToast(e.errorMsg)
    }

    private fun onRejoinSuccess(meetingCreate: MeetingCreateBean?) {
        rejoining = false
        if (meetingCreate==null){
            // A success with no data is handled as an error with code -1.
            onRejoinError(AppException(-1,"入会返回数据为空"))
            return
        }
        // The id must be copied before reset clears meetingId.
        meetingCreate.meetingId = meetingId
        Log.e(TAG,"rejoin success: meetingId=$meetingId mic=$isMicEnabled camera=$isCameraEnabled speaker=$isSpeakerEnabled")
        // The flags are read before reset, which clears meetingId but leaves these flags
        // unchanged.
        val mic = isMicEnabled
        val camera = isCameraEnabled
        val speaker = isSpeakerEnabled
        reset()
        ConferenceController.getInstance().setJoinConfig(
            true,
            meetingCreate,
            camera,
            mic,
            speaker
        ) {
            // postValue allows this callback to run off the main thread. NEW_TASK is needed
            // because the activity is started from the application context.
            rejoined.postValue(true)
            Intent(App.instance, MeetingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { App.instance.startActivity(it) }
        }
    }

    /**
     * WAITING through REMOVED are compared against the poll response's status; NONE is only the
     * local idle value.
     */
    object WaitingStatus {
        const val NONE = -1
        const val WAITING = 0
        const val ADMITTED = 1
        const val ENDED = 2
        const val REMOVED = 3
    }
}
