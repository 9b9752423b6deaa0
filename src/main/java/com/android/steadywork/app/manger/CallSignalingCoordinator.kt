/*
 * Routes incoming call signaling from the IM layer whenever no live MainActivity is present, and
 * turns call-status changes into sounds, timers and teardown. start registers this object with
 * IMEventManager, binds the call-duration listener and attaches a forever observer to
 * eventViewModel.callPhoneStatus; stop detaches the registration and the observer. The onEvent
 * overloads pass C2C, group-invite and group-end messages to handlers that update shared state in
 * GroupVoiceCallManger.instance, CallManager and eventViewModel. Many of those handlers only set
 * or post a status, and the status observer then does the work in onCallPhoneStatus. BUSY,
 * TIME_OUT, REJECT_OTHER and ERROR each post NOTHING, which runs the teardown.
 */
package com.android.steadywork.app.manger

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.event.TelephoneCallFloatWindowTextEvent
import com.android.steadywork.app.event.TelephoneCallStatusEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.AppUtil
import com.im.imsdk.gson.GsonUtil
import com.android.steadywork.app.util.MediaPlayerUtil
import com.android.steadywork.app.util.VoiceTelephoneTimerUtils
import com.android.steadywork.data.model.bean.videochat.CustomContentBean
import com.android.steadywork.data.model.bean.videochat.MessageContentBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.bean.message.TelephoneMessage
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.im.imsdk.event.GroupCallEndEvent
import com.im.imsdk.event.GroupCallInEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.MeetingCallInEvent
import com.im.imsdk.event.TelephoneC2CCallInEvent
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.socket.ConnectCallback
import com.im.imsdk.socket.IMWebSocketClient
import com.im.imsdk.utils.CacheUtil
import com.dalralia.manager.ConferenceController
import com.dalralia.state.ViewState
import com.dalralia.ui.activity.MeetCallReminderActivity
import org.json.JSONObject
import me.hgj.jetpackmvvm.ext.util.toJson

/**
 * Global call signaling coordinator.
 *
 * Handles incoming group/C2C calls, busy/no-answer handling, call duration binding and
 * call-status cleanup while no [MainActivity] is present.
 */
object CallSignalingCoordinator {

    private const val TAG = "CallSignalingCoordinator"

    /**
     * Keeps start and stop from registering or unregistering twice; the delayed busy runnable also
     * checks it so nothing runs after stop.
     */
    private var started = false
    /**
     * Main-looper handler for the timer text writes and for the delayed ringtone, busy and
     * flag-reset work.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Lets the status observer drop the value that LiveData replays when the observer is attached.
     */
    private var isFirstCallPhoneStatus = true
    /**
     * Held so stop can remove exactly the observer that start attached.
     */
    private var callPhoneStatusObserver: Observer<Int>? = null

    /**
     * Calling it again while started does nothing; after stop it can run again and attaches a new
     * observer.
     */
    fun start() {
        if (started) return
        started = true
        IMEventManager.register(this)
        bindCallDurationListener()
        observeCallPhoneStatus()
        Log.i(TAG, "started")
    }

    fun stop() {
        if (!started) return
        started = false
        IMEventManager.unregister(this)
        callPhoneStatusObserver?.let { eventViewModel.callPhoneStatus.removeObserver(it) }
        callPhoneStatusObserver = null
        Log.i(TAG, "stopped")
    }

    /**
     * True while a [MainActivity] that is not finishing is in the activity list.
     */
    private fun shouldYieldToMainActivity(): Boolean {
        // Every onEvent overload except the meeting one, and the status observer, return early
        // when this is true, so MainActivity deals with those events itself.
        return App.instance.activityList.any { it is MainActivity && !it.isFinishing }
    }

    private fun bindCallDurationListener() {
        // Each tick is posted to the main thread so the .value write happens there; the EventBus
        // text event is sent only while the in-app float window is not minimized.
        VoiceTelephoneTimerUtils.setListener { text ->
            mainHandler.post {
                eventViewModel.callFloatWindowText.value = text
                if (!InAppCallFloatManager.isMinimized()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(TelephoneCallFloatWindowTextEvent(text))
                }
            }
        }
    }

    fun ensureCallSessionAndSocket(reconnectUserType: Int = 0) {
        // A true isCallHandling makes handleGroupCallIn reject other group invites; this object
        // clears it only in handleGroupCallIn's delayed runnables.
        GroupVoiceCallManger.instance.isCallHandling = true
        bindCallDurationListener()
        ensureSocketConnected(reconnectUserType)
    }

    fun ensureSocketConnected(reconnectUserType: Int = 0) {
        // With the socket already open, only the timer service is (re)started and no login is
        // redone.
        if (IMWebSocketClient.getIsOpen()) {
            BaseManager.getInstance().startTimerService()
            return
        }
        // The id comes from the user picked by reconnectUserType, or else from the first entry of
        // userInfoMap; with neither, or with no cached login for that id, nothing connects.
        val steadyWorkId = appViewModel.getMyUserInfo(reconnectUserType)?.steadyWorkId
            ?: appViewModel.userInfoMap.value?.values?.firstOrNull()?.steadyWorkId
            ?: return
        val loginBean = CacheUtil.getUserInfo(steadyWorkId) ?: return
        // The cached login is handed to BaseManager before the connect call is made.
        BaseManager.handlerLoginBean(loginBean)
        IMWebSocketClient.getInstance(1).connectService(object : ConnectCallback {
            override fun onSocketConnectSuccess() {
                Log.i(TAG, "socket connected")
                BaseManager.getInstance().startTimerService()
            }

            // A failed connect is only logged; nothing here retries it.
            override fun onSocketConnectFail() {
                Log.e(TAG, "socket connect fail")
            }
        })
    }

    fun onEvent(event: TelephoneC2CCallInEvent) {
        // These three handlers do nothing while MainActivity is alive; the internal handle*
        // methods they call can still be invoked directly.
        if (shouldYieldToMainActivity()) return
        handleC2CCall(event)
    }

    fun onEvent(event: GroupCallInEvent) {
        if (shouldYieldToMainActivity()) return
        handleGroupCallIn(event)
    }

    fun onEvent(event: GroupCallEndEvent) {
        if (shouldYieldToMainActivity()) return
        handleGroupCallEnd(event)
    }

    /**
     * A call into a meeting (notice 34 or 36) opens the ringing screen; the notice's content names
     * the meeting. It is not left to MainActivity, which has no meeting calls of its own.
     */
    fun onEvent(event: MeetingCallInEvent) {
        // A null content is parsed as an empty object, so meetingId comes out as an empty string;
        // content that is not valid JSON makes JSONObject throw.
        val meetingId = JSONObject(event.message.messageContent ?: "{}").optString("meetingId")
        // The reminder starts from the topmost activity that is not finishing; with none, the
        // notice is dropped.
        val context = App.instance.activityList.lastOrNull { !it.isFinishing } ?: return
        MeetCallReminderActivity.startByMeetingId(
            context, meetingId, appViewModel.getMyImUserIdByTenantId(event.myTenantId),
            event.message.groupId ?: "", event.message.extendValue?.operatorNickName ?: ""
        )
    }

    internal fun handleC2CCall(event: TelephoneC2CCallInEvent) {
        val message = event.message
        val myTenantId = event.myTenantId
        val myId = appViewModel.getMyImUserIdByTenantId(myTenantId)
        // The branch depends on the custom content's type; a null bean or any other type value
        // matches no branch, and the message is ignored.
        when (message.customContentBean?.type) {
            0 -> handleC2CInvite(event, myId)
            3 -> handleC2CAnswer(message, myId)
            1 -> handleC2CEnd(event, myId)
            2 -> handleC2CBusy(event, myId)
            104 -> handleC2CNoAnswer(message)
        }
    }

    private fun handleC2CInvite(event: TelephoneC2CCallInEvent, myId: String?) {
        val message = event.message
        val myTenantId = event.myTenantId
        // An invite sent from this user's own id is ignored.
        if (message.fromId == myId) return
        val customContent = GsonUtil.jsonToBean(message.customContent, CustomContentBean::class.java)
        val appContext = App.instance
        // Busy means any one of these: a call already in progress, a system phone call, or a
        // conference room process other than NONE.
        if (CallManager.checkIsCalling(false) || AppUtil.isSystemTelephonyCalling(appContext) ||
            ConferenceController.getInstance().viewState.roomProcess.get() != ViewState.RoomProcess.NONE
        ) {
            // Only an invite for a channel other than CallManager.mChannel gets a hangup and a 105
            // message; a repeat for the current channel just returns. The seconds value comes from
            // the timer, so a time of 65400 gives 65.
            if (message.customContentBean != null && message.groupId != CallManager.mChannel) {
                GroupVoiceCallManger.instance.hangupByOthers(
                    message.receiver,
                    customContent.channelName,
                    customContent.channelType,
                    2,
                )
                message.customContentBean?.let { c2cContent ->
                    GroupVoiceCallManger.instance.sendIMNormalMessage(
                        message.groupId,
                        myId,
                        message.fromId,
                        myId,
                        105,
                        (VoiceTelephoneTimerUtils.time / 1000).toInt(),
                        c2cContent.businessID,
                        c2cContent.channelType,
                        null,
                    )
                }
            }
            return
        }
        // In the background with the screen on and unlocked, the invite is dropped without a
        // hangup; a null foreground value does not count as false, so the invite goes on.
        if (appViewModel.isCurrentRunningForegrounded.value == false &&
            !NotificationCallManager.isScreenOffOrLocked(appContext)
        ) {
            return
        }
        val fromUser = appViewModel.getContactUserInfo(message.fromId, myTenantId)
        // A caller who is not among the contacts gets hangupByOthers with 1 instead of ringing.
        if (fromUser == null) {
            GroupVoiceCallManger.instance.hangupByOthers(
                message.receiver,
                customContent.channelName,
                customContent.channelType,
                1,
            )
            return
        }
        // A non-empty alias wins over the nickname.
        val theirName = if (!TextUtils.isEmpty(fromUser.userAlias)) {
            fromUser.userAlias
        } else {
            fromUser.nickName
        }
        // The caller is added only once, so repeated invites don't duplicate the entry.
        if (GroupVoiceCallManger.instance.invitedUserList.none { it.userId == fromUser.imUserId }) {
            GroupVoiceCallManger.instance.invitedUserList.add(
                VoiceCallUserStatusBean.getDefault(fromUser, true, message.groupId),
            )
        }
        GroupVoiceCallManger.instance.apply {
            fromImUserId = message.fromId ?: ""
            fromNickName = theirName
            fromHeaderImg = fromUser.avatar
        }
        // Setting CALL_IN synchronously reaches the observer, but onCallPhoneStatus has no CALL_IN
        // branch, so nothing more happens from it.
        eventViewModel.callPhoneStatus.value = CallStatusType.CALL_IN.type
        GroupVoiceCallManger.instance.setChannel(customContent.channelName, message.fromId ?: "", 5)
        // Other channel types leave showGroupUI as it was.
        when (message.customContentBean.channelType) {
            UserCallStatusBean.ChannelType.GROUP_VIDEO.type,
            UserCallStatusBean.ChannelType.GROUP_VOICE.type,
                -> GroupVoiceCallManger.instance.showGroupUI = true

            UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type -> {
                GroupVoiceCallManger.instance.showGroupUI = false
            }
        }
        // These CallManager fields are updated even when the duplicate check below ends the
        // invite.
        CallManager.mBusinessID = message.customContentBean.businessID
        CallManager.mChannelType = message.customContentBean.channelType
        // The call screen is already up for this channel, so there is no second ringtone or
        // activity.
        if (isSameIncomingCallShowing(customContent.channelName)) {
            return
        }
        // With the screen off or locked, the call goes to a notification instead; no ringtone is
        // played and no activity is started here.
        if (NotificationCallManager.isScreenOffOrLocked(appContext)) {
            NotificationCallManager.showIncomingCallFromIm(
                appContext,
                customContent.channelName.orEmpty(),
                myId.orEmpty(),
                myTenantId,
                message.fromId ?: "",
                theirName,
                message.customContentBean.channelType,
            )
            return
        }
        // A caller marked no-disturb gets the no-argument playMusic call instead of the ringing
        // tone.
        if (!fromUser.isNoDisturb) {
            MediaPlayerUtil.playMusic(
                MediaPlayerUtil.isAllowNotification(),
                true,
                R.raw.ringtone_call_calling,
                MediaPlayerUtil.isAllowNotification(),
                true,
            )
        } else {
            MediaPlayerUtil.playMusic()
        }
        startIncomingCallActivity(customContent.channelName, myTenantId, message.fromId) { intent ->
            intent.putExtra("friendUserId", message.customContentBean.friendUserId)
            intent.putExtra("imUserId", message.fromId)
        }
    }

    private fun handleC2CAnswer(message: TelephoneMessage, myId: String?) {
        // Only answers from this user's own id count, and only while the state is CALL_IN; NOTHING
        // is then posted, and the observer runs the teardown for it.
        if (message.fromId != myId) return
        if (GroupVoiceCallManger.instance.callPhoneStatus == CallStatusType.CALL_IN.type) {
            MediaPlayerUtil.playMusic()
            GroupVoiceCallManger.instance.handlerVoice(6, message.fromId)
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
        }
    }

    private fun handleC2CEnd(event: TelephoneC2CCallInEvent, myId: String?) {
        val message = event.message
        val myTenantId = event.myTenantId
        // An end that arrives after a timeout or teardown is ignored; a null status is in neither
        // list, so it goes on.
        if (eventViewModel.callPhoneStatus.value in listOf(CallStatusType.TIME_OUT.type, CallStatusType.NOTHING.type)) {
            return
        }
        // Ending one's own ringing call takes this early branch and skips the hang-up tone below.
        if (message.fromId == myId && GroupVoiceCallManger.instance.callPhoneStatus == CallStatusType.CALL_IN.type) {
            MediaPlayerUtil.playMusic()
            GroupVoiceCallManger.instance.handlerVoice(7, message.fromId)
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
            return
        }
        // The tone runs 100 ms later; a no-disturb contact gets the no-argument playMusic call,
        // while an unknown sender still hears the tone.
        mainHandler.postDelayed({
            val targetUser = appViewModel.getContactUserInfo(message.fromId, myTenantId)
            if (targetUser != null) {
                if (!targetUser.isNoDisturb) {
                    MediaPlayerUtil.playMusic(true, false, R.raw.ringtone_call_hangup)
                } else {
                    MediaPlayerUtil.playMusic()
                }
            } else {
                MediaPlayerUtil.playMusic(true, false, R.raw.ringtone_call_hangup)
            }
        }, 100)
        val onlineBean = GroupVoiceCallManger.instance.allUserList.firstOrNull { it.userId == message.fromId }
        // A sender not found in allUserList counts as status 1. For an invited user with status 2,
        // handlerVoice gets 2 and false; otherwise an inviter gets 4 and anyone else gets 3. A
        // sender who was never invited gets only the tone.
        val onlineStatus = onlineBean?.status ?: 1
        val inviteUser = GroupVoiceCallManger.instance.invitedUserList.firstOrNull { it.userId == message.fromId }
        if (inviteUser != null) {
            if (!inviteUser.isInviter) {
                if (onlineStatus == 2) {
                    GroupVoiceCallManger.instance.handlerVoice(2, message.fromId, false)
                } else {
                    GroupVoiceCallManger.instance.handlerVoice(3, message.fromId)
                }
            } else if (onlineStatus == 2) {
                GroupVoiceCallManger.instance.handlerVoice(2, message.fromId, false)
            } else {
                GroupVoiceCallManger.instance.handlerVoice(4, message.fromId)
            }
        }
    }

    private fun handleC2CBusy(event: TelephoneC2CCallInEvent, myId: String?) {
        val message = event.message
        // This runs after 500 ms and is skipped if stop ran in the meantime; the BUSY status is
        // then turned into NOTHING by onCallPhoneStatus.
        mainHandler.postDelayed({
            if (!started) return@postDelayed
            eventViewModel.callPhoneStatus.postValue(CallStatusType.BUSY.type)
            MediaPlayerUtil.playMusic()
            val groupId = message.groupId
            if (groupId != null) {
                // The two ids swap with the sender. A busy message from this user gives
                // (friendUserId, myId), and one from someone else gives (myId, friendUserId).
                GroupVoiceCallManger.instance.sendIMNormalMessage(
                    groupId,
                    myId,
                    (if (message.fromId == myId) message.customContentBean.friendUserId else myId)!!,
                    (if (message.fromId != myId) message.customContentBean.friendUserId else myId)!!,
                    105,
                    (VoiceTelephoneTimerUtils.time / 1000).toInt(),
                    message.customContentBean.businessID,
                    message.customContentBean.channelType,
                    null,
                )
            }
        }, 500)
    }

    private fun handleC2CNoAnswer(message: TelephoneMessage) {
        // Acts only for the current channel, and only when this user is the receiver.
        if (message.groupId == GroupVoiceCallManger.instance.channel &&
            message.receiver == GroupVoiceCallManger.instance.myImUserId
        ) {
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
            MediaPlayerUtil.playMusic()
        }
    }

    internal fun handleGroupCallIn(event: GroupCallInEvent) {
        Log.e(TAG, "GroupCallInEvent = ${event.toJson()}")
        val message = event.message
        val myTenantId = event.myTenantId
        when (message.noticeType) {
            // Only notices 13 and 15 are handled; any other notice type is ignored.
            13, 15 -> {
                val appContext = App.instance
                // Any existing call, non-idle status, system phone call or joined meeting rejects
                // the invite with code 1; without our own user info, no reject is sent.
                if (GroupVoiceCallManger.instance.isCallHandling ||
                    GroupVoiceCallManger.instance.callPhoneStatus != CallStatusType.NOTHING.type ||
                    AppUtil.isSystemTelephonyCalling(appContext) ||
                    ConferenceController.getInstance().roomState.meetingId.get().isNotEmpty()
                ) {
                    val messageBean =
                        GsonUtil.jsonToBean(message.messageContent, MessageContentBean::class.java)
                    appViewModel.getMyUserInfo()?.let { myInfo ->
                        GroupVoiceCallManger.instance.rejectByOthers(
                            myInfo.imUserId,
                            messageBean.channelName,
                            messageBean.channelType,
                            1,
                        )
                    }
                    return
                }
                // The flag stays set for 2 s on both exits below, so duplicate invites that arrive
                // in that window are rejected.
                GroupVoiceCallManger.instance.isCallHandling = true
                val customContent =
                    GsonUtil.jsonToBean(message.messageContent, MessageContentBean::class.java)
                CallManager.mChannelType = customContent.channelType
                applyGroupChannelUi(message, myTenantId, customContent.channelType)
                // The same call screen is already up, so it is neither rung nor reopened, but the
                // flag still gets reset.
                if (isSameIncomingCallShowing(message.groupId)) {
                    mainHandler.postDelayed({
                        GroupVoiceCallManger.instance.isCallHandling = false
                    }, 2000L)
                    return
                }
                // Unlike the C2C path, there is no do-not-disturb check before ringing here.
                MediaPlayerUtil.playMusic(
                    MediaPlayerUtil.isAllowNotification(),
                    true,
                    R.raw.ringtone_call_calling,
                    MediaPlayerUtil.isAllowNotification(),
                    true,
                )
                startIncomingCallActivity(message.groupId, myTenantId, message.fromId) { intent ->
                    intent.putExtra("fromNickName", message.extendValue.operatorNickName)
                    intent.putExtra("groupName", message.extendValue.groupName)
                }
                mainHandler.postDelayed({
                    GroupVoiceCallManger.instance.isCallHandling = false
                }, 2000L)
            }
        }
    }

    internal fun handleGroupCallEnd(event: GroupCallEndEvent) {
        val message = event.message
        // Only an end for the current channel acts, and only while CallManager reports a call in
        // progress; the hang-up tone plays before hangup and the NOTHING teardown.
        when (message.groupId) {
            GroupVoiceCallManger.instance.channel -> {
                if (CallManager.checkIsCalling(false)) {
                    MediaPlayerUtil.playMusic(true, false, R.raw.ringtone_call_hangup)
                    GroupVoiceCallManger.instance.hangup()
                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                }
            }
        }
    }

    private fun applyGroupChannelUi(
        message: SystemMessageBean,
        myTenantId: Int,
        channelType: Int,
    ) {
        // Group voice keeps whatever mBusinessID was set before; other channel types change
        // nothing.
        when (channelType) {
            UserCallStatusBean.ChannelType.GROUP_VIDEO.type -> {
                GroupVoiceCallManger.instance.showGroupUI = true
                CallManager.mBusinessID = "message_videocall"
            }

            UserCallStatusBean.ChannelType.GROUP_VOICE.type -> {
                GroupVoiceCallManger.instance.showGroupUI = true
            }

            UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type -> {
                GroupVoiceCallManger.instance.showGroupUI = false
                CallManager.mBusinessID = "steady_message_voicecall"
                // If the group lookup returns null, the customer fields keep their previous
                // values.
                val sGroupInfo = SGroupManager.getGroupInfo(
                    message.groupId,
                    myTenantId,
                    14,
                )
                sGroupInfo?.let {
                    GroupVoiceCallManger.instance.customerServiceUserType =
                        it.customerService.customerServiceUserType
                    GroupVoiceCallManger.instance.customerName = it.groupName
                    GroupVoiceCallManger.instance.customerAvatar = it.avatar
                    GroupVoiceCallManger.instance.customerUserName = it.customerService.customerName
                }
            }
        }
    }

    private fun isCallPageShowing(): Boolean {
        // Counts only a GroupVoiceCallManger call screen that is not finishing.
        return App.instance.activityList.any { it is GroupVoiceCallActivity && !it.isFinishing }
    }

    private fun isSameIncomingCallShowing(channel: String?): Boolean {
        // With no channel to compare, any open call screen counts as the same call.
        if (channel.isNullOrEmpty()) {
            return isCallPageShowing()
        }
        val currentChannel = GroupVoiceCallManger.instance.channel
        // An empty current channel also matches. For example, with current "A" and incoming "B"
        // this returns false, so a new call screen is started.
        return isCallPageShowing() && (currentChannel.isEmpty() || currentChannel == channel)
    }

    private fun observeCallPhoneStatus() {
        // Set before attaching so that a value LiveData already holds, replayed inside
        // observeForever, is dropped; with no value yet there is no replay, and the reset below
        // keeps the first real change.
        isFirstCallPhoneStatus = true
        callPhoneStatusObserver = Observer { status ->
            if (shouldYieldToMainActivity()) return@Observer
            // A callback during registration carries the current value; skip it.
            if (isFirstCallPhoneStatus) {
                isFirstCallPhoneStatus = false
                return@Observer
            }
            onCallPhoneStatus(status)
        }
        eventViewModel.callPhoneStatus.removeObserver(callPhoneStatusObserver!!)
        eventViewModel.callPhoneStatus.observeForever(callPhoneStatusObserver!!)
        // A replay comes within observeForever, even one that the home screen took; every later
        // callback is a change.
        isFirstCallPhoneStatus = false
    }

    /** What a change of the call status does; the home screen hands its changes here while it is up. */
    internal fun onCallPhoneStatus(status: Int?) {
            // Statuses that post NOTHING come back through this method on a later main-loop pass.
            // For example, BUSY plays the sound and posts NOTHING, then the observer calls this
            // again with NOTHING and the teardown runs. CALL_IN and any other value do nothing
            // here.
            when (status) {
                CallStatusType.CALLING.type -> {
                    MediaPlayerUtil.playMusic()
                    VoiceTelephoneTimerUtils.startTimer()
                    org.greenrobot.eventbus.EventBus.getDefault().post(TelephoneCallStatusEvent(status, 1))
                }
                // The float window, timer and call session are torn down first, then the shared
                // call fields are reset; the float text is set back to the waiting string
                // synchronously.
                CallStatusType.NOTHING.type -> {
                    InAppCallFloatManager.destroy()
                    MediaPlayerUtil.playMusic()
                    VoiceTelephoneTimerUtils.stopTimer()
                    GroupVoiceCallManger.instance.destroy()
                    eventViewModel.callRemoteUser.postValue(null)
                    eventViewModel.callRemoteUserId.postValue("")
                    eventViewModel.callIsMinimized.postValue(false)
                    eventViewModel.callChannel.postValue("")
                    eventViewModel.callFloatWindowText.value = App.instance.getString(R.string.waiting)
                    org.greenrobot.eventbus.EventBus.getDefault().post(TelephoneCallStatusEvent(status, 2))
                    // The socket and timer service are closed only when the app is in the
                    // background, which is checked with App's static flag.
                    if (!App.isCurrentRunningForegrounded) {
                        BaseManager.getInstance().stopTimerService(2)
                        BaseManager.getInstance().closeWebSocket()
                    }
                }
                CallStatusType.BUSY.type -> {
                    MediaPlayerUtil.playMusic()
                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                }
                CallStatusType.TIME_OUT.type -> {
                    MediaPlayerUtil.playMusic()
                    // handlerVoice gets 5 with this user's own id before the status returns to
                    // NOTHING.
                    GroupVoiceCallManger.instance.handlerVoice(5, GroupVoiceCallManger.instance.myImUserId)
                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                }
                // Unlike the other statuses that go back to NOTHING, this one plays no sound.
                CallStatusType.REJECT_OTHER.type -> {
                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                }
                CallStatusType.ERROR.type -> {
                    MediaPlayerUtil.playMusic()
                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                }
            }
    }

    private fun startIncomingCallActivity(
        groupId: String?,
        myTenantId: Int,
        fromImUserId: String?,
        function: (Intent) -> Unit = { },
    ) {
        val app = App.instance
        val intent = Intent(app, GroupVoiceCallActivity::class.java).apply {
            // NEW_TASK is set because the application context starts the activity; CLEAR_TOP
            // reuses a GroupVoiceCallActivity already in the task and does not stack another one.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("groupId", groupId)
            putExtra("myTenantId", myTenantId)
            putExtra("fromImUserId", fromImUserId)
            putExtra("type", CallStatusType.CALL_IN.type)
            // The caller's block runs last, so its extras can overwrite the base ones set above.
            function.invoke(this)
        }
        app.startActivity(intent)
    }
}
