/*
 * Owns the process-wide meeting session: one RTC engine, one shared ConferenceState, and five
 * controllers built around both. getInstance creates the singleton lazily. Construction builds the
 * event observer over the state, creates the engine with that observer, then hands the same engine
 * and state to every controller. A join goes through setJoinConfig, which first refreshes an
 * expired meeting token, then doSetJoinConfig, which resets per-meeting state and calls
 * joinChannel and starts polling. release tears everything down and clears the singleton, so the
 * next getInstance builds a new engine and controllers.
 */
package com.dalralia.manager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.dalralia.config.MeetingConfig
import com.dalralia.data.enum_.AudioType
import com.dalralia.data.model.MeetingCreateBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.livedata.LiveData
import com.dalralia.ui.activity.MeetingMemberListType
import com.dalralia.manager.observer.RoomEngineObserver
import com.dalralia.state.ConferenceState
import com.dalralia.state.MediaState
import com.dalralia.state.PollingState
import com.dalralia.state.RoomState
import com.dalralia.state.UserState
import com.dalralia.state.ViewState
import com.dalralia.util.MeetingCacheUtil
import com.dalralia.viewmodel.request.RequestAuthViewModel
import com.dalralia.whiteboard.WhiteboardEngine
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoEncoderConfiguration

class ConferenceController {

    private lateinit var mContext: Context
    /**
     * Nullable because destroyInstance sets it to null and joinChannel creates a new engine when
     * it finds none.
     */
    private var mRoomEngine: RtcEngine? = null

    /**
     * The one state object shared by the observer and every controller; the read-only getters
     * below expose its parts, so all of them see the same values.
     */
    private var mConferenceState = ConferenceState()

    internal var mRequestAuthViewModel = RequestAuthViewModel()

    val roomState: RoomState
        get() = mConferenceState.roomState

    val userState: UserState
        get() = mConferenceState.userState

    val mediaState: MediaState
        get() = mConferenceState.mediaState

    val viewState: ViewState
        get() = mConferenceState.viewState

    val pollingState: PollingState
        get() = mConferenceState.pollingState

    val rtcEngine: RtcEngine?
        get() = mRoomEngine

    val roomController: RoomController
        get() = mRoomController

    val userController: UserController
        get() = mUserController

    val viewController: ViewController
        get() = mViewController

    val mediaController: MediaController
        get() = mMediaController

    val pollingController: PollingController
        get() = mPollingController


    private lateinit var mRoomController: RoomController
    private lateinit var mUserController: UserController
    private lateinit var mViewController: ViewController
    private lateinit var mMediaController: MediaController
    private lateinit var mPollingController: PollingController
    private lateinit var mObserver: RoomEngineObserver

    init {
        // mContext must be set before initRtcEngine runs, because that method reads it and the
        // field is lateinit.
        mContext = App.instance.applicationContext
        // The observer is built first because the engine is created with it as its event handler,
        // so engine callbacks write into mConferenceState from the start.
        mObserver = RoomEngineObserver(mConferenceState)
        mRoomEngine = initRtcEngine(mObserver)

        // 初始化所有 ViewModel
        mViewController = ViewController(mConferenceState, mRoomEngine!!)
        // Each controller keeps the engine instance passed here; joinChannel reuses this engine.
        mMediaController = MediaController(mConferenceState, mRoomEngine!!)
        mRoomController = RoomController(mConferenceState, mRoomEngine!!)
        mUserController = UserController(mConferenceState, mRoomEngine!!)
        mPollingController = PollingController(mConferenceState, mRoomEngine!!)
    }


    /**
     * Releases the whiteboard session and clears its page flags, destroys the five controllers,
     * and then stops the engine. Once INSTANCE is null, any later getInstance call builds a fresh
     * controller and engine.
     */
    private fun destroyInstance() {
        WhiteboardEngine.releaseSession()
        whiteboardPageOpen = false
        whiteboardDismissed = false
        roomController.destroy()
        userController.destroy()
        viewController.destroy()
        mediaController.destroy()
        pollingController.destroy()

        INSTANCE = null
        mRoomEngine?.stopPreview()
        mRoomEngine?.leaveChannel()
        // Releases the engine through the static call; the field is then cleared so no stale
        // reference remains.
        RtcEngine.destroy()
        mRoomEngine = null
    }


    /**
     * 设置会议配置
     * @param isJoin 是否加入房间
     * @param bean 会议创建信息
     * @param isCameraOpened 是否打开摄像头
     * @param isSpeakerOpened 是否打开喇叭
     * @param audioTypeIsSpeaker 音频输出类型是否为扬声器
     */
    fun setJoinConfig(
        isJoin: Boolean,
        bean: MeetingCreateBean,
        isCameraOpened: Boolean,
        isSpeakerOpened: Boolean,
        audioTypeIsSpeaker: Boolean,
        onReady: (() -> Unit)? = null
    ) {
        // The cached token is checked before joining. If it has expired, the join waits for a
        // fresh token from the network.
        val token = MeetingCacheUtil.getToken()
        if (MeetingCacheUtil.isTokenExpired(token)) {
            val observer = object : androidx.lifecycle.Observer<me.hgj.jetpackmvvm.state.ResultState<String>> {
                override fun onChanged(result: me.hgj.jetpackmvvm.state.ResultState<String>) {
                    when (result) {
                        is me.hgj.jetpackmvvm.state.ResultState.Success -> {
                            val currentToken = result.data
                            // Proceeds when the server returned a different token or one that is
                            // not expired. If the same expired token comes back, the observer
                            // stays registered and waits for a later result.
                            if (currentToken != token || !MeetingCacheUtil.isTokenExpired(currentToken)) {
                                MeetingCacheUtil.setToken(currentToken)
                                mRequestAuthViewModel.getMeetingTokenResult.removeObserver(this)
                                doSetJoinConfig(isJoin, bean, isCameraOpened, isSpeakerOpened, audioTypeIsSpeaker, onReady)
                            }
                        }
                        is me.hgj.jetpackmvvm.state.ResultState.Error -> {
                            Log.e("ConferenceController", "获取 meeting token 失败: ${result.error}")
                            // On error the observer is removed and the join still goes ahead, so
                            // onReady runs and the caller does not wait forever.
                            mRequestAuthViewModel.getMeetingTokenResult.removeObserver(this)
                            doSetJoinConfig(isJoin, bean, isCameraOpened, isSpeakerOpened, audioTypeIsSpeaker, onReady)
                        }
                        is me.hgj.jetpackmvvm.state.ResultState.Loading -> {
                        }
                    }
                }
            }
            // observeForever has no lifecycle owner, so the observer stays until removeObserver is
            // called; both the Success and Error branches remove it before joining.
            mRequestAuthViewModel.getMeetingTokenResult.observeForever(observer)
            mRequestAuthViewModel.getMeetingToken()
        } else {
            doSetJoinConfig(isJoin, bean, isCameraOpened, isSpeakerOpened, audioTypeIsSpeaker, onReady)
        }
    }

    internal fun doSetJoinConfig(
        isJoin: Boolean,
        bean: MeetingCreateBean,
        isCameraOpened: Boolean,
        isSpeakerOpened: Boolean,
        audioTypeIsSpeaker: Boolean,
        onReady: (() -> Unit)? = null,
    ) {
        // Room type is 1 when joining an existing meeting and 0 otherwise.
        ConferenceController.getInstance().roomState.roomType.set(if (isJoin) 1 else 0)
        (ConferenceController.getInstance().mediaState.mediaConfig.get() as MediaState.MediaConfig).cameraOpened =
            isCameraOpened
        (ConferenceController.getInstance().mediaState.mediaConfig.get() as MediaState.MediaConfig).speakerOpened =
            isSpeakerOpened
        ConferenceController.getInstance().mediaState.isSubtitleEnable.set(false)
        ConferenceController.getInstance().mediaState.subtitleStreamError.set(0) // 初始化字幕ERROR状态
        ConferenceController.getInstance().roomState.transcriptionEnabled.set(false)
        // Reset chat state for this meeting.
        ConferenceController.getInstance().roomState.canChat.set(true)
        ConferenceController.getInstance().roomState.chatUnreadCount.set(0)
        // Reset whiteboard/screen-share, including whiteboardRoomUuid.
        ConferenceController.getInstance().roomState.shareType.set(MeetingShareType.None.value)
        ConferenceController.getInstance().roomState.whiteboardRoomUuid.set("")
        ConferenceController.getInstance().isWhiteboardSharing = false
        ConferenceController.getInstance().whiteboardCredentials = null
        ConferenceController.getInstance().whiteboardSharePending = false
        ConferenceController.getInstance().whiteboardShareSessionId = 0
        ConferenceController.getInstance().whiteboardPublishedSessionId = 0
        ConferenceController.getInstance().whiteboardPublishedAt = 0L
        // meetingId has to be stored before joinChannel, because joinChannel reads
        // roomState.meetingId as the channel name.
        ConferenceController.getInstance().roomState.meetingId.set(bean.meetingId) // 存储会议ID
        ConferenceController.getInstance().roomState.imGroupId.set(bean.imGroupId) // 存储 IM 群组 ID
        // joinChannel runs on the existing engine, then polling starts. The audio type is written only
        // after both, and onReady runs last on the calling thread.
        ConferenceController.getInstance().joinChannel(bean.agoraToken, bean.mUid)
        ConferenceController.getInstance().pollingController.startMeetingPollingTimerTask()
        (ConferenceController.getInstance().mediaState.mediaConfig.get() as MediaState.MediaConfig).audioType =
            if (audioTypeIsSpeaker) AudioType.speaker else AudioType.earpiece
        onReady?.invoke()
    }

    /**
     * Returns RECORD_AUDIO and CAMERA on every API level.
     */
    fun getRequiredPermissions(): List<String> {
        val requiredPermissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.add(Manifest.permission.RECORD_AUDIO)
            requiredPermissions.add(Manifest.permission.CAMERA)
        } else {
            requiredPermissions.add(Manifest.permission.RECORD_AUDIO)
            requiredPermissions.add(Manifest.permission.CAMERA)
        }
        return requiredPermissions
    }

    /**
     * Builds a communication-profile engine that reports events to the given handler. Any
     * exception from RtcEngine.create propagates, so a failure during construction leaves no
     * singleton.
     */
    fun initRtcEngine(handler: IRtcEngineEventHandler): RtcEngine {
        return try {
            var mAgoraEngineConfig = RtcEngineConfig()
            mAgoraEngineConfig.mContext = mContext
            mAgoraEngineConfig.mAppId = AppConfig.AGORA_APP_ID
            mAgoraEngineConfig.mChannelProfile =
                Constants.CHANNEL_PROFILE_COMMUNICATION // 设置频道为通信模式
            mAgoraEngineConfig.mEventHandler = handler
            // 设置音频scenario
            mAgoraEngineConfig.mAudioScenario =
                Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)

            RtcEngine.create(mAgoraEngineConfig)
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * 判断当前用户 是否 在 房间/候车室 中
     * @return Boolean true:是 false:否
     */
    fun isInRoom(): Boolean {
        // True when the user is in either the room or the waiting room.
        return mRoomController.isInRoom() || WaitingRoomController.isInWaitingRoom()
    }

    fun joinChannel(token: String, uid: Int) {
        // The engine created at construction is reused; one is created only if none exists.
        if (mRoomEngine == null) {
            mRoomEngine = initRtcEngine(mObserver)
        }

        // 请求音频焦点
        mediaController.requestAudioFocus()

        // 设置音频通道 默认扬声器
        mRoomEngine?.setDefaultAudioRoutetoSpeakerphone(true)//语音通话是设置成扬声器

        // 主播角色
        mRoomEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)

        // Reports volumes every 200 ms with smoothing factor 3 and includes local voice activity
        // detection.
        mRoomEngine?.enableAudioVolumeIndication(200, 3, true)//测量声音大小,每200ms回调一次

        val options = ChannelMediaOptions()
        options.autoSubscribeVideo = true//自动接收视频
        options.autoSubscribeAudio = true//自动接收音频
        // Remote audio and video are received automatically, but the local microphone, camera and
        // screen capture are not published at join time.
        options.publishMicrophoneTrack = false//不自动使用麦克
        options.publishCameraTrack = false//不自动使用摄像头
        options.publishScreenCaptureVideo = false//屏幕录制
        options.publishScreenCaptureAudio = false
        mRoomEngine?.enableAudio()
        mRoomEngine?.enableVideo()
        val encoderConfiguration = VideoEncoderConfiguration()
        encoderConfiguration.frameRate = MeetingConfig.frameRate
        encoderConfiguration.dimensions = VideoEncoderConfiguration.VD_1280x720//编码分辨率 1280 x 720
        mRoomEngine?.setVideoEncoderConfiguration(encoderConfiguration)

        // res is null only if the engine is null, and then the else branch runs and logs "null".
        val res = mRoomEngine?.joinChannel(
            token,
            roomState.meetingId.get(),
            uid,
            options
        )
        // A result of 0 marks the room process IN. Any other code, for example a negative error
        // code, resets it to NONE.
        when (res) {
            0 -> {
                mViewController.updateRoomProcess(ViewState.RoomProcess.IN)
                Log.i(TAG, "joinChannel 成功")
            }

            else -> {
                mViewController.updateRoomProcess(ViewState.RoomProcess.NONE)
                Log.e(TAG, "joinChannel 失败 res:  $res ")
            }
        }
    }
    /**
     * Whiteboard share flags live here as plain fields, not in RoomState. doSetJoinConfig resets
     * all of them except whiteboardPageOpen and whiteboardDismissed, which only destroyInstance
     * clears.
     */
    var isWhiteboardSharing = false
    var whiteboardCredentials: WhiteboardCredentialsBean? = null
    var whiteboardPageOpen = false
    /** 白板是否已被用户关闭 */
    var whiteboardDismissed = false
    var whiteboardSharePending = false
    /**
     * The three counters below are reset to zero by both doSetJoinConfig and
     * resetWhiteboardShareState.
     */
    var whiteboardShareSessionId = 0
    var whiteboardPublishedSessionId = 0
    var whiteboardPublishedAt = 0L

    /** 本机开始 publish 后立刻写入白板共享状态。 */
    fun markWhiteboardSharePublishedLocally() {
        val room = roomState
        val user = userState
        // Throws if myUserId has not been set yet.
        val myUid = user.myUserId.get()!!
        // An empty user id skips the sharer id and name, but the share type is still switched to
        // Whiteboard.
        if (myUid.isNotEmpty()) {
            if (room.screenShareId.get() != myUid) {
                room.screenShareId.set(myUid)
            }
            // The sharer name is updated only when it can be resolved from the user list and
            // differs from the current value.
            room.resolveWhiteboardSharerName(myUid, user.allUsers.list)?.let { name ->
                if (name != room.whiteboardSharerName.get()) {
                    room.whiteboardSharerName.set(name)
                }
            }
        }
        // Writes only on change, so repeated calls do not post the same share type again.
        if (room.shareType.get() != MeetingShareType.Whiteboard.value) {
            room.shareType.set(MeetingShareType.Whiteboard.value)
        }
    }

    /** 本端是否为会议的创建者（原主持人）。 */
    val isOwner: Boolean
        get() = roomState.originalHost.get() == userState.myUserId.get()

    /** 视频列表的显示方式（MeetingMemberListType.type）。 */
    private val videoListMode = LiveData(MeetingMemberListType.ALLVIDEO.type)

    /**
     * Initial mode is ALLVIDEO; callers receive the LiveData itself and can observe changes.
     */
    fun getVideoListMode(): LiveData<Int> = videoListMode

    /** 用户收起了共享白板。 */
    fun manualDismissWhiteboard() {
        whiteboardDismissed = true
    }

    /** 重新展开已收起的共享白板。 */
    fun resumeWhiteboard() {
        whiteboardDismissed = false
    }

    /**
     * Clears only the share progress fields. Credentials, page-open and dismissed flags are left
     * as they are.
     */
    fun resetWhiteboardShareState() {
        isWhiteboardSharing = false
        whiteboardSharePending = false
        whiteboardShareSessionId = 0
        whiteboardPublishedSessionId = 0
        whiteboardPublishedAt = 0L
    }

    /** 流释放调用 */
    fun release() {
        // The public teardown entry; after it returns, this instance no longer holds an engine.
        Log.d(TAG,"release")
        destroyInstance()
    }

    companion object {
        const val TAG = "ConferenceController"

        // 单例对象
        //：确保多线程环境中对象实例的可见性,被Volatile修饰的变量的赋值或者读取都是直接在主内存中进行的
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ConferenceController? = null

        /**
         * 同步锁,保证单例
         * @return ConferenceController
         */
        @JvmStatic
        fun getInstance(): ConferenceController {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from building two engines.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ConferenceController().also { INSTANCE = it }
            }
        }

        /** The same singleton as [getInstance], for callers that read it as a property. */
        @get:JvmName("instance")
        val instance: ConferenceController
            get() = getInstance()

        @JvmStatic
        fun peekInstance(): ConferenceController? {
            // Returns the current instance or null without creating one, so callers can check for
            // a session without starting an engine.
            return INSTANCE
        }
    }
}
