/*
 * Keeps the local meeting state in step with the server by polling once a second. A Timer calls
 * pollingRequest on each tick, which fetches a full snapshot while no version is known and an
 * event batch afterwards; every thirtieth tick also fetches a full snapshot. Results arrive in
 * LiveData fields whose forever-observers, registered at construction, rebuild the attendee lists
 * from snapshots or pass each newer event to handleEvent, which edits the shared room, user and
 * media state and posts dialogs or toasts. destroy stops the timer, pending work and every
 * observer.
 */
package com.dalralia.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.service.MeetingForegroundService
import com.android.steadywork.app.util.ToastUtil
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.CallType
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CallStateBean
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.Event
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.data.model.MeetingFullBean
import com.dalralia.data.model.MeetingHostNtfBean
import com.dalralia.data.model.MeetingPollingBean
import com.dalralia.data.model.MeetingRemoveReq
import com.dalralia.data.model.MeetingRoomStateReq
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MeetingVoteChangeBean
import com.dalralia.data.model.MicOccupiedReq
import com.dalralia.data.model.MicReq
import com.dalralia.data.model.MicUnmuteRejectedBean
import com.dalralia.data.model.ResolutionReq
import com.dalralia.data.model.ScreenRecordingChangeBean
import com.dalralia.data.model.SelectHostPolling
import com.dalralia.data.model.SelectNameReq
import com.dalralia.data.model.ShareScreenPollReq
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.data.model.TranscriptionChangeBean
import com.dalralia.data.model.WaitingRoomChangeBean
import com.dalralia.ext.enterWaitingRoom
import com.dalralia.state.ConferenceState
import com.dalralia.util.MeetingCacheUtil
import com.dalralia.vote.VoteChangeNotifier
import com.dalralia.whiteboard.WhiteboardEngine
import com.android.steadywork.app.util.JsonUtil
import io.agora.rtc2.RtcEngine
import app.support.AppLog
import com.dalralia.data.enum_.CallState
import com.dalralia.util.MicrophoneMonitor
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toJson
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Owns one polling session: construction registers the observers, startMeetingPollingTimerTask
 * begins the ticks, and destroy undoes both. init reaches LiveData.observeForever, which LiveData
 * only allows on the main thread, so an instance must be built there.
 */
class PollingController(conferenceState: ConferenceState, engine: RtcEngine) :
    Controller(conferenceState, engine) {

    /**
     * Last successful full snapshot, replaced on every full response; handleEvent never updates
     * it, so it does not follow later events.
     */
    var meetingFullBean: MeetingFullBean? = null

    /**
     * Both full-snapshot paths, fullRequest and the versionless pollingFull call, deliver into
     * this one LiveData, so a single observer handles them alike.
     */
    var meetingFullResult = MutableLiveData<ResultState<MeetingFullBean>>()
    /**
     * Receives event batches from the versioned polling call; its observer applies them through
     * handleEvent.
     */
    var meetingPollingResult = MutableLiveData<ResultState<MeetingPollingBean>>()
    /**
     * Carries a renewed RTC token; its observer passes a non-empty value to renewToken on the
     * engine.
     */
    var refreshAgoraTokenResult = MutableLiveData<ResultState<String>>()
    /**
     * Observer references are held in fields so destroy can remove them, since an observeForever
     * registration stays until it is removed explicitly.
     */
    var refreshAgoraTokenResultByShareObserver: Observer<ResultState<String>>? = null
    var refreshAgoraTokenByShareResult = MutableLiveData<ResultState<String>>()
    var refreshAgoraTokenResultObserver: Observer<ResultState<String>>? = null
    var micOccupiedObserver: Observer<ResultState<Boolean>>? = null
    /**
     * Result of reporting the system-call microphone state to the server; its observer does
     * nothing with a success.
     */
    var micOccupiedResult = MutableLiveData<ResultState<Boolean>>()
    /**
     * Tick counter of the polling timer. Nothing resets it, so the every-thirtieth-tick full
     * refresh keeps counting across restarts of the timer.
     */
    private var pollIndex = 0

    /** 为 true 表示会议 token 刷新请求进行中 */
    private var meetingTokenRefreshing = false
    /**
     * Elapsed-realtime of the last meeting-token refresh attempt, 0 when none; with the 60-second
     * window below, a new refresh is refused while the previous attempt is younger than a minute.
     */
    private var lastMeetingTokenRefreshAt = 0L
    private val TOKEN_REFRESH_RETRY_WINDOW = 60_000L

    var meetingFullResultObserver: Observer<ResultState<MeetingFullBean>>? = null
    var meetingPollingResultObserver: Observer<ResultState<MeetingPollingBean>>? = null

    private var mMeetingPollingTimerTask: TimerTask? = null
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so every start creates a fresh Timer
     * and task instead of reusing these.
     */
    private var mMeetingPollingTimer: Timer? = null

    /** 麦克风状态监测，随轮询定时检查 */
    var microphoneMonitor: MicrophoneMonitor? = null

    /**
     * Counts consecutive failures of the first full request; it is reset on any success and
     * whenever the controller gives up. With the limit of 3, the first snapshot is requested at
     * most four times in total.
     */
    private var fullRequestRetryCount = 0
    private val MAX_FULL_REQUEST_RETRY = 3
    var systemCallingObserver: Observer<CallState>? = null

    /**
     * The monitor is created before the observers; both exist before any request can be issued by
     * the timer.
     */
    init {
        initMicrophoneMonitor()
        createObserver()
    }

    /**
     * Resets the screen-share fields and records Screen as the last share type. With isReset
     * false, shareType and whiteboardRoomUuid are left alone; the whiteboard Share path passes
     * false so ending an earlier screen share keeps whiteboardRoomUuid.
     */
    private fun cleanScreenData(isReset: Boolean = true) {
        mRoomState.lastShareType = MeetingShareType.Screen.value
        mRoomState.captureScreenIng.set(false)
        mRoomState.captureScreenListUserId.set("")
        mRoomState.screenShareId.set("")
        mRoomState.screenShareMuid.set(0)
        if (isReset) {
            AppLog.e2(TAG, "cleanScreenData：shareType ${mRoomState.shareType.get()} → None（屏幕共享结束）")
            mRoomState.shareType.set(MeetingShareType.None.value)
            mRoomState.whiteboardRoomUuid.set("")
        }
    }

    /** 全量接口成功返回的次数 */
    private var fullIndex = 0


    /**
     * Reports to the server whether a system phone call is occupying the microphone; nothing is
     * sent while meetingId is null, and the outcome goes to micOccupiedResult.
     */
    private fun setSystemMicPhone(iscCalling: Boolean) {
        val meetingId = mRoomState.meetingId.get()
        if (meetingId != null) {
            val micOccupiedReq = MicOccupiedReq(iscCalling)
            request(
                { MeetingApi.getInstance().setSystemMicPhone(meetingId, micOccupiedReq) },
                micOccupiedResult,
                false,
                ""
            )
        }
    }

    /**
     * Builds the monitor that the timer checks on every tick, replacing any earlier instance.
     */
    fun initMicrophoneMonitor() {
        microphoneMonitor = MicrophoneMonitor(App.instance)
    }

    /**
     * Requests a fresh RTC token for the main connection; nothing is sent without a meetingId, and
     * the refreshAgoraTokenResult observer applies a non-empty result.
     */
    fun refreshAgoraToken() {
        val meetingId = mRoomState.meetingId.get()
        if (meetingId != null) {
            request({ MeetingApi.getInstance().refreshAgoraToken(meetingId) }, refreshAgoraTokenResult, false, "")
        }
    }

    /**
     * Same as refreshAgoraToken but for the screen-share connection; a non-empty result is handed
     * to refreshShareAgoraTokenEx.
     */
    fun refreshAgoraTokenByShare() {
        val meetingId = mRoomState.meetingId.get()
        if (meetingId != null) {
            request(
                { MeetingApi.getInstance().refreshAgoraTokenByShare(meetingId) },
                refreshAgoraTokenByShareResult,
                false,
                ""
            )
        }
    }


    /**
     * 请求会议信息（全量接口）
     */
    private fun fullRequest() {
        // Used by the periodic refresh, the retries after a failed first snapshot, the retry after
        // a token refresh and the debounced waiting-room update; all of them land in
        // meetingFullResult.
        val meetingId = mRoomState.meetingId.get()
        if (meetingId != null) {
            request({ MeetingApi.getInstance().fullRequest(meetingId) }, meetingFullResult, false, "")
        }
    }

    /** 停止会议轮询 */
    fun stopMeetingPollingTimerTask() {
        // Cancelling is harmless when either object is null or already cancelled; pollIndex is
        // left untouched.
        mMeetingPollingTimer?.cancel()
        mMeetingPollingTimerTask?.cancel()
    }

    /**
     * Token-refresh flags are cleared first so a later session may refresh at once, then the timer
     * is stopped so no new request starts, then pending waiting-room work and share state are
     * cleared, then every observer is detached, and the foreground service is stopped last.
     */
    fun destroy() {
        AppLog.d2(TAG, "destroy")
        meetingTokenRefreshing = false
        lastMeetingTokenRefreshAt = 0L
        stopMeetingPollingTimerTask()
        // The runnable and its pending flag are cleared together; a flag left true with no
        // runnable queued would make requestFullForWaitingRoom return early forever.
        waitingRoomFullHandler.removeCallbacks(waitingRoomFullRunnable)
        waitingRoomFullPending = false
        // The default isReset also sets shareType to None and empties whiteboardRoomUuid.
        cleanScreenData()

        // Each forever-observer is detached and its field nulled; afterwards hasObservers is
        // false, so a later createObserver call would register anew.
        meetingFullResultObserver?.let { meetingFullResult.removeObserver(it) }
        meetingFullResultObserver = null
        meetingPollingResultObserver?.let { meetingPollingResult.removeObserver(it) }
        meetingPollingResultObserver = null
        refreshAgoraTokenResultObserver?.let { refreshAgoraTokenResult.removeObserver(it) }
        refreshAgoraTokenResultObserver = null
        refreshAgoraTokenResultByShareObserver?.let { refreshAgoraTokenByShareResult.removeObserver(it) }
        refreshAgoraTokenResultByShareObserver = null
        systemCallingObserver?.let { mViewState.systemCallIng.removeObserver(it) }
        systemCallingObserver = null
        micOccupiedObserver?.let { micOccupiedResult.removeObserver(it) }
        micOccupiedObserver = null

        App.instance.applicationContext.let {
            MeetingForegroundService.stopService(it)
        }
    }


    /**
     * 轮询接口，还没有版本号时先走全量
     */
    private fun pollingRequest() {
        // Chooses the call by mPollingState.version: empty means no snapshot has been applied yet,
        // so pollingFull is used, and its answer, through meetingFullResult, sets the version that
        // switches later ticks to the event call.
        val meetingId = mRoomState.meetingId.get()
        if (meetingId != null) {
            if (mPollingState.version.isEmpty()) {
                request(
                    { MeetingApi.getInstance().pollingFull(meetingId) },
                    meetingFullResult,
                    false,
                    ""
                )
            } else {
                // Both branches are skipped when meetingId is null, so ticks before a meeting is
                // known send nothing.
                AppLog.d2(TAG, "pollingRequest 请求的版本号 ： = ${mPollingState.version}")
                request(
                    { MeetingApi.getInstance().polling(meetingId) },
                    meetingPollingResult,
                    false,
                    ""
                )
            }
        }
    }

    /**
     * 开启会议轮询
     */
    fun startMeetingPollingTimerTask() {
        // Calling start twice therefore leaves only one running timer.
        stopMeetingPollingTimerTask() // 先停掉上一次的定时任务

        //创建Timer对象
        mMeetingPollingTimer = Timer()
        //创建TimerTask对象
        val task = object : TimerTask() {
            // Runs once a second on the Timer's own background thread, not on the main thread.
            // Example: ticks 1 to 29 only poll; tick 30 sends fullRequest and then pollingRequest,
            // so two requests go out in that second.
            override fun run() {
                //每 30 次轮询补一次全量接口
                pollIndex++

                if (pollIndex % 30 == 0) fullRequest()
                pollingRequest()
                // The microphone check shares the same one-second cadence and is skipped while no
                // monitor exists.
                microphoneMonitor?.check()
            }
        }
        mMeetingPollingTimerTask = task

        //从现在开始，每隔 1 秒重复执行一次
        mMeetingPollingTimer?.schedule(task, Date(), 1000)
    }

    // 注册各接口结果与系统电话的监听
    private fun createObserver() {
        // Each block is guarded by hasObservers so a LiveData that is already observed is not
        // given a second forever-observer.
        if (!meetingFullResult.hasObservers()) {
            meetingFullResultObserver = Observer {
                parseState(it, { response ->
                    meetingFullBean = response
                    // wasRecording is read before mRoomState.init overwrites the room fields, so
                    // the recording toast fires only on a change from not recording to recording.
                    val wasRecording = mRoomState.isRecording.get()
                    mRoomState.init(response)
                    if (!wasRecording && mRoomState.isRecording.get()) {
                        ToastUtil.showToast(R.string.meeting_recording_toast)
                    }
                    // myUserId is set before the list is reordered and before
                    // syncMicApplyUsersFromFull reads it, since both depend on it.
                    mUserState.myUserId.set(response.myUserId)
                    var myData = response.attendees?.toMutableList()
                    AppLog.d2(TAG, "全量接口： = ${response.toJson()}")
                    // Moves the local user to index 0. indexOfFirst gives -1 when absent and 0
                    // when already first, and neither moves anything; the ?: 0 covers a null
                    // attendee list. Example: [A, B, me, H] becomes [me, A, B, H].
                    val myUserIndex = myData?.indexOfFirst { it.userId == response.myUserId } ?: 0
                    if (myUserIndex > 0) {
                        val myRe = myData?.removeAt(myUserIndex)
                        if (myRe != null) {
                            myData?.add(0, myRe)
                        }
                    }

                    // Then moves the host to index 1, right after the local user; a hostIndex of 0
                    // or 1 leaves the list alone, which covers the local user being host.
                    // Continuing the example, H at index 3 gives [me, H, A, B].
                    val hostIndex = myData?.indexOfFirst { it.userId == response.hostId } ?: 0
                    if (hostIndex > 1) {
                        val hostRe = myData?.removeAt(hostIndex)
                        if (hostRe != null) {
                            myData?.add(1, hostRe)
                        }
                    }

                    if (myData != null) {
                        // return@forEachIndexed only skips to the next element, so every attendee
                        // with the host's userId gets isHost true and hostName ends up with the
                        // last such name.
                        myData.forEachIndexed { index, attendee ->
                            if (attendee.userId == response.hostId) {
                                myData[index].isHost = true
                                mRoomState.hostName.set(myData[index].name)
                                return@forEachIndexed
                            }
                        }
                    }
                    // 同步自己的音视频状态和 mUid
                    val myAttendee = myData?.firstOrNull { it.userId == response.myUserId }
                    // The local audio and video switches and mUid follow the server's view of the
                    // local attendee; if the local user is missing from the list they keep their
                    // old values.
                    if (myAttendee != null) {
                        mMediaState.isAudioEnable.set(myAttendee.mic)
                        mMediaState.isVideoEnable.set(myAttendee.cam)
                        mUserState.myMUid.set(myAttendee.mUid)
                    }

                    // Attendees with status 2 are the waiting-room ones: they go to
                    // waitingUserList, and everyone else forms the list shown in the meeting.
                    val participantsShowAtTop =
                        myData?.filter { it.status != 2 }
                            ?.toMutableList()

                    mUserState.waitingUserList.replaceAll(myData.orEmpty().filter { it.status == 2 })
                    mUserState.originalList.replaceAll(participantsShowAtTop)
                    // An empty allUsers means this is the first snapshot applied, so the visible
                    // list is built from scratch; otherwise only differences are applied and
                    // matching entries are updated in place.
                    if (mUserState.allUsers.list.isEmpty()) {
                        // 添加分享位置
                        if (mRoomState.isSharingScreen() && response.screenShareMuid > 0 && participantsShowAtTop != null) {
                            val myIndex = participantsShowAtTop.indexOfFirst {
                                it.userId == mUserState.myUserId.get()
                            }
                            for ((index, attendee) in participantsShowAtTop.withIndex()) {
                                if (attendee.userId != response.screenShareId) continue
                                mRoomState.captureScreenListUserId.set(attendee.userId)
                                // 共享画面作为单独的一项
                                val shareAttendee = attendee.copy(
                                    mUid = response.screenShareMuid,
                                    isShareScreen = true,
                                    deviceId = response.screenShareMuid.toString()
                                )
                                // myIndex was taken before the removal. Example with the local
                                // user first: [me, H, X] with X sharing gives [me, H] after the
                                // removal, [me, X, H] after the first insert and [me, S, X, H]
                                // after the second, so the tile sits right after the local user
                                // and before its sharer.
                                if (participantsShowAtTop.size > 1) {
                                    //把共享人挪到自己后面，共享画面插在共享人前面
                                    participantsShowAtTop.remove(attendee)
                                    participantsShowAtTop.add(myIndex + 1, attendee)
                                    participantsShowAtTop.add(myIndex + 1, shareAttendee)
                                } else {
                                    //只有一个人时直接追加共享画面
                                    participantsShowAtTop.add(shareAttendee)
                                }
                                mRoomState.captureScreenIng.set(true)
                                // The share is put into big layout only when the screen is not
                                // locked and bigItemType asks for the share.
                                if (mUserState.isLockScreen.value != true) {
                                    if (mRoomState.bigItemType.get() == BigItemType.Share.type) {
                                        mRoomState.roomStyle.set(RoomStyleType.big.type)
                                        ConferenceController.instance.userController.let {
                                            it.setBigOneUser(
                                                response.screenShareMuid.toString(),
                                                1
                                            )
                                        }
                                    }
                                }
                                break
                            }
                        }
                        // Resolution is applied here only on the first build; later changes arrive
                        // through MeetingResolution events.
                        mRoomState.mResolution.set(response.resolution)
                        ConferenceController.instance.mediaController.setResolution()
                        mUserState.allUsers.replaceAll(participantsShowAtTop)
                    } else {
                        if (participantsShowAtTop != null) {
                            // 用户列表有变化的时候需要刷新数据
                            val diff = diffLists(mUserState.allUsers.list, participantsShowAtTop)
                            diff.first.forEach { user ->
                                // 新成员追加到末尾
                                mUserState.allUsers.insert(mUserState.allUsers.list.size, user)
                            }
                            val needToRemove = diff.second
                            // If the snapshot no longer lists the local user, the meeting is ended
                            // with code 1 while the remaining removals still run.
                            if (needToRemove.firstOrNull { it.userId == mUserState.myUserId.get() } != null) {
                                mRoomState.meetingEnd.set(1)
                            }
                            // isBigMode is cleared before an entry is removed, and
                            // resetBigIfUserGone is called for every leaver even when no local
                            // entry was found.
                            needToRemove.forEach { user ->
                                val firstOrNull =
                                    mUserState.allUsers.list.firstOrNull { user.userId == it.userId }
                                firstOrNull?.let {
                                    it.isBigMode = false
                                    mUserState.allUsers.remove(it)
                                }
                                ConferenceController.instance.userController.resetBigIfUserGone(user.userId)
                            }
                            val needToChange = diff.third
                            // Only the listed fields are copied onto the existing local object;
                            // isOccupied and isCall keep their local values, and isHost is
                            // recomputed from hostSub instead of being copied.
                            needToChange.map { it.second }.forEach { user ->
                                val firstOrNull = mUserState.allUsers.list.firstOrNull {
                                    user.userId == it.userId
                                }
                                firstOrNull?.let { item ->
                                    item.mUid = user.mUid
                                    item.deviceId = user.deviceId
                                    item.avatar = user.avatar
                                    item.name = user.name
                                    item.status = user.status
                                    item.cam = user.cam
                                    item.mic = user.mic
                                    item.unmute = user.unmute
                                    item.isHost = user.userId == mRoomState.hostSub.get()
                                }
                            }
                        }
                    }
                    // Runs for every full snapshot, first build or not, so the raise-hand list
                    // follows the server's pendingUnmuteRequests.
                    syncMicApplyUsersFromFull(response)
                    fullIndex++
                    mPollingState.version = response.version
                    // The version is stored only after the snapshot is applied; on the first
                    // success it switches pollingRequest from pollingFull to the event call, and
                    // the retry counter starts over.
                    fullRequestRetryCount = 0
                }, { error ->
                    if (error.errCode == 401) {
                        if (!handleMeetingTokenInvalid { fullRequest() }) {
                            fullRequestRetryCount = 0
                            mRoomState.meetingEnd.set(2)
                        }
                        return@parseState
                    }
                    // Retries apply only while no snapshot has been applied. Example: failures one
                    // to three each log and resend; the fourth failure resets the counter and ends
                    // the meeting with code 2. Once a version exists, a failed periodic refresh is
                    // only logged.
                    val isFirstFullRequest = mPollingState.version.isEmpty()
                    if (isFirstFullRequest) {
                        fullRequestRetryCount++
                        if (fullRequestRetryCount <= MAX_FULL_REQUEST_RETRY) {
                            AppLog.e2(
                                TAG,
                                "全量接口调用失败，第 $fullRequestRetryCount 次重试"
                            )
                            fullRequest()
                        } else {
                            AppLog.e2(
                                TAG,
                                "全量接口调用失败，重试 $MAX_FULL_REQUEST_RETRY 次后仍失败，关闭页面退出会议"
                            )
                            fullRequestRetryCount = 0
                            mRoomState.meetingEnd.set(2)
                        }
                    } else {
                        AppLog.e2(
                            TAG,
                            "会议中全量接口调用失败，忽略本次失败，不退出会议"
                        )
                    }
                })
            }
            meetingFullResult.observeForever(meetingFullResultObserver!!)
        }

        if (!meetingPollingResult.hasObservers()) {
            meetingPollingResultObserver = Observer {
                parseState(it, { response ->
                    mPollingState.version = response.version
                    AppLog.d2(TAG, "返回的数据 ： = ${response.toJson()}")
                    if (response.events.isNotEmpty()) {
                        // Join and Leave events of one user within the batch are first cut down to
                        // the highest-versioned ones, so an older Join or Leave of that user is
                        // not applied after a newer one.
                        val pendingEvents = filterConflictingJoinLeaveEvents(response.events.toMutableList())
                        for (item in pendingEvents) {
                            if (item.version > mPollingState.stateVersion) {
                                handleEvent(item)
                            }

                            if (mPollingState.stateVersion < item.version) {
                                mPollingState.stateVersion = item.version
                            }
                        }
                    }
                }, {
                    // A 401 that starts or waits for a token refresh ends here and is retried
                    // through pollingRequest; a 401 inside the one-minute window falls through and
                    // ends the meeting like any other error.
                    if (it.errCode == 401 && handleMeetingTokenInvalid { pollingRequest() }) {
                        return@parseState
                    }
                    AppLog.d2(TAG, "轮询接口报错 ： = ${it.toJson()}")
                    // Codes 106, 113 and 115 only add a toast, and 115 also opens the waiting
                    // room; the shutdown below runs for every error code that reaches this point.
                    when (it.errCode) {
                        106 -> ToastUtil.showToast(R.string.host_end_meeting_tips)
                        113 -> ToastUtil.showToast(R.string.host_remove_your_meeting)
                        115 -> {
                            ToastUtil.showToast(R.string.meeting_host_move_you_to_wait_room)
                            mRoomState.meetingId.get()?.let { meetingId ->
                                App.instance.enterWaitingRoom(meetingId)
                            }
                        }
                    }
                    // A meeting minimized to the floating window stops media projection and is
                    // released directly; otherwise meetingEnd is set to 2. The float manager is
                    // destroyed in both cases.
                    if (InAppMeetingFloatManager.isMinimized()) {
                        ConferenceController.instance.mediaController.stopMediaProjectionService()
                        ConferenceController.instance.release()
                    } else {
                        mRoomState.meetingEnd.set(2)
                    }
                    InAppMeetingFloatManager.destroy()
                })
            }
            meetingPollingResult.observeForever(meetingPollingResultObserver!!)
        }

        if (!refreshAgoraTokenResult.hasObservers()) {
            refreshAgoraTokenResultObserver = Observer {
                parseState(it, { response ->
                    if (response.isNotEmpty()) {
                        // An empty token is ignored, leaving the engine on its current token.
                        mRoomEngine.renewToken(response)
                    }
                })
            }
            refreshAgoraTokenResult.observeForever(refreshAgoraTokenResultObserver!!)
        }

        if (!refreshAgoraTokenByShareResult.hasObservers()) {
            refreshAgoraTokenResultByShareObserver = Observer {
                parseState(it, { response ->
                    if (response.isNotEmpty()) {
                        ConferenceController.instance.mediaController.refreshShareAgoraTokenEx(response)
                    }
                })
            }
            refreshAgoraTokenByShareResult.observeForever(refreshAgoraTokenResultByShareObserver!!)
        }

        //监听系统电话
        if (!mViewState.systemCallIng.hasObservers()) {
            // CallState.DEF is ignored. CALL reports the microphone as occupied, starts the
            // countdown and flags the local entry; any other value reports it free, stops the
            // countdown and clears the flag.
            systemCallingObserver = Observer { systemCalling ->
                if (systemCalling != CallState.DEF) {
                    // 收到系统电话 -> 标记自己的麦克风被占用
                    if (systemCalling == CallState.CALL) {
                        setSystemMicPhone(true)
                        ConferenceController.instance.viewController.startSysTemMicCountdown()
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == mUserState.myUserId.get() }
                        if (firstOrNull != null) {
                            firstOrNull.isOccupied = true
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else {//恢复麦克风占用状态
                        setSystemMicPhone(false)
                        ConferenceController.instance.viewController.stopSysTemMicCountdown()
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == mUserState.myUserId.get() }
                        if (firstOrNull != null) {
                            firstOrNull.isOccupied = false
                            mUserState.allUsers.change(firstOrNull)
                        }
                    }
                }
            }
            mViewState.systemCallIng.observeForever(systemCallingObserver!!)
        }
        if (!micOccupiedResult.hasObservers()) {
            // Only consumed: a success needs no further action and no failure handler is given.
            micOccupiedObserver = Observer {
                parseState(it, { response ->
                })
            }
            micOccupiedResult.observeForever(micOccupiedObserver!!)
        }
    }

    /**
     * Debounce flag for waiting-room events: true while a full request is scheduled but not yet
     * sent.
     */
    private var waitingRoomFullPending = false
    private val waitingRoomFullHandler = Handler(Looper.getMainLooper())
    private val WAITING_ROOM_FULL_DELAY = 400L
    /**
     * The flag is cleared before fullRequest, so an event arriving after this point schedules a
     * new request.
     */
    private val waitingRoomFullRunnable = Runnable {
        waitingRoomFullPending = false
        fullRequest()
    }

    // 等候室变动时合并请求，延迟后只补一次全量接口
    private fun requestFullForWaitingRoom() {
        // Example: three waiting-room events within 400 ms send a single full request 400 ms after
        // the first; an event arriving after that request went out schedules another.
        if (waitingRoomFullPending) return
        waitingRoomFullPending = true
        waitingRoomFullHandler.postDelayed(waitingRoomFullRunnable, WAITING_ROOM_FULL_DELAY)
    }

    /**
     * Makes the raise-hand list match the server's pending unmute requests, ignoring empty ids,
     * the local user and the host. Local entries no longer pending are removed first; missing ones
     * are then looked up in allUsers and inserted at the front, and ids not found there are
     * skipped.
     */
    private fun syncMicApplyUsersFromFull(response: MeetingFullBean) {
        val micApplyUsers = mUserState.micApplyUsers
        val myUserId = mUserState.myUserId.get()
        val hostId = mRoomState.hostSub.get()
        val serverApplyIds = response.pendingUnmuteRequests
            .orEmpty()
            .map { it.userId }
            .filter { !TextUtils.isEmpty(it) && it != myUserId && it != hostId }

        // Ids are copied first because the live list shrinks while entries are removed.
        val localSnapshot = micApplyUsers.list.map { it.userId }
        localSnapshot.filterNot { it in serverApplyIds }.forEach { id ->
            val index = micApplyUsers.list.indexOfFirst { it.userId == id }
            if (index >= 0) micApplyUsers.remove(index)
        }
        val afterRemoveIds = micApplyUsers.list.map { it.userId }
        // Inserting at 0 in reverse keeps the server order among the new entries. Example: server
        // [A, B, C] with local [B] keeps B, then inserts C and A, giving [A, C, B].
        serverApplyIds.filterNot { it in afterRemoveIds }.asReversed().forEach { id ->
            mUserState.allUsers.list.firstOrNull { it.userId == id }?.let {
                micApplyUsers.insert(0, it)
            }
        }
    }

    /**
     * 同一 userId 在本批同时带 Join 与 Leave 时，去掉版本号较旧的 Join/Leave 事件，只保留版本号最大的。
     */
    private fun filterConflictingJoinLeaveEvents(events: MutableList<Event>): MutableList<Event> {
        // Fewer than two events cannot conflict, so the list is returned unchanged; otherwise the
        // same list is edited in place and returned.
        if (events.size < 2) return events
        val joinType = Event.eventTypeOperation.Join.value
        val leaveType = Event.eventTypeOperation.Leave.value
        // firstIdx remembers the first Join or Leave that has a userId; the map is only created
        // when a second one appears, so a batch with at most one such event allocates nothing.
        var firstIdx = -1
        // 低 2 位记录出现过的 Join(1)/Leave(2)，其余高位记录最大版本号
        var packed: HashMap<String, Long>? = null
        var hasConflict = false
        for (i in events.indices) {
            val e = events[i]
            val t = e.eventType
            if (t != joinType && t != leaveType) continue
            if (e.userId.isEmpty()) continue
            if (firstIdx < 0) {
                firstIdx = i
                continue
            }
            if (packed == null) {
                packed = HashMap(8)
                val head = events[firstIdx]
                // The deferred first event is recorded once the map exists: its bit, 1 for Join or
                // 2 for Leave, or-ed with its version shifted left by two.
                packed[head.userId] =
                    (if (head.eventType == joinType) 1L else 2L) or (head.version.toLong() shl 2)
            }
            // Example: Join u v5 then Leave u v7. The head stores 1 or (5 shl 2) = 21; the Leave
            // reads 21, bits become 1 or 2 = 3, maxV becomes max(5, 7) = 7, and 3 or (7 shl 2) =
            // 31 is stored, flagging a conflict.
            val bit = if (t == joinType) 1L else 2L
            val st = packed[e.userId] ?: 0L
            val bits = (st and 3L) or bit
            val maxV = (st ushr 2).coerceAtLeast(e.version.toLong())
            packed[e.userId] = bits or (maxV shl 2)
            if (bits == 3L) hasConflict = true
        }
        // Without a user who has both a Join and a Leave in the batch, nothing is removed.
        if (!hasConflict || packed == null) return events
        // Walking backwards lets removeAt drop items without shifting the indices still to be
        // visited.
        for (i in events.indices.reversed()) {
            val e = events[i]
            val t = e.eventType
            if (t != joinType && t != leaveType) continue
            val st = packed[e.userId] ?: continue
            // Only users with both bits set are trimmed, and each of their Join or Leave events
            // older than their highest version is dropped. In the example, Leave v7 stays because
            // 31 ushr 2 = 7, while Join v5 is removed; events sharing the highest version all
            // remain.
            if ((st and 3L) != 3L) continue
            if (e.version.toLong() < (st ushr 2)) events.removeAt(i)
        }
        return events
    }

    /**
     * Applies one polling event to the shared state by event type; unknown types are ignored. Most
     * branches skip an empty eventData, parse it into a typed request and look attendees up in
     * allUsers by userId, doing nothing when the attendee is absent.
     */
    private fun handleEvent(item: Event) {
        when (item.eventType) {
            Event.eventTypeOperation.Join.value -> {
                // 有人加入：已在列表中则更新信息，否则加入列表
                if (!TextUtils.isEmpty(item.eventData)) {
                    val attendee = JsonUtil.fromJson(
                        item.eventData,
                        Attendee::class.java
                    )
                    AppLog.d2(TAG, "有人加入的解析： = ${attendee.toJson()}")
                    val firstOrNull =
                        mUserState.allUsers.list.firstOrNull { it.userId == attendee.userId }
                    if (firstOrNull != null) {
                        // A Join for the local user carrying another deviceId ends this session
                        // with code 2 and a toast; the entry is still updated afterwards.
                        if (mUserState.myUserId.get() == attendee.userId) {
                            if (App.myDeviceId != attendee.deviceId) {
                                mRoomState.meetingEnd.set(2)
                                ToastUtil.showToast(R.string.join_meeting_to_same_account)
                            }
                        }
                        // Unlike the full-snapshot update, deviceId is not copied here, while
                        // isOccupied and isCall are; isHost comes from hostSub.
                        val existingUser =
                            mUserState.allUsers.list.firstOrNull { it.userId == attendee.userId }
                        if (existingUser != null) {
                            existingUser.avatar = attendee.avatar
                            existingUser.name = attendee.name
                            existingUser.status = attendee.status
                            existingUser.mic = attendee.mic
                            existingUser.mUid = attendee.mUid
                            existingUser.cam = attendee.cam
                            existingUser.unmute = attendee.unmute
                            existingUser.isOccupied = attendee.isOccupied
                            existingUser.isCall = attendee.isCall
                            existingUser.isHost = attendee.userId == mRoomState.hostSub.get()
                            mUserState.allUsers.change(existingUser)
                        }

                    } else {
                        removeFromWaitingRoom(attendee.userId)
                        mUserState.originalList.add(attendee)
                        mUserState.allUsers.add(attendee)
                    }
                }
            }

            Event.eventTypeOperation.Leave.value -> {
                // 有人离开：标记离线并移出举手列表
                val firstOrNull = mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                if (firstOrNull != null) {
                    AppLog.d2(
                        TAG,
                        "离开了房间 ： = ${firstOrNull.name}  ${firstOrNull.isCall}"
                    )
                    firstOrNull.mic = false
                    firstOrNull.cam = false
                    firstOrNull.status = 0
                    firstOrNull.isCall = 0
                    mUserState.allUsers.change(firstOrNull)
                }
                mUserState.micApplyUsers.list.indexOfFirst { it.userId == item.userId }
                    .takeIf { it >= 0 }?.let { mUserState.micApplyUsers.remove(it) }
                // When the leaver is the local user, the meeting ends with code 1.
                if (item.userId == mUserState.myUserId.get()) {
                    mRoomState.meetingEnd.set(1)
                }

            }

            Event.eventTypeOperation.MicOperation.value -> {
                //麦克风操作
                if (!TextUtils.isEmpty(item.eventData)) {
                    val mic = JsonUtil.fromJson(
                        item.eventData,
                        MicReq::class.java
                    )
                    AppLog.d2(TAG, "解析声音操作的数据 ： = ${mic.toJson()}")
                    // Open and Close act on the event sender, while MuteUser and UnmuteUser act on
                    // targetUserId.
                    if (mic.operation == MicReq.MicOperation.Open.value) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                        if (firstOrNull != null) {
                            firstOrNull.mic = true
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else if (mic.operation == MicReq.MicOperation.Close.value) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                        if (firstOrNull != null) {
                            firstOrNull.mic = false
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else if (mic.operation == MicReq.MicOperation.MuteAll.value) {
                        // canUnMuted is first set false on ConferenceController.instance.roomState
                        // and, after the loop, to allowSelfUnMute on mRoomState. Hosts are
                        // skipped; every other attendee loses the mic and takes unmute from
                        // allowSelfUnMute.
                        ConferenceController.instance.roomState.canUnMuted.set(false)
                        mUserState.allUsers.list.forEach {
                            if (!it.isHost) {
                                // For the local non-host user local audio is always muted, but the
                                // toast and the temporaryVolume reset happen only when the mic was
                                // on.
                                if (it.userId == mUserState.myUserId.get()) {
                                    if (it.mic) {
                                        mUserState.temporaryVolume.set(false)
                                        ToastUtil.showToast(R.string.host_setting_mute_all)
                                    }
                                    mMediaState.isAudioEnable.set(false)
                                    ConferenceController.instance.mediaController.setLocalAudioMute(true)
                                }
                                it.mic = false
                                it.unmute = mic.allowSelfUnMute
                                mUserState.allUsers.change(it)
                            }
                        }
                        mRoomState.canUnMuted.set(mic.allowSelfUnMute)
                    } else if (mic.operation == MicReq.MicOperation.UnmuteAll.value) {
                        // No microphone is switched on: every attendee, host included, takes
                        // unmute from allowSelfUnMute, and only the local non-host user whose mic
                        // is off is shown the dialog.
                        ConferenceController.instance.roomState.canUnMuted.set(true)
                        mUserState.allUsers.list.forEach {
                            it.unmute = mic.allowSelfUnMute
                            if (it.userId == mUserState.myUserId.get()
                                && !it.mic && !it.isHost
                            ) {
                                eventViewModel.showAudioDialog.postValue(
                                    MeetingDialogConfiguration(
                                        true,
                                        MeetingDialogConfiguration.dialogType.AllVoice.value
                                    )
                                )
                            }
                        }
                    } else if (mic.operation == MicReq.MicOperation.MuteUser.value) {
                        // When the target is the local user, local audio is muted as well as the
                        // list entry.
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == mic.targetUserId }
                        if (firstOrNull != null) {
                            firstOrNull.mic = false
                            firstOrNull.unmute = mic.allowSelfUnMute
                            mUserState.allUsers.change(firstOrNull)
                            if (mic.targetUserId == mUserState.myUserId.get()) {
                                ToastUtil.showToast(R.string.host_close_your_audio)
                                mMediaState.isAudioEnable.set(false)
                                ConferenceController.instance.mediaController.setLocalAudioMute(true)
                            }
                        }

                    } else if (mic.operation == MicReq.MicOperation.UnmuteUser.value) {
                        // Only the target's unmute permission changes; a local target whose mic is
                        // off gets a dialog.
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == mic.targetUserId }
                        if (firstOrNull != null) {
                            firstOrNull.unmute = mic.allowSelfUnMute
                            if (mic.targetUserId == mUserState.myUserId.get()) {
                                if (!firstOrNull.mic) {
                                    eventViewModel.showAudioDialog.postValue(
                                        MeetingDialogConfiguration(
                                            true,
                                            MeetingDialogConfiguration.dialogType.OneYour.value
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }

            Event.eventTypeOperation.CameraOperation.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val camera = JsonUtil.fromJson(
                        item.eventData,
                        CameraReq::class.java
                    )
                    AppLog.d2(TAG, "解析视频操作的数据 ： = ${camera.toJson()}")
                    // Open and Close use the event sender; CloseUser and InviteOpen use
                    // targetUserId.
                    if (camera.operation == CameraReq.CameraOperation.Open.value) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                        if (firstOrNull != null) {
                            firstOrNull.cam = true
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else if (camera.operation == CameraReq.CameraOperation.Close.value) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                        if (firstOrNull != null) {
                            firstOrNull.cam = false
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else if (camera.operation == CameraReq.CameraOperation.CloseUser.value) {
                        // When the local user is the target, local video is switched off before
                        // the list entry is refreshed.
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == camera.targetUserId }
                        if (firstOrNull != null) {
                            firstOrNull.cam = false
                            if (camera.targetUserId == mUserState.myUserId.get()) {
                                mMediaState.isVideoEnable.set(false)
                                ConferenceController.instance.mediaController.enableLocalVideo(false)
                                ToastUtil.showToast(R.string.host_close_your_video)
                            }
                            mUserState.allUsers.change(firstOrNull)
                        }

                    } else if (camera.operation == CameraReq.CameraOperation.InviteOpen.value) {
                        // InviteOpen changes no state; it only shows a dialog when the local user
                        // is the one invited.
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == camera.targetUserId }
                        if (firstOrNull != null) {
                            if (camera.targetUserId == mUserState.myUserId.get()) {
                                eventViewModel.showAudioDialog.postValue(
                                    MeetingDialogConfiguration(
                                        true,
                                        MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Event.eventTypeOperation.ScreenShareOperation.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val shareScreen = JsonUtil.fromJson(
                        item.eventData,
                        ShareScreenPollReq::class.java
                    )
                    AppLog.d2(TAG, "解析屏幕共享的数据 ： = ${shareScreen.toJson()}")
                    // 事件未带可识别的 shareType 时，按本地当前共享类型归一化
                    val rawIncoming = shareScreen.shareType
                    val currentLocalType = mRoomState.shareType.get()
                    // Example: an event whose shareType is neither Screen nor Whiteboard counts as
                    // Whiteboard while a whiteboard is shared locally, and as Screen otherwise.
                    val normalizedIncoming = when {
                        rawIncoming == MeetingShareType.Screen.value -> MeetingShareType.Screen.value
                        rawIncoming == MeetingShareType.Whiteboard.value -> MeetingShareType.Whiteboard.value
                        currentLocalType == MeetingShareType.Whiteboard.value -> MeetingShareType.Whiteboard.value
                        else -> MeetingShareType.Screen.value
                    }
                    AppLog.e2(TAG, "共享事件: operation=${shareScreen.operation} shareType=$rawIncoming userId=${item.userId} myUserId=${mUserState.myUserId.get()} 当前shareType=$currentLocalType 归一化后=$normalizedIncoming")
                    if (normalizedIncoming == MeetingShareType.Screen.value) {
                        // isWhiteboardActive uses the share type read before this event changed
                        // anything.
                        val isWhiteboardActive = currentLocalType != null &&
                            currentLocalType == MeetingShareType.Whiteboard.value
                        if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.Share.value) {
                            // 开始屏幕共享前先清掉白板共享状态
                            if (isWhiteboardActive) {
                                clearWhiteboardShareState()
                            }
                            val userId = item.userId
                            // A host Share while someone already shares is a takeover: the current
                            // sharer, if local, gets a dialog, the old share data is ended and the
                            // host's share is started. Otherwise the share is started directly.
                            if (mRoomState.hostSub.get() == userId &&
                                (mRoomState.isSharingScreen() || !mRoomState.screenShareId.get().isNullOrEmpty())
                            ) {
                                // 主持人抢占共享 -> 先结束当前的屏幕共享
                                val shareUserId = mRoomState.screenShareId.get()
                                val firstOrNull =
                                    mUserState.allUsers.list.firstOrNull { it.userId == shareUserId }
                                if (firstOrNull != null) {
                                    if (firstOrNull.userId == mUserState.myUserId.get()) {
                                        eventViewModel.showAudioDialog.postValue(
                                            MeetingDialogConfiguration(
                                                true,
                                                MeetingDialogConfiguration.dialogType.hostTakeUpShare.value
                                            )
                                        )
                                    }
                                }
                                // endScreenData runs before startScreenData so the old tile is
                                // removed and its sharer moved back before the new tile is placed.
                                endScreenData()
                                startScreenData(userId, shareScreen)
                            } else {
                                startScreenData(userId, shareScreen)
                            }
                        } else if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.Pause.value) {
                            // Pause only shows a toast naming the sender; the share state is kept.
                            val firstOrNull =
                                mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                            if (firstOrNull != null) {
                                ToastUtil.showToast(
                                    App.instance.getString(
                                        R.string.meeting_pc_stop_share,
                                        firstOrNull.name
                                    )
                                )
                            }
                        } else {
                            // An Unshare from the local user is skipped while the local
                            // shareOperation is Share; return leaves handleEvent, and the caller
                            // still raises stateVersion past this event.
                            if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.Unshare.value &&
                                item.userId == mUserState.myUserId.get() &&
                                mUserState.shareOperation.get() == ShareScreenReq.ShareScreenOperation.Share.value
                            ) {
                                AppLog.d2(TAG, "忽略自己停屏幕共享的轮询回声（本地已处理过）")
                                return
                            }
                            // HostUnshare adds a dialog only when the local user is the current
                            // sharer; every operation reaching this branch then ends the share
                            // data.
                            if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.HostUnshare.value &&
                                mRoomState.screenShareId.get() == mUserState.myUserId.get()
                            ) {
                                eventViewModel.showAudioDialog.postValue(
                                    MeetingDialogConfiguration(
                                        true,
                                        MeetingDialogConfiguration.dialogType.hostCloseYourShare.value
                                    )
                                )
                            }
                            endScreenData()
                        }
                    } else {
                        // Starting a whiteboard first ends any screen share, captured locally or
                        // shown as a remote tile, with isReset false so whiteboardRoomUuid
                        // survives.
                        if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.Share.value) {
                            val oldShareUser = mRoomState.screenShareId.get()
                            val userId = item.userId
                            val isSelf = userId == mUserState.myUserId.get()
                            val remoteScreenSharing = mUserState.allUsers.list.any { it.isShareScreen }
                            val needEndLocalScreenData = mRoomState.isSharingScreen() || remoteScreenSharing
                            if (needEndLocalScreenData) {
                                // 白板开始前先结束本地的屏幕共享数据
                                endScreenData(false)
                            }
                            // oldShareUser was read before endScreenData(false), which empties
                            // screenShareId, so it still names the previous sharer.
                            val isOldSelf = !oldShareUser.isNullOrEmpty() &&
                                oldShareUser == mUserState.myUserId.get()
                            // When another user takes over from a different previous sharer, a
                            // local previous sharer gets a dialog while isSharingScreen is still
                            // true and a toast otherwise; a running whiteboard is then cleared, or
                            // screen data is ended if that did not already happen above.
                            if (!isSelf) {
                                if (!oldShareUser.isNullOrEmpty() && oldShareUser != item.userId) {
                                    if (isOldSelf && mRoomState.isSharingScreen()) {
                                        eventViewModel.showAudioDialog.postValue(
                                            MeetingDialogConfiguration(
                                                true,
                                                MeetingDialogConfiguration.dialogType.hostTakeUpShare.value
                                            )
                                        )
                                    } else if (isOldSelf) {
                                        ToastUtil.showToast(R.string.host_take_up_share)
                                    }
                                    if (mRoomState.isSharingWhiteboard()) {
                                        clearWhiteboardShareState()
                                    } else if (!needEndLocalScreenData) {
                                        endScreenData()
                                    }
                                }
                            }
                            // 记录白板分享人：优先用事件 userId 在本地 allUsers 中反查名字，找不到再用 userSub
                            mRoomState.screenShareId.set(item.userId)
                            // screenShareId was set after any clearWhiteboardShareState call
                            // above, which empties it, so the new sharer is what remains; a name
                            // found for neither userId nor userSub is only logged.
                            val resolvedName = mRoomState.resolveWhiteboardSharerName(
                                item.userId, mUserState.allUsers.list
                            ) ?: mRoomState.resolveWhiteboardSharerName(
                                item.userSub, mUserState.allUsers.list
                            )
                            if (resolvedName != null) {
                                mRoomState.whiteboardSharerName.set(resolvedName)
                            } else {
                                AppLog.e2(
                                    TAG,
                                    "白板共享事件没解析出共享人名字：userId='${item.userId}' userSub='${item.userSub}' allUsers=${mUserState.allUsers.list.size}"
                                )
                            }
                            // shareType is set last, after the clearing calls that reset it to
                            // None.
                            mRoomState.shareType.set(MeetingShareType.Whiteboard.value)
                        } else if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.None.value ||
                            shareScreen.operation == ShareScreenReq.ShareScreenOperation.Pause.value
                        ) {
                            // 暂停白板=未停，保持共享状态，什么都不做
                        } else {
                            // The same echo rule as for screen sharing applies; then HostUnshare
                            // toasts a local sharer and the whiteboard state is cleared.
                            if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.Unshare.value &&
                                item.userId == mUserState.myUserId.get() &&
                                mUserState.shareOperation.get() == ShareScreenReq.ShareScreenOperation.Share.value
                            ) {
                                AppLog.d2(TAG, "忽略自己停白板共享的轮询回声（本地已处理过）")
                                return
                            }
                            if (shareScreen.operation == ShareScreenReq.ShareScreenOperation.HostUnshare.value &&
                                mRoomState.screenShareId.get() == mUserState.myUserId.get()
                            ) {
                                ToastUtil.showToast(R.string.host_take_up_share)
                            }
                            clearWhiteboardShareState()
                        }
                    }
                }
            }

            Event.eventTypeOperation.ChangeUserName.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val selectName =
                        JsonUtil.fromJson(
                            item.eventData,
                            SelectNameReq::class.java
                        )
                    AppLog.d2(TAG, "解析改名的数据 ： = ${selectName.toJson()}")
                    // The new name is applied to targetUserId, not to the event sender.
                    val firstOrNull =
                        mUserState.allUsers.list.firstOrNull { it.userId == selectName.targetUserId }
                    if (firstOrNull != null) {
                        firstOrNull.name = selectName.name
                        mUserState.allUsers.change(firstOrNull)
                    }
                }

            }

            Event.eventTypeOperation.SetHost.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val selectHostPolling = JsonUtil.fromJson(
                        item.eventData,
                        SelectHostPolling::class.java
                    )
                    AppLog.d2(TAG, "解析更改主持人的数据 ： = ${selectHostPolling.toJson()}")

                    // hostSub is set first, so later checks in this branch and the raise-hand
                    // cleanup below already see the new host.
                    mRoomState.hostSub.set(selectHostPolling.targetUserId)
                    val firstOrNull =
                        mUserState.allUsers.list.firstOrNull { it.userId == selectHostPolling.targetUserId }
                    if (firstOrNull != null) {
                        mRoomState.hostName.set(firstOrNull.name)
                    }
                    val firstHostOld =
                        mUserState.allUsers.list.firstOrNull { it.userId == selectHostPolling.oldHostId }
                    if (firstHostOld != null) {
                        firstHostOld.isHost = false
                        mRoomState.oldHostName.set(firstHostOld.name)
                        mUserState.allUsers.change(firstHostOld)
                    }
                    val firstHostNew =
                        mUserState.allUsers.list.firstOrNull { it.userId == selectHostPolling.targetUserId }
                    if (firstHostNew != null) {
                        firstHostNew.isHost = true
                        mUserState.allUsers.change(firstHostNew)
                        // yourAreHost is shown when the local user, who is also originalHost, made
                        // themselves host; any other promotion of the local user shows selectHost.
                        if (selectHostPolling.targetUserId == mUserState.myUserId.get() &&
                            mUserState.myUserId.get() == mRoomState.originalHost.get() &&
                            mUserState.myUserId.get() == item.userId
                        ) {
                            eventViewModel.showAudioDialog.postValue(
                                MeetingDialogConfiguration(
                                    true,
                                    MeetingDialogConfiguration.dialogType.yourAreHost.value
                                )
                            )
                        } else if (selectHostPolling.targetUserId == mUserState.myUserId.get()) {
                            eventViewModel.showAudioDialog.postValue(
                                MeetingDialogConfiguration(
                                    true,
                                    MeetingDialogConfiguration.dialogType.selectHost.value
                                )
                            )
                        }
                    }
                    // A remote new host is moved to index 1, after the local user placed at index
                    // 0 on the first build; a promoted local user is not moved.
                    if (selectHostPolling.targetUserId != mUserState.myUserId.get()) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == selectHostPolling.targetUserId }
                        if (firstOrNull != null) {
                            mUserState.allUsers.remove(firstOrNull)
                            mUserState.allUsers.insert(1, firstOrNull)
                        }
                    }
                    // The local former host gets the selectOldHost dialog only when revoke is set.
                    if (selectHostPolling.oldHostId == mUserState.myUserId.get() && selectHostPolling.revoke) {
                        eventViewModel.showAudioDialog.postValue(
                            MeetingDialogConfiguration(
                                true,
                                MeetingDialogConfiguration.dialogType.selectOldHost.value
                            )
                        )
                    }
                }
                // 新主持人不再留在举手列表中
                mUserState.micApplyUsers.list.indexOfFirst { it.userId == mRoomState.hostSub.get() }
                    .takeIf { it >= 0 }
                    ?.let { mUserState.micApplyUsers.remove(it) }

                // The host-change signal is posted even when eventData was empty and nothing else
                // changed.
                eventViewModel.meetingHostChange.postValue(true)
            }

            Event.eventTypeOperation.MeetingEnd.value -> {
                // Code 1 is also used by Leave, Remove and a snapshot without the local user; the
                // error and token paths use 2.
                mRoomState.meetingEnd.set(1)
            }

            Event.eventTypeOperation.Remove.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val removeReq = JsonUtil.fromJson(
                        item.eventData,
                        MeetingRemoveReq::class.java
                    )
                    AppLog.d2(TAG, "解析移除某人的数据 ： = ${removeReq.toJson()}")
                    // Remove treats the target like Leave does, except isCall is kept and the
                    // raise-hand entry is removed only when the target is found in allUsers.
                    val firstOrNull =
                        mUserState.allUsers.list.firstOrNull { it.userId == removeReq.targetUserId }
                    if (firstOrNull != null) {
                        firstOrNull.mic = false
                        firstOrNull.cam = false
                        firstOrNull.status = 0
                        mUserState.allUsers.change(firstOrNull)

                        mUserState.micApplyUsers.list.indexOfFirst {
                            it.userId == removeReq.targetUserId
                        }.takeIf { it >= 0 }?.let {
                            mUserState.micApplyUsers.remove(it)
                        }

                        if (removeReq.targetUserId == mUserState.myUserId.get()) {
                            mRoomState.meetingEnd.set(1)
                        }
                    }
                }
            }

            Event.eventTypeOperation.MeetingInfoChange.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val meetingRoomState = JsonUtil.fromJson(
                        item.eventData,
                        MeetingRoomStateReq::class.java
                    )
                    AppLog.d2(TAG, "解析房间信息更改的数据 ： = ${meetingRoomState.toJson()}")
                    // All room permissions are replaced from the event; canChat only when the
                    // event carries it.
                    mRoomState.title.set(meetingRoomState.title)
                    mRoomState.canChangeName.set(meetingRoomState.canChangeName)
                    mRoomState.canOpenCamera.set(meetingRoomState.canOpenCamera)
                    mRoomState.canShare.set(meetingRoomState.canShare)
                    mRoomState.canUnMuted.set(meetingRoomState.canUnMuted)
                    mRoomState.waitingRoomEnabled.set(meetingRoomState.waitingRoomEnabled)
                    mRoomState.allowMembersControlTranscription.set(meetingRoomState.allowMembersControlTranscription)
                    meetingRoomState.canChat?.let { mRoomState.canChat.set(it) }

                    // When sharing is switched off, a share by anyone other than the host is
                    // stopped, whiteboard or screen; the host's share keeps running.
                    if (!meetingRoomState.canShare && mRoomState.isSharing() && mRoomState.hostSub.get() != mRoomState.screenShareId.get()) {
                        if (mRoomState.screenShareId.get() == mUserState.myUserId.get()) {
                            eventViewModel.showAudioDialog.postValue(
                                MeetingDialogConfiguration(
                                    true,
                                    MeetingDialogConfiguration.dialogType.hostStetingRoomCloseShare.value
                                )
                            )
                        }
                        if (mRoomState.isSharingWhiteboard()) {
                            clearWhiteboardShareState()
                        } else {
                            endScreenData()
                        }
                    }

                    // Every attendee is marked changed here, even when nothing about them differs.
                    // With canUnMuted true everyone may unmute but no mic is switched on; with
                    // false non-hosts lose both the permission and an open mic.
                    mUserState.allUsers.list.forEach {
                        if (meetingRoomState.canUnMuted) {
                            it.unmute = true
                        } else {
                            if (!it.isHost) {
                                it.unmute = false
                                if (it.mic) {
                                    it.mic = false
                                    if (it.userId == mUserState.myUserId.get()) {
                                        eventViewModel.showAudioDialog.postValue(
                                            MeetingDialogConfiguration(
                                                true,
                                                MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVoice.value
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        mUserState.allUsers.change(it)
                    }
                    // Disabling cameras turns off non-host cameras in the list and posts a dialog
                    // for the local user; no call to the media controller is made in this branch.
                    if (!meetingRoomState.canOpenCamera) {
                        mUserState.allUsers.list.forEach {
                            if (!it.isHost && it.cam) {
                                it.cam = false
                                if (it.userId == mUserState.myUserId.get()) {
                                    eventViewModel.showAudioDialog.postValue(
                                        MeetingDialogConfiguration(
                                            true,
                                            MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVideo.value
                                        )
                                    )
                                }
                                mUserState.allUsers.change(it)
                            }
                        }
                    }
                }

            }

            Event.eventTypeOperation.MeetingHostNtf.value -> {
                // Only the current host processes these; value holds the userId of the attendee
                // who refused, whose name is passed to the dialog.
                if (mUserState.myUserId.get() == mRoomState.hostSub.get()
                    && !TextUtils.isEmpty(item.eventData)
                ) {
                    val hostNtfBean = JsonUtil.fromJson(
                        item.eventData,
                        MeetingHostNtfBean::class.java
                    )
                    AppLog.d2(TAG, "仅主持人才解析的数据 ： = ${hostNtfBean.toJson()}")
                    hostNtfBean?.let {
                        if (it.type == MeetingHostNtfBean.typeOperation.refuse_mic.value) {
                            val firstOrNull =
                                mUserState.allUsers.list.firstOrNull { app -> app.userId == it.value }
                            if (firstOrNull != null) {
                                eventViewModel.showAudioDialog.postValue(
                                    MeetingDialogConfiguration(
                                        true,
                                        MeetingDialogConfiguration.dialogType.refuseMicToHost.value,
                                        firstOrNull.name
                                    )
                                )
                            }
                        } else if (it.type == MeetingHostNtfBean.typeOperation.refuse_camera.value) {
                            val firstOrNull =
                                mUserState.allUsers.list.firstOrNull { app -> app.userId == it.value }
                            if (firstOrNull != null) {
                                eventViewModel.showAudioDialog.postValue(
                                    MeetingDialogConfiguration(
                                        true,
                                        MeetingDialogConfiguration.dialogType.refuseVideoToHost.value,
                                        firstOrNull.name
                                    )
                                )
                            }
                        }
                    }
                }

            }

            Event.eventTypeOperation.MicOccupied.value -> {
                // The local user's own event is ignored, since that state is set by the
                // system-call observer; for others isOccupied is copied onto the sender's entry.
                if (item.userId != mUserState.myUserId.get() && !TextUtils.isEmpty(item.eventData)) {
                    val microphoneReq = JsonUtil.fromJson(
                        item.eventData,
                        MicOccupiedReq::class.java
                    )
                    AppLog.d2(TAG, "由系统电话得解析 ： = ${microphoneReq.toJson()}")
                    //占用状态有更新
                    microphoneReq?.let {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { item.userId == it.userId }
                        if (firstOrNull != null) {
                            firstOrNull.isOccupied = it.isOccupied
                            mUserState.allUsers.change(firstOrNull)
                        }
                    }
                }
            }

            Event.eventTypeOperation.MeetingCallState.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val callReq = JsonUtil.fromJson(
                        item.eventData,
                        CallStateBean::class.java
                    )
                    AppLog.d2(TAG, "用户的呼叫状态解析 ： = ${callReq.toJson()}")
                    val targetUserIds = callReq.targetUserIds
                    // 如果是拒绝，取发送的人的userId
                    if (callReq.operation == CallType.Reject.type || callReq.operation == CallType.RejectByBusy.type) {
                        val firstOrNull =
                            mUserState.allUsers.list.firstOrNull { it.userId == item.userId }
                        if (firstOrNull != null) {
                            firstOrNull.isCall = callReq.operation
                            mUserState.allUsers.change(firstOrNull)
                        }
                    } else {//一条信息里有几个用户就处理几个
                        targetUserIds?.forEach {
                            val firstOrNull =
                                mUserState.allUsers.list.firstOrNull { item -> item.userId == it }
                            if (firstOrNull != null) {
                                firstOrNull.isCall = callReq.operation
                                mUserState.allUsers.change(firstOrNull)
                            }
                        }
                    }
                }
            }

            Event.eventTypeOperation.MeetingResolution.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val resolutionReq = JsonUtil.fromJson(
                        item.eventData,
                        ResolutionReq::class.java
                    )
                    AppLog.d2(TAG, "分辨率改变的解析 ： = ${resolutionReq.toJson()}")
                    //分辨率有更新
                    mRoomState.mResolution.set(resolutionReq.resolution)
                    ConferenceController.instance.mediaController.setResolution()
                }
            }

            Event.eventTypeOperation.MicUnmuteApplication.value -> {
                // The sender, unless it is the local user or the host, is brought to the front of
                // the raise-hand list: moved when further down, refreshed in place when already
                // first, inserted when new. A sender missing from allUsers is ignored.
                val affectedUser = mUserState.allUsers.list.firstOrNull {
                    it.userId == item.userId
                }
                val myUserId = mUserState.myUserId.get()
                val hostId = mRoomState.hostSub.get()
                if (affectedUser != null &&
                    affectedUser.userId != myUserId &&
                    affectedUser.userId != hostId
                ) {
                    val micApplyIndex = mUserState.micApplyUsers.list.indexOfFirst {
                        it.userId == affectedUser.userId
                    }
                    if (micApplyIndex >= 0) {
                        if (micApplyIndex > 0) {
                            mUserState.micApplyUsers.move(micApplyIndex, 0)
                        } else {
                            mUserState.micApplyUsers.changeToPosition(0, affectedUser)
                        }
                    } else {
                        mUserState.micApplyUsers.insert(0, affectedUser)
                    }
                }
            }

            Event.eventTypeOperation.MicUnmuteRejected.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val unmuteRejectedBean = JsonUtil.fromJson(
                        item.eventData,
                        MicUnmuteRejectedBean::class.java
                    )
                    AppLog.d2(TAG, "申请打开语音主持人点了同意或者拒绝的解析 ： = ${unmuteRejectedBean.toJson()}")
                    // Only the requester sees the answer; agree reaches the dialog as the string 1
                    // or 0.
                    if (unmuteRejectedBean.targetUserId == mUserState.myUserId.get()) {
                        eventViewModel.showAudioDialog.postValue(
                            MeetingDialogConfiguration(
                                true,
                                MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value,
                                if (unmuteRejectedBean.agree) "1" else "0"
                            )
                        )
                    }
                }
            }

            Event.eventTypeOperation.WaitingRoomNewUserEnter.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    // A malformed payload is tolerated: the local move is skipped, but the
                    // debounced full request is still scheduled to fetch the lists from the
                    // server.
                    val waitingRoomChangeBean = try {
                        JsonUtil.fromJson(item.eventData, WaitingRoomChangeBean::class.java)
                    } catch (_: Throwable) {
                        null
                    }
                    AppLog.d2(TAG, "等候室的成员有变动 ： = ${waitingRoomChangeBean?.toJson()}")
                    waitingRoomChangeBean?.let { applyWaitingRoomChange(it) }
                    requestFullForWaitingRoom()
                }
            }

            Event.eventTypeOperation.VoteChanged.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val voteChange = try {
                        JsonUtil.fromJson(item.eventData, MeetingVoteChangeBean::class.java)
                    } catch (_: Throwable) {
                        null
                    }
                    voteChange?.let {
                        AppLog.d2(TAG, "投票状态变化 ： action = ${it.action}(${MeetingVoteChangeBean.actionName(it.action)}), bean = ${it.toJson()}")
                        // VoteChangeNotifier gets the change first; when it reports it handled,
                        // the badge is hidden. Otherwise actions 1 and 4 show the badge and toast
                        // non-hosts, and other actions change nothing.
                        val isHost = mUserState.myUserId.get() == mRoomState.hostSub.get()
                        val handled = VoteChangeNotifier.dispatch(it)
                        if (handled) {
                            mRoomState.voteBadgeVisible.set(false)
                        } else {
                            when (it.action) {
                                1 -> {
                                    if (!isHost) ToastUtil.showToast(R.string.meeting_vote_started_toast)
                                    mRoomState.voteBadgeVisible.set(true)
                                }
                                4 -> {
                                    if (!isHost) ToastUtil.showToast(R.string.meeting_vote_published_toast)
                                    mRoomState.voteBadgeVisible.set(true)
                                }
                            }
                        }
                    }
                }
            }
            Event.eventTypeOperation.TranscriptionChanged.value -> {
                if (!TextUtils.isEmpty(item.eventData)) {
                    val changeBean = try {
                        JsonUtil.fromJson(item.eventData, TranscriptionChangeBean::class.java)
                    } catch (_: Throwable) {
                        null
                    }
                    AppLog.d2(TAG, "全会文字转写变化 ： = ${changeBean?.toJson()}")
                    changeBean?.let {
                        // A payload without transcriptionEnabled changes nothing and shows no
                        // toast.
                        val enabled = it.transcriptionEnabled
                        if (enabled != null) {
                            mRoomState.transcriptionEnabled.set(enabled)
                            ToastUtil.showToast(
                                if (enabled) R.string.meeting_transcription_enabled_toast
                                else R.string.meeting_transcription_stopped_toast
                            )
                        }
                    }
                }
            }
            Event.eventTypeOperation.ScreenRecording.value -> {
                // An empty payload counts as recording on. The toast appears only when recording
                // goes from off to on, so repeated events stay silent; a payload without
                // isRecording, or one that fails to parse, changes nothing.
                val wasRecording = mRoomState.isRecording.get()
                if (TextUtils.isEmpty(item.eventData)) {
                    mRoomState.isRecording.set(true)
                    if (!wasRecording) {
                        ToastUtil.showToast(R.string.meeting_recording_toast)
                    }
                } else {
                    val recordingChangeBean = try {
                        JsonUtil.fromJson(item.eventData, ScreenRecordingChangeBean::class.java)
                    } catch (_: Throwable) {
                        null
                    }
                    AppLog.d2(TAG, "屏幕录制变化 ： = ${recordingChangeBean?.toJson()}")
                    recordingChangeBean?.let {
                        val recording = it.isRecording
                        if (recording != null) {
                            mRoomState.isRecording.set(recording)
                            if (recording && !wasRecording) {
                                ToastUtil.showToast(R.string.meeting_recording_toast)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun endScreenData(isReset: Boolean = true) {
        // isSharingFinal is computed first because cleanScreenData at the end empties
        // screenShareId and captureScreenIng, which it reads; it decides whether local capture has
        // to be stopped.
        val isSharingFinal =
            mRoomState.screenShareId.get() == mUserState.myUserId.get() &&
                (mRoomState.captureScreenIng.get() || ConferenceController.instance.mediaState.mediaProjection.get() != null)
        // When the first entry is a share tile, the room style returns to small and the big-user
        // fields are cleared.
        if (mUserState.allUsers.list.size > 0) {
            mUserState.allUsers.list[0].let {
                if (it.isShareScreen) {
                    mRoomState.roomStyle.set(RoomStyleType.small.type)
                    mUserState.bigUserId.set("")
                    mUserState.bigUserPosition.set(0)
                }
            }
        }
        // Only the first share tile found is removed.
        val indexOfFirst = mUserState.allUsers.list.firstOrNull {
            it.isShareScreen
        }
        if (indexOfFirst != null) {
            mUserState.allUsers.remove(indexOfFirst)
        }
        // The sharer, found through captureScreenListUserId, is moved back to its index in
        // originalList, or appended when that index lies past the end; a sharer at index 0 stays.
        // Example: originalList [me, H, X] and allUsers [me, X, H] after the tile is gone move X
        // from 1 to 2.
        for ((index, attendee) in mUserState.allUsers.list.withIndex()) {
            if (attendee.userId != mRoomState.captureScreenListUserId.get()) {
                continue
            }
            if (index == 0) {
                continue
            }
            val currentListIndex =
                mUserState.originalList.list.indexOfFirst {
                    it.userId == mRoomState.captureScreenListUserId.get()
                }
            // 把共享人移回原列表中的位置
            if (currentListIndex < mUserState.allUsers.list.size) {
                mUserState.allUsers.move(index, currentListIndex)

            } else {
                mUserState.allUsers.remove(attendee)
                mUserState.allUsers.add(attendee)
            }
            break
        }
        // The first two rows are refreshed 1 ms later on the main looper, after the moves above,
        // and only when more than one user is listed.
        Handler(Looper.getMainLooper()).postDelayed({
            if (mUserState.allUsers.list.size > 1) {
                mUserState.allUsers.rangeChanged(0, 1)
            }
        }, 1)
        cleanScreenData(isReset)
        // Uses the value captured before the reset: local capture is stopped only if the local
        // user was the sharer.
        if (isSharingFinal) {
            // 自己正在共享时停止本地屏幕采集
            ConferenceController.instance.mediaController.hostStopScreenCapture()
        }
    }

    /**
     * 等候室成员变动：action 0 表示从会中进入等候室，1 表示离开等候室。
     */
    private fun applyWaitingRoomChange(bean: WaitingRoomChangeBean) {
        // Action 0 needs the user in allUsers: they get status 2, leave big mode and move to
        // waitingUserList, or are only dropped from allUsers when already waiting. Action 1 sets
        // status 1 on the waiting entry and removes it; nothing here adds them back to allUsers.
        // Other actions do nothing.
        val uid = bean.userId
        if (TextUtils.isEmpty(uid)) return
        when (bean.action) {
            0 -> {
                val inAll = mUserState.allUsers.list.firstOrNull { it.userId == uid } ?: return
                inAll.status = 2
                inAll.isBigMode = false
                val waitingList = mUserState.waitingUserList.list
                if (waitingList.any { it.userId == uid }) {
                    mUserState.allUsers.remove(inAll)
                    ConferenceController.instance.userController.resetBigIfUserGone(uid)
                    return
                }
                mUserState.waitingUserList.add(inAll)
                mUserState.allUsers.remove(inAll)
                ConferenceController.instance.userController.resetBigIfUserGone(uid)
            }
            1 -> {
                val inWait = mUserState.waitingUserList.list.firstOrNull { it.userId == uid }
                inWait?.status = 1
                removeFromWaitingRoom(uid)
            }
        }
    }

    /**
     * The early returns mean replaceAll runs only when the user is really in the waiting list, so
     * the list is not rebuilt needlessly.
     */
    private fun removeFromWaitingRoom(userId: String?) {
        if (TextUtils.isEmpty(userId)) return
        val list = mUserState.waitingUserList.list
        if (list.isEmpty()) return
        if (list.none { it.userId == userId }) return
        mUserState.waitingUserList.replaceAll(
            mUserState.waitingUserList.list.filterNot { it.userId == userId }
        )
    }

    /**
     * Stops the whiteboard engine, records Whiteboard as the last share type and empties the
     * whiteboard share fields; shareType is set to None after the other fields.
     */
    private fun clearWhiteboardShareState() {
        val currentShareType = mRoomState.shareType.get()
        val currentScreenId = mRoomState.screenShareId.get()
        AppLog.e2(
            TAG,
            "clearWhiteboardShareState：shareType $currentShareType → None，screenShareId='${currentScreenId}'"
        )
        WhiteboardEngine.onShareStopped()
        mRoomState.lastShareType = MeetingShareType.Whiteboard.value
        ConferenceController.instance.resetWhiteboardShareState()
        mRoomState.screenShareId.set("")
        mRoomState.whiteboardRoomUuid.set("")
        mRoomState.whiteboardSharerName.set("")
        mRoomState.shareType.set(MeetingShareType.None.value)
    }

    /**
     * Records the sharer and stream id and switches to screen sharing. For a remote sharer a share
     * tile is placed right after the local user, with the sharer behind it; when the local user
     * shares, only the fields are set.
     */
    private fun startScreenData(
        userId: String,
        shareScreen: ShareScreenPollReq
    ) {
        mRoomState.screenShareId.set(userId)
        mRoomState.screenShareMuid.set(shareScreen.screenShareMuid)
        mRoomState.shareType.set(MeetingShareType.Screen.value)
        mRoomState.whiteboardRoomUuid.set("")
        mRoomState.captureScreenIng.set(true)
        //不是自己开启屏幕共享
        if (userId != mUserState.myUserId.get()) {
            val myIndex = mUserState.allUsers.list.indexOfFirst {
                it.userId == mUserState.myUserId.get()
            }
            for ((index, attendee) in mUserState.allUsers.list.withIndex()) {
                if (attendee.userId != userId) continue
                mRoomState.captureScreenListUserId.set(userId)
                val shareAttendee = attendee.copy(
                    mUid = shareScreen.screenShareMuid,
                    isShareScreen = true,
                    deviceId = shareScreen.screenShareMuid.toString()
                )
                if (index == myIndex) {
                    if (mUserState.allUsers.size() > 1) {
                        //共享画面插到自己后面
                        mUserState.allUsers.insert(myIndex + 1, shareAttendee)
                    } else {
                        //只有一个人时直接追加
                        mUserState.allUsers.add(shareAttendee)
                    }
                } else {
                    // Example: [me, H, X] with X sharing and myIndex 0 moves X to 1, giving [me,
                    // X, H], then inserts the tile at 1, giving [me, S, X, H]. A sharer already at
                    // index 0 is not moved.
                    if (index != 0) {
                        //共享人挪到自己后面
                        mUserState.allUsers.move(index, myIndex + 1)
                    }
                    //共享画面插在共享人前面
                    mUserState.allUsers.insert(myIndex + 1, shareAttendee)
                }

                if (mUserState.isLockScreen.value != true) {
                    if (mRoomState.bigItemType.get() == BigItemType.Share.type) {
                        mRoomState.roomStyle.set(RoomStyleType.big.type)
                        ConferenceController.instance.userController.let {
                            // setBigOneUser gets the share mUid as a string, the same value used
                            // as the tile's deviceId.
                            it.setBigOneUser(
                                shareScreen.screenShareMuid.toString(),
                                2
                            )
                        }
                    }
                }
                break
            }
        }
    }


    /**
     * Returns true when a refresh is running or has just been started, so the caller waits for the
     * retry; false means a refresh was attempted within the last 60 s and the caller gives up.
     * Example: a refresh at t = 0 s, then a 401 at 30 s returns false, while one at 70 s starts a
     * new refresh.
     */
    private fun handleMeetingTokenInvalid(retry: () -> Unit): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (meetingTokenRefreshing) return true
        if (
            lastMeetingTokenRefreshAt != 0L &&
            now - lastMeetingTokenRefreshAt < TOKEN_REFRESH_RETRY_WINDOW
        ) return false

        // Flag and timestamp are set before the request, so a second 401 arriving meanwhile, from
        // polling or a full request, joins this refresh instead of starting another.
        meetingTokenRefreshing = true
        lastMeetingTokenRefreshAt = now
        request(
            { MeetingApi.getInstance().refreshMeetingToken() },
            {
                // An empty new token ends the meeting with code 2; otherwise the token is cached
                // and the caller's request is repeated once.
                meetingTokenRefreshing = false
                val newToken = it
                if (TextUtils.isEmpty(newToken)) {
                    mRoomState.meetingEnd.set(2)
                } else {
                    MeetingCacheUtil.setToken(newToken)
                    retry()
                }
            },
            {
                // A failed refresh also ends the meeting; the timestamp stays, so the window
                // blocks another attempt for a minute.
                meetingTokenRefreshing = false
                mRoomState.meetingEnd.set(2)
            },
            false
        )
        return true
    }

    /**
     * Diffs the local attendee list against the remote one by userId.
     *
     * @param local The current local list.
     * @param remote The list returned by the server.
     * @return A Triple containing:
     *         - [first]: Attendees that are only in [remote].
     *         - [second]: Attendees that are only in [local], excluding screen-share items.
     *         - [third]: Pairs (local, remote) with the same userId whose contents differ.
     */
    fun diffLists(
        local: List<Attendee>,
        remote: List<Attendee>
    ): Triple<List<Attendee>, List<Attendee>, List<Pair<Attendee, Attendee>>> {
        // Create maps for quick lookup by ID for the local list
        val firstMap = local.associateBy { it.userId }
        // Create maps for quick lookup by ID for the remote list
        val secondMap = remote.associateBy { it.userId }

        // 1. New items (IDs in remote that are not in local)
        val newItems = (secondMap.keys - firstMap.keys).map { secondMap[it]!! }

        // 2. Removed items (IDs in local that are not in remote)
        val removedItems = (firstMap.keys - secondMap.keys).map { firstMap[it]!! }.toMutableList()
        // Entries flagged isShareScreen are never reported as leavers. A tile has its sharer's
        // userId, and for duplicate ids associateBy keeps the last entry, so a tile and its sharer
        // count once in the maps.
        removedItems.removeIf { it.isShareScreen }
        // 3. Changed items (same ID, but content differs)
        val changedItems = (firstMap.keys intersect secondMap.keys)
            .mapNotNull { id ->
                val firstItem = firstMap[id]!!
                val secondItem = secondMap[id]!!
                // Uses Attendee's equals; pairs that compare equal are left out.
                if (firstItem != secondItem) firstItem to secondItem else null
            }

        // Newcomers keep the remote order and removals the local order, since associateBy builds
        // insertion-ordered maps and set subtraction keeps that order.
        return Triple(newItems, removedItems, changedItems)
    }


}
