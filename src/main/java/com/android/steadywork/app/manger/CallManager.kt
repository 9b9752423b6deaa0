/*
 * Holds the shared state for voice and video calls and controls the RTC engine's local and remote
 * video, muting, preview and camera. It also chooses the audio output route and switches a
 * proximity screen helper on or off. Channel, business id, channel type and the operation record
 * map live in the companion object, so every subclass instance reads the same values.
 * eventViewModel.callPhoneStatus and currentAgoraAudioRoute drive both the proximity decision and
 * the routing choices. Proximity updates run only after registerProximityObservers is called, and
 * destroy removes those observers, releases the helper and abandons audio focus.
 */
package com.android.steadywork.app.manger

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.MediaPlayerUtil
import com.android.steadywork.app.util.ProximityScreenHelper
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.enums.CallStatusType
import com.im.imsdk.bean.resp.UserCallStatusBean
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Every engine call in this class goes through mRtcEngine?., so each one does nothing while
 * mRtcEngine is null.
 */
abstract class CallManager : BaseViewModel() {

    var mRtcEngine: RtcEngine? = null //声网sdk

    /**
     * Built from the runtime class, so log lines show the concrete subclass name rather than
     * CallManager.
     */
    val TAG = this::class.java.simpleName

    var signVideoFloatType: Boolean = true //判断单聊视频界面显示 true 是小窗  false全屏

    var groupId: String = "" //群通话群id

    var customerServiceUserType = 0 //用于标记存入客服时 当前用户的UserType

    var agoraReqResult = MutableLiveData<ResultState<String>>() //申请 agora token

    var agoraToken = "" //agora通话使用token

    var myUid = 0 //用户自己的声网通话UID

    var myTenantId = 0 //用户自己的tenantId

    var myUidConnected = false //用户自己的声网通话UID是否连接

    var myImUserId = "" //用户自己的IMUserId

    var mySingVideoIsFloatWindow = true //用户在单聊视频通话时候是否为小窗口显示

    var opponentPeopleCam = false //对方打开摄像机

    var customerName = "" //单聊接听者被呼叫者名字

    var customerAvatar = "" //单聊接听者被呼叫者头像

    var customerUserName = "" //单聊接听者被呼叫者真名

    var muteLocalAudioStream = false

    var muteLocalVideoStream = false

    var hangupType = 1 //挂断类型

    //接通后对方超时挂断倒计时
    val connectedOutTimeCountDownTime = 60000L
    /**
     * Replaced on every startCountDown call, which cancels the previous instance first.
     */
    var mConnectOutTimeCountDownTimer: CountDownTimer? = null

    var mDisConnectCountDownHandler: Handler = Handler(Looper.getMainLooper())
    val disConnectedCountDownTime = 30000L

    var startTime = 0L

    /**
     * Last route code passed to setAudioRoute (1 earpiece, 2 speaker, 3 bluetooth, 4 headset); it
     * stays 0 until the first call, and isEarpieceAudioRoute treats 0 as earpiece.
     */
    var mCurrentAudioRoute = 0
    private val proximityScreenHelper by lazy { ProximityScreenHelper(App.instance) }
    @Volatile
    private var proximityActive = false
    private val callStatusProximityObserver = Observer<Int> { status ->
        when (status) {
            CallStatusType.CALLING.type,
            CallStatusType.CALL_OUT.type,
            CallStatusType.CALL_IN.type -> proximityActive = true
            CallStatusType.NOTHING.type -> proximityActive = false
        }
        updateProximityScreen()
    }
    private val audioRouteProximityObserver = Observer<Int> {
        updateProximityScreen()
    }
    /**
     * Stops observeForever from adding the same observers twice; destroy resets it so the
     * observers can be registered again later.
     */
    private var proximityObserversRegistered = false

    companion object {
        @JvmStatic
        var mChannel = "" //正在通话频道

        @JvmStatic
        var mBusinessID = ""

        @JvmStatic
        var mChannelType = -1 //频道类型

        @JvmStatic
        var mChannelTimeStampMap: MutableMap<String, CallOperationRecord> = mutableMapOf()

        @JvmStatic
        fun checkIsCalling(showToast: Boolean = true): Boolean {
            if (eventViewModel.callPhoneStatus.value != CallStatusType.NOTHING.type && !TextUtils.isEmpty(mChannel)) {
                if (showToast) {
                    ToastUtil.showToast(R.string.voice_is_calling)
                }
                return true
            }
            return false
        }
    }

    /**
     * One shared request object, so the abandonAudioFocusRequest call in destroy releases exactly
     * this request; the empty listener means focus changes are ignored.
     */
    val mAudioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
        AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .build()
    ).setOnAudioFocusChangeListener {  }.build()

    fun requestAudioFocus(): Boolean{
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager.requestAudioFocus(mAudioFocusRequest)
        // Both a delayed grant and a failed request return false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Stops proximity tracking first, so any pending evaluation sees proximityActive false, then
     * releases the helper and gives up audio focus.
     */
    open fun destroy () {
        proximityActive = false
        if (proximityObserversRegistered) {
            eventViewModel.callPhoneStatus.removeObserver(callStatusProximityObserver)
            eventViewModel.currentAgoraAudioRoute.removeObserver(audioRouteProximityObserver)
            proximityObserversRegistered = false
        }
        proximityScreenHelper.release()
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocusRequest(mAudioFocusRequest)
    }


    /**
     * Pairs an action code from CallOperationAction.type with a timestamp; instances are stored in
     * the shared mChannelTimeStampMap.
     */
    data class CallOperationRecord (val action: Int, val timestamp: Long){
    }

    enum class CallOperationAction(val type: Int) {
        /**
         * 开始，结束
         */
        START_OR_END(0),

        /**
         * 接通
         */
        ACCEPT(1),

        /**
         * 拒绝
         */

        REJECT(2),
    }

    /**
     * Reads the shared companion value, so every instance reports the same channel.
     */
    val channel: String
        get() = mChannel

    private fun disableViewKeepScreenOn(view: TextureView) {
        // Clears the flag now and again when the posted runnable runs, so it ends up false even if
        // it was set again in between.
        view.setKeepScreenOn(false)
        view.post { view.setKeepScreenOn(false) }
    }

    fun registerProximityObservers() {
        if (proximityObserversRegistered) return
        proximityObserversRegistered = true
        eventViewModel.callPhoneStatus.observeForever(callStatusProximityObserver)
        eventViewModel.currentAgoraAudioRoute.observeForever(audioRouteProximityObserver)
    }

    private fun isEarpieceAudioRoute(): Boolean {
        // A stored engine route of 1 means earpiece, matching what setAudioRoute stores for route
        // 1. For example, a speaker route stores 3, which gives false. Only when no value is
        // stored (-1) does the local route code decide.
        val r = eventViewModel.currentAgoraAudioRoute.get() ?: -1
        if (r != -1) return r == 1
        return mCurrentAudioRoute == 1 || mCurrentAudioRoute == 0
    }

    private fun isProximityCallPhase(status: Int?): Boolean {
        return status == CallStatusType.CALLING.type ||
                status == CallStatusType.CALL_OUT.type ||
                status == CallStatusType.CALL_IN.type
    }

    fun updateProximityScreen() {
        // All three conditions must hold. For example, status CALL_IN with the speaker route gives
        // false, so the helper is disabled.
        val enabled = proximityActive && isProximityCallPhase(eventViewModel.callPhoneStatus.value) && isEarpieceAudioRoute()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            proximityScreenHelper.setEnabled(enabled)
        } else {
            // Off the main thread, the condition is computed again inside the post, so the helper
            // gets the values current when the runnable runs.
            Handler(Looper.getMainLooper()).post {
                proximityScreenHelper.setEnabled(proximityActive && isProximityCallPhase(
                    eventViewModel.callPhoneStatus.value) && isEarpieceAudioRoute())
            }
        }
    }

    fun getCallPhoneStatus(): Int {
        // Maps a null status to NOTHING, so callers always get an Int.
        return eventViewModel.callPhoneStatus.value ?: CallStatusType.NOTHING.type
    }

    fun requestAgoraToken() {
        // Reads the channel from the shared mChannel, so setChannel must run first. The response,
        // or its failure, is delivered into agoraReqResult with no loading dialog.
        request(
            { apiService.agora(channel, appViewModel.getMyTenantIdByImUserId(myImUserId)) },
            agoraReqResult,
            isShowDialog = false,
            loadingMessage = ""
        )
    }

    open fun setChannel(channel: String, myImUserId: String, channelType: Int) {
        // channelType is only logged here; mChannelType is not changed by this method.
        Log.e("23424234234234", "index = $channelType")
        mChannel = channel
        this.myImUserId = myImUserId
    }

    fun setupLocalVideo(textureView:TextureView, uid: Int) {
        // RENDER_MODE_HIDDEN scales the video to fill the view and crops whatever overflows.
        mRtcEngine?.setupLocalVideo(
            VideoCanvas(
                textureView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid
            )
        )
        disableViewKeepScreenOn(textureView)
    }

    fun setupRemoteVideo(textureView: TextureView, uid: Int, myTenantId: Int) {
        mRtcEngine?.setupRemoteVideo(
            VideoCanvas(
                textureView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid
            )
        )
        disableViewKeepScreenOn(textureView)
    }

    /**
     * 移除本地摄像头预览
     */
    fun detachLocalVideoPreview() {
        // Passing null detaches the local preview from its view.
        mRtcEngine?.setupLocalVideo(null)
    }

    fun startPreview() {
        mRtcEngine?.startPreview()
    }

    fun stopPreview() {
        mRtcEngine?.stopPreview()
    }

    /**
     * 设置本地音频是否发送
     *
     * @param isMute
     */
    fun muteLocalAudioStream(isMute: Boolean) {
        // The flag is stored even when the engine is null, so the chosen mute state is kept.
        muteLocalAudioStream = isMute
        mRtcEngine?.muteLocalAudioStream(isMute)
    }

    /**
     * 停止/开启 发送本地视频流
     *
     * @param isMute
     */
    fun muteLocalVideoStream(isMute: Boolean) {
        muteLocalVideoStream = isMute
        mRtcEngine?.muteLocalVideoStream(isMute)
    }

    fun switchCamera() {
        mRtcEngine?.switchCamera()
    }

    /**
     * 清空 channel && businessId
     */
    fun cleanChannel() {
        // Clearing the shared channel makes checkIsCalling return false whatever the status is;
        // mChannelType is left as it was.
        mChannel = ""
        mBusinessID = ""
        myImUserId = ""
    }

    /**
     * 开始算接通倒计时
     */
    fun startCountDown() {
        // Cancelling first keeps at most one timeout timer running.
        mConnectOutTimeCountDownTimer?.cancel()
        mConnectOutTimeCountDownTimer = null
        var passTime = 0
        // Only single voice or video calls that are incoming get 5000 ms extra: 60000 + 5000 =
        // 65000 ms, ticking every 1000 ms. Every other case uses 60000 ms.
        if (mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type || mChannelType == UserCallStatusBean.ChannelType.SINGLE_VIDEO.type) {
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
                passTime = 5000
            }
        }
        // 接通后超时计时器
        mConnectOutTimeCountDownTimer = object : CountDownTimer(connectedOutTimeCountDownTime + passTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                Log.v(TAG, "connectOut倒计时 millisUntilFinished ${millisUntilFinished / 1000}")
            }

            override fun onFinish() {
            }
        }
        mConnectOutTimeCountDownTimer?.start()
    }

    var isCallHandling = false

    var mUploadStatusTimer: Timer? = null
    var mUploadStatusTimerTask: TimerTask? = null

    var showGroupUI = false
    var agoraTokenObserver: Observer<ResultState<String>>? = null

    /**
     * 设置音频方向
     * @param route:音频方向：
     * 1. 听筒
     * 2. 扬声器
     * 3. 蓝牙
     * 4. 耳机
     */
    fun setAudioRoute(route: Int) {
        // The route code is stored before anything else, so isEarpieceAudioRoute can fall back on
        // it.
        mCurrentAudioRoute = route
        val am = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // On API 31+ the communication-device list is used, otherwise all outputs; the
        // wired-headset check and system routing use this list.
        val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.availableCommunicationDevices
        } else {
            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }
        // Always the full output list, which findPreferredOutputDevice prefers when picking a
        // device for media playback.
        val outputDevices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        val hasWiredHeadset = devices.any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }

        val callPhoneStatus = eventViewModel.callPhoneStatus.value
        // Only a connected call counts as in-call; outgoing and incoming ringing are tracked
        // separately for media handling below.
        val isInCall = callPhoneStatus == CallStatusType.CALLING.type
        val isRinging = callPhoneStatus == CallStatusType.CALL_OUT.type ||
            callPhoneStatus == CallStatusType.CALL_IN.type

        val targetDevice = findPreferredOutputDevice(route, outputDevices, devices)

        Log.e(TAG, "setAudioRoute:   mode  ${am.mode} route=$route isRinging=$isRinging")

        when (route) {
            // Maps app route 2 to engine route 3. During a connected call with no wired headset
            // the engine switches the route; otherwise the system audio settings are used.
            2 -> {
                // 扬声器
                eventViewModel.currentAgoraAudioRoute.set(3)
                if (isInCall && !hasWiredHeadset) {
                    mRtcEngine?.setRouteInCommunicationMode(3)
                } else {
                    applySystemAudioRoute(am, devices, route, isSpeaker = true, isBluetooth = false)
                }
            }
            4 -> {
                // 耳机
                eventViewModel.currentAgoraAudioRoute.set(0)
                // When the headset route is chosen, the engine handles every connected call,
                // whether or not a headset is detected.
                if (isInCall) {
                    mRtcEngine?.setRouteInCommunicationMode(0)
                } else {
                    applySystemAudioRoute(am, devices, route, isSpeaker = false, isBluetooth = false)
                }
            }
            3 -> {
                // 蓝牙
                eventViewModel.currentAgoraAudioRoute.set(5)
                if (isInCall) {
                    mRtcEngine?.setRouteInCommunicationMode(5)
                } else {
                    applySystemAudioRoute(am, devices, route, isSpeaker = false, isBluetooth = true)
                }
            }
            1 -> {
                // 听筒
                eventViewModel.currentAgoraAudioRoute.set(1)
                // The earpiece follows the same rule as the speaker: the engine routes it only
                // when a call is connected and no wired headset is present.
                if (isInCall && !hasWiredHeadset) {
                    mRtcEngine?.setRouteInCommunicationMode(1)
                } else {
                    applySystemAudioRoute(am, devices, route, isSpeaker = false, isBluetooth = false)
                }
            }
        }

        // While a ring tone plays, the status is checked again after 80 ms, and playback restarts
        // on the chosen device only if the call is still ringing; targetDevice may be null here.
        if (isRinging && MediaPlayerUtil.isMediaPlaying()) {
            Handler(Looper.getMainLooper()).postDelayed({
                val currentStatus = eventViewModel.callPhoneStatus.value
                if (currentStatus == CallStatusType.CALL_OUT.type ||
                    currentStatus == CallStatusType.CALL_IN.type
                ) {
                    if (MediaPlayerUtil.isMediaPlaying()) {
                        MediaPlayerUtil.restartCurrentWithPreferredDevice(targetDevice)
                    }
                }
            }, 80)
        } else if (MediaPlayerUtil.isMediaPlaying() && targetDevice != null) {
            MediaPlayerUtil.setPreferredDevice(targetDevice)
        }

        // Runs after currentAgoraAudioRoute is updated, so the earpiece check sees the new route.
        updateProximityScreen()
    }

    private fun findPreferredOutputDevice(
        route: Int,
        outputDevices: List<AudioDeviceInfo>,
        communicationDevices: List<AudioDeviceInfo>
    ): AudioDeviceInfo? {
        // The communication list is used only when the output list is empty. Each route takes the
        // first device of its type, and an unknown route gives null.
        val source = if (outputDevices.isNotEmpty()) outputDevices else communicationDevices
        return when (route) {
            3 -> source.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            }
            4 -> source.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
            }
            2 -> source.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            }
            1 -> source.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            }
            else -> null
        }
    }

    private fun applySystemAudioRoute(
        audioManager: AudioManager,
        devices: List<AudioDeviceInfo>,
        route: Int,
        isSpeaker: Boolean,
        isBluetooth: Boolean
    ) {
        // On API 31+ only the mode and communication device are set, and isSpeaker and isBluetooth
        // are not used. Below API 31, route is ignored and the SCO and speakerphone flags decide
        // the output. For example, route 4 on API 30 stops SCO and turns the speakerphone off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            val target = when (route) {
                2 -> devices.find {
                    it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                }
                1 -> devices.find {
                    it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                }
                4 -> devices.find {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                }
                3 -> devices.find {
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                }
                else -> null
            }
            // With no matching device, the current communication device is left unchanged.
            if (target != null) {
                audioManager.setCommunicationDevice(target)
            }
            return
        }
        @Suppress("DEPRECATION")
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        if (isBluetooth) {
            audioManager.startBluetoothSco()
        } else {
            audioManager.stopBluetoothSco()
        }
        @Suppress("DEPRECATION")
        audioManager.setSpeakerphoneOn(isSpeaker)
    }

}
