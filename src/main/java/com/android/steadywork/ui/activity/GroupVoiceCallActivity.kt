package com.android.steadywork.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.app.widget.videochat.ui.layout.PortraitPageLayoutManager
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.viewmodel.request.RequestTelephoneViewModel
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obnotro.adapter.CallButtonAdapter
import permission.PermissionInterceptor
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.ext.util.dp2px

class GroupVoiceCallActivity :
    BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    CameraPreviewManager.CameraStateListener,
    PagingScrollHelper.OnPageChangeListener {

    private val requestTelephoneViewModel: RequestTelephoneViewModel by viewModels()

    private var autoAnswer = false
    private var fromNickName: String? = null
    var fromImUserId: String? = null
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    private var isInPiPMode = false
    private var openByMinWindow = false

    private lateinit var cameraManager: CameraPreviewManager

    private var selectedUserList = mutableListOf<String>()

    private var groupId = ""

    private var myImUserId = ""
    private var myTenantId = 0

    private val OVERLAYS_REQUEST_CODE = 100

    private val INVITE_USER_CODE = 101

    private val callButtonAdapter by lazy { CallButtonAdapter() }

    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter

    internal lateinit var groupVoiceCallUserWaitingAdapter: GroupVoiceCallUserWaitingAdapter

    private var hasPermissions = false

    private var finishReceiverRegistered = false

    private val finishReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts with any other action are ignored.
                if (intent?.action == ACTION_FINISH) {
                    finish()
                }
            }
        }

    /**
     * -1 matches no GRID_MODE value, so the first member list is always treated as a layout
     * change.
     */
    private var oldGridLayoutMode = -1

    private var dotViews: List<ImageView>? = null
    private var oldIndicatorPageCount = 0

    private var callRecycleViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var lastCallRecyclerHeight = 0
    private var recycleHeight = 0

    private var mGetInviteStatusTimer: Timer? = null
    private var mGetInviteStatusTimerTask: TimerTask? = null

    private var pageLayoutManager = PortraitPageLayoutManager()

    private var isOpenCam = -1

    // Re-lays out the call grid after the window size changes
    private val foldWindowRefreshRunnable = Runnable {
        // This re-lays out the grid with the current invited-user count, forcing a refresh.
        refreshCallGridLayout(GroupVoiceCallManger.instance.invitedUserList.size, true)
    }


    /**
     * The first call always takes the full setList path because oldGridLayoutMode starts at -1.
     * After that, a change in grid mode swaps in the whole list, and within the same mode only the
     * differences are applied.
     */
    private fun applyGroupCallMemberList(userList: List<VoiceCallUserStatusBean>) {
        val nextLayoutMode = getCallGridLayoutMode(userList.size)
        val layoutModeChanged = nextLayoutMode != oldGridLayoutMode
        oldGridLayoutMode = nextLayoutMode
        if (layoutModeChanged) {
            groupVoiceCallUserAdapter.setList(userList)
        } else {
            groupVoiceCallUserAdapter.setDiffNewData(userList)
        }

        refreshCallGridLayout(userList.size, true)
    }

    companion object {
        const val ACTION_FINISH = "com.android.steadywork.action.FINISH_GROUP_VOICE_CALL"
        /**
         * The mode values are compared against oldGridLayoutMode, so they must stay distinct from
         * each other and from -1.
         */
        private const val GRID_PAGE_SIZE = 9
        private const val GRID_MODE_EMPTY = 0
        private const val GRID_MODE_ONE = 1
        private const val GRID_MODE_TWO = 2
        private const val GRID_MODE_FOUR = 3
        private const val GRID_MODE_SIX = 4
        private const val GRID_MODE_NINE = 5
    }

    private fun answerClick() {
        XXPermissions.with(this)
            .permission(GroupVoiceCallManger.requiredPermissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    hasPermissions = false
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    if (doNotAskAgain) {
                        App.needDisconnect = true
                        XXPermissions.startPermissionActivity(this@GroupVoiceCallActivity)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant does nothing here, and hasPermissions keeps its earlier
                    // value.
                    if (all) {
                        showLoading()
                        hasPermissions = true
                        GroupVoiceCallManger.instance.answer({
                            dismissLoading()
                            stopTimerTask()
                            mDatabind.rootWaiting.visibility = View.GONE
                            mDatabind.tvTitle.visibility = View.VISIBLE
                            mDatabind.myVideoPreview.visibility = View.GONE

                            showTopSwitchVoice(true)
                        }, { code, msg ->
                            dismissLoading()
                            // Only code 50 closes the screen. Any other failure just hides the
                            // loading state and leaves the call screen open.
                            if (code == 50) {
                                ToastUtil.showToast(R.string.chat_group_calling)
                                eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                                finish(8)
                            }
                        })
                    }
                }
            })
    }

    private fun applyCallWindowChrome() {
        val backgroundColor = ContextCompat.getColor(this, R.color.color_0C0E12)
        // Content now draws behind the system bars, which is why the button bar applies the insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
        window.decorView.setBackgroundColor(backgroundColor)
    }

    private fun applyCallWindowInsets() {
        // The root's padding and inset listener are cleared so that only the button bar reacts to
        // the bottom inset.
        mDatabind.rootView.setPadding(0, 0, 0, 0)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.rootView, null)

        // The bottom margin is the larger of 16dp and the system-gesture inset. At density 2.0
        // with no gesture inset it is 32px; with a 60px gesture inset it is 60px.
        val defaultBottomInsetPx = dp2px(16)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.videoButtonLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            val bottomInsetPx = maxOf(defaultBottomInsetPx, systemBars.bottom)
            view.setPadding(0, 0, 0, 0)
            val params = view.layoutParams as? ConstraintLayout.LayoutParams
            // The margin is reassigned only when it changes, because setting layoutParams requests
            // a new layout and insets are dispatched again.
            if (params != null && params.bottomMargin != bottomInsetPx) {
                params.bottomMargin = bottomInsetPx
                view.layoutParams = params
            }
            // Insets are returned unconsumed so other views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(mDatabind.videoButtonLayout)
    }

    private fun checkCameraPermission() {
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .request { _, all ->
                if (all) {
                    // The preview becomes visible only once the camera permission is granted.
                    cameraManager.checkPermissionAndOpenCamera()
                    mDatabind.myVideoPreview.visibility = View.VISIBLE
                } else {
                    ToastUtil.showToast(R.string.meeting_camera_permission_denied)
                }
            }
    }

    private fun applyVideoLayout() {
        // Index 0 is read below, so an empty list leaves the video views untouched.
        if (GroupVoiceCallManger.instance.invitedUserList.isEmpty()) return
        val isMySingleVideo = GroupVoiceCallManger.instance.mySingVideoIsFloatWindow
        val mainUser = GroupVoiceCallManger.instance.invitedUserList[0]
        val mainUserId = mainUser.extendValue?.steadyWorkUserId

        val mainUserAvatar = mainUser.extendValue?.avatar
        val mainUserIsVideo = mainUser.extendValue?.isOpenVideo == 1
        val isClickCloseCamera = GroupVoiceCallManger.instance.muteLocalVideoStream
        // The first invited user goes on the main screen when the local camera is muted and that
        // user has no video, or when our own video is floated. Otherwise our video takes the main
        // screen and that user goes in the small float.
        if ((isClickCloseCamera && !mainUserIsVideo) || isMySingleVideo) {
            if (mainUserId != null) {
                GroupVoiceCallManger.instance.setupRemoteVideo(mDatabind.myScreenVideo, mainUserId, 1)
            }
            // When the user has no video, the avatar header replaces the video view.
            mDatabind.myScreenVideo.visibility =
                if (mainUserIsVideo) View.VISIBLE else View.GONE
            mDatabind.callingHeader.visibility =
                if (mainUserIsVideo) View.GONE else View.VISIBLE
            if (!mainUserIsVideo) {
                mDatabind.callingHeader.setImageHeaderUrlRadius(mainUserAvatar, 20)
            }

            // The header avatar is set only when user info is available.
            GroupVoiceCallManger.instance.setupLocalVideo(mDatabind.smallFloatVideo, GroupVoiceCallManger.instance.myUid)
            val myInfo = appViewModel.getMyUserInfo("")
            myInfo?.let { mDatabind.smallFloatHeader.setImageHeaderUrlRadius(it.avatar, 20) }
            updateSmallFloatVideoContent(!isClickCloseCamera)
        } else {
            GroupVoiceCallManger.instance.setupLocalVideo(mDatabind.myScreenVideo, GroupVoiceCallManger.instance.myUid)
            // With the local camera muted, our own avatar takes the place of the main video.
            mDatabind.myScreenVideo.visibility =
                if (isClickCloseCamera) View.GONE else View.VISIBLE
            mDatabind.callingHeader.visibility =
                if (isClickCloseCamera) View.VISIBLE else View.GONE
            if (isClickCloseCamera) {
                appViewModel.getMyUserInfo("")
                    ?.let { mDatabind.callingHeader.setImageHeaderUrlRadius(it.avatar, 20) }
            }
            if (mainUserId != null) {
                GroupVoiceCallManger.instance.setupRemoteVideo(mDatabind.smallFloatVideo, mainUserId, 1)
            }
            mDatabind.smallFloatHeader.setImageHeaderUrlRadius(
                mainUserAvatar,
                20
            )
            updateSmallFloatVideoContent(mainUserIsVideo)
        }
        // This runs after both branches so the small window matches the content just assigned.
        updateSmallWindowVisibility()
    }
}
