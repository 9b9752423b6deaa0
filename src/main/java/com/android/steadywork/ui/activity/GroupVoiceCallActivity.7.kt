package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.im.imsdk.bean.resp.UserCallStatusBean
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.ext.parseState

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {

    companion object

    private var myImUserId: String = ""
    private var mGetInviteStatusTimer: Timer? = null
    private var mGetInviteStatusTimerTask: TimerTask? = null

    private var selectUserListObserver: Observer<SelectedUserBean>? = null
    private fun updateCustomerServiceCallingUi(list: List<VoiceCallUserStatusBean>) {
        // Prefers a peer other than this user whose status is 2, then any peer other than this
        // user; null when the list holds only this user or is empty.
        val peer = list.firstOrNull { it.userId != myImUserId && it.status == 2 }
            ?: list.firstOrNull { it.userId != myImUserId }
        // A missing or blank avatar falls back to the manager's customerAvatar, so the header
        // never gets an empty URL from here.
        val phoneUrl = peer?.extendValue?.avatar?.takeIf { it.isNotBlank() }
            ?: GroupVoiceCallManger.instance.customerAvatar

        mDatabind.callingHeader.setImageHeaderUrlRadius(phoneUrl, 20)
        mDatabind.callingHeader.visibility = View.VISIBLE
        // Stored in fromHeaderImg so the CALLING and JOIN_GROUP_VOICE branches of initUI reuse the
        // same header image.
        GroupVoiceCallManger.instance.fromHeaderImg = phoneUrl
    }

    private fun updateSmallFloatVideoContent(isVoiceMode: Boolean) {
        mDatabind.smallFloatVideo.visibility = if (isVoiceMode) View.VISIBLE else View.GONE
        mDatabind.smallFloatHeader.visibility = if (isVoiceMode) View.GONE else View.VISIBLE
    }

    private fun updateSmallWindowVisibility() {
        when {
            shouldShowGroupUI() -> showSmallFloatVideo(false)
            // In CALLING, the small window hides only when local video is muted and the opponent
            // camera is off (true && !false); any other combination shows it.
            eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type ->
                showSmallFloatVideo(!(GroupVoiceCallManger.instance.muteLocalVideoStream && !GroupVoiceCallManger.instance.opponentPeopleCam))
            else -> showSmallFloatVideo(false)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()

        eventViewModel.currentAgoraAudioRoute.observe(this){
            curRouting = it
        }

        val observer = Observer<SelectedUserBean> {
        }
        selectUserListObserver = observer
        eventViewModel.selectUserList.observeForever(observer)

        getRequestTelephoneViewModel().userInfoResult.observe(this) {
            // When userInfo is null the new fields are dropped, but setInvitedUserInfo() still
            // runs.
            parseState(it, {
                shareUserInfo ->
                userInfo?.friendNickname = shareUserInfo.friendNickname
                userInfo?.headImage = shareUserInfo.headImage
                setInvitedUserInfo()
            }, {
                    error ->
                Log.e("getShareUserInfo: error", error.errorMsg)
            })
        }
        eventViewModel.groupVoiceCallStatusList.observe(this) {
            // Group UI builds a fresh adapter and keeps it in callAdapter for the later rePlace in
            // initUI; other calls attach the list to the existing adapter instead.
            if (shouldShowGroupUI()) {
                buildCallAdapter(it).also { adapter ->
                    callAdapter = adapter
                }
            } else {
                attachCallAdapter(it)
            }
            // Customer-service calls also refresh the header from the same status list.
            if (isCustomerServiceCall()) {
                updateCustomerServiceCallingUi(it)
            }
        }

        eventViewModel.callUiChange.observe(this) {
            Log.d(getTAG(), "[${javaClass.simpleName}] Observer call UI=$it")
            if (it) {
                mDatabind.smallLayout.visibility = View.GONE
            } else {
                // Falls back to an empty string when no float-window text has been set.
                mDatabind.smallFloatText.text = eventViewModel.callFloatWindowText.value ?: ""
                mDatabind.smallLayout.visibility = View.VISIBLE
            }
            updateSmallFloatVideoContent(it)
        }

        eventViewModel.callPhoneStatus.observe(this) {
            initUI(it)
        }
    }

    /**
     * type is ignored; this behaves the same as finish().
     */
    @SuppressLint("ImplicitSamInstance")
    fun finish(type: Int) {
        finish()
    }

    /**
     * 获取被邀请的人员信息
     */
    fun getInvitedPeopleInfo(myImUserId: String, groupId: String) {
        //有人呼入，等待这个人接通
        if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
            // Customer-service calls start no status polling; the waiting view is hidden straight
            // away.
            if (isCustomerServiceCall()) {
                mDatabind.rootWaiting.visibility = View.GONE
                return
            }
            // Cancels the previous timer first, so repeated calls do not leave several pollers
            // running.
            mGetInviteStatusTimer?.cancel()
            mGetInviteStatusTimerTask?.cancel()

            mGetInviteStatusTimer = Timer()
            val task = object : TimerTask() {
                // Runs on the Timer's own background thread, not the main thread.
                override fun run() {
                    getRequestTelephoneViewModel().getGroupCallStatus(myImUserId, groupId)
                }
            }
            mGetInviteStatusTimerTask = task

            // Date() makes the first poll run immediately, then once per 1000 ms with fixed delay,
            // until the timer is cancelled.
            mGetInviteStatusTimer?.schedule(task, Date(), 1000)
        }
    }

    /**
     * Sets up the screen for one call status. Types other than CALLING, CALL_IN, JOIN_GROUP_VOICE
     * and CALL_OUT leave the UI unchanged.
     */
    fun initUI(type: Int) {
        if (type == CallStatusType.CALLING.type) {
            showTopSwitchVoice(true)
            if (shouldShowGroupUI()) {
                mDatabind.videoGroupLayout.visibility = View.VISIBLE
                // The property holds the stored flag, and the call with that flag applies it. The
                // CALL_IN branches only set the flag, so it takes effect here.
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
                setupCameraPreview(false)
                mDatabind.myScreenVideo.visibility = View.GONE
                // post() defers the swap until the RecyclerView has been laid out. Nothing is
                // replaced while hasCallData is false.
                mDatabind.recyclerViewCalling.post {
                    if (hasCallData) {
                        rePlace(callAdapter)
                    }
                }
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                mDatabind.callingHeader.setImageHeaderUrlRadius(
                    GroupVoiceCallManger.instance.fromHeaderImg, 20
                )
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
                applyVideoLayout()
            }
            mDatabind.tvTitle.visibility = View.VISIBLE
            mDatabind.rootWaiting.visibility = View.GONE
            mDatabind.invokeGroup.visibility = View.GONE
            mDatabind.invokeTipsText.visibility = View.GONE
            callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
        } else if (type == CallStatusType.CALL_IN.type) {
            showTopSwitchVoice(false)
            if (shouldShowGroupUI()) {
                // Voice-only channel types get no camera preview, button list 3 and muted local
                // video. Every other type is treated as video, with a preview and button list 1.
                if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type ||
                        CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type ||
                        CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                    setupCameraPreview(false)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(3))
                    if (CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                        if (GroupVoiceCallManger.instance.customerServiceUserType == 0) { // 客户
                            mDatabind.invokeTipsText.text = getString(R.string.voice_chat_invite_you_customer)
                        } else { // 用户
                            mDatabind.invokeTipsText.text = getString(R.string.voice_chat_invite_you_client)
                        }
                    } else {
                        mDatabind.invokeTipsText.text = getString(R.string.voice_group_chat_invite_you)
                    }
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                } else {
                    mDatabind.invokeTipsText.text = getString(R.string.video_group_chat_invite_you)
                    setupCameraPreview(true)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(1))
                }

                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE

                Log.e(getTAG(), "CallManager.mChannelType: ${CallManager.mChannelType}" +
                        "  mBusinessID:${CallManager.mBusinessID}")

                // One-to-one calls follow the same voice/video split as the group branch above,
                // with customer-service calls counted as voice.
                if (isCustomerServiceCall() ||
                    CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type) {
                    mDatabind.invokeTipsText.text = if (isCustomerServiceCall()) {
                        getCustomerServiceInviteTips()
                    } else {
                        getString(R.string.voice_chat_invite_you)
                    }
                    setupCameraPreview(false)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(3))
                } else {
                    mDatabind.invokeTipsText.text = getString(R.string.video_chat_invite_you)
                    setupCameraPreview(true)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(1))
                }
            }

            mDatabind.btnAdd.visibility = View.GONE
            setInvitedUserInfo()

            eventViewModel.callFloatWindowText.value = getString(R.string.waiting)
            mDatabind.videoGroupLayout.visibility = View.INVISIBLE
            mDatabind.invokeTipsText.visibility = View.VISIBLE
        } else if (type == CallStatusType.JOIN_GROUP_VOICE.type) {
            GroupVoiceCallManger.instance.showGroupUI = !isCustomerServiceCall()
            showTopSwitchVoice(true)

            if (shouldShowGroupUI()) {
                mDatabind.videoGroupLayout.visibility = View.VISIBLE
                mDatabind.myScreenVideo.visibility = View.GONE
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                setInvitedUserInfo()

                mDatabind.callingHeader.setImageHeaderUrlRadius(
                    GroupVoiceCallManger.instance.fromHeaderImg, 20)
                mDatabind.myScreenVideo.visibility = View.GONE
            }

            setupCameraPreview(false)
            callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))

            // Only group voice and customer-service calls join with local video muted; every other
            // channel type joins with video on.
            if (CallManager.mChannelType != UserCallStatusBean.ChannelType.GROUP_VOICE.type &&
                CallManager.mChannelType != UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                GroupVoiceCallManger.instance.muteLocalVideoStream = false
            } else {
                GroupVoiceCallManger.instance.muteLocalVideoStream = true
            }
            GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
        } else if (type == CallStatusType.CALL_OUT.type) { //主呼
            showTopSwitchVoice(true)
            if (shouldShowGroupUI()) {
                mDatabind.tipsText.visibility = View.INVISIBLE
                mDatabind.tvTitle.visibility = View.VISIBLE
                mDatabind.tvTitle.text = getString(R.string.video_chat_title)
                setupCameraPreview(false)
                mDatabind.myScreenVideo.visibility = View.GONE
                mDatabind.videoGroupLayout.visibility = View.VISIBLE

                // Only GROUP_VOICE and GROUP_VIDEO change the flag here; any other channel type
                // keeps the value already stored.
                if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type) {
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                } else if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VIDEO.type) {
                    GroupVoiceCallManger.instance.muteLocalVideoStream = false
                }

                callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
            } else {
                mDatabind.tvTitle.visibility = View.GONE
                mDatabind.tipsText.visibility = View.VISIBLE
                setInvitedUserInfo()
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                // An outgoing one-to-one call starts with video unless it is single voice or
                // customer service. Those two start muted, with button list 2 for single voice and
                // list 0 for customer service.
                if (CallManager.mChannelType != UserCallStatusBean.ChannelType.SINGLE_VOICE.type &&
                    !isCustomerServiceCall()) {
                    setupCameraPreview(true)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = false
                    GroupVoiceCallManger.instance.muteLocalVideoStream(false)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                } else {
                    setupCameraPreview(false)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                    GroupVoiceCallManger.instance.muteLocalVideoStream(true)
                    if (isCustomerServiceCall()) {
                        callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                    } else {
                        callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(2))
                    }
                }
            }
            // The float window shows the waiting text until the status moves on.
            eventViewModel.callFloatWindowText.value = getString(R.string.waiting)
            mDatabind.rootWaiting.visibility = View.GONE
            mDatabind.invokeTipsText.visibility = View.GONE
        }
    }
}
