/*
 * Controls a conference's local media through the RTC engine: audio routing between earpiece,
 * speaker, Bluetooth and wired headsets, audio focus, camera and microphone publishing, video
 * views, encoder size and a screen-share stream. Route changes go to the engine's
 * setRouteInCommunicationMode under per-route conditions, mostly while the room process is IN, and
 * straight to AudioManager otherwise. Camera and microphone toggles flip flags in the media state,
 * change what the main connection publishes, and update the local user's cam or mic flag in the
 * user list. Screen sharing opens a second connection, shareConnection, on the same engine.
 * joinChannelScreenCapture must run first, because until then shareRoomEngine is null and the Ex
 * calls, token refresh and capture-size update do nothing. stopScreenCapture,
 * hostStopScreenCapture and destroy tear the share down.
 */
package com.dalralia.manager

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.TextureView
import com.android.steadywork.app.App
import com.android.steadywork.app.util.MediaPlayerUtil
import com.dalralia.config.MeetingConfig
import com.dalralia.data.enum_.AudioType
import com.dalralia.data.enum_.ResolutionType
import com.android.steadywork.R
import com.android.steadywork.app.util.ToastUtil
import com.dalralia.services.MediaProjectionService
import com.dalralia.state.ConferenceState
import com.dalralia.state.ViewState
import com.dalralia.util.ScreenUtil
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.ScreenCaptureParameters
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlin.math.floor
import kotlin.math.sqrt

class MediaController(conferenceState: ConferenceState, engine: RtcEngine) : Controller(conferenceState, engine) {

    companion object {
        /**
         * Log tag for this class; setAudioRoute also logs under its own literal tag.
         */
        const val TAG = "MediaController"
    }

    //共享用的连接
    // 连接信息类，指定频道 ID 与本地用户 ID。
    private var shareConnection: RtcConnection? = null

    //视频辅流所用的引擎。
    private var shareRoomEngine: RtcEngineEx? = null

    //屏幕共享事件回调
    private val shareEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {}

    //音频焦点请求器
    val mAudioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build()
        ).setOnAudioFocusChangeListener { }.build()

    //判断当前是否是蓝牙耳机连接状态
    private fun isBluetoothHeadsetConnected(): Boolean {
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // From Android 12 (S) this scans the current output devices for an SCO or A2DP entry; on
        // older releases it relies on the AudioManager Bluetooth SCO and A2DP flags instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
        } else {
            audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn
        }
    }

    //当前可用的通话设备中是否有蓝牙耳机
    fun isBluetoothHeadsetOn(): Boolean {
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // On Android 12 and later the list holds the devices usable for communication; earlier
        // releases fall back to every output device, so the answer means a Bluetooth headset is
        // available, not that audio is routed to it.
        val availableDevices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices
        } else {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }
        return availableDevices.any {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }
    }

    //当前可用的通话设备中是否有有线耳机
    fun isWiredHeadsetOn(): Boolean {
        // Uses the same device source as isBluetoothHeadsetOn; true when any wired headphones or
        // wired headset is present.
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val availableDevices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices
        } else {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }
        return availableDevices.any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
        }
    }

    //请求音频焦点
    fun requestAudioFocus(): Boolean {
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only AUDIOFOCUS_REQUEST_GRANTED counts as success; a failed or delayed grant both give
        // false.
        return audioManager.requestAudioFocus(mAudioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    //销毁音频焦点的请求
    fun destroyAudioFocus() {
        if (mAudioFocusRequest != null) {
            val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Abandons the same request object that requestAudioFocus passed in, so the
            // AudioManager can match it.
            audioManager.abandonAudioFocusRequest(mAudioFocusRequest)
        }
    }

    fun setAudioRoute(speakerphone: Boolean) {
        // Both the engine's default route and the live speakerphone switch are set, so the choice
        // applies now and as the default.
        mRoomEngine.setDefaultAudioRoutetoSpeakerphone(speakerphone)
        // 从 mRoomEngine 设置启用扬声器
        mRoomEngine.setEnableSpeakerphone(speakerphone)
    }

    fun setAudioRoute(route: Int, index: Int) {
        Log.e("setAudioRoute", "route = $route    index = $index")
        // Route codes are 1 earpiece, 2 speaker, 3 Bluetooth and 4 wired headset. The code is
        // stored before any branch runs, so a value outside 1..4 is still stored and puts the
        // device into communication mode, but it changes no route.
        ConferenceController.instance.mediaState.mCurrentAudioRoute.set(route)

        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The device list is read once and serves both for the wired and Bluetooth checks and for
        // finding the target device in each branch.
        val availableDevices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.availableCommunicationDevices
        } else {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }

        // 检查耳机状态
        val isWiredConnected = availableDevices.any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        }
        val isBluetoothConnected = availableDevices.any {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

        // Every branch below works in communication mode, and the AudioManager paths set it again
        // before their own calls.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        Log.e(TAG, "setAudioRoute:   mode  ${audioManager.mode}")

        when (route) {
            // Each branch first points MediaPlayerUtil at the matching device if something is
            // playing. It then records the engine route code in currentAgoraAudioRoute and a UI
            // value in selectAudioRoute, and finally takes either the engine path or the
            // AudioManager path.
            1 -> { // 使用听筒
                // 检测当前是否在播歌
                if (MediaPlayerUtil.isMediaPlaying()) {
                    val earpiece = availableDevices.find { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
                    earpiece?.let { MediaPlayerUtil.setPreferredDevice(it) }
                }
                // 设置状态
                ConferenceController.instance.mediaState.currentAgoraAudioRoute.set(1)
                mMediaState.selectAudioRoute.set(1)
                // Inside the room with no wired headset, engine route 1 (earpiece) is requested.
                // Otherwise Android is set directly: on S and later the built-in earpiece becomes
                // the communication device, and on earlier releases SCO is stopped and
                // speakerphone turned off.
                if (mViewState.roomProcess.get() == ViewState.RoomProcess.IN && !isWiredConnected) {
                    val result = mRoomEngine.setRouteInCommunicationMode(1)
                    Log.e("setAudioRoute", "听筒设置成功 = $result")
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        availableDevices.find { it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }?.let {
                            audioManager.setCommunicationDevice(it)
                        }
                    } else {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.stopBluetoothSco()
                        audioManager.isSpeakerphoneOn = false
                    }
                }
            }

            2 -> { // 使用扬声器
                if (MediaPlayerUtil.isMediaPlaying()) {
                    val speaker = availableDevices.find { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                    speaker?.let { MediaPlayerUtil.setPreferredDevice(it) }
                }
                // Engine route code 3 is the speakerphone; selectAudioRoute becomes 2 here, while
                // the Bluetooth and wired cases store -1.
                ConferenceController.instance.mediaState.currentAgoraAudioRoute.set(3)
                mMediaState.selectAudioRoute.set(2)
                // With Bluetooth present the engine is asked in or out of the room; without it,
                // the same in-room, no-wired-headset rule as the earpiece case applies.
                if (isBluetoothConnected || (mViewState.roomProcess.get() == ViewState.RoomProcess.IN && !isWiredConnected)) {
                    val result = mRoomEngine.setRouteInCommunicationMode(3)
                    Log.e("setAudioRoute", "设置成扬声器 = $result")
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        availableDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }?.let {
                            audioManager.setCommunicationDevice(it)
                        }
                    } else {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.stopBluetoothSco()
                        audioManager.isSpeakerphoneOn = true
                    }

                }
            }

            3 -> { // 蓝牙
                if (MediaPlayerUtil.isMediaPlaying()) {
                    val bluetooth = availableDevices.find {
                        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    }
                    bluetooth?.let { MediaPlayerUtil.setPreferredDevice(it) }
                }
                // 蓝牙
                ConferenceController.instance.mediaState.currentAgoraAudioRoute.set(5)
                mMediaState.selectAudioRoute.set(-1)
                // Bluetooth uses engine route 5 whenever the room process is IN, whether or not a
                // wired headset is plugged in. Outside the room, S and later pick the first SCO or
                // A2DP device, and older releases start SCO.
                if (mViewState.roomProcess.get() == ViewState.RoomProcess.IN) {
                    val result = mRoomEngine.setRouteInCommunicationMode(5)
                    Log.e("setAudioRoute", "设置成蓝牙 = $result")
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        availableDevices.find {
                            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        }?.let {
                            audioManager.setCommunicationDevice(it)
                        }
                    } else {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.startBluetoothSco()
                        audioManager.isSpeakerphoneOn = false
                    }
                }
            }

            4 -> { // 有线耳机
                if (MediaPlayerUtil.isMediaPlaying()) {
                    val classicalWired = availableDevices.find { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
                    classicalWired?.let { MediaPlayerUtil.setPreferredDevice(it) }
                }
                // Engine route code 0 is the headset route.
                ConferenceController.instance.mediaState.currentAgoraAudioRoute.set(0)
                mMediaState.selectAudioRoute.set(-1)
                // The engine is used when Bluetooth is present or inside the room. Otherwise S and
                // later look only for a TYPE_WIRED_HEADSET device, so plain wired headphones match
                // nothing and setCommunicationDevice is not called.
                if (isBluetoothConnected || mViewState.roomProcess.get() == ViewState.RoomProcess.IN) {
                    val result = mRoomEngine.setRouteInCommunicationMode(0)
                    Log.e("setAudioRoute", "有线耳机 = $result")
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        availableDevices.find { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
                            ?.let { audioManager.setCommunicationDevice(it) }
                    } else {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.stopBluetoothSco()
                        audioManager.isSpeakerphoneOn = false
                    }
                }
            }
        }
    }

    fun switchCamera() {
        // The new flag is computed before the engine switch, so the stored value is always the
        // opposite of the one held before the call, whatever the engine does.
        val frontCamera = !mMediaState.isFrontCamera.get()
        mRoomEngine.switchCamera()
        mMediaState.isFrontCamera.set(frontCamera)
    }

    fun switchAudioRoute() {
        // isSpeakerType true means speaker. The opposite route goes to the engine, then the shared
        // config's audioType and the flag are flipped to match. For example, false (earpiece)
        // leads to setAudioRoute(true) and AudioType.speaker.
        val audioStatus = mMediaState.isSpeakerType.get()
        setAudioRoute(!audioStatus)
        ConferenceController.instance.mediaState.mediaConfig.get().audioType = if (!audioStatus) AudioType.speaker else AudioType.earpiece
        mMediaState.isSpeakerType.set(!audioStatus)
    }

    fun switchVideo() {
        // The current state is read from ConferenceController.instance.mediaState while the new
        // value is written to mMediaState.
        val videoStatus = ConferenceController.instance.mediaState.isVideoEnable.get()
        if (videoStatus) {
            enableLocalVideo(false)
            mMediaState.isVideoEnable.set(false)

            // The local user's cam flag is updated and passed to change so list observers see it.
            // If the list is null or has no entry matching myUserId, only the media state moves.
            ConferenceController.instance.userState.allUsers.list?.let {
                val myUser = it.firstOrNull { it.userId == ConferenceController.instance.userState.myUserId.get() }
                if (myUser != null) {
                    myUser.cam = false
                    ConferenceController.instance.userState.allUsers.change(myUser)
                }
            }
        } else {
            enableLocalVideo(true)
            mMediaState.isVideoEnable.set(true)

            ConferenceController.instance.userState.allUsers.list?.let {
                val myUser = it.firstOrNull { it.userId == ConferenceController.instance.userState.myUserId.get() }
                if (myUser != null) {
                    myUser.cam = true
                    ConferenceController.instance.userState.allUsers.change(myUser)
                }

            }
        }
    }

    /**
     * The camera button: without the camera permission only a tip is shown, otherwise the local
     * video is switched on or off.
     */
    fun openVideo(granted: Boolean) {
        if (!granted) {
            ToastUtil.showToast(R.string.meeting_camera_permission_denied)
            return
        }
        switchVideo()
    }

    fun switchVoice() {
        // Muting drops the published microphone track rather than stopping capture; the user list
        // then gets the matching mic flag, as in switchVideo.
        val voiceStatus = ConferenceController.instance.mediaState.isAudioEnable.get()
        if (voiceStatus) {
            mMediaState.isAudioEnable.set(false)
            setLocalAudioMute(true)

            ConferenceController.instance.userState.allUsers.list?.let {
                val myUser = it.firstOrNull { it.userId == ConferenceController.instance.userState.myUserId.get() }
                if (myUser != null) {
                    myUser.mic = false
                    ConferenceController.instance.userState.allUsers.change(myUser)
                }
            }
        } else {
            mMediaState.isAudioEnable.set(true)
            setLocalAudioMute(false)

            ConferenceController.instance.userState.allUsers.list?.let {
                val myUser = it.firstOrNull { it.userId == ConferenceController.instance.userState.myUserId.get() }
                if (myUser != null) {
                    myUser.mic = true
                    ConferenceController.instance.userState.allUsers.change(myUser)
                }
            }
        }
    }

    fun startPreview() {
        mRoomEngine.startPreview()
    }

    fun stopPreview() {
        mRoomEngine.stopPreview()
    }

    fun setupLocalVideo(textureView: TextureView, userId: Int) {
        // Local video is drawn in hidden render mode, which fills the view and crops what
        // overflows.
        mRoomEngine.setupLocalVideo(VideoCanvas(textureView, VideoCanvas.RENDER_MODE_HIDDEN, userId))
    }

    fun setupRemoteVideo(textureView: TextureView, elseUid: Int, renderMode: Int) {
        mRoomEngine.setupRemoteVideo(VideoCanvas(textureView, renderMode, elseUid))
    }

    fun setupRemoteVideoEx(textureView: TextureView, elseUid: Int, renderMode: Int) {
        // Binds a view to a user on the share connection; before joinChannelScreenCapture,
        // shareRoomEngine is null and the call does nothing.
        shareRoomEngine?.setupRemoteVideoEx(VideoCanvas(textureView, renderMode, elseUid), shareConnection)
    }

    fun startPlayRemoteVideo(userId: Int, videoStreamType: Constants.VideoStreamType, textureView: TextureView) {
        // videoStreamType is only logged; the view is bound in hidden render mode whatever type is
        // passed.
        Log.d(TAG, "startPlayRemoteVideo userId=$userId videoStreamType=$videoStreamType videoView=$textureView")
        mRoomEngine.setupRemoteVideo(VideoCanvas(textureView, VideoCanvas.RENDER_MODE_HIDDEN, userId))
    }

    /**
     * This detaches the view bound for userId by startPlayRemoteVideo.
     */
    fun stopPlayRemoteVideo(userId: Int, videoStreamType: Constants.VideoStreamType, textureView: TextureView) {
        Log.d(TAG, "stopPlayRemoteVideo userId=$userId videoStreamType=$videoStreamType videoView=$textureView")
        // A null view in the canvas unbinds that uid's remote video.
        mRoomEngine.setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, userId))
    }

    fun enableLocalVideo(enabled: Boolean) {
        // Capture and publishing are switched together, so turning video off also stops publishing
        // the camera track on the main connection.
        mRoomEngine.enableLocalVideo(enabled)
        val channelMediaOptions = ChannelMediaOptions()
        channelMediaOptions.publishCameraTrack = enabled
        mRoomEngine.updateChannelMediaOptions(channelMediaOptions)
    }

    fun disableAudio() {
        mRoomEngine.disableAudio()
    }

    fun disableVideo() {
        mRoomEngine.disableVideo()
    }

    fun enableAudio() {
        mRoomEngine.enableAudio()
    }

    fun enableVideo() {
        mRoomEngine.enableVideo()
    }

    fun setLocalAudioMute(mute: Boolean) {
        // Each call also keeps screen-capture audio off the main connection, since shared audio is
        // published over the share connection.
        val options = ChannelMediaOptions()
        options.publishMicrophoneTrack = !mute
        options.publishScreenCaptureAudio = false
        mRoomEngine.updateChannelMediaOptions(options)
    }

    fun setVideoResolution() {
        val config = VideoEncoderConfiguration()
        config.frameRate = MeetingConfig.frameRate
        val resolution = mRoomState.mResolution.get()
        // Only the LD type gets 1280x720; any other value, and a null resolution, gives 1920x1080,
        // both at MeetingConfig.frameRate.
        if (resolution != null && resolution == ResolutionType.LD.type) {
            config.dimensions = VideoEncoderConfiguration.VD_1280x720
        } else {
            config.dimensions = VideoEncoderConfiguration.VD_1920x1080
        }
        mRoomEngine.setVideoEncoderConfiguration(config)
    }

    fun joinChannelScreenCapture(token: String, localUid: Int) { //共享屏幕加入频道
        // This is the same instance as mRoomEngine, not a second engine. The share stream is a
        // second connection on it, named by shareConnection and driven through the Ex calls. The
        // cast throws if mRoomEngine is not an RtcEngineEx.
        shareRoomEngine = mRoomEngine as RtcEngineEx //引擎设置为视频辅流所用的引擎

        // The game-streaming scenario applies while sharing; the failed-join path and
        // releaseScreenCaptureRtcResources set it back to the default.
        val setAudioScenario = shareRoomEngine?.setAudioScenario(Constants.AUDIO_SCENARIO_GAME_STREAMING)
        Log.i(TAG, "setAudioScenario GAME_STREAMING ret=$setAudioScenario")

        shareRoomEngine?.setDefaultAudioRoutetoSpeakerphone(true)  //设置默认音频路由为扬声器。
        shareRoomEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)  //设置用户的直播角色为主播
        // Volume is reported every 200 ms with smoothing factor 3, with voice activity detection
        // included.
        shareRoomEngine?.enableAudioVolumeIndication(200, 3, /* reportVad = */ true)

        // These options apply only to the share connection. It publishes screen video, and screen
        // audio when captureAudioAudio is on, but it subscribes to nothing and publishes no camera
        // or microphone.
        val channelMediaOptions = ChannelMediaOptions()
        channelMediaOptions.autoSubscribeAudio = false //自己不用订阅别人的音频和视频
        channelMediaOptions.autoSubscribeVideo = false

        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER  //角色为主播
        channelMediaOptions.publishCameraTrack = false
        channelMediaOptions.publishMicrophoneTrack = false  //共享屏幕不发布麦克风的音频
        channelMediaOptions.publishScreenCaptureVideo = true
        channelMediaOptions.publishScreenCaptureAudio = mMediaState.captureAudioAudio.get()

        // A new connection is built on each call, with the meeting id as channel and the caller's
        // localUid as its user.
        shareConnection = RtcConnection() // 连接信息类，指定频道 ID 与本地用户 ID。
        shareConnection!!.channelId = ConferenceController.instance.roomState.meetingId.get()  //设置频道ID
        shareConnection!!.localUid = localUid  //设置本地用户ID

        //加入频道，使用视频辅流所用的引擎加入频道
        val joinChannelEx = shareRoomEngine?.joinChannelEx(token, shareConnection, channelMediaOptions, shareEventHandler)

        // A null result means shareRoomEngine was null. Any nonzero code means the join was
        // refused. In both cases the audio scenario is reset and the projection service is
        // stopped, and capture is never started. shareConnection keeps the connection built above.
        if (joinChannelEx != 0 || joinChannelEx == null) {
            //加入频道出错停止共享屏幕服务
            shareRoomEngine?.setAudioScenario(Constants.AUDIO_SCENARIO_DEFAULT)
            stopMediaProjectionService()
            return
        }

        // The capture size keeps the screen's height-to-width ratio, with an area just under the
        // preset's pixel count minus 10000. Example: LD on a 1080x1920 screen gives ratio 1.7778,
        // and (921600 - 10000) / 1.7778 = 512775; its square root 716.08 floors to 716, and height
        // is floor(716 * 1.7778) = 1272, so capture is 716x1272.
        var (width, height) = if (mRoomState.mResolution.get() == ResolutionType.LD.type) {
            Pair(1280, 720)
        } else {
            Pair(1920, 1080)
        }

        //屏幕高宽比
        val ratio = ScreenUtil.getScreenHeight(App.instance).toDouble() / ScreenUtil.getScreenWidth(App.instance).toDouble()
        //根据比例和笛卡尔坐标系公式求出共享画面的宽高
        width = floor(sqrt(((width * height - 10000) / ratio)).toDouble()).toInt()
        height = floor((width * ratio).toDouble()).toInt()


        shareRoomEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        shareRoomEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        // setScreenCaptureResolution sends this same size again when the resolution changes during
        // a share.
        val captureParams = ScreenCaptureParameters() //共享屏幕的采集参数。

        captureParams.captureVideo = true   //共享屏幕采集视频
        captureParams.captureAudio = true   //共享屏幕采集音频
        captureParams.videoCaptureParameters.width = width   //视频采集分辨率的宽度
        captureParams.videoCaptureParameters.height = height  //视频采集分辨率的高度
        captureParams.videoCaptureParameters.framerate = MeetingConfig.frameRate  //视频采集帧率

        //调用 setExternalMediaProjection 传入已获取屏幕共享权限的 MediaProjection，该方法必须在 startScreenCapture 或 startScreenCaptureBySourceType 之前调用
        shareRoomEngine?.setExternalMediaProjection(ConferenceController.instance.mediaState.mediaProjection.get())

        //开始屏幕共享采集
        shareRoomEngine?.startScreenCapture(captureParams)

        // After capture starts, the share connection is told again what to publish: the microphone
        // stays off and screen audio follows captureAudioAudio.
        val shareMediaOptions = ChannelMediaOptions()

        shareMediaOptions.publishScreenCaptureVideo = true  //选择是否发布屏幕采集的视频
        shareMediaOptions.publishScreenCaptureAudio = mMediaState.captureAudioAudio.get() //选择是否发布屏幕采集的音频
        shareMediaOptions.publishMicrophoneTrack = false  //选择是否发布麦克风采集的音频
        shareRoomEngine?.updateChannelMediaOptionsEx(shareMediaOptions, shareConnection)
    }


    fun setResolution() {
        // Sets the camera encoder first, then the screen capture size, which only changes while a
        // share is running.
        setVideoResolution()
        setScreenCaptureResolution()
    }

    /**
     * This only acts while sharing. It rebuilds the capture size with the same formula as
     * joinChannelScreenCapture and sends the size with the same frame rate and capture flags.
     */
    fun setScreenCaptureResolution() {
        //如果正在分享屏幕那修改配置参数
        if (mRoomState.captureScreenIng.get()) {
            var (width, height) = if (mRoomState.mResolution.get() == ResolutionType.LD.type) {
                Pair(1280, 720)
            } else {
                Pair(1920, 1080)
            }
            //屏幕高宽比
            val ratio = ScreenUtil.getScreenHeight(App.instance).toDouble() / ScreenUtil.getScreenWidth(App.instance).toDouble()
            //根据比例和笛卡尔坐标系公式求出共享画面的宽高
            width = floor(sqrt(((width * height - 10000) / ratio)).toDouble()).toInt()
            height = floor((width * ratio).toDouble()).toInt()

            // A fresh VideoCaptureParameters is built and attached; if no share was ever joined,
            // shareRoomEngine is null and nothing is sent.
            val mScreenCaptureParameters = ScreenCaptureParameters()
            mScreenCaptureParameters.captureVideo = true
            mScreenCaptureParameters.captureAudio = true
            val mVideoCaptureParameters = ScreenCaptureParameters.VideoCaptureParameters()
            mVideoCaptureParameters.width = width
            mVideoCaptureParameters.height = height
            mVideoCaptureParameters.framerate = MeetingConfig.frameRate
            mScreenCaptureParameters.videoCaptureParameters = mVideoCaptureParameters
            shareRoomEngine?.updateScreenCaptureParameters(mScreenCaptureParameters)
        }

    }

    /**
     * The order here is: drop the projection, undo the GAME_STREAMING scenario set on join, stop
     * capture, leave the share connection, then stop the service. shareConnection and
     * shareRoomEngine keep their values.
     */
    private fun releaseScreenCaptureRtcResources() {
        // The stored projection in the conference media state is cleared before the engine stops
        // capture.
        ConferenceController.instance.mediaState.mediaProjection.set(null)
        shareRoomEngine?.setAudioScenario(Constants.AUDIO_SCENARIO_DEFAULT)

        shareRoomEngine?.stopScreenCapture()

        // Leaves the channel that joinChannelEx joined, using the stored connection.
        shareRoomEngine?.leaveChannelEx(shareConnection)

        stopMediaProjectionService()
    }

    fun refreshShareAgoraTokenEx(agoraToken: String) {
        val options = ChannelMediaOptions()
        // Only the token is filled in, and it is applied to the share connection; nothing happens
        // if shareRoomEngine was never set.
        options.token = agoraToken
        shareRoomEngine?.updateChannelMediaOptionsEx(options, shareConnection)
    }

    fun removeShareScreenPeople() {
        // Only the first user marked isShareScreen is removed, and the room's share fields are
        // reset in the same step; they stay as they are when no such user is found.
        val existingShare = mUserState.allUsers.list.find { it.isShareScreen }
        if (existingShare != null) {
            mRoomState.captureScreenIng.set(false)
            mRoomState.screenShareId.set("")
            mRoomState.screenShareMuid.set(0)
            mUserState.allUsers.remove(existingShare)
        }
    }


    fun stopScreenCapture() { //退出共享，与销毁 RTC 连接
        // removeShareScreenPeople resets share state only when a sharer is listed, so the three
        // values are cleared here again in every case.
        removeShareScreenPeople()
        mRoomState.screenShareId.set("")
        mRoomState.captureScreenIng.set(false)
        mRoomState.screenShareMuid.set(0)

        // The main connection goes back to publishing camera and microphone as the current flags
        // say, with screen capture unpublished, before the share connection is released.
        val channelMediaOptions = ChannelMediaOptions()
        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER  //角色改为主播
        channelMediaOptions.publishCameraTrack = mMediaState.isVideoEnable.get()
        channelMediaOptions.publishMicrophoneTrack = mMediaState.isAudioEnable.get()

        //修改发布状态
        channelMediaOptions.publishScreenCaptureVideo = false
        channelMediaOptions.publishScreenCaptureAudio = false

        mRoomEngine.updateChannelMediaOptions(channelMediaOptions)

        releaseScreenCaptureRtcResources()
    }

    fun muteAllRemoteAudio(mute: Boolean) {
        mRoomEngine.muteAllRemoteAudioStreams(mute)
    }

    fun setMuteRemoteVideoStream(uid: Int, mute: Boolean) {
        mRoomEngine.muteRemoteVideoStream(uid, mute)
    }

    fun setRemoteAudioMute(uid: Int, mute: Boolean) {
        mRoomEngine.muteRemoteAudioStream(uid, mute)
    }

    fun setMuteLocalVideoStream(mute: Boolean) {
        // Stops sending local video while capture keeps running, unlike enableLocalVideo(false),
        // which also switches capture off.
        mRoomEngine.muteLocalVideoStream(mute)
    }

    fun hostStopScreenCapture() {
        //退出共享，并销毁 RTC 连接
        val channelMediaOptions = ChannelMediaOptions()
        // This is the same main-connection restore as stopScreenCapture, but the room state and
        // user list are not touched.
        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER  //主播
        channelMediaOptions.publishCameraTrack = mMediaState.isVideoEnable.get()  //根据当前的摄像头状态来
        channelMediaOptions.publishMicrophoneTrack = mMediaState.isAudioEnable.get()  //根据当前的麦克风状态来
        channelMediaOptions.publishScreenCaptureVideo = false  //不发布
        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        channelMediaOptions.publishScreenCaptureAudio = false
        mRoomEngine.updateChannelMediaOptions(channelMediaOptions)

        releaseScreenCaptureRtcResources()
    }

    fun setScreenCaptureAudioRoute(useSpeaker: Boolean) {
        val options = ChannelMediaOptions()
        // useSpeaker decides whether screen-capture audio is published on the share connection;
        // the microphone stays unpublished there.
        options.publishScreenCaptureAudio = useSpeaker
        options.publishMicrophoneTrack = false
        shareRoomEngine?.updateChannelMediaOptionsEx(options, shareConnection)
    }


    fun switchScreenCaptureVoiceAudioRoute() {
        // The flag and the share connection are updated together; joinChannelScreenCapture also
        // reads the flag, so the choice carries over to the next share.
        if (mMediaState.captureAudioAudio.get()) {
            mMediaState.captureAudioAudio.set(false)
            setScreenCaptureAudioRoute(false)
        } else {
            mMediaState.captureAudioAudio.set(true)
            setScreenCaptureAudioRoute(true)
        }
    }

    fun stopMediaProjectionService() {
        // Stops MediaProjectionService by explicit intent; this also runs when the share join
        // fails.
        val serviceIntent = Intent(App.instance, MediaProjectionService::class.java)
        App.instance.stopService(serviceIntent)
    }

    fun destroy() {
        // Either an active share flag or a held projection is treated as a share that may be
        // running, so the full stopScreenCapture path runs; otherwise only the service is stopped.
        if (mRoomState.captureScreenIng.get() || mMediaState.mediaProjection.get() != null) {
            stopScreenCapture()
        } else {
            stopMediaProjectionService()
        }

        destroyAudioFocus()
        // Resets currentAgoraAudioRoute to -1, outside the 0, 1, 3 and 5 codes that setAudioRoute
        // writes.
        mMediaState.currentAgoraAudioRoute.set(-1)
    }


}
