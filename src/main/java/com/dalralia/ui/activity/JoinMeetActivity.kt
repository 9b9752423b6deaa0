/*
 * Lets a user type a meeting number and join that meeting with chosen camera, microphone and
 * speaker settings. A tap on join looks the meeting up by number and asks for a password when the
 * meeting has one. It then checks whether the user is already in another meeting before sending
 * the join request. If another meeting is active and the user confirms, the leave request goes
 * first, and its success triggers the join. A successful join hands the camera, microphone and
 * audio-route flags to the shared ConferenceController, which opens MeetingActivity once it is
 * ready.
 */
package com.dalralia.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import app.theme.ThemeManager
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.autoAddSpaceEvery3Chars
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showMeetingPasswordDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityJoinMeetBinding
import com.hjq.permissions.XXPermissions
import com.dalralia.data.enum_.AudioType
import com.dalralia.data.model.JoinReq
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.utils.AudioDeviceManager
import com.dalralia.util.NavigationBarHider
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.state.JoinModel
import java.lang.Character.UnicodeBlock
import me.hgj.jetpackmvvm.ext.parseState
import com.android.steadywork.app.ext.withWordBox

/**
 * Listens to both the audio and camera managers; their callbacks update the JoinModel flags that
 * the layout is bound to.
 */
class JoinMeetActivity : BaseActivity<JoinModel, ActivityJoinMeetBinding>(), AudioDeviceManager.AudioStateListener, com.dalralia.util.CameraManager.CameraStateListener {

    /**
     * Kept so that onDestroy can dismiss a password dialog that is still on screen.
     */
    var showMeetingPasswordDialog: MaterialDialog? = null
    private val requestMeetingJoinModel: RequestMeetingJoinModel = RequestMeetingJoinModel()
    private val requestRealTimeViewmodel: RequestRealTimeViewModel = RequestRealTimeViewModel()
    /**
     * Set from the meeting-info lookup and reused by the join, leave-then-join and waiting-room
     * paths.
     */
    private var meetingId: String? = ""
    /**
     * Written only by the password dialog; a meeting without a password sends the initial value in
     * its join request.
     */
    private var meetingPass: String? = ""
    private lateinit var audioDeviceManager: AudioDeviceManager
    private lateinit var cameraManager: com.dalralia.util.CameraManager

    override fun initView(savedInstanceState: Bundle?) {
        NavigationBarHider.hideNavigationBar(this)
        // A press on Back's word presses its icon.
        mDatabind.leftIcon.withWordBox()
        
        // 初始化音频设备管理器
        audioDeviceManager = AudioDeviceManager(this)
        audioDeviceManager.setAudioStateListener(this)
        
        // Layout click bindings route to ProxyClick.
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        
        // 初始化相机管理器
        setupCamera()
        
        // 初始化按钮状态
        mViewModel.isOPenVideoStates.set(cameraManager.isCameraOpen())
        // isSpeakerOpen holds the microphone's unmuted state; JoinReq and setJoinConfig receive it
        // as the audio flag.
        mViewModel.isSpeakerOpen.set(audioDeviceManager.isMicrophoneMuted().not())
        mViewModel.isSpeakerOrEarpiece.set(audioDeviceManager.isSpeakerOn())

        // Runs after the flags are set, because it opens or closes the camera to match
        // isOPenVideoStates.
        setCameraStatus()
        setEditNameInput()
        // Shows the number in groups of three, separated by spaces; clickJoinMeeting strips the
        // spaces before the lookup, so "123 456 789" is sent as "123456789".
        mDatabind.editMeetNumTxt.autoAddSpaceEvery3Chars()
        initShare()
    }
    
    /**
     * 设置相机
     */
    private fun setupCamera() {
        cameraManager = com.dalralia.util.CameraManager()
        cameraManager.setCameraStateListener(this, mDatabind.cameraPreview)
        cameraManager.setupCamera()
    }

    private fun initShare() {
        val mColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor()
        ShapeViewUtil.applySolid(mDatabind.joinMeetBtn, mColor, 12f)
    }

    override fun createObserver() {
        super.createObserver()

        requestMeetingJoinModel.simpleInfoResult.observe(this) { resultState ->
            parseState(resultState, { it ->
                dismissLoading()
                // Stored before branching so that the later join and error handlers use the
                // looked-up id.
                meetingId = it.meetingId
                // 是否开启密码是，展示密码弹窗，否则直接入会
                if (it.passwordEnabled) {
                    showDialog()
                } else {
                    getUserInProcess()
                }
            }, { it ->
                showToast(it)
            })
        }

        requestMeetingJoinModel.meetingJoinResult.observe(this) { resultState ->
            parseState(resultState, { it ->
                dismissLoading()
                // Replaces the returned bean's id with the id from the lookup, or with an empty
                // string when none was stored.
                it.meetingId = meetingId ?: ""
                
                // 使用 ConferenceController 统一处理入会
                ConferenceController.getInstance().setJoinConfig(
                    isJoin = true,
                    bean = it,
                    isCameraOpened = mViewModel.isOPenVideoStates.get(),
                    isSpeakerOpened = mViewModel.isSpeakerOpen.get(),
                    audioTypeIsSpeaker = mViewModel.isSpeakerOrEarpiece.get(),
                    onReady = {
                        // 启动会议Activity
                        startActivity(Intent(this, MeetingActivity::class.java))
                        finish()
                    }
                )
            }, {
                // 先判断是否为需等待/被拒结论并处理，未处理再走原有兜底
                if (handleJoinNeedWaitingRoom(it, meetingId ?: "")) {
                    // Waiting-room and rejection outcomes are fully handled by that call, so no
                    // toast follows.
                    return@parseState
                }
                // A duration-limit error shows its own dialog instead of the toast.
                if (!showMeetingDurationLimitDialogIfNeeded(it.errCode)) {
                    showToast(it)
                }
            })
        }

        requestRealTimeViewmodel.meetingLeaveResult.observe(this) { resultState ->
            parseState(resultState, {
                // The previous meeting's float window and controller state are torn down before
                // the new join request is sent.
                InAppMeetingFloatManager.destroy()
                ConferenceController.getInstance().release()
                // 直接加入会议，并传递当前音视频状态
                requestMeetingJoinModel.joinMeeting(
                    JoinReq(
                        mViewModel.isOPenVideoStates.get(),
                        meetingId ?: "",
                        mViewModel.isSpeakerOpen.get(),
                        meetingPass!!,
                        mDatabind.meetNameText.text.toString(),
                    )
                )

                // Resets the shared entry timestamp once the new join request has been sent.
                App.enterRoomTime.set(0L)
            })
        }

        requestMeetingJoinModel.getUserInProcessResult.observe(this) { resultState ->
            parseState(resultState, { it ->
                joinNoMeeting(it.inProcessMeetingId)
            })
        }
    }

    private fun getUserInProcess() {
        requestMeetingJoinModel.getUserInProcess()
    }

    private fun joinNoMeeting(inProcessMeetingId: String?) {
        // 构建参数对象
        val joinReq = JoinReq(
            mViewModel.isOPenVideoStates.get(),
            meetingId ?: "",
            mViewModel.isSpeakerOpen.get(),
            meetingPass!!,
            mDatabind.meetNameText.text.toString()
        )

        // 有其他会议中，提示是否离开并进入新会议
        requestMeetingJoinModel.joinNoMeeting(joinReq, inProcessMeetingId ?: "") {
            val tip = getString(R.string.meeting_in)
            // The dialog text depends on whether the controller still holds a meeting id.
            showCommonAlertDialog(
                title = tip,
                content = if (ConferenceController.getInstance().roomState.meetingId.get().isNotEmpty()) getString(R.string.meeting_in_tip) else getString(
                    R.string.meeting_in_tip1
                ),
                confirmText = getString(R.string.meeting_in),
                confirmListener = {
                    val currentMeetingId = ConferenceController.getInstance().roomState.meetingId.get()
                    if (!currentMeetingId.isNullOrEmpty()) {
                        // Leaving comes first; the meetingLeaveResult observer sends the join
                        // after the leave succeeds.
                        requestRealTimeViewmodel.getMeetingLeave(currentMeetingId!!)
                    } else {
                        requestMeetingJoinModel.joinMeeting(joinReq)
                    }
                }
            )
        }
    }

    private fun showDialog() {
        // The callback stores the entered password and then continues with the in-process check,
        // the same path a meeting without a password takes.
        showMeetingPasswordDialog = showMeetingPasswordDialog { password ->
            meetingPass = password
            getUserInProcess()
        }
    }

    /**
     * 更新相机UI状态
     */
    private fun updateCameraUI(isOpen: Boolean) {
        mViewModel.isOPenVideoStates.set(isOpen)
    }

    /**
     * 相机状态监听器实现
     */
    override fun onCameraOpened() {
        updateCameraUI(true)
    }

    override fun onCameraClosed() {
        updateCameraUI(false)
    }

    override fun onCameraError(message: String) {
        updateCameraUI(false)
    }

    /**
     * 音频设备状态监听器实现
     */
    override fun onSpeakerToggled(isSpeakerOn: Boolean) {
        // Writes the route into the shared media config so the meeting screen starts with it;
        // onAudioDeviceChanged does the same.
        ConferenceController.getInstance().mediaState.mediaConfig.get().audioType =
            if (isSpeakerOn) AudioType.speaker else AudioType.earpiece

        mViewModel.isSpeakerOrEarpiece.set(isSpeakerOn)
    }

    override fun onAudioDeviceChanged(isSpeakerOn: Boolean) {
        ConferenceController.getInstance().mediaState.mediaConfig.get().audioType =
            if (isSpeakerOn) AudioType.speaker else AudioType.earpiece

        mViewModel.isSpeakerOrEarpiece.set(isSpeakerOn)
    }

    inner class ProxyClick {
        fun leftClick() {
            finish()
        }

        fun rightClick() {
            // 切换音频输出设备（扬声器/听筒）
            audioDeviceManager.toggleAudioOutput()
        }

        fun clickJoinMeeting() {
            // An ongoing call blocks joining, and no message is shown.
            if (CallManager.checkIsCalling()) {
                return
            }
            if (TextUtils.isEmpty(mDatabind.editMeetNumTxt.text)) {
                ToastUtil.showToast(R.string.join_meet_hint)
                return
            }
            requestMeetingJoinModel.getMeetingInfoByMeetingNum(
                mDatabind.editMeetNumTxt.text.toString().replace(" ", "")
            )
        }

        fun toggleMic() {
            // Ignored while the controller reports a process room; toggleCamera has the same
            // guard.
            if (ConferenceController.getInstance().viewController.isProcessRoom()) return

            audioDeviceManager.toggleMicrophone()
            mViewModel.isSpeakerOpen.set(audioDeviceManager.isMicrophoneMuted().not())
        }

        fun toggleCamera() {
            if (ConferenceController.getInstance().viewController.isProcessRoom()) return

            // 切换相机状态
            val currentStatus = mViewModel.isOPenVideoStates.get()
            if (currentStatus) {
                // 关闭相机
                cameraManager.closeCamera()
                updateCameraUI(false)
            } else {
                // 打开相机
                val ok = cameraManager.checkPermissionAndOpenCamera()
                // A false result leads to a permission request, and the camera open is retried if
                // permission is granted.
                if (!ok) {
                    checkCameraPermission()
                }
            }
        }
    }

    fun setCameraStatus() {
        val isOn = mViewModel.isOPenVideoStates.get()
        if (isOn) {
            val ok = cameraManager.checkPermissionAndOpenCamera()
            if (!ok) checkCameraPermission()
        } else {
            cameraManager.closeCamera()
            updateCameraUI(false)
        }
    }

    fun setEditNameInput() {
        val emojiFilter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                val curChar = source[i]
                if (!(isChinese(curChar) || Character.isLetter(curChar) || Character.isDigit(
                        curChar
                    ) || Character.isSpaceChar(curChar))
                ) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Caps the name at 20 chars, applied after the character filter.
        val lengthFilter = InputFilter.LengthFilter(20)
        mDatabind.meetNameText.filters = arrayOf<InputFilter>(emojiFilter, lengthFilter)
        mDatabind.meetNameText.setSingleLine(true)
        // The name field cannot take focus, so the user cannot type into it directly.
        mDatabind.meetNameText.setFocusable(false)
        mDatabind.meetNameText.setFocusableInTouchMode(false)
    }

    fun isChinese(c: Char): Boolean {
        val ub = UnicodeBlock.of(c)
        // Besides the CJK ideograph blocks, this also accepts general, CJK and full-width
        // punctuation, so "，" or "。" passes the name filter.
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }


    override fun onDestroy() {
        super.onDestroy()

        // 恢复系统音频设置
        audioDeviceManager.resetAudioSettings()

        // 关闭密码弹窗
        if (showMeetingPasswordDialog?.isShowing == true) {
            showMeetingPasswordDialog?.dismiss()
        }
        
        // 关闭设备管理器
        audioDeviceManager.destroy()

        // The camera is closed only when the controller holds no meeting id.
        if (ConferenceController.getInstance().roomState.meetingId.get().isEmpty()) {
            cameraManager.closeCamera()
        }
    }

    private fun checkCameraPermission() {
        // Requests camera permission; if it is denied, only a toast is shown.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request { _, allGranted ->
                if (!allGranted) {
                    ToastUtil.showToast(R.string.meeting_camera_permission_denied)
                } else {
                    // 权限已授予，尝试打开相机
                    cameraManager.checkPermissionAndOpenCamera()
                }
            }
    }
}
