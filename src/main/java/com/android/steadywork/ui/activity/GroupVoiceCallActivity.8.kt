package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.event.TelephoneCallStatusEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.isSingleScreenLayout
import com.android.steadywork.app.manger.CallSignalingCoordinator
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.service.CallInService
import com.android.steadywork.app.service.ForegroundService
import com.android.steadywork.app.util.DisplayDensityManager
import com.android.steadywork.app.util.NotificationUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.app.widget.videofloatview.PiPHelper
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.ui.adapter.voicecall.VoiceCallDiffCallBack
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.v1.V2TIMCallback
import com.dalralia.util.NavigationBarHider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permission.PermissionInterceptor

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {
    private var fromImUserId: String? = null
    private var fromNickName: String? = null
    private var myImUserId: String = "-1"
    private var myTenantId = 0
    private var groupId: String = "0"
    private var autoAnswer = false
    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter
    private lateinit var groupVoiceCallUserWaitingAdapter: GroupVoiceCallUserWaitingAdapter
    private var hasPermissions = false
    private var openByMinWindow = false // 是不是 点击悬浮窗 打开的界面

    private var dotViews: MutableList<ImageView>? = null
    private var selectUserListObserver: Observer<SelectedUserBean>? = null
    private val foldWindowRefreshRunnable = Runnable {
        applyCallWindowInsets()
        refreshCallStatusBarHeight()
        refreshCallContentFrame()
    }
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
    private var finishReceiverRegistered = false

    // 画中画相关
    private var isInPiPMode = false

    override fun initView(savedInstanceState: Bundle?) {
        // The screen stays on for the whole call, and the flag is cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        disableActivityAutofill()
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app's own package reach this
        // receiver.
        ContextCompat.registerReceiver(
            this,
            finishReceiver,
            IntentFilter("com.android.steadywork.action.FINISH_GROUP_VOICE_CALL"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // This flag records that the receiver was registered, so the unregister step in onDestroy
        // can be skipped when registration never happened.
        finishReceiverRegistered = true

        applyCallWindowChrome()
        NavigationBarHider.hideNavigationBar(this)
        applyCallWindowInsets()
        refreshCallStatusBarHeight()
        refreshCallContentFrame()

        mDatabind.viewModel = mViewModel
        StatusBarUtil.setDarkMode(this)

        // 仅在首次创建或非单屏布局时写入初始通话状态
        if (savedInstanceState == null || !isSingleScreenLayout) {
            // This write is skipped when a single-screen layout is recreated from saved state, so
            // the status already in eventViewModel is kept rather than reset from the launch
            // intent.
            eventViewModel.callPhoneStatus.value =
                intent.getIntExtra("type", CallStatusType.CALL_OUT.type)
        }

        // 初始化参数
        groupId = intent.getStringExtra("groupId").toString()
        autoAnswer = intent.getBooleanExtra("autoAnswer", false)
        myTenantId = intent.getIntExtra("myTenantId", 0)
        GroupVoiceCallManger.instance.setMyTenantId(myTenantId)
        myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
        if (isCustomerServiceCall()) {
            GroupVoiceCallManger.instance.setShowGroupUI(false)
        }
        // Each intent extra falls back to the value GroupVoiceCallManger already holds, and the
        // result is written back below, so a reopened screen keeps the caller it had.
        fromNickName = intent.getStringExtra("fromNickName")
            ?: GroupVoiceCallManger.instance.fromNickName
        fromImUserId = intent.getStringExtra("fromImUserId")
            ?: GroupVoiceCallManger.instance.fromImUserId
        
        // 初始化按钮列表
        initButtonRecycleView()

        fromNickName?.let { GroupVoiceCallManger.instance.setFromNickName(it) }
        fromImUserId?.let { GroupVoiceCallManger.instance.setFromImUserId(it) }
        // A missing "groupId" extra becomes the string "null" through toString(), so both "" and
        // "null" mean no group was passed. The screen is then treated as reopened from the float
        // window, and the call state is read back from GroupVoiceCallManger.
        openByMinWindow = TextUtils.isEmpty(groupId) || groupId == "null"
        if (!TextUtils.isEmpty(groupId) && groupId != "null") {
            GroupVoiceCallManger.instance.groupId = groupId
            GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 0)
        }
        // The ids saved earlier in the manager replace the ones read from the intent, because a
        // float-window reopen carries no group.
        if (openByMinWindow) {
            groupId = GroupVoiceCallManger.instance.channel
            myImUserId = GroupVoiceCallManger.instance.myImUserId
            myTenantId = appViewModel.getMyTenantIdByImUserId(GroupVoiceCallManger.instance.myImUserId)
            eventViewModel.currentAgoraAudioRoute.set(eventViewModel.currentAgoraAudioRoute.get())
        } else {
            // The countdown starts and the call session and socket are ensured only for incoming
            // calls.
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
                GroupVoiceCallManger.instance.startCountDown()
            }
            GroupVoiceCallManger.instance.groupId = groupId
            GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 1)
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
                CallSignalingCoordinator.ensureCallSessionAndSocket(myTenantId)
            }
        }
        
        // 获取被邀请成员信息
        getInvitedPeopleInfo(myImUserId, groupId)
        if (!openByMinWindow) { //不是从 悬浮窗 回来的
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_OUT.type) { //是主动呼出的
                GroupVoiceCallManger.instance.groupId = groupId
                GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 2)
            } else if (eventViewModel.callPhoneStatus.value == CallStatusType.JOIN_GROUP_VOICE.type) {
                GroupVoiceCallManger.instance.groupId = groupId
                GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 3)
                MessageCenter.getInstance().joinGroupVoice(
                    groupId, myImUserId,
                    object : V2TIMCallback() {
                        override fun onError(code: Int, msg: String) {
                            if (code == 50) {
                                ToastUtil.showToast(R.string.chat_group_calling)
                            }
                            // Any join error resets the status to NOTHING and closes the screen.
                            // Error code 50 also shows a toast first. postValue works from
                            // whatever thread the callback runs on.
                            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                            finish(1)
                        }

                        override fun onSuccess() {
                            GroupVoiceCallManger.instance.joinAgora()
                        }
                    })
            }
        }

        // 初始化 ui
        eventViewModel.callPhoneStatus.value?.let { initUI(it) }
        // Permissions are not requested when the call is auto-answered or the activity is already
        // finishing.
        if (!autoAnswer && !isFinishing()) {
            // 申请权限
            XXPermissions.with(this)
                .permission(GroupVoiceCallManger.requiredPermissions)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        hasPermissions = false
                        // On a permanent denial the user is sent to the system permission page.
                        if (never) {
                            App.isNeedDisconnect = true
                            XXPermissions.startPermissionActivity(
                                this@GroupVoiceCallActivity
                            )
                        }
                    }

                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // The foreground service replaces CallInService only when every permission
                        // was granted and notifications can be shown.
                        if (all) {
                            hasPermissions = true
                            if (NotificationUtils.canShowNotification(this@GroupVoiceCallActivity)) {
                                CallInService.stopService(this@GroupVoiceCallActivity)
                                ForegroundService.startForegroundService(this@GroupVoiceCallActivity)
                            }
                        }
                    }
                })
        }
        setClick()
        setupSmallWindowDrag()

        mDatabind.recyclerViewWaiting.layoutManager = GridLayoutManager(
            baseContext, 5
        )
        // Both adapters are lateinit and assigned only here. Any earlier read of them in initView
        // throws UninitializedPropertyAccessException.
        groupVoiceCallUserWaitingAdapter = GroupVoiceCallUserWaitingAdapter()
        groupVoiceCallUserWaitingAdapter.setDiffCallback(VoiceCallDiffCallBack())
        mDatabind.recyclerViewWaiting.adapter = groupVoiceCallUserWaitingAdapter
        groupVoiceCallUserAdapter = GroupVoiceCallUserAdapter()
        groupVoiceCallUserAdapter.setDiffCallback(VoiceCallDiffCallBack())
        initCallRecycleView()
        showAddPeopleBtn()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen removes the in-app float window that stood in for it.
        if (InAppCallFloatManager.isMinimized) {
            InAppCallFloatManager.destroy()
        }
        // 强制隐藏导航栏
        NavigationBarHider.hideNavigationBar(this)
        ViewCompat.requestApplyInsets(mDatabind.videoButtonLayout)
        if (!shouldShowGroupUI()) {
            updateSmallWindowVisibility()
        }
        val activity = this
        // Posting the refresh with a 10 ms delay makes it run after onResume has returned, not
        // inline.
        mainHandler.postDelayed({ activity.refreshCallContentFrame() }, 10)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // 当app即将进入后台时自动进入画中画模式
        if (PiPHelper.isPiPSupported() && !isInPiPMode && !isFinishing) {
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type) {
                PiPHelper.enterPiPMode(this)
            }
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        handlePiPModeChanged(isInPictureInPictureMode)
    }

    override fun onStop() {
        super.onStop()
        showSmallFloatVideo(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // 请求音频焦点
        GroupVoiceCallManger.instance.requestAudioFocus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TelephoneCallStatusEvent) {
        // A NOTHING status closes the screen unless the force-logout dialog is showing.
        if (!isFinishing()) {
            val status = event.status
            if (status == CallStatusType.CALLING.type) {
                mDatabind.tvTitle.visibility = View.VISIBLE
            } else if (status == CallStatusType.NOTHING.type
                && !appViewModel.forceLogoutDialogIsShowing.get()
            ) {
                // 关闭界面
                finish(10)
            }
        }
    }

    @SuppressLint("ImplicitSamInstance")
    override fun onDestroy() {
        releaseAutofillClient()
        unregisterFinishReceiver()
        releaseCallUiBindings()
        releaseCameraPreview()
        // Removing the pending refresh keeps it from running against a destroyed window.
        window.decorView.removeCallbacks(foldWindowRefreshRunnable)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        stopTimerTask()
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        selectUserListObserver = null
        // The isRegistered check makes unregistering safe even if registration in onCreate did not
        // happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed, so the back key never leaves the call screen.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only the dot whose position equals index is selected. An index outside the list deselects
     * every dot.
     */
    override fun onPageChange(index: Int) {
        dotViews?.let { dotViews ->
            for (i in dotViews.indices) {
                val v = dotViews[i]
                if (v != null) {
                    v.isSelected = index == i
                    v.setImageResource(if (index == i) R.drawable.circle_metting_select else R.drawable.circle_metting_normal)
                }
            }
        }
    }

    override fun onCameraOpened() {
        // 相机已打开
    }

    override fun onCameraClosed() {
        // 相机已关闭
    }

    override fun onCameraError(error: String) {
        // 相机错误
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayDensityManager.ensurePhysicalDensity(this)
        scheduleRefreshCallWindowOnFoldChange()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window refreshes are scheduled only when focus is gained on a live activity.
        if (hasFocus && !isFinishing && !isDestroyed) {
            scheduleRefreshCallWindowOnFoldChange()
        }
    }

    companion object
}
