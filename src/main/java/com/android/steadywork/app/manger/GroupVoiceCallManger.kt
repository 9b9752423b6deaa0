package com.android.steadywork.app.manger

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.data.model.enums.ListStyleStyleType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.dalralia.data.enum_.CallState
import com.im.imsdk.bean.req.ExtendValueBeans
import com.im.imsdk.bean.req.VoiceCallReceiverInfo
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.im.imsdk.common.Api
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.common.IMCallback
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessage
import com.im.imsdk.v1.V2TIMSendCallback
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.state.ResultState
import org.json.JSONObject

/**
 * The one voice and video call of the app (one-to-one, group and customer service): who takes
 * part, the signalling over the IM server and the Agora channel that carries the media.
 */
class GroupVoiceCallManger private constructor() : CallManager() {

    companion object {
        private val manager by lazy { GroupVoiceCallManger() }

        val instance: GroupVoiceCallManger
            @JvmName("instanceValue") get() = manager

        @JvmStatic
        fun getInstance(): GroupVoiceCallManger = manager

        /** What a call needs from the user before it starts. */
        val requiredPermissions: List<String>
            @JvmName("requiredPermissionList") get() = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

        @JvmStatic
        fun getRequiredPermissions(): List<String> = requiredPermissions

        /** Calls [contactUserBean]: a voice call for callType 1, a video call otherwise. */
        @JvmStatic
        fun startSingleCall(context: Context, contactUserBean: ContactUserBean, myTenantId: Int, callType: Int) {
            if (CallManager.checkIsCalling()) return
            if (callType == 1) {
                CallManager.mBusinessID = "steady_message_voicecall"
                CallManager.mChannelType = UserCallStatusBean.ChannelType.SINGLE_VOICE.type
            } else {
                CallManager.mBusinessID = "message_videocall"
                CallManager.mChannelType = UserCallStatusBean.ChannelType.SINGLE_VIDEO.type
            }
            val myInfo = appViewModel.getMyUserInfo(myTenantId)
            manager.invitedUserList.add(VoiceCallUserStatusBean.getDefault(contactUserBean, false, contactUserBean.imGroupId))
            val extValue = ExtendValueBeans()
            extValue.avatar = contactUserBean.avatar
            extValue.nickName = contactUserBean.nickName
            extValue.imUserId = contactUserBean.imUserId
            extValue.isOpenVideo = "0"
            extValue.isOpenMic = "0"
            extValue.steadyWorkUserId = contactUserBean.steadyWorkUserId
            extValue.tenantId = contactUserBean.tenantId.toString()
            extValue.groupid = contactUserBean.imGroupId
            extValue.inviteuserid = myInfo?.imUserId
            val receivers = mutableListOf(VoiceCallReceiverInfo(contactUserBean.imUserId, contactUserBean.nickName, extValue))
            manager.callPhone(myInfo?.nickName ?: "", myTenantId, contactUserBean.imGroupId, receivers, {
                val intent = Intent(context, GroupVoiceCallActivity::class.java)
                intent.putExtra("groupId", contactUserBean.imGroupId)
                intent.putExtra("myTenantId", myTenantId)
                intent.putExtra("type", CallStatusType.CALL_OUT.type)
                context.startActivity(intent)
            }, { code, msg ->
                Toast.makeText(context, if (msg.isNullOrEmpty()) code.toString() else msg, Toast.LENGTH_SHORT).show()
            })
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Everyone invited to the call, the caller marked as inviter. */
    val invitedUserList: MutableList<VoiceCallUserStatusBean> = ArrayList()

    /** Everyone in the channel with their status, as the server last reported it. */
    val allUserList: MutableList<VoiceCallUserStatusBean> = ArrayList()

    var firstPolling = true

    var fromImUserId: String? = ""
    var fromNickName: String? = ""
    var fromHeaderImg: String? = ""

    /** The user shown enlarged, and the place in the list that user came from. */
    var moveUserID: String = ""
    var moveUserPosition: Int = -1

    val isListStyle: ObservableInt = ObservableInt(ListStyleStyleType.small.type)
        @JvmName("listStyle") get

    val callBtnList: MutableList<ChatBtnBean> = ArrayList()

    private val occupied = MutableLiveData(CallState.DEF)

    var callHandling: Boolean
        get() = isCallHandling
        @JvmName("callHandlingValue") set(value) {
            isCallHandling = value
        }

    val callPhoneStatus: Int
        @JvmName("callPhoneStatusValue") get() = getCallPhoneStatus()

    private val disconnectRunnable = Runnable {
        hangup()
        eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
    }
    private var disconnectCounting = false

    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            myUid = uid
            myUidConnected = true
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            opponentPeopleCam = false
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            // state 0 is the stopped video of the other side
            opponentPeopleCam = state != 0
        }

        override fun onAudioRouteChanged(routing: Int) {
            eventViewModel.currentAgoraAudioRoute.set(routing)
        }
    }

    @JvmName("listStyleValue")
    fun isListStyle(): ObservableInt = isListStyle

    /** Whether a phone call of the system holds the microphone. */
    fun isOccupied(): LiveData<CallState> {
        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        occupied.value = if (audioManager.mode == AudioManager.MODE_IN_CALL) CallState.CALL else CallState.DEF
        return occupied
    }

    @JvmName("applyMyTenantId")
    fun setMyTenantId(tenantId: Int) {
        myTenantId = tenantId
    }

    @JvmName("applyShowGroupUI")
    fun setShowGroupUI(show: Boolean) {
        showGroupUI = show
    }

    @JvmName("applyOpponentPeopleCam")
    fun setOpponentPeopleCam(open: Boolean) {
        opponentPeopleCam = open
    }

    @JvmName("applyFromNickName")
    fun setFromNickName(name: String?) {
        fromNickName = name
    }

    @JvmName("applyFromImUserId")
    fun setFromImUserId(imUserId: String?) {
        fromImUserId = imUserId
    }

    @JvmName("applyMoveUserPosition")
    fun setMoveUserPosition(position: Int) {
        moveUserPosition = position
    }

    /**
     * The buttons for a screen: 0 in a call, 1 a video call coming in, 2 a voice call going out,
     * 3 a voice call coming in.
     */
    fun getBtnDataList(type: Int): MutableList<ChatBtnBean> {
        val context = App.instance
        val speakerOn = eventViewModel.currentAgoraAudioRoute.get() == 3
        val speaker = ChatBtnBean(
            ChatBtnBean.BtnType.Speaker.value,
            if (speakerOn) "call_speaker.png" else "call_speaker_off.png",
            context.getString(if (speakerOn) R.string.video_chat_speaker_on else R.string.video_chat_speaker_close)
        )
        val mic = ChatBtnBean(ChatBtnBean.BtnType.Mic.value, if (muteLocalAudioStream) "call_mic_off.png" else "call_mic.png", context.getString(R.string.call_btn_mic))
        val camera = ChatBtnBean(ChatBtnBean.BtnType.Camera.value, if (muteLocalVideoStream) "call_camera_off.png" else "call_camera.png", context.getString(R.string.call_btn_camera))
        val hangup = ChatBtnBean(ChatBtnBean.BtnType.Hangup.value, "call_hangup.png", context.getString(R.string.call_btn_hangup))
        val answer = ChatBtnBean(ChatBtnBean.BtnType.Answer.value, "call_answer.png", context.getString(R.string.call_btn_answer))
        val switchCamera = ChatBtnBean(ChatBtnBean.BtnType.SwitchCamera.value, "call_switch_camera.png", context.getString(R.string.call_btn_switch_camera))
        callBtnList.clear()
        when (type) {
            1 -> callBtnList.addAll(listOf(hangup, switchCamera, answer))
            2 -> callBtnList.addAll(listOf(mic, hangup, speaker))
            3 -> callBtnList.addAll(listOf(hangup, answer))
            // A voice call has no camera to turn on or switch.
            else -> callBtnList.addAll(if (isVoiceCall()) listOf(mic, hangup, speaker) else listOf(mic, camera, speaker, switchCamera, hangup))
        }
        return callBtnList
    }

    private fun isVoiceCall() = mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type ||
        mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type ||
        mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type

    private fun onMain(block: () -> Unit) {
        mainHandler.post(block)
    }

    private fun imCallback(success: () -> Unit, fail: (Int, String?) -> Unit) =
        object : IMCallback<Any>(object : V2TIMCallback {
            override fun onSuccess() = onMain(success)
            override fun onError(code: Int, desc: String?) = onMain { fail(code, desc) }
        }) {}

    /** Starts a call in [groupId] to [receivers]; the screen opens in [success]. */
    fun callPhone(
        nickName: String,
        myTenantId: Int?,
        groupId: String?,
        receivers: List<VoiceCallReceiverInfo>,
        success: () -> Unit,
        fail: (Int, String?) -> Unit
    ) {
        this.myTenantId = myTenantId ?: 0
        val myImUserId = appViewModel.getMyUserInfo(myTenantId)?.imUserId ?: ""
        this.groupId = groupId ?: ""
        setChannel(this.groupId, myImUserId, mChannelType)
        MessageCenter.getInstance().startGroupVoice(this.groupId, myImUserId, nickName, mChannel, mChannelType, receivers, imCallback({
            eventViewModel.callPhoneStatus.value = CallStatusType.CALL_OUT.type
            joinAgora()
            success()
        }, { code, msg ->
            cleanChannel()
            invitedUserList.clear()
            fail(code, msg)
        }))
    }

    /** Answers the call coming in and joins its channel. */
    fun answer(success: () -> Unit, fail: (Int, String?) -> Unit) {
        MessageCenter.getInstance().answerGroupVoice(groupId.ifEmpty { mChannel }, mChannel, myImUserId, object : V2TIMCallback {
            override fun onSuccess() = onMain {
                eventViewModel.callPhoneStatus.value = CallStatusType.CALLING.type
                startTime = System.currentTimeMillis()
                joinAgora()
                success()
            }

            override fun onError(code: Int, desc: String?) = onMain { fail(code, desc) }
        })
    }

    /** Invites more people into the call. */
    fun invitePeople(contactUserBeans: List<ContactUserBean>?) {
        if (contactUserBeans.isNullOrEmpty()) return
        val myInfo = appViewModel.getMyUserInfo(myImUserId)
        val receivers = contactUserBeans.map {
            val extValue = ExtendValueBeans()
            extValue.avatar = it.avatar
            extValue.nickName = it.nickName
            extValue.imUserId = it.imUserId
            extValue.isOpenVideo = "0"
            extValue.isOpenMic = "0"
            extValue.steadyWorkUserId = it.steadyWorkUserId
            extValue.tenantId = it.tenantId.toString()
            extValue.groupid = groupId
            extValue.inviteuserid = myImUserId
            VoiceCallReceiverInfo(it.imUserId, it.nickName, extValue)
        }
        val channelType = UserCallStatusBean.ChannelType.values().firstOrNull { it.type == mChannelType }
            ?: UserCallStatusBean.ChannelType.GROUP_VOICE
        MessageCenter.getInstance().inviteVoice(groupId, myImUserId, myInfo?.nickName ?: "", channelType, receivers, imCallback({
            contactUserBeans.forEach { contact ->
                if (invitedUserList.none { it.userId == contact.imUserId }) {
                    invitedUserList.add(VoiceCallUserStatusBean.getDefault(contact, false, groupId))
                }
            }
        }, { _, _ -> }))
    }

    fun initRtcEngine() {
        if (mRtcEngine != null) return
        val config = RtcEngineConfig()
        config.mContext = App.instance
        config.mAppId = AppConfig.AGORA_APP_ID
        config.mEventHandler = rtcEventHandler
        mRtcEngine = RtcEngine.create(config)
        mRtcEngine?.enableVideo()
        registerProximityObservers()
    }

    /** Fetches a token for the channel and joins it, then reports this user's status while the call lasts. */
    fun joinAgora() {
        initRtcEngine()
        agoraTokenObserver?.let { agoraReqResult.removeObserver(it) }
        val observer = Observer<ResultState<String>> { result ->
            if (result is ResultState.Success) {
                agoraToken = result.data
                val options = ChannelMediaOptions()
                options.autoSubscribeAudio = true
                options.autoSubscribeVideo = true
                options.publishMicrophoneTrack = !muteLocalAudioStream
                options.publishCameraTrack = !muteLocalVideoStream
                mRtcEngine?.joinChannel(agoraToken, mChannel, 0, options)
                startUploadVoiceCallStatusTimerTask()
            }
        }
        agoraTokenObserver = observer
        agoraReqResult.observeForever(observer)
        requestAgoraToken()
    }

    /** Asks the server every three seconds who is in the channel. */
    fun startUploadVoiceCallStatusTimerTask() {
        stopUploadVoiceCallStatusTimerTask()
        firstPolling = true
        mUploadStatusTimer = Timer()
        mUploadStatusTimerTask = object : TimerTask() {
            override fun run() {
                val url = Api.GET_USER_CALL_STATUS_BY_CHANNEL.replace("$1", myImUserId).replace("$2", mChannel)
                HttpClientUtils.get(url, UploadVoiceCallStatusCallback(this@GroupVoiceCallManger, getCallPhoneStatus()))
            }
        }
        mUploadStatusTimer?.schedule(mUploadStatusTimerTask, 0, 3000)
    }

    fun stopUploadVoiceCallStatusTimerTask() {
        mUploadStatusTimerTask?.cancel()
        mUploadStatusTimer?.cancel()
        mUploadStatusTimerTask = null
        mUploadStatusTimer = null
    }

    /** Alone in the channel: the call ends unless someone comes within the countdown. */
    fun beginDisconnectCountDown() {
        if (disconnectCounting) return
        disconnectCounting = true
        mDisConnectCountDownHandler.postDelayed(disconnectRunnable, disConnectedCountDownTime)
    }

    fun endDisconnectCountDown() {
        disconnectCounting = false
        mDisConnectCountDownHandler.removeCallbacks(disconnectRunnable)
    }

    /** Brings [oldList] to the users and states of [newList], keeping the beans that stay. */
    fun diffLists(oldList: MutableList<VoiceCallUserStatusBean>, newList: List<VoiceCallUserStatusBean>) {
        oldList.removeAll { old -> newList.none { it.userId == old.userId } }
        newList.forEach { new ->
            val old = oldList.firstOrNull { it.userId == new.userId }
            if (old == null) {
                oldList.add(new)
            } else {
                old.status = new.status
                old.extendValue = new.extendValue
                old.latestConnectionTime = new.latestConnectionTime
                old.joinTime = new.joinTime
            }
        }
    }

    /** Tells the server that this user, busy or unknown to [receiver]'s call, leaves [channelName]. */
    fun hangupByOthers(receiver: String?, channelName: String?, channelType: Int, hangupType: Int) {
        postCallStatus(receiver, channelName, channelType, 3, hangupType)
    }

    /** Tells the server that this user turns down the call in [channelName]. */
    fun rejectByOthers(imUserId: String?, channelName: String?, channelType: Int, hangupType: Int) {
        postCallStatus(imUserId, channelName, channelType, 4, hangupType)
    }

    private fun postCallStatus(imUserId: String?, channelName: String?, channelType: Int, status: Int, hangupType: Int) {
        if (imUserId.isNullOrEmpty()) return
        val params = HashMap<String, Any>()
        params["channelName"] = channelName ?: ""
        params["channelType"] = channelType
        params["status"] = status
        params["hangupType"] = hangupType
        HttpClientUtils.post(Api.POST_USER_CALL_STATUS.replace("$1", imUserId), params, object : HttpClientUtils.OnRequestCallBack {
            override fun onError(errorCode: Int, errorMsg: String) {}
            override fun onSuccess(response: String) {}
        })
    }

    /** Sends the call's record (its type and length in seconds) into the chat with [toId]. */
    fun sendIMNormalMessage(
        groupId: String?,
        myId: String?,
        fromId: String?,
        toId: String?,
        type: Int,
        duration: Int,
        businessID: String?,
        channelType: Int,
        friendUserId: String?
    ) {
        val customContent = JSONObject()
        customContent.put("type", type)
        customContent.put("businessID", businessID)
        customContent.put("channelName", groupId)
        customContent.put("channelType", channelType)
        customContent.put("friendUserId", friendUserId ?: if (fromId == myId) toId else fromId)
        customContent.put("callTime", duration)
        val content = JSONObject().put("customContent", customContent.toString()).toString()
        val message = V2TIMManager.getMessageManager().createCustomMessage(content.toByteArray())
        V2TIMManager.getMessageManager().sendMessage(message, toId, groupId, 0, false, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onSuccess(t: V2TIMMessage) {}
            override fun onError(code: Int, desc: String?) {}
        })
    }

    /**
     * [userId] left the call for reason [type] (2 left while connected, 3 to 7 hung up, turned down,
     * timed out, answered or ended elsewhere); with [closeCall] the call ends here too.
     */
    fun handlerVoice(type: Int, userId: String?, closeCall: Boolean = true) {
        hangupType = type
        allUserList.firstOrNull { it.userId == userId }?.status = 3
        if (closeCall) {
            destroy()
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
        }
    }

    /** Leaves the call and tells the others. */
    fun hangup() {
        if (mChannel.isNotEmpty() && myImUserId.isNotEmpty()) {
            val params = HashMap<String, Any>()
            params["groupId"] = groupId.ifEmpty { mChannel }
            params["channelName"] = mChannel
            params["channelType"] = mChannelType
            HttpClientUtils.post(Api.EXIT_GROUP_VOICE.replace("$1", myImUserId), params, object : HttpClientUtils.OnRequestCallBack {
                override fun onError(errorCode: Int, errorMsg: String) {}
                override fun onSuccess(response: String) {}
            })
        }
        destroy()
    }

    /** Turns down the call coming in: the server records this user as declined, and the call ends here. */
    fun handleRejectAnswer() {
        rejectByOthers(myImUserId, mChannel, mChannelType, 1)
        destroy()
        eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
    }

    /** Ends the call that is going on, if any. */
    fun stopCall() {
        if (getCallPhoneStatus() != CallStatusType.NOTHING.type) {
            hangup()
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
        }
    }

    /** The account was logged out: the call ends at once. */
    fun handlerExceptionLogout() {
        stopCall()
    }

    override fun destroy() {
        stopUploadVoiceCallStatusTimerTask()
        endDisconnectCountDown()
        mConnectOutTimeCountDownTimer?.cancel()
        mConnectOutTimeCountDownTimer = null
        agoraTokenObserver?.let { agoraReqResult.removeObserver(it) }
        agoraTokenObserver = null
        mRtcEngine?.leaveChannel()
        mRtcEngine = null
        myUid = 0
        myUidConnected = false
        invitedUserList.clear()
        allUserList.clear()
        firstPolling = true
        showGroupUI = false
        isCallHandling = false
        moveUserID = ""
        moveUserPosition = -1
        isListStyle.set(ListStyleStyleType.small.type)
        muteLocalAudioStream = false
        muteLocalVideoStream = false
        opponentPeopleCam = false
        groupId = ""
        cleanChannel()
        super.destroy()
    }
}
