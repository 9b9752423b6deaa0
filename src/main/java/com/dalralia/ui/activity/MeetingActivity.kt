package com.dalralia.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.util.NotificationUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dalralia.adapter.MeetingChatOverlayAdapter
import com.dalralia.adapter.MeetingRoomAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.manager.MeetingScreenOrientationController
import com.dalralia.util.MeetingTimeUtils
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestMeetingViewModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.request.RequestWaitingRoomModel
import com.dalralia.viewmodel.state.MeetingChatViewModel
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

import java.util.UUID

import me.hgj.jetpackmvvm.state.ResultState

import permission.PermissionInterceptor

/**
 * Meeting room Activity: hosts the video seats, the chat overlay, the device controls and screen sharing.
 */
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()
    private val requestMeetingViewModel: RequestMeetingViewModel by viewModels()
    private val requestMeetingJoinModel: RequestMeetingJoinModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestWaitingRoomModel: RequestWaitingRoomModel by viewModels()
    private var pageLayoutManager = PortraitPageLayoutManager()
    private val videoAdapter by lazy { MeetingRoomAdapter() }
    private val chatOverlayAdapter by lazy { MeetingChatOverlayAdapter() }
    private val meetingChatViewModel: MeetingChatViewModel by viewModels()
    private var meetingId: String = ""
    private var meetingBean: MeetingDetailResp? = null

    // Back gesture minimizes the meeting to a floating window instead of finishing.
    private val minimizeOnBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            minimizeToFloat()
        }
    }

    private var meetingTimer: MeetingTimeUtils? = null
    private var recycleHeight = 0
    private var lastRecyclerWidth = 0
    private var lastRecyclerHeight = 0
    private var lastRecyclerLandscape: Boolean? = null
    private var selectAudio = false
    private var selectVideo = false
    private var hasPermissions: Boolean = false
    private var meetingSafeInsetsInstalled = false

    /**
     * Media projection manager; used to obtain the MediaProjection for screen sharing.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var mediaProjectionServiceConnection: ServiceConnection? = null

    /**
     * Random per Activity instance, so the id never matches another instance's.
     */
    private val shareMeetingFragmentId = UUID.randomUUID().toString()
    private val OVERLAYS_REQUEST_CODE = 1000

    private val screenOrientationController: MeetingScreenOrientationController by lazy {
        MeetingScreenOrientationController(this)
    }

    private var micApplyBannerUserId: String = ""
    /**
     * User id of the mic apply request currently being handled.
     */
    private var micApplyHandleCurrentUserId: String = ""
    private val MIC_APPLY_BANNER_DURATION = 5000L
    private val micApplyBannerHideRun = Runnable { }

    private val SUBTITLE_STREAM_RETRY_INTERVAL: Long = 10_000L
    private var lastSubtitleRetryAt = 0L

    private var meetingShareScreenResultObserver: Observer<ResultState<MeetingShareBean>>? = null
    private var micApplyUsersObserver: LiveListObserver<Attendee>? = null
    private var waitingUserListObserver: LiveListObserver<Attendee>? = null
    private var leaveMeetingObserver: Observer<Int>? = null

    private val proxyClick = ProxyClick()

    private val whiteboardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var message: TUIMessageBean? = null

    private var dotViews: List<ImageView>? = null

    private var targetUserId: List<String> = mutableListOf()

    private var attendee: Attendee? = null

    private var meetingPeopleDialog: MaterialDialog? = null

    private var pendingShareSwitch: (() -> Unit)? = null
    private var pendingShareRequestIsWhiteboard = false

    private val HIDE_UI_DELAY = 3000L // 3秒后隐藏UI
    private val hideUIHandler: Handler = Handler(Looper.getMainLooper())
    private val hideUIRunnable = Runnable {
        // Hides the button bar; the runnable is owned by the main-looper handler, with a
        // HIDE_UI_DELAY of 3 s.
        mDatabind.screenBtnLayout.visibility = View.GONE
    }
    private val endMeetingObserver = Observer<Boolean> { ended ->
        if (ended) {
            // Only true finishes the Activity; false is ignored.
            finish()
        }
    }
    private val micVolumeIconHideRun = Runnable { }
    private var isShareMeeting: Boolean = false
    private var isEndingMeeting = false

    private val mediaProjection = arrayOfNulls<MediaProjection>(1)
    private val mediaProjectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled or refused capture dialog gives a non-OK code or null data, and the
            // projection service is then stopped.
            if (result.resultCode == RESULT_OK && data != null) {
                beginShareWithMediaProjection(result.resultCode, data)
            } else {
                stopMediaProjectionService()
            }
        }
    private val PUBLISH_EVENT_GRACE_MS = 5000L
    private val refreshPeopleDialogRunnable = Runnable { }


    private fun agreeMicApply() {
        // Does nothing when no banner user is set.
        if (micApplyBannerUserId.isEmpty()) return
        // The user is recorded as current before the request is sent.
        micApplyHandleCurrentUserId = micApplyBannerUserId
        requestRealTimeViewmodel.handleMicUnmuteApply(
            meetingId,
            MicApplyHandleReq(true, micApplyBannerUserId)
        )
    }

    /**
     * Keeps the seat area at a 9:16 ratio unless the recycler should fill the window; no declared ratio = fill remaining space.
     */
    private fun applyMeetingRecyclerViewConstraints() {
        val recyclerView = mDatabind.recyclerView
        val layoutParams = recyclerView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // A null ratio lets the recycler use all constrained space. "9:16" is width:height, so a
        // 1080 px wide side gives 1920 px of height.
        layoutParams.dimensionRatio = if (shouldMeetingRecyclerFillWindow()) {
            null
        } else {
            "9:16"
        }
        // Reassigning the params requests a new layout so the ratio change takes effect.
        recyclerView.layoutParams = layoutParams
    }

    /**
     * Keeps the meeting views away from system bars and display cutouts in fullscreen/landscape.
     */
    private fun applyMeetingSafeInsets() {
        if (!meetingSafeInsetsInstalled) {
            meetingSafeInsetsInstalled = true
            // Installed only once, guarded by the flag; later calls only re-request insets, so
            // margins are recomputed for the current orientation without stacking listeners.
            ViewCompat.setOnApplyWindowInsetsListener(mDatabind.parentLayout) { _, insets ->
                val safeInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
                )
                val meetingRootWidth = mDatabind.parentLayout.width
                val meetingRootHeight = mDatabind.parentLayout.height
                // Counts as landscape only once both sizes are measured; before layout they are 0,
                // so only isLandscape() decides.
                val meetingRootIsLandscape =
                    meetingRootWidth > 0 &&
                        meetingRootHeight > 0 &&
                        meetingRootWidth > meetingRootHeight

                // 只有真实横屏或横向会议根布局才使用左右边距。
                // 竖屏时即使 displayCutout 上报水平安全区，也不要裁剪左右控件。
                val useHorizontalInsets =
                    isLandscape(this) || meetingRootIsLandscape

                // In portrait both horizontal insets are 0, so a side cutout never pushes the
                // seats or controls inward.
                val horizontalStart = if (useHorizontalInsets) safeInsets.left else 0
                val horizontalEnd = if (useHorizontalInsets) safeInsets.right else 0
                val density = resources.displayMetrics.density
                // Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives 13.75 + 0.5 = 14.25,
                // so 14 px.
                fun dp(value: Float): Int =
                    (value * density + 0.5f).toInt()

                setHorizontalMargins(mDatabind.recyclerView, horizontalStart, horizontalEnd)
                setHorizontalMargins(mDatabind.chatOverlayList, dp(5f) + horizontalStart, null)
                setHorizontalMargins(
                    mDatabind.screenBtnLayout,
                    dp(5f) + horizontalStart,
                    dp(10f) + horizontalEnd
                )
                setHorizontalMargins(mDatabind.floatBadgeRow, dp(8f) + horizontalStart, null)
                setHorizontalMargins(
                    mDatabind.subtitleBoard,
                    dp(5f) + horizontalStart,
                    dp(5f) + horizontalEnd
                )

                // Returned unconsumed, so child views still receive the same insets.
                insets
            }
        }
        ViewCompat.requestApplyInsets(mDatabind.parentLayout)
    }

    @SuppressLint("WrongConstant")
    /**
     * Status bar UI: portrait shows the status-bar placeholder;
     * landscape hides the status bar + navigation bar for immersive full screen
     * (a swipe from the edge temporarily reveals them).
     */
    private fun applyMeetingStatusBarUi() {
        val window = window
        val insetsCtrl = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars reappear briefly on an edge swipe and then hide again.
        insetsCtrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (isLandscape(this)) {
            // 横屏：默认隐藏状态栏和导航栏，沉浸全屏
            if (Build.VERSION.SDK_INT >= 28) {
                window.attributes = window.attributes.apply {
                    // Short-edge mode lets landscape content draw into the cutout.
                    // applyMeetingSafeInsets then keeps the controls clear of it.
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            // Content draws behind the system bars, so the safe-inset margins are what keep views
            // reachable.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            insetsCtrl.hide(WindowInsetsCompat.Type.statusBars())
            insetsCtrl.hide(WindowInsetsCompat.Type.navigationBars())
            mDatabind.statusBar.visibility = View.GONE
        } else {
            // 竖屏：显示状态栏
            if (Build.VERSION.SDK_INT >= 28) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                }
            }
            WindowCompat.setDecorFitsSystemWindows(window, true)
            insetsCtrl.show(WindowInsetsCompat.Type.statusBars())
            mDatabind.statusBar.visibility = View.VISIBLE
            // Sizes the placeholder to the real status bar so portrait content starts below it.
            mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        }
        // Before API 30 the legacy visibility flags are set as well. Portrait clears only the two
        // fullscreen flags and keeps LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT < 30) {
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = if (isLandscape(this)) {
                decorView.systemUiVisibility or
                    (View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                decorView.systemUiVisibility and
                    (View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
            }
        }
        // Runs after the bar changes, because showing or hiding bars changes the insets.
        applyMeetingSafeInsets()
    }

    /** Requests the permissions needed for screen sharing, then asks for screen capture. */
    private fun canShareScreen() {
        XXPermissions.with(this)
            .permission(ConferenceController.getInstance().requiredPermissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Continues only when every permission was granted and notifications can be
                    // shown; otherwise it returns with no capture prompt.
                    if (!all || !NotificationUtils.canShowNotification(this@MeetingActivity)) {
                        return
                    }
                    requestScreenCapture()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                }
            })
    }

    private fun beginShareWithMediaProjection(resultCode: Int, data: Intent) {
        try {
            // The single slot is overwritten on every share. It is null when no manager is set.
            mediaProjection[0] = mediaProjectionManager?.getMediaProjection(resultCode, data)
            // The projection and the Share operation are stored in the shared controller state
            // before the server request is made.
            ConferenceController.getInstance().mediaState.mediaProjection.set(mediaProjection[0])
            ConferenceController.getInstance().userState.shareOperation.set(
                ShareScreenReq.ShareScreenOperation.Share.value
            )
            // Marks the pending request as a screen share rather than a whiteboard.
            pendingShareRequestIsWhiteboard = false
            // The operation is read back from the state set just above, so it is Share.
            requestRealTimeViewmodel.getMeetingShareScreen(
                meetingId,
                ConferenceController.getInstance().userState.shareOperation.get(),
                MeetingShareType.Screen.value
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while setting up the share stops the projection service.
            stopMediaProjectionService()
        }
    }

    private fun clearMicApplyUsers() {
        // Empties the list held by the shared ConferenceController state.
        ConferenceController.getInstance().userState.micApplyUsers.clear()
    }

}
