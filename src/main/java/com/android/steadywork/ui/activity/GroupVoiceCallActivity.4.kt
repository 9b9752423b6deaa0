package com.android.steadywork.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.MediaPlayerUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.yz.fastimage.FastImageView
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.CallState

/**
 * Hosts both call layouts. When the manager reports group UI, the paged member grid and the bottom
 * button bar are shown; otherwise both group containers stay hidden. groupVoiceCallUserAdapter is
 * only created on the group path, so every use of it has to sit behind shouldShowGroupUI().
 */
class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener,CameraPreviewManager.CameraStateListener{

    // ==================== 1. 常量定义 ====================
    companion object {
        const val TAG = "OneVoiceCallActivity"


        const val TYPE_VOICE_REJECT = "type_voice_reject" //语音挂断
    }
    
    // ==================== 2. 核心数据属性 ====================

    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter


    /**
     * 自己的用户ID
     */
    private var myImUserId: String = ""
    
    // ==================== 13. 按键相关 ====================

    /**
     * 操作项适配器实例。
     */
    private val callButtonAdapter by lazy {
        CallButtonAdapter()
    }

    /**
     * 初始化ButtonRecycleView
     */
    private fun initButtonRecycleView() {
        callButtonAdapter.setItemViewCacheSize(10)
        // The design width in dp grows with the button count: 2 → 180, 3 → 240, 4 → 305, 5 → 375.
        // Any other count, including 0 or 6, falls back to 50. dp2px then turns it into pixels for
        // the device, so 3 buttons get a 240 dp wide list.
        val designWidth = when (GroupVoiceCallManger.getInstance().getCallBtnList().size) {
            2 -> 180f
            3 -> 240f // 比两个按钮多60px即20dp
            4 -> 305f // 比三个按钮多65px --- 预留一个小余量
            5 -> 375f // 比四个按钮多70px --- 预留一个小余量
            else -> 50f // 单个按钮基础宽度
        }

        mDatabind.rcvButton.layoutParams.width = AutoSizeUtils.dp2px(this, designWidth)
        mDatabind.rcvButton.adapter = callButtonAdapter
        callButtonAdapter.setList(GroupVoiceCallManger.getInstance().getCallBtnList())
        callButtonAdapter.addChildClickViewIds(
            R.id.btnLl
        )
        callButtonAdapter.setOnItemChildClickListener { _, view, i ->
            val btnImg = callButtonAdapter.getViewByPosition(i, R.id.btnImg) as FastImageView
            when (callButtonAdapter.data[i].btnType) {
                ChatBtnBean.BtnType.Mic.value -> {
                    // Each toggle is throttled by the fast-click check. While the manager reports
                    // the call as occupied, mic, speaker, camera and camera-switch taps only show
                    // a toast; answer and hang up are not gated by this.
                    if (!ClickUtil.isFastClick()) {
                        // 通话被占用时提示
                        if (GroupVoiceCallManger.getInstance().isOccupied.value == CallState.CALL) {
                            ToastUtil.showToast(R.string.meeting_occupied)
                            return@setOnItemChildClickListener
                        }
                        // The new state is read back from the manager after this call rather than
                        // taken from the value passed in. The button text therefore follows
                        // whatever the manager ended up holding.
                        GroupVoiceCallManger.getInstance()
                            .muteLocalAudioStream(!GroupVoiceCallManger.getInstance().muteLocalAudioStream)
                        if (GroupVoiceCallManger.getInstance().muteLocalAudioStream) {
                            // Position i indexes the manager's list directly. This relies on the
                            // adapter having been filled from that same list, in the same order.
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_mic_off.png"
                            bean.btnText = getString(R.string.video_chat_mic_off)

                            // The own tile is found by IM user ID. If it is not in the current
                            // data, or has no extendValue, the grid is left unchanged.
                            if (shouldShowGroupUI()) {
                                 // 集合中的麦位状态更新
                                groupVoiceCallUserAdapter.data.find { it.userId == GroupVoiceCallManger.getInstance().getMyImUserId() }?.let {
                                    it.extendValue?.openMic = 0
                                    groupVoiceCallUserAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_mic_on.png"
                            bean.btnText = getString(R.string.video_chat_mic_on)

                            if (shouldShowGroupUI()) {
                                 // 集合中的麦位状态更新
                                groupVoiceCallUserAdapter.data.find { it.userId == GroupVoiceCallManger.getInstance().getMyImUserId() }?.let {
                                    it.extendValue?.openMic = 1
                                    groupVoiceCallUserAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        callButtonAdapter.notifyItemChanged(i)
                    }
                }

                ChatBtnBean.BtnType.Speaker.value -> {
                    if (!ClickUtil.isFastClick()) {
                        // 通话被占用时提示
                        if (GroupVoiceCallManger.getInstance().isOccupied.value == CallState.CALL) {
                            ToastUtil.showToast(R.string.meeting_occupied)
                            return@setOnItemChildClickListener
                        }
                        // To the user the toggle has two states. Any route other than 2 switches
                        // to 2. From 2 it picks Bluetooth (3) before a wired headset (4), and
                        // falls back to 1 when neither is found.
                        val currentRoute = GroupVoiceCallManger.getInstance().mCurrentAudioRoute
                        //扬声器模式
                        if (currentRoute != 2) {
                            mDatabind.btnTopSwitchVoice.setImageName("call_speaker_nav.png") // 扬声器
                            // 切换为扬声器
                            GroupVoiceCallManger.getInstance().setAudioRoute(2)
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_speaker.png"
                            bean.btnText = getString(R.string.video_chat_speaker_on)
                        } else {
                            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                            //蓝牙连接 || 耳机连接
                            // 检查蓝牙 or 有线耳机是否连接
                            val devices: List<android.media.AudioDeviceInfo> =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                    // From API 31 the communication-device list is used; older
                                    // releases scan all output devices. Either way, an A2DP device
                                    // counts as Bluetooth.
                                    audioManager.availableCommunicationDevices
                                else
                                    audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS).toList()
                            val isBluetoothConnected = devices.any { it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
                            val isHeadsetConnected = devices.any { it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES }
                            if (isBluetoothConnected) {
                                // 蓝牙已连接，切换为蓝牙
                                mDatabind.btnTopSwitchVoice.setImageName("call_bluetooth_nav.png")
                                GroupVoiceCallManger.getInstance().setAudioRoute(3)
                            } else if (isHeadsetConnected) {
                                // 耳机已连接，切换为耳机
                                mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                                GroupVoiceCallManger.getInstance().setAudioRoute(4)
                            } else {
                                // 都没连接，切换为听筒
                                mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                                GroupVoiceCallManger.getInstance().setAudioRoute(1)
                            }
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_speaker_off.png"
                            bean.btnText = getString(R.string.video_chat_speaker_close)
                        }
                        callButtonAdapter.notifyItemChanged(i)
                    }
                }

                ChatBtnBean.BtnType.Camera.value -> {
                    if (!ClickUtil.isFastClick()) {
                        // 通话被占用时提示
                        if (GroupVoiceCallManger.getInstance().isOccupied.value == CallState.CALL) {
                            ToastUtil.showToast(R.string.meeting_occupied)
                            return@setOnItemChildClickListener
                        }
                        // Unlike the mic toggle, the flag is flipped here first, and the new value
                        // is then passed to the manager.
                        GroupVoiceCallManger.getInstance().muteLocalVideoStream = !GroupVoiceCallManger.getInstance().muteLocalVideoStream
                        GroupVoiceCallManger.getInstance().muteLocalVideoStream(GroupVoiceCallManger.getInstance().muteLocalVideoStream)
                        if (GroupVoiceCallManger.getInstance().muteLocalVideoStream) {
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_camera_off.png"
                            bean.btnText = getString(R.string.video_chat_cam_off)
                            if (shouldShowGroupUI()) {
                                // 集合中的麦位状态更新
                                groupVoiceCallUserAdapter.data.find { it.userId == GroupVoiceCallManger.getInstance().getMyImUserId() }?.let {
                                    it.extendValue?.openVideo = 0
                                    groupVoiceCallUserAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            val bean = GroupVoiceCallManger.getInstance().getCallBtnList()[i]
                            bean.btnImage = "call_camera_on.png"
                            bean.btnText = getString(R.string.video_chat_cam_on)
                            if (shouldShowGroupUI()) {
                                // 集合中的麦位状态更新
                                groupVoiceCallUserAdapter.data.find { it.userId == GroupVoiceCallManger.getInstance().getMyImUserId() }?.let {
                                    it.extendValue?.openVideo = 1
                                    groupVoiceCallUserAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        //只有单人外呼状态时 切换自己的摄像头预览
                        val callStatus = eventViewModel.callPhoneStatus.value
                        // The own camera preview follows the camera flag only during an outgoing
                        // single video or voice call on the non-group layout. A null status skips
                        // it.
                        if (callStatus != null && callStatus == CallStatusType.CALL_OUT.type) {
                            if (com.android.steadywork.app.manger.CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VIDEO.type
                                ||com.android.steadywork.app.manger.CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type) {
                                if (!shouldShowGroupUI()){
                                    if (GroupVoiceCallManger.getInstance().muteLocalVideoStream) {
                                        setupCameraPreview(false)
                                    }else{
                                        setupCameraPreview(true)
                                    }
                                }
                            }
                        }
                        //通话中时 刷新视频布局
                        val callStatus1 = eventViewModel.callPhoneStatus.value
                        // The status is read again here. During an established call on the
                        // non-group layout, the video layout is rebuilt after every camera toggle.
                        if (callStatus1 != null && callStatus1 == CallStatusType.CALLING.type) {
                            if (!shouldShowGroupUI()){
                                applyVideoLayout()
                            }
                        }
                        callButtonAdapter.notifyItemChanged(i)
                    }
                }

                // This branch has no fast-click check, so each tap that is not blocked by the
                // occupied check calls switchCamera().
                ChatBtnBean.BtnType.SwitchCamera.value -> {
                    // 通话被占用时提示
                    if (GroupVoiceCallManger.getInstance().isOccupied.value == CallState.CALL) {
                        ToastUtil.showToast(R.string.meeting_occupied)
                        return@setOnItemChildClickListener
                    }
                    GroupVoiceCallManger.getInstance().switchCamera()
                }

                ChatBtnBean.BtnType.Answer.value -> {
                    if (!ClickUtil.isFastClick()) {
                        // If a system phone call is active, the dialog's button ends this call
                        // with hangupType 1 and closes the screen instead of answering.
                        MediaPlayerUtil.playMusic()
                        // 判断系统电话
                        if (AppUtil.isSystemTelephonyCalling(baseContext)) {
                            val strTitle = getString(R.string.system_telephony_calling)
                            showSingleButtonDialog(
                                this, strTitle
                            ) {
                                GroupVoiceCallManger.getInstance().hangupType = 1
                                GroupVoiceCallManger.getInstance().hangup()
                                // postValue hands the value to the main thread later, so a read of
                                // callPhoneStatus.value right after this still returns the old
                                // status.
                                eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                                finish(5)
                            }
                        } else {
                            // 接通电话
                            answerClick()
                        }
                    }
                }

                ChatBtnBean.BtnType.HangUp.value -> {
                    val callStatus = eventViewModel.callPhoneStatus.value
                    // A null status, or any status other than the three below, makes the hang-up
                    // button do nothing.
                    if (callStatus != null) {
                        when (callStatus) {
                            CallStatusType.CALLING.type -> { //挂断电话
                                if (!ClickUtil.isFastClick()) {
                                    // The hangup tone starts 100 ms after the tap via mainHandler,
                                    // while hangup and finish run at once.
                                    mainHandler.postDelayed({
                                        MediaPlayerUtil.playMusic(
                                            isLoop = true, false, R.raw.ringtone_call_hangup
                                        )
                                    }, 100)
                                    GroupVoiceCallManger.getInstance().hangupType = 1
                                    GroupVoiceCallManger.getInstance().hangup(myImUserId)
                                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                                    finish(2)
                                }
                            }

                            CallStatusType.CALL_OUT.type -> {
                                if (!ClickUtil.isFastClick()) {
                                    mainHandler.postDelayed({
                                        MediaPlayerUtil.playMusic(
                                            isLoop = true, false, R.raw.ringtone_call_hangup
                                        )
                                    }, 100)
                                    //外呼挂断
                                    GroupVoiceCallManger.getInstance().hangupType = 1
                                    GroupVoiceCallManger.getInstance().hangup(myImUserId)
                                    eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                                    finish(3)
                                }
                            }

                            CallStatusType.CALL_IN.type -> {
                                if (!ClickUtil.isFastClick()) {
                                    // Rejecting an incoming call goes only through the manager's
                                    // reject path; no tone is played and no status is posted here.
                                    GroupVoiceCallManger.getInstance().handleRejectAnswer()
                                    finish(4)
                                }
                            }
                        }
                    }
                }
                //拒绝转视频
                ChatBtnBean.BtnType.SwitchSpeaker.value -> {
                    // These two lines run before the fast-click check, so even a throttled tap
                    // hides the own video and marks it muted. Only the path without a system call
                    // also calls muteLocalVideoStream(true) on the manager.
                    mDatabind.myScreenVideo.visibility = View.GONE
                    GroupVoiceCallManger.getInstance().muteLocalVideoStream = true
                    if (!ClickUtil.isFastClick()) {
                        MediaPlayerUtil.playMusic()
                        // 判断系统电话
                        if (AppUtil.isSystemTelephonyCalling(baseContext)) {
                            val strTitle = getString(R.string.system_telephony_calling)
                            showSingleButtonDialog(
                                this, strTitle
                            ) {
                                //转音频
                                answerClick()
                            }
                        } else {
                            // 接通电话
                            answerClick()
                            GroupVoiceCallManger.getInstance().muteLocalVideoStream(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化按钮
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initButton() {
        val callStatus = eventViewModel.callPhoneStatus.value
        if (callStatus != null) {
            if (shouldShowGroupUI()) {
                //新接口显示
                mDatabind.groupBottomButton.visibility = View.VISIBLE
                mDatabind.newGroup.visibility = View.VISIBLE
                mDatabind.oldGroup.visibility = View.GONE
                // Four columns per row; refreshUI pads the last page to 8 entries.
                mDatabind.llListGroup.setLayoutManager(
                    GridLayoutManager(
                        this, 4
                    )
                )
                groupVoiceCallUserAdapter = GroupVoiceCallUserAdapter(this)
                mDatabind.llListGroup.adapter = groupVoiceCallUserAdapter
                groupVoiceCallUserAdapter.setList(getPagedList(currentPage))
                mDatabind.scroll.setPageListener(this)
                mDatabind.llListGroup.addOnItemTouchListener(object :
                    OnItemClickListener() {
                    override fun onSimpleItemClick(
                        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
                    ) {
                        val item = groupVoiceCallUserAdapter.getItemOrNull(position)
                        // Items with a blank userId get no click.
                        if (item != null && item.userId.isNotBlank()) {
                            itemListener(item.userId)
                        }
                    }

                })
                groupVoiceCallUserAdapter.setBlockopenVoice{ userId ->
                    openVoice(userId)
                }
                groupVoiceCallUserAdapter.setBlockonclick {
                    ijkMediaPlayer?.stop()
                }

                mDatabind.groupCallInDes.setOnClickListener {
                    val myInfoBean = GroupVoiceCallManger.getInstance().getMyInfo()
                    callPop(myInfoBean.nick, myInfoBean.head_image ?: "")
                }

                //动画执行
                mRc.setAnimationOneTelephone(mDatabind.scanView)
                /************************************外呼*************************************/

                //切换语音通道显示状态
                mDatabind.llTopSwitchVoice.visibility = View.GONE

                // A missing initiate bean gives null and matches no branch, leaving the route row
                // hidden. Only TROOP_000003 shows the audio-route button and registers for
                // peripheral changes.
                when (GroupVoiceCallManger.getInstance().getInitiateResBean()?.i_troop_info_id?.toInt()) {
                    TroopType.TROOP_000000.type.toInt() -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_link_nav.png") // 音视频通道
                    }

                    TroopType.TROOP_000002.type.toInt() -> {
                    }

                    TroopType.TROOP_000003.type.toInt() -> {
                        mDatabind.llTopSwitchVoice.visibility = View.VISIBLE
                        mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                        CallManager.registerPeripheralChange(this, mContext = this)
                    }
                }
                GroupVoiceCallManger.getInstance().getCallBtnList().holdOn(ChatBtnBean.BtnType.SwitchSpeaker.value) { bean ->
                    bean.btnImage = "call_speaker.png"
                    bean.btnText = getString(R.string.video_chat_beauty)
                }
                callButtonAdapter.setList(GroupVoiceCallManger.getInstance().getCallBtnList())
            } else {
                mDatabind.groupBottomButton.visibility = View.GONE
                mDatabind.newGroup.visibility = View.GONE
                mDatabind.oldGroup.visibility = View.GONE
            }
            //更新当前呼叫类型
            mDatabind.tvCallType.text =
                if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.SINGLE_VIDEO.type) {
                    getString(R.string.agora_video_call)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.SINGLE_VOICE.type) {
                    getString(R.string.agora_voice_call)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.TEAM_VIDEO.type) {
                    getString(R.string.conference_layer)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.TEAM_VOICE.type) {
                    getString(R.string.audio_layer)
                }else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.INTERCOM.type) {
                    getString(R.string.intercom)
                } else {
                    // With no initiate bean, or a channel type outside these five, the label keeps
                    // its current text.
                    mDatabind.tvCallType.text
                }
        }
    }

    /**
     * 接听按钮点击事件
     */
    private fun answerClick() {
        if (!ClickUtil.isFastClick()) {
            MediaPlayerUtil.playMusic() //暂停拨打响铃
            mRc.stopScanTeleAni()
            //接听时停止计时器
            if (::callHomeTimer.isInitialized){
                callHomeTimer.cancel()
                mDatabind.tvHomeCalltime.text = getString(R.string.agora_call_out)
            }

            // Drops every pending runnable and message on mainHandler, including a hangup tone
            // still waiting out its 100 ms delay.
            mainHandler.removeCallbacksAndMessages(null)
            //更新当前呼叫类型
            mDatabind.tvCallType.text =
                if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.SINGLE_VIDEO.type) {
                    getString(R.string.agora_video_call)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.SINGLE_VOICE.type) {
                    getString(R.string.agora_voice_call)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.TEAM_VIDEO.type) {
                    getString(R.string.conference_layer)
                } else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.TEAM_VOICE.type) {
                    getString(R.string.audio_layer)
                }else if (GroupVoiceCallManger.getInstance().getInitiateResBean()?.channel_type == UserCallStatusBean.ChannelType.INTERCOM.type) {
                    getString(R.string.intercom)
                } else {
                    // Same mapping as in initButton; an unmatched channel type again keeps the
                    // existing label.
                    mDatabind.tvCallType.text
                }
            //单人
            mDatabind.mBeautyControlView.setVisibility(View.VISIBLE)
            mDatabind.mCallTime.visibility = View.VISIBLE
            mDatabind.btnLayout.visibility = View.GONE
            // 关闭扬声器
            GroupVoiceCallManger.getInstance().isSpeaker = false
            // updateReceiveState runs with isSpeaker already false. The status is then posted as
            // NOTHING before accept(). Because it is posted, it only takes effect after this
            // method returns.
            GroupVoiceCallManger.getInstance().updateReceiveState()
            // 置空状态，防止判断错误
            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
            // 正常接通
            GroupVoiceCallManger.getInstance().accept()
            // 接听时停止上浮
            mRc.stopFbNextAni()
            mRc.stopTranslateAnimation()
            //清除上浮Gone状态
            mDatabind.scanView.clearAnimation()
            mDatabind.scanView.visibility = View.VISIBLE
        }
    }

    /**
     * 手动横竖屏
     */
    private fun setRequestedOrientation(v: Boolean) {
        val currentOrientation = resources.configuration.orientation
        // && binds tighter than ||, so this reads as: want landscape while in portrait, or want
        // portrait while in landscape. If the screen already has the wanted orientation, nothing
        // is requested. The assignment below goes to the framework's Int setter, not back into
        // this Boolean overload.
        if (v && currentOrientation == Configuration.ORIENTATION_PORTRAIT || (!v) && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 需要切换方向
            requestedOrientation = if (v) {
                // 切换到横屏
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                // 切换到竖屏
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }


    /**
     * 显示悬浮动画
     */
    private fun startScaleAnimation() {
        // 确保View是可见的
        mDatabind.sendTipPopupView.visibility = View.VISIBLE

        // 第一部分动画：放大到初始大小
        val scaleUp = AnimatorUtils.scale(
            mDatabind.sendTipPopupView, 0.1f, 1.0f, 0.1f, 1.0f, 400 // 时长400ms
        )
        scaleUp.interpolator = OvershootInterpolator(2f)

        // 第二部分动画：快速回弹到稍小尺寸
        val scaleDown = AnimatorUtils.scale(
            mDatabind.sendTipPopupView,
            1.0f,
            0.8f,
            1.0f,
            0.8f, // 缩小到80%
            400
        )
        scaleDown.interpolator = AnticipateInterpolator(2f)

        // 使用AnimatorSet串联动画
        AnimatorSet().apply {
            // scaleUp overshoots past full size, then scaleDown pulls back before shrinking to
            // 80%. The view is hidden when the second part ends, about 800 ms after start.
            playSequentially(scaleUp, scaleDown)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后隐藏View
                    mDatabind.sendTipPopupView.visibility = View.GONE
                }
            })
            start()
        }
    }


    /**
     * 是否显示群聊 UI。
     */
    private fun shouldShowGroupUI(): Boolean {
        // Read from the manager on every call, not cached here.
        return GroupVoiceCallManger.getInstance().shouldShowGroupUI
    }

    // ==================== 3.6 UI 更新回调 ====================

    /**
     * UI 滚动切换
     */
    private fun refreshUI() {
        mDatabind.scroll.setPageListener(this)
        // 刷新UI
        mDatabind.dotIndicator.setDotCount(getPageCount())
        mDatabind.dotIndicator.setSelectedDotPosition(currentPage)
        // 处理最后一页空白格补齐（如果需要）
        if (currentPage == getPageCount() - 1) { // 如果是最后一页
            // Pads the last page to 8 entries. With 5 users on it, 3 empty VoiceCallUserStatusBean
            // entries are appended. The blanks go into the adapter data itself, so the count
            // depends on what is already there.
            val emptyCount = 8 - groupVoiceCallUserAdapter.data.size
            groupVoiceCallUserAdapter.data.addAll(List(emptyCount) { VoiceCallUserStatusBean() })
           groupVoiceCallUserAdapter.notifyDataSetChanged()

        }

        mDatabind.dotIndicator.setOnPageChangeListener(object :
            PageIndicatorView.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Log.e(TAG, "当前页选中状态pos $position")
            }
        })
    }

}
