/*
 * Runs the meeting room screen: a paged grid of attendee video seats, a chat overlay, a subtitle
 * board, and the mic, camera, audio route, screen share and whiteboard controls. Meeting state
 * lives in the ConferenceController singleton (roomState, userState, mediaState). The activity
 * observes those values and live lists to redraw icons, the seat adapter, badges and banners. User
 * actions go through ProxyClick and the request view models, and their results come back in
 * createObserver and the companion handlers. Several requests are paired with a field set just
 * before they are sent, such as micApplyHandleCurrentUserId, pendingShareRequestIsWhiteboard and
 * pendingShareSwitch, which the matching result handler reads and clears. Observers added with
 * observeForever or to the controller's live lists are kept in fields so onDestroy can remove
 * those same instances.
 */
package com.dalralia.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AppLog
import app.theme.ThemeManager
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.addSpaceEvery3Chars
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.ext.isNotNull
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.app.ext.isSingleScreenLayout
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showMeetingEditNickNameDialog
import com.android.steadywork.app.ext.showMeetingInManagerDialog
import com.android.steadywork.app.ext.showMeetingLeaveDialog
import com.android.steadywork.app.ext.showMeetingMicApplyDialog
import com.android.steadywork.app.ext.showMeetingMoreDialog
import com.android.steadywork.app.ext.showMeetingMuteSelfDialog
import com.android.steadywork.app.ext.showMeetingSelectAudioRouteDialog
import com.android.steadywork.app.ext.showMeetingShareDialog
import com.android.steadywork.app.ext.showMeetingShareScreenDialog
import com.android.steadywork.app.ext.showMeetingTips
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.service.MeetingForegroundService
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.NotificationUtils
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.req.CallMemberReq
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.dalralia.adapter.MeetingChatOverlayAdapter
import com.dalralia.adapter.MeetingRoomAdapter
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.CallType
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.data.model.MeetingChatMessage
import com.dalralia.data.model.MeetingChatOverlayItem
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.data.model.MeetingMemberBean
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.data.model.MicReq
import com.dalralia.data.model.RefuseMicReq
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.services.MediaProjectionService
import com.dalralia.state.UserState
import com.dalralia.ui.dialog.showMeetingPeopleDialog
import com.dalralia.ui.dialog.showMeetingPeopleDialogPad
import com.dalralia.ui.dialog.updateMeetingPeopleData
import com.dalralia.ui.orientation.MeetingScreenOrientationController
import com.dalralia.util.MeetingTimeUtils
import com.dalralia.util.NavigationBarHider
import com.dalralia.util.ScreenOrientationUtils
import com.dalralia.widget.PortraitPageLayoutManager
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.request.RequestWaitingRoomModel
import com.dalralia.viewmodel.state.MeetingChatViewModel
import com.dalralia.ui.dialog.MeetingChatDialog
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.vote.MeetingVoteScene
import com.dalralia.whiteboard.WhiteboardToken
import com.dalralia.widget.PagingScrollHelper
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.ShareMeetingElement
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.valdenia.ui.VoteLauncher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.UUID
import kotlin.math.abs
import com.blankj.utilcode.util.LogUtils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import me.hgj.jetpackmvvm.ext.util.dp2px
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionInterceptor
import com.android.steadywork.app.ext.withWordBox

/**
 * Meeting room Activity: hosts the video seats, the chat overlay, the device controls and screen sharing.
 */
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {
    /**
     * Request view models scoped to this activity; each sends one group of meeting calls and
     * exposes the results as observables that createObserver subscribes to.
     */
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()
    private val requestMeetingJoinModel: RequestMeetingJoinModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestWaitingRoomModel: RequestWaitingRoomModel by viewModels()
    /**
     * Lays the seats out page by page. upDataUI reads its page count, and
     * refreshMeetingRecyclerLayout feeds it the recycler height and the landscape flag.
     */
    private var pageLayoutManager = PortraitPageLayoutManager()
    /**
     * Holds its own copy of allUsers, not the live list itself. The allUsers observer in
     * createObserver applies every change to this copy at the same position.
     */
    private val videoAdapter by lazy { MeetingRoomAdapter() }
    private val chatOverlayAdapter by lazy { MeetingChatOverlayAdapter() }
    /**
     * Supplies the chat messages and unread count. The overlay only starts once
     * roomState.imGroupId has a value.
     */
    private val meetingChatViewModel: MeetingChatViewModel by viewModels()
    /**
     * Stays empty until the roomState.meetingId observer fills it. openSharedWhiteboard sends
     * nothing while it is still empty.
     */
    private var meetingId: String = ""
    /**
     * Cached meeting detail. getMeetingDetailById only fetches while this is null, so the first
     * successful load serves every later share or copy request.
     */
    private var meetingBean: MeetingDetailResp? = null
    // Back gesture minimizes the meeting to a floating window instead of finishing.
    private val minimizeOnBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            minimizeToFloat()
        }
    }
    /**
     * Ticks the meeting duration label. onResume rebuilds it and onDestroy cleans it up.
     */
    private var meetingTimer: MeetingTimeUtils? = null
    /**
     * Recycler height in px at the last size change. upDataUI takes 22dp off it for the page dots
     * when there is more than one page.
     */
    private var recycleHeight = 0
    /**
     * Width, height and landscape flag from the last applied layout. refreshMeetingRecyclerLayout
     * reapplies only when one of them differs, and onConfigurationChanged nulls the flag to force
     * the next pass.
     */
    private var lastRecyclerWidth = 0
    private var lastRecyclerHeight = 0
    private var lastRecyclerLandscape: Boolean? = null
    /**
     * State last requested for the local mic and camera. On a failed request, onChangeVoiceResult
     * and onChangeVideoResult read these to put the previous icon back.
     */
    private var selectAudio = false
    private var selectVideo = false
    private var hasPermissions: Boolean = false
    /**
     * Ensures applyMeetingSafeInsets installs its insets listener only once per activity.
     */
    private var meetingSafeInsetsInstalled = false
    /**
     * Media projection manager; used to obtain the MediaProjection for screen sharing.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null
    /**
     * Non-null only while a bind to MediaProjectionService is outstanding.
     * unbindMediaProjectionService and onServiceDisconnected clear it.
     */
    private var mediaProjectionServiceConnection: ServiceConnection? = null
    /**
     * Random id attached to this activity's share-to-chat request. onMessageEvent answers only
     * ForwardEvents that carry it back.
     */
    private val shareMeetingFragmentId = UUID.randomUUID().toString()
    private val OVERLAYS_REQUEST_CODE = 1000
    /**
     * Created on first use with this activity, the view model and a pad check. onCreate,
     * onConfigurationChanged, the switch button and onDestroy all call into it.
     */
    private val screenOrientationController by lazy {
        MeetingScreenOrientationController(this, mViewModel) { isPadDevice() }
    }
    /**
     * User whose application the banner is showing. It is empty while the banner is hidden, and
     * hideMicApplyBanner resets it.
     */
    private var micApplyBannerUserId: String = ""
    /**
     * User id of the mic apply request currently being handled.
     */
    private var micApplyHandleCurrentUserId: String = ""
    private val MIC_APPLY_BANNER_DURATION = 5000L
    /**
     * One shared Runnable, so removeCallbacks can cancel a pending hide before a new banner
     * restarts the 5 s timer.
     */
    private val micApplyBannerHideRun = Runnable { hideMicApplyBanner() }
    /**
     * Subtitle stream errors restart subtitles at most once per 10 s. lastSubtitleRetryAt holds
     * the elapsedRealtime of the last restart request.
     */
    private val SUBTITLE_STREAM_RETRY_INTERVAL: Long = 10_000L
    private var lastSubtitleRetryAt = 0L
    /**
     * These observers are registered outside the lifecycle-bound observe(this) calls. They are
     * held here so onDestroy can remove exactly these instances.
     */
    private var meetingShareScreenResultObserver: Observer<ResultState<MeetingShareBean>>? = null
    private var micApplyUsersObserver: LiveListObserver<Attendee>? = null
    private var waitingUserListObserver: LiveListObserver<Attendee>? = null
    private var allUsersObserver: LiveListObserver<Attendee>? = null
    private var leaveMeetingObserver: Observer<Int>? = null
    private val proxyClick = ProxyClick()
    /**
     * Opens the whiteboard page. On return, whiteboardLauncherResult picks stop, reopen or dismiss
     * from the result code.
     */
    private val whiteboardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { whiteboardLauncherResult(this, it) }
    /**
     * Last share-meeting chat message built by setDetailData. onMessageEvent forwards it once the
     * contact picker answers.
     */
    private var message: TUIMessageBean? = null
    /**
     * One dot per seat page, indexed by page. onPageChange swaps the selected drawable.
     */
    private var dotViews: MutableList<ImageView>? = null
    /**
     * User ids called in the last call-out. onCallingResult sends them as the calling targets once
     * the members have been added.
     */
    private var targetUserId: MutableList<String> = mutableListOf()
    /**
     * Seat whose phone icon was last pressed. executeCallOutMeeting matches it against the IM
     * group members.
     */
    private var attendee: Attendee? = null
    /**
     * People dialog while it is open. Waiting-list changes refresh it and onDestroy dismisses it.
     */
    private var meetingPeopleDialog: MaterialDialog? = null
    /**
     * Action queued by stopCurrentShareThen. onShareScreenResult runs it once the unshare
     * succeeds, and any failed share result drops it.
     */
    private var pendingShareSwitch: (() -> Unit)? = null
    /**
     * True while a whiteboard Share request is in flight. onShareScreenResult then treats the
     * success as a whiteboard placeholder rather than a screen share.
     */
    private var pendingShareRequestIsWhiteboard = false
    private val HIDE_UI_DELAY = 3000L // 3秒后隐藏UI
    private val hideUIHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Hides the controls. Landscape uses GONE so they take no room, portrait uses INVISIBLE so the
     * layout keeps its size, and the bottom bar is GONE in both.
     */
    private val hideUIRunnable: Runnable = Runnable {
        if (isLandscape(this)) {

            (mDatabind.switchScreen.parent as View).visibility = View.GONE
            mDatabind.titleLayout.visibility = View.GONE
            mDatabind.bottomTabLayout.visibility = View.GONE
            mDatabind.lockScreen.visibility = View.GONE
            setChatOverlayVisible(false, View.INVISIBLE)
        } else {
            (mDatabind.switchScreen.parent as View).visibility = View.INVISIBLE
            mDatabind.titleLayout.visibility = View.INVISIBLE
            mDatabind.bottomTabLayout.visibility = View.GONE
            mDatabind.lockScreen.visibility = View.INVISIBLE
            setChatOverlayVisible(false, View.INVISIBLE)
        }
    }
    /**
     * Registered with observeForever in onCreate and removed in onDestroy. A true value finishes
     * this meeting through endMeeting.
     */
    private val endMeetingObserver = Observer<Boolean> { isVisibility ->
        AppLog.e2(TAG, "isVisibility, endMeetingToNewMeeting: $isVisibility")
        if (isVisibility) {
            endMeeting(0)
        }
    }
    /**
     * Hides the speaking indicator. onUserVolumeChanged reposts it 250 ms ahead on every loud
     * enough sample, so the icon stays up only while such samples keep arriving.
     */
    private val micVolumeIconHideRun = Runnable {
        mDatabind.micVolumeIcon.visibility = View.GONE
    }
    /** What the user asked of the meeting's detail: share it to a chat (true) or copy it (false); null when nothing was asked. */
    private var isShareMeeting: Boolean? = null

    /** The schedule of this meeting, as the last schedule lookup returned it. */
    var scheduleDetail: ScheduleDetailResp? = null
    /**
     * Set by endMeeting so that onDestroy also destroys the floating window. Minimizing leaves it
     * false, so the float survives.
     */
    private var isEndingMeeting = false
    /**
     * One-slot holder for the projection obtained after consent. It is also handed to mediaState.
     */
    private val mediaProjection = arrayOfNulls<MediaProjection>(1)
    /**
     * Shows the system screen capture consent. Only RESULT_OK with data starts the foreground
     * service and the share; any other answer unbinds and stops the service.
     */
    private val mediaProjectionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
                startMediaProjectionServiceAfterConsent(result.resultCode, result.data!!)
            } else {
                unbindMediaProjectionService()
                stopMediaProjectionService()
            }
        }
    /**
     * Time after the whiteboard page publishes during which a non-whiteboard shareType is ignored
     * and the share tab still shows as sharing.
     */
    private val PUBLISH_EVENT_GRACE_MS = 5000L
    /**
     * Posted through postRefreshMeetingPeopleDialog, so a burst of waiting-list events refreshes
     * the dialog and the count once.
     */
    private val refreshPeopleDialogRunnable = Runnable {
        refreshMeetingPeopleDialog()
        updateMemberCount()
    }
    /**
     * Both flags are kept on the controller rather than on the activity, so every instance reads
     * and writes the same values.
     */
    private val whiteboardDismissed: Boolean
        get() = ConferenceController.instance.whiteboardDismissed
    private val whiteboardPageOpen: Boolean
        get() = ConferenceController.instance.whiteboardPageOpen

    /**
     * Approves the application the banner shows. The id is copied to micApplyHandleCurrentUserId
     * so onHandleMicApplyResult can drop that user from the apply list.
     */
    private fun agreeMicApply() {
        if (micApplyBannerUserId.isEmpty()) return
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
        layoutParams.dimensionRatio = if (shouldMeetingRecyclerFillWindow()) {
            null
        } else {
            "9:16"
        }
        // Reassigning the params makes the ConstraintLayout measure again with the new ratio or
        // none.
        recyclerView.layoutParams = layoutParams
    }

    /**
     * Keeps the meeting views away from system bars and display cutouts in fullscreen/landscape.
     */
    private fun applyMeetingSafeInsets() {
        // The listener is installed only once. Later calls skip to requestApplyInsets, so a
        // rotation reruns the installed listener with the new sizes.
        if (!meetingSafeInsetsInstalled) {
            meetingSafeInsetsInstalled = true
            ViewCompat.setOnApplyWindowInsetsListener(mDatabind.parentLayout) { _, insets ->
                val safeInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
                )
                val meetingRootWidth = mDatabind.parentLayout.width
                val meetingRootHeight = mDatabind.parentLayout.height
                // A root wider than it is tall counts as landscape even when the configuration
                // says portrait. Zero sizes before the first layout count as portrait.
                val meetingRootIsLandscape =
                    meetingRootWidth > 0 &&
                        meetingRootHeight > 0 &&
                        meetingRootWidth > meetingRootHeight

                // 只有真实横屏或横向会议根布局才使用左右边距。
                // 竖屏时即使 displayCutout 上报水平安全区，也不要裁剪左右控件。
                val useHorizontalInsets =
                    isLandscape(this) || meetingRootIsLandscape

                // Example: landscape with a 120 px cutout on the left gives the recycler a start
                // margin of 120 and the chat list dp(5) + 120.
                val horizontalStart = if (useHorizontalInsets) safeInsets.left else 0
                val horizontalEnd = if (useHorizontalInsets) safeInsets.right else 0
                val density = resources.displayMetrics.density
                // Rounds dp to px. At density 2.75, dp(5f) = (13.75 + 0.5).toInt() = 14.
                fun dp(value: Float): Int =
                    (value * density + 0.5f).toInt()

                setHorizontalMargins(mDatabind.recyclerView, horizontalStart, horizontalEnd)
                // A null end leaves that view's end margin as it was.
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

                // Insets are returned unconsumed, so child views still receive them.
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
        // Hidden bars come back for a moment on an edge swipe and then hide again.
        insetsCtrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (isLandscape(this)) {
            // 横屏：默认隐藏状态栏和导航栏，沉浸全屏
            if (Build.VERSION.SDK_INT >= 28) {
                // SHORT_EDGES lets landscape content draw into a cutout on the short edges; it is
                // API 28+ only.
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            // Not fitting system windows lets content draw under the hidden bars. The insets
            // listener then moves the controls clear of them.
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
            // The placeholder takes the real status bar height, so the content below it starts
            // under the bar.
            mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        }
        // Below API 30 the legacy flags are set as well. Landscape ORs in the fullscreen flags;
        // portrait clears FULLSCREEN and LAYOUT_FULLSCREEN and keeps LAYOUT_STABLE.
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
        // Runs after every mode change because the horizontal margins depend on the orientation.
        applyMeetingSafeInsets()
    }

    /** Requests the permissions needed for screen sharing, then asks for screen capture. */
    private fun canShareScreen() {
        // Screen capture is asked for only if every listed permission is granted and notifications
        // can be shown. Otherwise the share is never started and no message is shown here.
        XXPermissions.with(this)
            .permission(ConferenceController.getInstance().getRequiredPermissions())
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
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

    /**
     * Called after consent, once the projection service is up or the bind has failed. Stores the
     * projection on mediaState, marks the operation as Share and asks the service for a Screen
     * share; onShareScreenResult joins the capture channel when the service agrees.
     */
    private fun beginShareWithMediaProjection(resultCode: Int, data: Intent) {
        try {
            mediaProjection[0] = mediaProjectionManager?.getMediaProjection(resultCode, data)
            ConferenceController.getInstance().mediaState.mediaProjection.set(mediaProjection[0])
            ConferenceController.getInstance().userState.shareOperation.set(
                ShareScreenReq.ShareScreenOperation.Share.value
            )
            // Cleared so the coming result is handled as a screen share, not as a whiteboard
            // placeholder.
            pendingShareRequestIsWhiteboard = false
            requestRealTimeViewmodel.getMeetingShareScreen(
                meetingId,
                ConferenceController.getInstance().userState.shareOperation.get(),
                MeetingShareType.Screen.value
            )
        } catch (e: Exception) {
            // A failure while getting the projection or sending the request stops the foreground
            // service, so no capture service is left running.
            e.printStackTrace()
            stopMediaProjectionService()
        }
    }

    private fun clearMicApplyUsers() {
        ConferenceController.getInstance().userState.micApplyUsers.clear()
    }

    /**
     * 开启或关闭麦克风（本地）
     */
    private fun clickMuteMethod() {
        if (isFinishing) {
            // Activity即将销毁，直接返回
            return
        }
        // Mic changes need RECORD_AUDIO. If it is not granted, the icon and state stay as they
        // were.
        XXPermissions.with(this)
            .permission(
                Permission.RECORD_AUDIO
            )
            .request { permissions, all ->
                if (all) {
                    var is_host = isHost()
                    if (ConferenceController.getInstance().roomState.canUnMuted.get()) {//全员禁言
                        // Own entry is found by myUserId. If it is missing, nothing happens on
                        // this branch.
                        val self = ConferenceController.getInstance().userState.allUsers.list.firstOrNull {
                            it.userId == ConferenceController.getInstance().userState.myUserId.get()
                        }
                        if (self != null) {
                            if (self.unmute) {//自己被允许打开麦
                                // The icon and selectAudio change before the request is sent.
                                // onChangeVoiceResult puts the icon back if the service refuses.
                                if (ConferenceController.getInstance().mediaState.isAudioEnable.get()){//麦克风开启
                                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                    selectAudio = false
                                    requestRealTimeViewmodel.getMeetingMic(
                                        meetingId,
                                        false,
                                        MicReq.MicOperation.Close.value,
                                        ConferenceController.getInstance().userState.myUserId.get()
                                    )
                                }else{//麦克风关闭
                                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_00000000))
                                    selectAudio = true
                                    requestRealTimeViewmodel.getMeetingMic(
                                        meetingId,
                                        false,
                                        MicReq.MicOperation.Open.value,
                                        ConferenceController.getInstance().userState.myUserId.get()
                                    )
                                }
                            }else{//自己未被允许开麦
                                // Not allowed to unmute: confirming the dialog sends an unmute
                                // application to the host instead.
                                showMeetingMuteSelfDialog(onConfirm = {
                                    requestRealTimeViewmodel.applyMicUnmute(meetingId)
                                })
                            }
                        }
                    }else{//主持人或临时开麦
                        if (!is_host && !ConferenceController.getInstance().userState.temporaryVolume.get()){
                            //观众并且不是临时开麦的人可操作麦克风
                            if (ConferenceController.getInstance().mediaState.isAudioEnable.get()) {//麦克风开启
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                selectAudio = false
                                //网络接口。观众自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Close.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                            }else{//麦克风关闭
                                showMeetingMuteSelfDialog(onConfirm = {
                                    //观众麦克风处于关闭状态，打开麦之前需申请
                                    requestRealTimeViewmodel.applyMicUnmute(meetingId)
                                })
                            }
                        }else{//主持人或者临时开麦的发言人
                            if (ConferenceController.getInstance().mediaState.isAudioEnable.get()){//麦克风开启
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                                selectAudio = false
                                //网络接口。主持人或者发言人自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Close.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                                //退出临时发言状态
                                ConferenceController.getInstance().userState.temporaryVolume.set(false)
                            }else{//麦克风关闭
                                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_00000000))
                                selectAudio = true
                                //网络接口。主持人自行操作本地麦克风
                                requestRealTimeViewmodel.getMeetingMic(
                                    meetingId,
                                    false,
                                    MicReq.MicOperation.Open.value,
                                    ConferenceController.getInstance().userState.myUserId.get()
                                )
                            }
                        }
                    }
                }
            }
    }

    /**
     * Shows a host command as a tip dialog. Cancel refuses the mic or camera invitation on the
     * server, and confirm carries it out through the same paths as the buttons.
     */
    private fun showMeetingDialog(config: MeetingDialogConfiguration) {
        showMeetingTips(config.operation, config.contentStr, cancelListener = { type ->
            when (type) {
                MeetingDialogConfiguration.dialogType.OneYour.value -> {
                    requestRealTimeViewmodel.getMeetingRefuseMic(meetingId,RefuseMicReq.RefuseMicOperation.AdminInvitation)
                }
                MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value -> {
                    requestRealTimeViewmodel.getMeetingRefuseCamera(meetingId)
                }
            }
        }, confirmListener = { type ->
            when(type) {
                MeetingDialogConfiguration.dialogType.AllVoice.value -> {//全员禁言开启时，主持人邀请对方打开
                    clickMuteMethod()
                }
                MeetingDialogConfiguration.dialogType.OneYour.value -> {//全员禁言开启时，主持人开启对方麦克风
                    if(!ConferenceController.instance.roomState.canUnMuted.get()){
                        //开启临时语音
                        ConferenceController.instance.userState.temporaryVolume.set(true)
                    }
                    clickMuteMethod()
                }
                MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value -> {//主持人邀请对方打开视频
                    if(!ConferenceController.instance.roomState.canOpenCamera.get()){
                        //开启临时开启视频
                        ConferenceController.instance.userState.temporaryCamera.set(true)
                    }
                    // Goes through clickOpenVideo, so the camera permission and room rules apply
                    // just as for a tap.
                    mDatabind.click?.clickOpenVideo()
                }
                MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value -> {//邀请解除禁麦请求被拒绝
                    // A contentStr of "1" turns the mic on. "0" never reaches this point, because
                    // onMeetingDialog shows a toast and returns.
                    if(config.contentStr == "1"){
                        //开启麦克风
                        if(!ConferenceController.instance.roomState.canUnMuted.get()){
                            //开启临时语音
                            ConferenceController.instance.userState.temporaryVolume.set(true)
                        }
                        clickMuteMethod()
                    }
                }
            }
        })
    }

    /**
     * Host commands are applied at once with a toast: forced camera or mic close, closed share,
     * taken-over share and closed own share. Anything else falls through to showMeetingDialog, and
     * nothing happens when isShow is false.
     */
    private fun MeetingActivity.onMeetingDialog(config: MeetingDialogConfiguration) {
        if (config.isShow) {
            //主持人关闭摄像头
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVideo.value){
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip1)
                selectVideo = false
                mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                // The forced close is reported to the service for this user, as if the user had
                // pressed the camera button.
                requestRealTimeViewmodel.getMeetingCamera(meetingId,CameraReq.CameraOperation.Close.value,
                    ConferenceController.instance.userState.myUserId.get())
                return@onMeetingDialog
            }
            //主持人关闭麦克风
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVoice.value){
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip3)
                selectAudio = false
                mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                //调用关闭麦克风
                requestRealTimeViewmodel.getMeetingMic(meetingId,false,MicReq.MicOperation.Close.value,
                    ConferenceController.instance.userState.myUserId.get())
                return@onMeetingDialog
            }
            //主持人关闭共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.can_not_share_tips)
                // currentShareType falls back to the local whiteboard flag and lastShareType when
                // the room already reports None, so the right kind of share is withdrawn.
                val type = currentShareType()
                ConferenceController.instance.userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Unshare.value)
                //调用取消共享
                requestRealTimeViewmodel.getMeetingShareScreen(meetingId,ShareScreenReq.ShareScreenOperation.Unshare.value,type)
                if (type == MeetingShareType.Whiteboard.value) {
                    ConferenceController.instance.resetWhiteboardShareState()
                } else {
                    ConferenceController.instance.mediaController.stopScreenCapture()
                    stopMediaProjectionService()
                    mDatabind.shareScreenLayout.visibility = View.GONE
                }
                mDatabind.videoLayout.visibility = View.VISIBLE
                return@onMeetingDialog
            }
            //主持人抢共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostTakeUpShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.host_take_up_share)
                // Capture stops through hostStopScreenCapture; no unshare request is sent from
                // here, unlike the host-close-share branch.
                ConferenceController.instance.mediaController.hostStopScreenCapture()
                stopMediaProjectionService()
                mDatabind.videoLayout.visibility = View.VISIBLE
                mDatabind.shareScreenLayout.visibility = View.GONE
                return@onMeetingDialog
            }
            //主持人关闭你的共享
            if(config.operation == MeetingDialogConfiguration.dialogType.hostCloseYourShare.value){
                ToastUtil.showToast(com.android.steadywork.R.string.host_close_your_share_screen)
                ConferenceController.instance.mediaController.hostStopScreenCapture()
                stopMediaProjectionService()
                mDatabind.videoLayout.visibility = View.VISIBLE
                mDatabind.shareScreenLayout.visibility = View.GONE
                return@onMeetingDialog
            }

            //邀请解除禁麦请求被拒绝
            if(config.operation == MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value){
                if(config.contentStr == "0"){
                    ToastUtil.showToast(com.android.steadywork.R.string.meeting_mic_host_reject_contentstr)
                    return@onMeetingDialog
                }
            }

            showMeetingDialog(config)
        }
    }

    /**
     * Fed by roomState.meetingEnd, which is observed forever. 1 asks to leave and finishes when
     * the leave result arrives; 2 finishes at once; other values are ignored.
     */
    private fun MeetingActivity.onLeaveOption(option: Int) {
        when(option){
            1 -> {
                //离开会议
                requestRealTimeViewmodel.getMeetingLeave(meetingId)
            }
            2 -> {
                //结束会议
                endMeeting(1)
            }
        }
    }

    /**
     * When double-click is turned off in settings, the grid returns with the current big user made
     * small again.
     */
    private fun MeetingActivity.onDoubleClickChanged(it: Boolean) {
        if(!ConferenceController.instance.userState.canDoubleClick.get()){
            pageLayoutManager.enableSpeakerMode(false)
            ConferenceController.instance.userController.setSmallOneUser(ConferenceController.instance.userState.bigUserId.get())
        }
    }

    private fun MeetingActivity.onUiRefresh(it: Boolean?) {
        upDataUI()
    }

    /**
     * The meeting ends on any result of the end request, success or error.
     */
    private fun MeetingActivity.onEndMeetingResult(result: ResultState<*>) {
        endMeeting(2)
    }

    private fun MeetingActivity.onWhiteboardCredentialsResult(result: ResultState<WhiteboardCredentialsBean>) {
        parseState(result, onSuccess = {
            onWhiteboardCredentialsSuccess(it)
        }, onError = {
            onWhiteboardCredentialsError(it)
        })
    }

    /**
     * Caches the credentials on the controller. If this user is already sharing the whiteboard,
     * the page opens; otherwise the share slot is claimed on the server first.
     */
    private fun MeetingActivity.onWhiteboardCredentialsSuccess(credentials: WhiteboardCredentialsBean) {
        ConferenceController.instance.whiteboardCredentials = credentials
        if (ConferenceController.instance.isWhiteboardSharing) {
            openWhiteboardActivity()
        } else {
            shareWhiteboardInMeeting()
        }
    }

    private fun MeetingActivity.onWhiteboardCredentialsError(it: AppException) {
        // Codes 123 and 124 get their own toasts; every error is logged.
        if (it.errCode == 123) {
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_whiteboard_unavailable)
        }
        if (it.errCode == 124) {
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_processing)
        }
        AppLog.d2("MeetingActivity","准备白板房间失败：${it.errCode} ${it.errorMsg}")
    }

    private fun MeetingActivity.onSharedWhiteboardResult(result: ResultState<WhiteboardCredentialsBean>) {
        parseState(result,
            onSuccess = { onSharedWhiteboardSuccess(it) },
            onError = { onSharedWhiteboardError(it) })
    }

    // 取到共享白板凭据后，仅在当前共享类型仍是白板时打开白板页
    private fun MeetingActivity.onSharedWhiteboardSuccess(credentials: WhiteboardCredentialsBean) {
        val controller = ConferenceController.instance
        // An answer that arrives after the share has moved on is dropped.
        if (controller.roomState.shareType.get() != MeetingShareType.Whiteboard.value) return
        // 共享人名字为空时，按 screenShareId 从成员列表解析，取不到为空
        val sharerName = (controller.roomState.whiteboardSharerName.get() ?: "")
            .ifEmpty {
                val sharerId = controller.roomState.screenShareId.get()
                controller.roomState.resolveWhiteboardSharerName(sharerId, controller.userState.originalList.list).orEmpty()
            }
        AppLog.d2(TAG, "白板共享人名字: '$sharerName' (roomState='${controller.roomState.whiteboardSharerName.get()}' screenShareId='${controller.roomState.screenShareId.get()}')")
        // writable 为真时本端可涂写，并记为白板共享中
        val writable = credentials.writable
        AppLog.d2(TAG, "sharedWhiteboardCredentials: room=${credentials.roomUuid} uid=${credentials.uid} role=${credentials.role} writable=${writable} token=[${WhiteboardToken.describe(credentials.roomToken)}]")
        // Only a writable grant marks local sharing. A read-only viewer leaves isWhiteboardSharing
        // as it was.
        if (writable) {
            ConferenceController.instance.isWhiteboardSharing = true
        }
        launchWhiteboardPage(WhiteboardActivity.buildIntent(this, credentials, writable, sharerName))
    }

    // 122：当前没有共享白板，把本地 shareType 清成 None；其它错误在白板共享中时提示加载失败
    private fun MeetingActivity.onSharedWhiteboardError(error: AppException) {
        if (error.errCode == 122) {
            AppLog.e2(TAG, "取白板凭据返回 122（当前没有共享白板），把 shareType 清成 None，当前 shareType=${ConferenceController.instance.roomState.shareType.get()}")
            val room = ConferenceController.instance.roomState
            // Clears only while the local state still says whiteboard, so a newer share type is
            // not overwritten.
            if (room.isSharingWhiteboard()) {
                room.shareType.set(MeetingShareType.None.value)
            }
            return
        }
        if (ConferenceController.instance.roomState.isSharingWhiteboard()) {
            ToastUtil.showToast(com.android.steadywork.R.string.wb_load_failed)
        }
    }

    /**
     * When shareType leaves Whiteboard, local whiteboard state is reset, except while this user's
     * own board is a placeholder or was published within the grace time. When shareType becomes
     * Whiteboard, the badge shows and the page opens unless the user dismissed it.
     */
    private fun MeetingActivity.onShareTypeChanged(type: Int?) {
        val controller = ConferenceController.instance
        AppLog.d2(TAG, "shareType 观察者: type=$type isWhiteboardSharing=${controller.isWhiteboardSharing} pending=${controller.whiteboardSharePending} whiteboardDismissed=${whiteboardDismissed} pageOpen=${whiteboardPageOpen}")
        if (type != MeetingShareType.Whiteboard.value) {
            if (controller.isWhiteboardSharing) {
                // 本端白板占位中，忽略这次变化
                if (controller.whiteboardSharePending) {
                    AppLog.d2(TAG, "shareType 观察者: 白板占位中，忽略 type=$type")
                    return
                }
                // 刚 publish 不久、事件 5 还没到的宽限期内，忽略这次变化
                val sincePublishMs = SystemClock.elapsedRealtime() - controller.whiteboardPublishedAt
                if (controller.whiteboardPublishedAt > 0L && sincePublishMs < PUBLISH_EVENT_GRACE_MS) {
                    AppLog.d2(TAG, "shareType 观察者: 刚 publish ${sincePublishMs}ms，事件 5 还没到，忽略 type=$type")
                    return
                }
            }
            // The dismissed flag is cleared as well, so the next whiteboard share opens again.
            controller.resetWhiteboardShareState()
            setWhiteboardDismissed(false)
            mDatabind.whiteboardBadgeLayout.visibility = View.GONE
            return
        }
        // The server now reports the whiteboard, so the local placeholder is over.
        controller.whiteboardSharePending = false
        mDatabind.whiteboardBadgeLayout.visibility = View.VISIBLE
        if (whiteboardDismissed) return
        openSharedWhiteboard()
    }

    private fun MeetingActivity.onShareTypeIconChanged(it: Int?) {
        renderShareTabIcon()
    }

    private fun MeetingActivity.onScreenLockChanged(it: Boolean) {
        if(it){
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_screen_lock)
            mDatabind.lockScreen.setImageName("meeting_lock.png")
        }else{
            ToastUtil.showToast(com.android.steadywork.R.string.meeting_screen_unlock)
            mDatabind.lockScreen.setImageName("meeting_unlock.png")
        }
    }

    /**
     * Sources are tried in this order: room shareType, the local whiteboard flag, lastShareType,
     * and finally Screen. Example: room None with isWhiteboardSharing true gives Whiteboard.
     */
    private fun currentShareType(): Int {
        val roomState = ConferenceController.instance.roomState
        val shareType = roomState.shareType.get()
        if (shareType != MeetingShareType.None.value) {
            return shareType!!
        }
        if (ConferenceController.instance.isWhiteboardSharing) {
            return MeetingShareType.Whiteboard.value
        }
        if (roomState.lastShareType != MeetingShareType.None.value) {
            return roomState.lastShareType
        }
        return MeetingShareType.Screen.value
    }

    /**
     * Every way out of the meeting ends here. It releases the controller, marks the activity so
     * onDestroy destroys the float window, and finishes.
     */
    private fun endMeeting(code: Int) {
        eventViewModel.justLeftMeeting.value = true
        ConferenceController.instance.release()
        isEndingMeeting = true
        // Zero makes onCreate take a fresh server time for the next meeting's clock.
        App.enterRoomTime.set(0L)
        finish()
    }

    /**
     * Opens a whiteboard that is already being shown, as for a viewer who joins mid-share. It is
     * skipped when this user shares it or has dismissed it.
     */
    private fun enterWhiteboardIfSharing() {
        if (!ConferenceController.instance.roomState.isSharingWhiteboard()
            || ConferenceController.instance.isWhiteboardSharing || whiteboardDismissed
        ) {
            return
        }
        openSharedWhiteboard()
    }

    /**
     * Builds a call request for the single attendee whose phone icon was pressed, matched by
     * attendee.sub against steadyWorkUserId. Example: sub "42" matches the member with
     * steadyWorkUserId 42. If no group member matches, a dialog shows and nothing is sent.
     */
    private fun executeCallOutMeeting(bean: MeetingMemberBean) {
        val list = ArrayList<CallMemberReq.User>()
        // Cleared on every call, so onCallingResult targets only this call.
        targetUserId.clear()
        bean.groupMembers?.let { groupMembers ->
            // The attendee being called, matched by account id.
            val member = groupMembers.firstOrNull { it.steadyWorkUserId == attendee?.sub?.toLong() }
            if (member != null) {
                list.add(CallMemberReq.User(member.nickName, member.imUserId))
                attendee?.userId?.let { targetUserId.add(it) }
            }
        }
        if (list.isEmpty()) {
            showSingleButtonDialog(getString(R.string.chat_group_call_not_in_group)) {}
            reapplyImmersiveAfterPopup()
            return
        }
        // The current user's own entry supplies the tenant id.
        val self = bean.groupMembers?.firstOrNull {
            it.steadyWorkUserId == ConferenceController.instance.roomState.mySub.get().toLong()
        }
        // The tenant id falls back to 0 when the caller's own entry is missing from the group.
        val req = CallMemberReq(meetingId, self?.tenantId ?: 0L, list)
        requestMeetingJoinModel.getNotify(req)
    }

    /**
     * Cancels the pending auto-hide and clears the user id, so the next application may show the
     * banner again.
     */
    private fun hideMicApplyBanner() {
        mainHandler.removeCallbacks(micApplyBannerHideRun)
        mDatabind.micApplyBannerLayout.visibility = View.GONE
        micApplyBannerUserId = ""
    }

    private fun initChatOverlay() {
        mDatabind.chatOverlayList.apply {
            layoutManager = LinearLayoutManager(this@MeetingActivity).apply {
                // Stacked from the end, so the newest messages sit at the bottom.
                stackFromEnd = true
            }
            itemAnimator = null
            adapter = chatOverlayAdapter
            var touchDownX = 0f
            var touchDownY = 0f
            // Twice the system slop. A drag must pass this vertically, and be more than twice its
            // horizontal move, before the list takes the gesture.
            val touchSlop = android.view.ViewConfiguration.get(this@MeetingActivity).scaledTouchSlop * 2
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: android.view.MotionEvent,
                ): Boolean {
                    return when (e.actionMasked) {
                        android.view.MotionEvent.ACTION_DOWN -> {
                            touchDownX = e.x
                            touchDownY = e.y
                            // The down event is never intercepted, so taps still reach the items.
                            false
                        }

                        android.view.MotionEvent.ACTION_MOVE -> {
                            val dx = kotlin.math.abs(e.x - touchDownX)
                            val dy = kotlin.math.abs(e.y - touchDownY)
                            // Only intercept obvious vertical gestures; tiny horizontal jitter stays tappable.
                            dy > touchSlop && dy > dx * 2f
                        }

                        else -> false
                    }
                }
            })
            // Every insert, removal or full change scrolls to the newest message.
            chatOverlayAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    scrollChatOverlayToLatest()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    scrollChatOverlayToLatest()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    scrollChatOverlayToLatest()
                }
            })
        }
        // The initial state comes from the stored danmaku flag.
        renderDanmakuState(isDanmakuEnabled())
        renderChatInputExpanded(isDanmakuEnabled())
        initChatOverlayMessages()
    }

    private fun initChatOverlayMessages() {
        // Wire the overlay list to the chat ViewModel.
        meetingChatViewModel.messages.observe(this) { messages ->
            renderChatOverlay(messages)
        }
        meetingChatViewModel.unreadCount.observe(this) { unreadCount ->
            ConferenceController.instance.roomState.chatUnreadCount.set(unreadCount)
        }
        val roomState = ConferenceController.instance.roomState
        // The chat starts only once the room has a non-empty IM group id. Each new id starts it
        // again with the current title, or an empty one.
        roomState.imGroupId.observe(this@MeetingActivity) { imGroupId ->
            if (imGroupId.isNullOrEmpty()) return@observe
            meetingChatViewModel.start(imGroupId, roomState.title.get() ?: "")
        }
    }

    private fun initListener() {
        // A press on an icon's word presses the icon.
        listOf(mDatabind.speakerIcon, mDatabind.reverseIcon, mDatabind.floatIcon, mDatabind.switchScreen, mDatabind.chatDanmuIcon, mDatabind.chatEmojiIcon).forEach { it.withWordBox() }
        mDatabind.whiteboardBadgeLayout.setOnClickListener { openSharedWhiteboard() }
        // Toggles the chat overlay and the input row. Turning it on focuses the hint, and turning
        // it off clears focus.
        mDatabind.chatDanmuIcon.setOnClickListener {
            val enabled = !isDanmakuEnabled()
            ConferenceController.instance.userState.danmakuEnabled.set(enabled)
            renderDanmakuState(enabled)
            renderChatInputExpanded(enabled)
            if (enabled) {
                mDatabind.chatInputHint.requestFocus()
            } else {
                mDatabind.chatInputHint.clearFocus()
            }
        }
        mDatabind.chatInputLayout.setOnClickListener {
            MeetingChatDialog.show(this, MeetingChatDialog.InputMode.KEYBOARD)
        }
        mDatabind.chatEmojiIcon.setOnClickListener {
            MeetingChatDialog.show(this, MeetingChatDialog.InputMode.EMOJI)
        }
        mDatabind.chatInputHint.setOnClickListener {
            MeetingChatDialog.show(this, MeetingChatDialog.InputMode.KEYBOARD)
        }
        mDatabind.switchScreen.setOnClickListener {
            // Switches between forced landscape and portrait.
            App.getInstance().isFirstSwitch = false
            screenOrientationController.toggleSwitchScreen()
        }
        // An empty listener makes the icon clickable, so taps stop on it.
        mDatabind.lockScreen.setOnClickListener { }

        // Posts action 1 on eventViewModel.meetingScreenAction, the same value the share layout
        // and the whiteboard taps post.
        mDatabind.floatIcon.setOnClickListener {
            eventViewModel.meetingScreenAction.value = 1
        }
        // With a whiteboard shared, a dismissed board is resumed before posting action 1 and an
        // open one is reopened. Other shares only post the action.
        mDatabind.shareScreenLayout.setOnClickListener {
            if (currentShareType() == MeetingShareType.Whiteboard.value) {
                if (whiteboardDismissed) {
                    ConferenceController.instance.resumeWhiteboard()
                    eventViewModel.meetingScreenAction.value = 1
                } else {
                    openSharedWhiteboard()
                }
                return@setOnClickListener
            }
            eventViewModel.meetingScreenAction.value = 1
        }
        // With a whiteboard shared, a landscape tap dismisses it by hand and a portrait tap does
        // nothing. Otherwise the tap toggles the controls, and showing them starts the 3 s
        // auto-hide.
        mDatabind.recyclerView.setOnClickListener {
            if (ConferenceController.instance.roomState.shareType.get() == MeetingShareType.Whiteboard.value) {
                if (isLandscape(this@MeetingActivity)) {
                    ConferenceController.instance.manualDismissWhiteboard()
                    eventViewModel.meetingScreenAction.value = 1
                }
                return@setOnClickListener
            }
            if (mDatabind.titleLayout.visibility == View.VISIBLE) {
                mDatabind.titleLayout.visibility = View.INVISIBLE
                mDatabind.bottomTabLayout.visibility = View.INVISIBLE
                // Only the owner's switch-screen button follows the toggle.
                if (ConferenceController.instance.isOwner) {
                    (mDatabind.switchScreen.parent as View).visibility = View.INVISIBLE
                }
                mDatabind.lockScreen.visibility = View.INVISIBLE
                setChatOverlayVisible(false, View.INVISIBLE)
            } else {
                hideUIHandler.removeCallbacks(hideUIRunnable)
                hideUIHandler.postDelayed(hideUIRunnable, HIDE_UI_DELAY)
                mDatabind.titleLayout.visibility = View.VISIBLE
                if (ConferenceController.instance.isOwner) {
                    (mDatabind.switchScreen.parent as View).visibility = View.VISIBLE
                }
                // The controls come back together: the button bar with the title.
                mDatabind.bottomTabLayout.visibility = View.VISIBLE
                mDatabind.lockScreen.visibility = View.VISIBLE
                setChatOverlayVisible(true, View.VISIBLE)
            }
        }
        // The bar's tag is forwarded as the screen action and must be an Int.
        mDatabind.bottomTabLayout.setOnClickListener {
            eventViewModel.meetingScreenAction.value = it.tag as Int
        }
        // Tapping the title toggles the bottom bar, and the lock icon is disabled while the bar
        // shows.
        mDatabind.titleLayout.setOnClickListener {
            if (mDatabind.bottomTabLayout.visibility != View.VISIBLE) {
                mDatabind.bottomTabLayout.visibility = View.VISIBLE
                mDatabind.lockScreen.isEnabled = false
            } else {
                mDatabind.lockScreen.isEnabled = true
                mDatabind.bottomTabLayout.visibility = View.GONE
            }
        }
        // A tap on the root restarts the hide on a 7 s delay instead of the usual 3 s.
        mDatabind.parentLayout.setOnClickListener {
            AppLog.e2(TAG, "mParentView Layout: ViewTreeObserver")
            mainHandler.removeCallbacks(hideUIRunnable)
            mainHandler.postDelayed(hideUIRunnable, 7_000L)
        }
        mDatabind.videoLayout.setOnClickListener {
            AppLog.e2(TAG, "videoLayout.setOnClickListener" + videoAdapter.getPageIndex())
            // After 300 ms the page dots show in portrait and hide in landscape.
            mDatabind.indicatorLayout.postDelayed(object : Runnable {
                override fun run() {
                    if (isLandscape(this@MeetingActivity)) {
                        mDatabind.indicatorLayout.visibility = View.GONE
                    } else {
                        mDatabind.indicatorLayout.visibility = View.VISIBLE
                    }
                }

            }, 300)
        }

        mDatabind.indicatorLayout.setOnClickListener {
            // The tag is the page index and must be an Int.
            videoAdapter.setPageIndex(it.tag as Int)
            pageLayoutManager.scrollToPage(videoAdapter.getPageIndex())
        }

        // The id is read before hideMicApplyBanner clears it.
        mDatabind.micApplyAgree.setOnClickListener {
            val userId = micApplyBannerUserId
            hideMicApplyBanner()
            if (userId.isNotEmpty()) {
                micApplyHandleCurrentUserId = userId
                requestRealTimeViewmodel.handleMicUnmuteApply(meetingId, MicApplyHandleReq(true, userId))
            }
        }

        // Tapping the banner body switches the list mode to ALLVIDEO if it is not already, and
        // closes the banner without answering the application.
        mDatabind.micApplyBannerLayout.setOnClickListener {
            if (ConferenceController.instance.getVideoListMode()
                    .get() != MeetingMemberListType.ALLVIDEO.type
            ) {
                ConferenceController.instance.getVideoListMode()
                    .set(MeetingMemberListType.ALLVIDEO.type)
            }
            hideMicApplyBanner()
        }
    }

    /**
     * Asks for viewer credentials, which then reach onSharedWhiteboardSuccess. Nothing is sent
     * while the page is open, the activity is going away or meetingId is not yet known.
     */
    private fun openSharedWhiteboard() {
        if (whiteboardPageOpen || isFinishing || isDestroyed) return
        if (meetingId.isEmpty()) return
        requestRealTimeViewmodel.getSharedWhiteboardCredentials(meetingId)
    }

    /**
     * 启动共享白板页；已有白板页打开时跳过。
     */
    private fun launchWhiteboardPage(intent: Intent) {
        if (whiteboardPageOpen) {
            AppLog.d(TAG, "launchWhiteboardPage: 已有白板页在开，跳过")
            return
        }
        // Marked open before the launch, so a second request that arrives first is skipped.
        // whiteboardLauncherResult clears the mark.
        setWhiteboardPageOpen(true)
        AppLog.d(TAG, "launchWhiteboardPage: ${WhiteboardActivity.describeIntent(intent)}")
        whiteboardLauncher.launch(intent)
    }

    /**
     * Uses cached credentials when they have a room, a token and are not expired; expired ones are
     * dropped. Without usable credentials, a sharer asks for a new room, whose result comes back
     * through onWhiteboardCredentialsSuccess. Anyone else gets a failure toast and an unshare of
     * the whiteboard.
     */
    private fun openWhiteboardActivity() {
        val credentials = ConferenceController.getInstance().whiteboardCredentials
        val tokenExpired =
            credentials != null && WhiteboardToken.isExpired(credentials.roomToken)
        AppLog.d(
            TAG,
            "openWhiteboardActivity: 缓存凭据=${
                credentials?.let {
                    "room=${it.roomUuid} writable=${it.writable} token=[${
                        WhiteboardToken.describe(it.roomToken)
                    }]"
                } ?: "无"
            } expired=$tokenExpired isWhiteboardSharing=${
                ConferenceController.getInstance().isWhiteboardSharing
            }",
        )
        if (credentials?.roomUuid?.isNotEmpty() == true &&
            credentials.roomToken.isNotEmpty() &&
            !tokenExpired
        ) {
            ConferenceController.getInstance().isWhiteboardSharing = true
            // The sharer opens the board writable, with an empty sharer name.
            launchWhiteboardPage(
                WhiteboardActivity.buildIntent(
                    this,
                    credentials,
                    true,
                    "",
                ),
            )
            return
        }
        if (tokenExpired) {
            ConferenceController.getInstance().whiteboardCredentials = null
        }
        if (ConferenceController.getInstance().isWhiteboardSharing) {
            requestRealTimeViewmodel.createWhiteboardRoom(meetingId)
            return
        }

        ToastUtil.showToast(R.string.meeting_share_start_failed)
        requestRealTimeViewmodel.getMeetingShareScreen(
            meetingId,
            ShareScreenReq.ShareScreenOperation.Unshare.value,
            MeetingShareType.Whiteboard.value,
        )
    }

    /**
     * Only for hosts. Approving or rejecting one item sends that user's id; the two bulk actions
     * send "0", which onHandleMicApplyResult treats as clearing the whole list.
     */
    private fun openMicApplyList() {
        if (!isHost()) return
        showMeetingMicApplyDialog(
            ConferenceController.getInstance().userState.micApplyUsers,
            { item ->
                micApplyHandleCurrentUserId = item.userId
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(true, item.userId),
                )
            },
            { item ->
                micApplyHandleCurrentUserId = item.userId
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(false, item.userId),
                )
            },
            {
                micApplyHandleCurrentUserId = "0"
                requestRealTimeViewmodel.handleMicUnmuteApply(meetingId, MicApplyHandleReq(true, "0"))
            },
            {
                micApplyHandleCurrentUserId = "0"
                requestRealTimeViewmodel.handleMicUnmuteApply(meetingId, MicApplyHandleReq(false, "0"))
            },
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRecycleView() {
        // A touch that moves less than twice the slop on both axes counts as a tap.
        val threshold = ViewConfiguration.get(this).scaledTouchSlop * 2
        var downX = 0f
        var downY = 0f
        // The paging helper snaps scrolling to whole pages and reports page changes to
        // onPageChange.
        val pagerHelper = PagingScrollHelper()
        pagerHelper.setUpRecycleView(mDatabind.recyclerView)
        pagerHelper.setOnPageChangeListener(this)
        pagerHelper.updateLayoutManager()
        pagerHelper.scrollToPosition(0)
        mDatabind.recyclerView.isHorizontalScrollBarEnabled = true
        mDatabind.recyclerView.adapter = videoAdapter
        mDatabind.recyclerView.itemAnimator = null
        mDatabind.recyclerView.layoutManager = pageLayoutManager
        mDatabind.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    if (dx < threshold && dy < threshold) {
                        // A tap on the grid hides the controls if they show and shows them
                        // otherwise.
                        startHideUITimer(false)
                    }
                }
            }
            // Returning false lets the recycler and its items handle the event as well.
            false
        }
        // Each layout pass checks for a size or orientation change.
        mDatabind.recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            refreshMeetingRecyclerLayout()
        }

        videoAdapter.setZoomableClickListener(object : MeetingRoomAdapter.OnZoomableClickListener {
            override fun onItemClick(item: Attendee, position: Int) {
                startHideUITimer(false)
            }

            // A double tap always shows the controls; it enlarges the seat only when double-click
            // is enabled.
            override fun onItemDoubleClick(item: Attendee, position: Int) {
                startHideUITimer()
                if (ConferenceController.getInstance().userState.canDoubleClick.get()) {
                    setBigItem(item.userId, position)
                }
            }

            // A long press opens the management menu, and returning true stops the click that
            // would follow.
            override fun onLongClick(item: Attendee, position: Int): Boolean {
                showSettingDialog(item)
                return true
            }
        })

        videoAdapter.addChildClickViewIds(R.id.phoneIcon)
        videoAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Looks the attendee up in allUsers at the adapter position, which the adapter
                // mirrors, then loads the IM group members. getMemberResult continues in
                // executeCallOutMeeting.
                R.id.phoneIcon -> {
                    val attendee =
                        ConferenceController.getInstance().userState.allUsers.list[position]
                    if (attendee != null) {
                        this@MeetingActivity.attendee = attendee
                        val groudId =
                            ConferenceController.getInstance().roomState.imGroupId.get()
                        requestMeetingJoinModel.getMeetingMember(groudId)
                    }
                }

                else -> {}
            }
        }
    }

    private fun isDanmakuEnabled(): Boolean {
        return ConferenceController.getInstance().userState.danmakuEnabled.get()
    }

    private fun isHost(): Boolean = isMeetingHostNow()

    /**
     * Landscape either by configuration or by the recycler's own shape.
     */
    private fun isMeetingVideoLandscapeLayout(): Boolean {
        if (isLandscape(this)) return true
        val recyclerView: View = mDatabind.recyclerView
        return recyclerView.width > 0 && recyclerView.height > 0 &&
            recyclerView.width > recyclerView.height
    }

    /**
     * True when the room reports a share, or when this user's whiteboard was published less than 5
     * s ago. A pending placeholder or an unpublished board counts as not sharing.
     */
    private fun isRoomSharingForTabIcon(): Boolean {
        val instance = ConferenceController.getInstance()
        if (instance.roomState.isSharing()) return true
        if (instance.isWhiteboardSharing && !instance.whiteboardSharePending) {
            if (instance.whiteboardPublishedAt <= 0L) return false
            // 白板发布后的宽限期内仍视为共享中
            if (SystemClock.elapsedRealtime() - instance.whiteboardPublishedAt < PUBLISH_EVENT_GRACE_MS) {
                return true
            }
        }
        return false
    }

    /**
     * Marks the float manager as minimized and finishes without leaving the meeting. onResume
     * destroys the float if this screen comes back.
     */
    private fun minimizeToFloat() {
        if (isFinishing) return
        InAppMeetingFloatManager.markMinimized()
        finish()
    }

    /**
     * Removing the callback first merges a burst of list events into one refresh on the next loop
     * pass.
     */
    private fun postRefreshMeetingPeopleDialog() {
        mainHandler.removeCallbacks(refreshPeopleDialogRunnable)
        mainHandler.post(refreshPeopleDialogRunnable)
    }

    /**
     * Runs twice, on the next loop pass and again 80 ms later, so bars that a dialog window
     * brought back are hidden again.
     */
    private fun reapplyImmersiveAfterPopup() {
        window.decorView.post {
            NavigationBarHider.hideNavigationBar(this)
            applyMeetingStatusBarUi()
        }
        window.decorView.postDelayed({
            if (!isFinishing) {
                NavigationBarHider.hideNavigationBar(this)
                applyMeetingStatusBarUi()
            }
        }, 80L)
    }

    /**
     * Shows the dot on More when a vote badge is due or chat has unread messages.
     */
    private fun renderMoreDot() {
        val roomState = ConferenceController.instance.roomState
        val hasVote = roomState.voteBadgeVisible.get() == true
        val hasChatUnread = (roomState.chatUnreadCount.get() ?: 0) > 0
        mDatabind.voteMoreDot.visibility = if (hasVote || hasChatUnread) View.VISIBLE else View.GONE
    }

    /**
     * Screen-share entries are left out of the people dialog.
     */
    private fun refreshMeetingPeopleDialog() {
        val users = ConferenceController.instance.userState.allUsers.list.filterNotNull().toMutableList()
        users.removeIf {
            it.isShareScreen
        }
        meetingPeopleDialog?.updateMeetingPeopleData(users)
    }

    /**
     * Does nothing until the recycler has a height, and skips unchanged sizes unless forced.
     */
    private fun refreshMeetingRecyclerLayout(force: Boolean = false) {
        val recycler = mDatabind.recyclerView
        val recyclerH = recycler.height
        if (recyclerH <= 0) {
            return
        }
        //这里统一使用 App 维护的横竖屏状态。
        val isLayoutLandscape = isMeetingVideoLandscapeLayout()
        val changed = force || isLayoutLandscape != lastRecyclerLandscape || recycler.width != lastRecyclerWidth || recyclerH != lastRecyclerHeight
        if (!changed) {
            return
        }
        lastRecyclerLandscape = isLayoutLandscape
        lastRecyclerWidth = recycler.width
        lastRecyclerHeight = recyclerH
        recycleHeight = recyclerH
        pageLayoutManager.setLandScreen(isLayoutLandscape)
        pageLayoutManager.setLayoutHeight(recycleHeight)
        recycler.requestLayout()
    }

    /**
     * Removes the first entry with that id; an unknown or empty id does nothing.
     */
    private fun removeMicApplyUser(userId: String) {
        if (userId.isEmpty()) {
            return
        }
        val users = ConferenceController.instance.userState.micApplyUsers.list
        val index = users.indexOfFirst {
            it.userId == userId
        }
        if (index >= 0) {
            ConferenceController.instance.userState.micApplyUsers.remove(index)
        }

    }

    private fun renderChatInputExpanded(enabled: Boolean) {
        mDatabind.chatDanmuIcon.setImageName(if (enabled) "meeting_chat_danmu.png" else "meeting_chat_danmu_off.png")
        mDatabind.chatDivider.visibility = if (enabled) View.VISIBLE else View.GONE
        (mDatabind.chatEmojiIcon.parent as View).visibility = if (enabled) View.VISIBLE else View.GONE
        mDatabind.chatInputHint.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Only messages the overlay has not drawn yet are appended. Image messages use the picture
     * text, and items that from() maps to null are dropped. The adapter then keeps only its latest
     * items.
     */
    private fun renderChatOverlay(messages: List<MeetingChatMessage>) {
        val appendMessages = meetingChatViewModel.takeUnrenderedForOverlay(messages)
        if (appendMessages.isEmpty()) {
            return
        }
        val imageText = getString(com.android.steadywork.R.string.picture_extra)
        val overlayItems = appendMessages.mapNotNull { message ->
            MeetingChatOverlayItem.from(message, imageText)
        }
        if (overlayItems.isEmpty()) {
            return
        }
        chatOverlayAdapter.addDataSorted(overlayItems)
        chatOverlayAdapter.trimToLatest()
        scrollChatOverlayToLatest()
    }

    private fun scrollChatOverlayToLatest() {
        if (chatOverlayAdapter.itemCount == 0) {
            return
        }
        mDatabind.chatOverlayList.scrollToPosition(chatOverlayAdapter.itemCount - 1)
    }

    private fun renderShareTabIcon() {
        val isShareEnabled = isRoomSharingForTabIcon()
        mDatabind.shareImg.setImageName(
            if (isShareEnabled) {
                "meeting_tab_share_open.png"
            } else {
                "meeting_tab_share.png"
            }
        )
    }

    /**
     * With no projection manager, nothing is launched.
     */
    private fun requestScreenCapture() {
        val intent = mediaProjectionManager?.createScreenCaptureIntent() ?: return
        mediaProjectionLauncher.launch(intent)
    }

    private fun renderDanmakuState(enabled: Boolean) {
        mDatabind.chatOverlayList.visibility = if (enabled) View.VISIBLE else View.GONE
        scrollChatOverlayToLatest()
    }

    /**
     * With fewer than 2 users nothing happens. With exactly 2, the roomStyle decides between
     * speaker mode and back. With more, position 0 toggles the same way, and any other position
     * always makes uid big. Every path ends on page 0 with the speak handler removed.
     */
    private fun setBigItem(uid: String, from: Int) {
        if (ConferenceController.instance.userState.allUsers.list.size<=1){
            return
        }
        //只有 2 个人时只能互相转渲染大小窗
        if (ConferenceController.instance.userState.allUsers.list.size == 2) {
            if (ConferenceController.instance.roomState.roomStyle.get() == RoomStyleType.small.type) {
                pageLayoutManager.enableSpeakerMode(true)
                ConferenceController.instance.userState.isLockScreen.value = true
                ConferenceController.instance.userController.setBigOneUser(uid, 5)
            } else {
                pageLayoutManager.enableSpeakerMode(false)
                ConferenceController.instance.userController.setSmallOneUser(ConferenceController.instance.userState.bigUserId.get())
            }
        } else
            if (from == 0) {
                if (ConferenceController.instance.roomState.roomStyle.get() == RoomStyleType.small.type) {
                    pageLayoutManager.enableSpeakerMode(true)
                    ConferenceController.instance.userState.isLockScreen.value = true
                    ConferenceController.instance.userController.setBigOneUser(uid, 6)
                } else {
                    pageLayoutManager.enableSpeakerMode(false)
                    ConferenceController.instance.userController.setSmallOneUser(uid)
                }
            } else {
                //设置为大窗
                ConferenceController.instance.userState.isLockScreen.value = true
                pageLayoutManager.enableSpeakerMode(true)
                ConferenceController.instance.userController.setBigOneUser(uid, 7)
            }
        ConferenceController.instance.viewController.removeSpeakHandler()
        pageLayoutManager.scrollToPage(0)

    }

    /**
     * Only the chat input row follows this call; the overlay list follows the danmaku flag
     * instead.
     */
    private fun setChatOverlayVisible(visible: Boolean, goneSize: Int = View.INVISIBLE) {
        mDatabind.chatInputLayout .visibility = if (visible) View.VISIBLE else goneSize
    }

    /**
     * Params are written back only when a margin really changed, since setting layoutParams
     * requests a new layout.
     */
    private fun setHorizontalMargins(view: View, left: Int?, right: Int?) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        var changed = false
        if (left != null && params.marginStart != left) {
            params.marginStart = left
            changed = true
        }
        if (right != null && params.marginEnd != right) {
            params.marginEnd = right
            changed = true
        }
        if (changed) {
            view.layoutParams = params
        }
    }

    /**
     * Rebuilds one dot per page with the first one selected; the margins are raw px.
     */
    private fun setIndicatorLayout(page: Int) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(8, 8, 8, 8)
        dotViews = mutableListOf<ImageView>()
        dotViews?.clear()
        mDatabind.indicatorLayout.removeAllViews()
        for (i in 0 until page) {
            val img = ImageView(this)
            img.layoutParams = layoutParams
            img.setImageResource(com.android.steadywork.R.drawable.circle_metting_normal)
            img.isSelected = i == 0
            dotViews?.add(img)
            if (i == 0) {
                img.setImageResource(com.android.steadywork.R.drawable.circle_metting_select)
            }
            mDatabind.indicatorLayout.addView(img)
        }
    }

    private fun setMeetingInformation() {
        //当前音频通道的数据显示
        ConferenceController.instance.mediaState.currentAgoraAudioRoute.observe(this) { currentRoute ->
            if (currentRoute == -1) {
            } else if (currentRoute == 1) {
                // Route -1 and any route not listed keep the current icon.
                mDatabind.speakerIcon.setImageName("meeting_earpiece.png")
            } else if (currentRoute == 3) {
                mDatabind.speakerIcon.setImageName("meeting_horn.png")
            } else if (currentRoute == 5 || currentRoute == 10) {
                mDatabind.speakerIcon.setImageName("meeting_volume_blue.png")
            } else if (currentRoute == 0 || currentRoute == 2) {
                mDatabind.speakerIcon.setImageName("meeting_volume_blue.png")
            }
        }
        //是否允许打开麦克风
        ConferenceController.instance.roomState.canUnMuted.observe(this) { canUnMuted ->
            if (canUnMuted) {
                if (ConferenceController.instance.mediaState.isAudioEnable.get()) {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                } else {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                }
            } else if (isHost()) {

                if (ConferenceController.instance.mediaState.isAudioEnable.get()) {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                } else {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                }
            } else {
                // Only a member whose room forbids unmuting gets the 50% dark tint on the closed
                // mic.
                if (ConferenceController.instance.mediaState.isAudioEnable.get()) {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_00000000))
                } else {
                    mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                    mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_000000_50))
                }
            }
        }
        //是否打开麦克风
        ConferenceController.instance.mediaState.isAudioEnable.observe(this) { event ->
            onMicStateChanged(this, event)
        }
        //是否打开摄像头
        ConferenceController.instance.mediaState.isVideoEnable.observe(this) { event ->
            onVideoEnableChanged(this, event)
        }
        //是否允许打开摄像头
        ConferenceController.instance.roomState.canOpenCamera.observe(this) { canOpenCamera ->
            onVideoEnableChanged(this, canOpenCamera)
        }
        //会议标题展示
        ConferenceController.instance.roomState.title.observe(this) { title ->
            onMeetingTitleChanged(this, title)
        }
        //会议ID的展示
        ConferenceController.instance.roomState.meetingId.observe(this) { meetingId ->
            onMeetingIdChanged(this, meetingId)
        }
        //监听当前用户音量的大小变化
        ConferenceController.instance.userState.selfVolumeInfo.observe(this) { volumeInfo ->
            onUserVolumeChanged(this, volumeInfo)
        }
    }

    private fun setWhiteboardDismissed(dismissed: Boolean) {
        ConferenceController.getInstance().whiteboardDismissed = dismissed
    }

    private fun setWhiteboardPageOpen(open: Boolean) {
        ConferenceController.getInstance().whiteboardPageOpen = open
    }

    /**
     * If nobody is sharing, the share proceeds for a host or when canShare is on. Sharing one's
     * own screen does nothing. Sharing one's own whiteboard stops it first, then asks for capture.
     * Someone else sharing lets the host confirm a takeover and gives members a toast.
     */
    private fun shareScreen() {
        if (ClickUtil.isFastClick()) return
        val isCurrentMeetingHost = isHost()
        val canShareScreen = ConferenceController.getInstance().roomState.canShare.get()
        val isShareOwner = ConferenceController.getInstance().roomState.screenShareId.get() == ConferenceController.getInstance().userState.myUserId.get()
        val currentShareState = ConferenceController.getInstance().roomState
        if (!currentShareState.isSharing()) {
            if (!canShareScreen && !isCurrentMeetingHost) {
                ToastUtil.showToast(getString(com.android.steadywork.R.string.can_not_share_tips))
                return
            }
            canShareScreen()
            return
        }
        val sharingWhiteboard = currentShareState.isSharingWhiteboard()
        // 自己正在共享屏幕时不做处理
        if (!sharingWhiteboard && isShareOwner) {
            return
        }

        if (sharingWhiteboard && isShareOwner) {
            stopCurrentShareThen { canShareScreen() }
            return
        }

        if (isCurrentMeetingHost) {
            showCommonAlertDialog(
                getString(com.android.steadywork.R.string.screen_share_dialog_title),
                getString(com.android.steadywork.R.string.screen_share_dialog_content),
                getString(com.android.steadywork.R.string.yes),
                getString(com.android.steadywork.R.string.no)
            ) { canShareScreen() }

            reapplyImmersiveAfterPopup()
        } else {
            ToastUtil.showToast(getString(if (sharingWhiteboard) com.android.steadywork.R.string.user_share_whiteboard else com.android.steadywork.R.string.user_share_screen))
        }
    }

    /**
     * Claims the share slot for a whiteboard. onShareScreenResult sees the flag and opens the
     * page.
     */
    private fun shareWhiteboardInMeeting() {
        pendingShareRequestIsWhiteboard = true
        ConferenceController.getInstance().userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Share.value)
        requestRealTimeViewmodel.getMeetingShareScreen(
            meetingId,
            ShareScreenReq.ShareScreenOperation.Share.value,
            MeetingShareType.Whiteboard.value
        )
    }

    private fun shouldMeetingRecyclerFillWindow(): Boolean = isLandscape(this) || isPadDevice()

    /**
     * 显示上麦申请横幅，[MIC_APPLY_BANNER_DURATION] 后自动隐藏。
     */
    private fun showMicApplyBanner(attendee: Attendee) {
        // Each call replaces the shown user and restarts the 5 s auto-hide.
        micApplyBannerUserId = attendee.userId
        mDatabind.micApplyContent.text = getString(com.android.steadywork.R.string.meeting_mic_apply_banner_requesting, attendee.name)
        mDatabind.micApplyBannerLayout.isVisible = true
        mainHandler.removeCallbacks(micApplyBannerHideRun)
        mainHandler.postDelayed(micApplyBannerHideRun, MIC_APPLY_BANNER_DURATION)
    }

    /**
     * 房主且横幅未显示时，显示上麦申请横幅。
     */
    private fun showMicApplyBannerIfIdle(attendee: Attendee?) {
        if (!isHost() || attendee == null) return
        if (mDatabind.micApplyBannerLayout.isVisible) return
        showMicApplyBanner(attendee)
    }

    /**
     * 显示 UI 并计时自动隐藏；resetTimer 为 false 且 UI 已显示时立即隐藏
     */
    fun startHideUITimer(resetTimer: Boolean = true) {
        if (resetTimer) {
            mDatabind.titleLayout.isVisible = true
            mDatabind.bottomTabLayout.isVisible = true
            (mDatabind.switchScreen.parent as View).isVisible = true
            mDatabind.lockScreen.isVisible = true
            setChatOverlayVisible(true)
            // 重置计时器
            hideUIHandler.removeCallbacks(hideUIRunnable)
            hideUIHandler.postDelayed(hideUIRunnable, HIDE_UI_DELAY)
        } else {
            if (mDatabind.titleLayout.isVisible) {
                // 立即收起
                hideUIHandler.removeCallbacks(hideUIRunnable)
                // A zero delay still posts, so the hide runs on the next loop pass.
                hideUIHandler.postDelayed(hideUIRunnable, 0)
            } else {
                (mDatabind.switchScreen.parent as View).isVisible = true
                mDatabind.lockScreen.isVisible = true
                mDatabind.titleLayout.isVisible = true
                mDatabind.bottomTabLayout.isVisible = true
                setChatOverlayVisible(true)
                // 重置计时器
                hideUIHandler.removeCallbacks(hideUIRunnable)
                hideUIHandler.postDelayed(hideUIRunnable, HIDE_UI_DELAY)
            }
        }
    }

    /**
     * 启动媒体投影前台服务
     */
    private fun startMediaProjectionService() {
        val serviceIntent = Intent(this, MediaProjectionService::class.java)
        startForegroundService(serviceIntent)
    }

    /**
     * Starts the foreground service, then binds to it and begins sharing once it connects,
     * unbinding right after either way. If the bind fails, the share starts after 300 ms without
     * waiting.
     */
    private fun startMediaProjectionServiceAfterConsent(resultCode: Int, data: Intent) {
        // Any earlier connection is dropped before a new one is made.
        startMediaProjectionService()
        unbindMediaProjectionService()
        mediaProjectionServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                try {
                    beginShareWithMediaProjection(resultCode, data)
                } finally {
                    unbindMediaProjectionService()
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                mediaProjectionServiceConnection = null
            }
        }
        val bound = bindService(
            Intent(this, MediaProjectionService::class.java),
            mediaProjectionServiceConnection!!,
            Context.BIND_AUTO_CREATE
        )
        if (!bound) {
            mediaProjectionServiceConnection = null
            // 服务绑定失败时，稍后直接开始投屏。
            Handler(Looper.getMainLooper()).postDelayed(
                { beginShareWithMediaProjection(resultCode, data) },
                300L
            )
        }
    }

    /**
     * Once every call permission is granted, the meeting foreground service starts if
     * notifications are allowed. A permanent denial calls App.setNeedDisconnect(true) and opens
     * the app's permission settings.
     */
    private fun startNotification() {
        XXPermissions.with(this)
            .permission(GroupVoiceCallManger.getRequiredPermissions())
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        hasPermissions = true
                        if (NotificationUtils.canShowNotification(this@MeetingActivity)) {
                            MeetingForegroundService.startForegroundService(this@MeetingActivity)
                        }
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    hasPermissions = false
                    if (doNotAskAgain) {
                        App.setNeedDisconnect(true)
                        XXPermissions.startPermissionActivity(this@MeetingActivity)
                    }
                }
            })
    }

    /**
     * Stops this user's current share locally, queues action and sends Unshare;
     * onShareScreenResult runs action once the server reports no share or the operation is still
     * Unshare. Example: a screen sharer picks whiteboard, so capture stops, Unshare for Screen is
     * sent, and startWhiteboardShare runs on success.
     */
    private fun stopCurrentShareThen(action: () -> Unit) {
        val currentShareType = currentShareType()
        if (currentShareType == MeetingShareType.Whiteboard.value) {
            ConferenceController.getInstance().resetWhiteboardShareState()
            // Marked dismissed so a shareType that still reads Whiteboard does not reopen the old
            // board.
            setWhiteboardDismissed(true)
        } else {
            ConferenceController.getInstance().mediaController.stopScreenCapture()
            stopMediaProjectionService()
            mDatabind.shareScreenLayout.visibility = View.GONE
            mDatabind.videoLayout.visibility = View.VISIBLE
        }
        pendingShareSwitch = action
        val operation = ShareScreenReq.ShareScreenOperation.Unshare
        ConferenceController.getInstance().userState.shareOperation.set(operation.value)
        requestRealTimeViewmodel.getMeetingShareScreen(
            meetingId = meetingId,
            displayId = operation.value,
            shareType = currentShareType,
        )
    }

    /**
     * Valid cached credentials go straight to the share claim. Otherwise a room is created, and
     * onWhiteboardCredentialsSuccess continues from there.
     */
    private fun startWhiteboardShare() {
        val creds = ConferenceController.getInstance().whiteboardCredentials
        val expired = creds != null && WhiteboardToken.isExpired(creds.roomToken)
        AppLog.d2(
            TAG,
            "startWhiteboardShare: 缓存凭据=${creds?.let { "room=${it.roomUuid} writable=${it.writable} token=[${WhiteboardToken.describe(it.roomToken)}]" } ?: "无"} expired=$expired"
        )
        if (creds != null && !expired) {
            shareWhiteboardInMeeting()
        } else {
            if (expired) {
                ConferenceController.getInstance().whiteboardCredentials = null
            }
            requestRealTimeViewmodel.createWhiteboardRoom(meetingId)
        }
    }

    /**
     * Unbinds before stopping, since a service still bound with BIND_AUTO_CREATE keeps running
     * after stopService.
     */
    private fun stopMediaProjectionService() {
        unbindMediaProjectionService()
        stopService(Intent(this, MediaProjectionService::class.java))
    }

    private fun unbindMediaProjectionService() {
        mediaProjectionServiceConnection?.let { connection ->
            runCatching { unbindService(connection) }
            mediaProjectionServiceConnection = null
        }
    }

    /**
     * Example: 3 pages with recycleHeight 1200 px at density 3 gives 1200 - 66 = 1134 px for the
     * seats and 3 dots. One page or none hides the dots and uses the full height.
     */
    private fun upDataUI() {
        updateMemberCount()

        val count = pageLayoutManager.getTotalPageCount()
        if (count <= 1) {
            mDatabind.indicatorLayout.visibility =  View.GONE
            pageLayoutManager.setLayoutHeight(recycleHeight)
        } else {
            pageLayoutManager.setLayoutHeight(recycleHeight - dp2px(22))
            mDatabind.indicatorLayout.visibility =  View.VISIBLE
            setIndicatorLayout(count)
        }
        refreshMeetingPeopleDialog()
    }

    // ==当前会议中成员==
    // 来源：allUsers contains isShareScreen=false，且当前不在等候室中的用户
    // ==等候室中成员==
    // 来源：waitingUserList.list.size
    // ==合计显示==
    // 两者相加
    private fun updateMemberCount() {
        // Example: allUsers holds 5 entries, one a screen share and one also waiting, and the
        // waiting list has 2, so 3 + 2 = 5 is shown.
        val userState = ConferenceController.getInstance().userState
        val waitingUsers = userState.waitingUserList.list
        val waitingUserIds = waitingUsers.map { it.userId }.toHashSet()
        val activeCount =
            userState.allUsers.list.count { !it.isShareScreen && it.userId !in waitingUserIds }
        val waitingCount = waitingUsers.size
        val totalCount = activeCount + waitingCount
        AppLog.d2(TAG, "人数：会议中 = $activeCount  等候中 = $waitingCount  合计 = $totalCount")
        mDatabind.peopleManagerText.text = if (isHost()) {
            getString(R.string.meeting_host_member_num, totalCount.toString())
        } else {
            getString(R.string.meeting_member_num, totalCount.toString())
        }
    }

    /**
     * The badge is shown only to hosts, and only while someone is applying.
     */
    private fun updateMicApplyUnreadCount() {
        val unreadCount =
            if (isHost()) ConferenceController.getInstance().userState.micApplyUsers.list.size else 0
        mDatabind.UnreadCountTextView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Checked in order: a pending placeholder reopens the page; one's own board reopens; one's own
     * screen share switches to a whiteboard; someone else sharing gives the host a takeover prompt
     * and members a toast; with nobody sharing, hosts and members with canShare start.
     */
    private fun whiteBoard() {
        if (ClickUtil.isFastClick()) return
        val roomState = ConferenceController.getInstance().roomState
        val isHost = isHost()
        // 以服务器 screenShareId 判定"我在共享"
        val iAmSharer =
            roomState.screenShareId.get() == ConferenceController.getInstance().userState.myUserId.get()
        // && binds tighter than ||, so this is iAmSharer || (isWhiteboardSharing && no sharer id
        // yet). The local flag stands in only until the server names a sharer.
        val iAmSharingWhiteboard = iAmSharer ||
                ConferenceController.getInstance().isWhiteboardSharing &&
                roomState.screenShareId.get().isEmpty()
        AppLog.d2(TAG, "whiteBoard: isHost=$isHost iAmSharer=$iAmSharer isWhiteboardSharing=${ConferenceController.getInstance().isWhiteboardSharing} screenShareId='${roomState.screenShareId.get()}' myUserId='${ConferenceController.getInstance().userState.myUserId.get()}' shareType=${roomState.shareType.get()} isSharing=${roomState.isSharing()} isSharingWhiteboard=${roomState.isSharingWhiteboard()} isSharingScreen=${roomState.isSharingScreen()} iAmSharingWhiteboard=$iAmSharingWhiteboard")
        // 白板占位中（尚未 publish）：直接重开白板页
        if (ConferenceController.getInstance().whiteboardSharePending) {
            AppLog.d2(TAG, "whiteBoard: 白板占位中（未 publish），直接重开白板页")
            openWhiteboardActivity()
            return
        }
        // 白板正在共享中
        if (roomState.isSharingWhiteboard() && iAmSharingWhiteboard) {
            ConferenceController.getInstance().isWhiteboardSharing = true
            openWhiteboardActivity()
            return
        }
        // 我正在共享屏幕：先停止，再开始白板共享
        if (roomState.isSharingScreen() && iAmSharer) {
            stopCurrentShareThen { startWhiteboardShare() }
            return
        }
        // 有人在共享：主持人弹二次确认，其他角色直接提示占用
        if (roomState.isSharing()) {
            val isCurrentSharingWhiteboard = roomState.isSharingWhiteboard()
            if (isHost) {
                showCommonAlertDialog(
                    title = getString(R.string.screen_share_dialog_title),
                    content = getString(R.string.screen_share_dialog_content),
                    confirmText = getString(R.string.yes),
                    cancelText = getString(R.string.no),
                    confirmListener = {
                        startWhiteboardShare()
                    }
                )
                reapplyImmersiveAfterPopup()
            } else {
                ToastUtil.showToast(if (isCurrentSharingWhiteboard) getString(R.string.user_share_whiteboard) else getString(R.string.user_share_screen))
            }
            return
        }
        // 无人共享：主持人走到这里即启动；成员还需会议允许使用屏幕共享
        if (!roomState.canShare.get() && !isHost) {
            ToastUtil.showToast(getString(R.string.can_not_share_tips))
            return
        }
        startWhiteboardShare()
    }

    private fun createVideoAdapter(): MeetingRoomAdapter {
        return MeetingRoomAdapter()
    }

    override fun createObserver() {
        super.createObserver()
        // Results with nothing more to do go through onIgnoredResult.
        requestRealTimeViewmodel.meetingSetHostResult.observe(this) { onIgnoredResult(this, it) }
        requestRealTimeViewmodel.meetingRemoveResult.observe(this) {
            parseState(it, {
                ToastUtil.showToast(getString(com.android.steadywork.R.string.remove_successfully))
            }, {
                if (it.errCode == 7){//主持人已开启全体禁言
                    showToast(getString(com.android.steadywork.R.string.E7))
                }
            })
        }
        requestWaitingRoomModel.moveResult.observe(this) {
            parseState(it, {
                ToastUtil.showToast(com.android.steadywork.R.string.meeting_move_to_wait_room_success)
            }, {
                ToastUtil.showToast(it.errorMsg)
            })
        }
        ConferenceController.instance.userState.isLockScreen.observe(this) { onScreenLockChanged(it) }
        requestMeetingJoinModel.getNoticeResult.observe(this) { onIgnoredResult(this, it) }
        requestRealTimeViewmodel.meetingCallTypeResult.observe(this) { onIgnoredResult(this, it) }
        // Any style other than small turns speaker mode on. The recycler lays out again on the
        // next loop pass, and pages and counts are recomputed.
        ConferenceController.instance.roomState.roomStyle.observe(this) { type ->
            if (type != RoomStyleType.small.type) {
                pageLayoutManager.enableSpeakerMode(true)
            } else {
                pageLayoutManager.enableSpeakerMode(false)
            }
            mDatabind.recyclerView.post { mDatabind.recyclerView.requestLayout() }
            upDataUI()
        }
        requestMeetingJoinModel.getMemberResult.observe(this) {
            parseState(it, { bean: MeetingMemberBean ->
                AppLog.e2("PeopleOutMeetingFragment", "getMemberResult:$bean")
                executeCallOutMeeting(bean)
            }, { error ->
                showToast(error)
            })
        }
        requestRealTimeViewmodel.meetingRefuseMicResult.observe(this) {
            parseState(it, {
            }, {
                if (it.errCode == 7){//主持人已开启全体禁言
                    showToast(getString(com.android.steadywork.R.string.E7))
                }
            })
        }
        requestRealTimeViewmodel.meetingRefuseCameraResult.observe(this) { onIgnoredResult(this, it) }
        // The subtitle flag changes only after the service agrees; errors are shown as toasts.
        requestRealTimeViewmodel.meetingSpeechToTextStartResult.observe(this) {
            parseState(it, {
                ConferenceController.getInstance().mediaState.isSubtitleEnable.set(true)
            }, {
                showToast(it)
            })
        }
        requestRealTimeViewmodel.meetingSpeechToTextStopResult.observe(this) {
            parseState(it, {
                ConferenceController.getInstance().mediaState.isSubtitleEnable.set(false)
            }, {
                showToast(it)
            })
        }
        val mediaState = ConferenceController.instance.mediaState
        mediaState.subtitleMessage.observe(this) { message ->
            if (message == null) {
                return@observe
            }

            // Messages that arrive while subtitles are off are discarded. Each handled message is
            // reset to null, so the same value is not drawn again. The speaker name is null when
            // no attendee has that uid.
            if (!mediaState.isSubtitleEnable.get()) {
                mediaState.subtitleMessage.set(null)
                return@observe
            }

            // 从 allUsers 获取说话人姓名
            val speakerName = ConferenceController.getInstance().userState.allUsers.list
                .find { it.mUid.toLong() == message.speakerUid.toLong() }
                ?.name

            // 以 sentenceId 为主键进行 upsert
            mDatabind.subtitleBoard.upsertMessage(
                tag = message.sentenceId,
                speaker = speakerName,
                content = message.text
            )

            // 重置避免重复显示
            mediaState.subtitleMessage.set(null)
        }
        ConferenceController.instance.mediaState.isSubtitleEnable.observe(this) {
            if (!it) {
                mDatabind.subtitleBoard.clear()
            }
        }
        // Code 0 means no error, and each code is reset to 0 after it is read. Example: errors at
        // 0 s and 4 s give one restart, and the next error after 10 s restarts again.
        ConferenceController.instance.mediaState.subtitleStreamError.observe(this) { code ->
            if (code == 0) return@observe
            ConferenceController.getInstance().mediaState.subtitleStreamError.set(0)
            if (!ConferenceController.getInstance().mediaState.isSubtitleEnable.get()) {
                return@observe
            }

            val now = SystemClock.elapsedRealtime()
            if (now - lastSubtitleRetryAt < SUBTITLE_STREAM_RETRY_INTERVAL) {
                return@observe
            }
            lastSubtitleRetryAt = now

            AppLog.e(TAG, "字幕流报错 $code，重新调用开启字幕接口")
            requestRealTimeViewmodel.retrySpeechToText(meetingId)
        }
        requestRealTimeViewmodel.meetingTranscriptionStartResult.observe(this) {
            parseState(it, {
                ConferenceController.getInstance().roomState.transcriptionEnabled.set(true)
            }, {
                showToast(it)
            })
        }
        requestRealTimeViewmodel.meetingTranscriptionStopResult.observe(this) {
            parseState(it, {
                ConferenceController.getInstance().roomState.transcriptionEnabled.set(false)
            }, {
                showToast(it)
            })
        }
        // Shows the transcription badge exactly while transcription is on.
        ConferenceController.instance.roomState.transcriptionEnabled.observe(this) {
            mDatabind.transcriptionBadgeLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        val roomState = ConferenceController.instance.roomState
        roomState.voteBadgeVisible.observe(this) { renderMoreDot() }
        roomState.chatUnreadCount.observe(this) { renderMoreDot() }
        ConferenceController.instance.userState.danmakuEnabled.observe(this) {
            renderDanmakuState(it)
            renderChatInputExpanded(it)
        }
        eventViewModel.showAudioDialog.observe(this) { onMeetingDialog(it) }

        // Observed with observeForever, so the observer is kept in a field
        val leaveObserver = Observer<Int> { onLeaveOption(it) }
        leaveMeetingObserver = leaveObserver
        ConferenceController.instance.roomState.meetingEnd.observeForever(leaveObserver)

        eventViewModel.meetingSettingClickDouble.observe(this) { onDoubleClickChanged(it) }
        ConferenceController.instance.roomState.captureScreenIng.observe(this) { onUiRefresh(it) }
        requestRealTimeViewmodel.meetingEndResult.observe(this) { onEndMeetingResult(it) }
        requestRealTimeViewmodel.meetingWhiteboardRoomResult.observe(this) { onWhiteboardCredentialsResult(it) }
        requestRealTimeViewmodel.sharedWhiteboardCredentialsResult.observe(this) { onSharedWhiteboardResult(it) }
        // shareType has two observers, one for whiteboard state and one for the tab icon.
        // renderShareTabIcon also runs once now for the current value.
        ConferenceController.instance.roomState.shareType.observe(this) { onShareTypeChanged(it) }
        ConferenceController.instance.roomState.shareType.observe(this) { onShareTypeIconChanged(it) }
        renderShareTabIcon()

        // Uses observeForever, so a share result is handled even while the activity is stopped;
        // onDestroy removes it.
        val shareScreenObserver = Observer<ResultState<MeetingShareBean>> { onShareScreenResult(this, it) }
        meetingShareScreenResultObserver = shareScreenObserver
        requestRealTimeViewmodel.meetingShareScreenResult.observeForever(shareScreenObserver)

        requestRealTimeViewmodel.meetingLeaveResult.observe(this) { onEndOrExitMeetingResult(this, it) }
        requestRealTimeViewmodel.meetingCameraResult.observe(this) { onChangeVideoResult(this, it) }
        requestRealTimeViewmodel.meetingMicResult.observe(this) { onChangeVoiceResult(this, it) }

        // Inserting, changing or moving an applicant shows the banner if it is idle and updates
        // the badge. A removal hides the banner only when it shows that same user.
        val micApplyObserver = object : LiveListObserver<Attendee>() {
            override fun onDataChanged(list: List<Attendee>?) {
                super.onDataChanged(list)
                updateMicApplyUnreadCount()
            }

            override fun onItemChanged(position: Int, attendee: Attendee?) {
                super.onItemChanged(position, attendee)
                showMicApplyBannerIfIdle(attendee)
                updateMicApplyUnreadCount()
            }

            override fun onItemInserted(position: Int, attendee: Attendee?) {
                super.onItemInserted(position, attendee)
                showMicApplyBannerIfIdle(attendee)
                updateMicApplyUnreadCount()
            }

            override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee?) {
                super.onItemMoved(fromPosition, toPosition, attendee)
                showMicApplyBannerIfIdle(attendee)
                updateMicApplyUnreadCount()
            }

            override fun onItemRemoved(position: Int, attendee: Attendee?) {
                super.onItemRemoved(position, attendee)
                // Hide the banner when the user it shows is no longer applying
                if (attendee != null && attendee.userId == micApplyBannerUserId) {
                    hideMicApplyBanner()
                }
                updateMicApplyUnreadCount()
            }
        }
        micApplyUsersObserver = micApplyObserver
        ConferenceController.instance.userState.micApplyUsers.observe(micApplyObserver)

        // Any change to the waiting list refreshes the people dialog and the member count, merged
        // into one post.
        val waitingObserver = object : LiveListObserver<Attendee>() {
            override fun onDataChanged(list: List<Attendee>?) {
                super.onDataChanged(list)
                postRefreshMeetingPeopleDialog()
            }

            override fun onItemRangeChanged(fromPosition: Int, count: Int) {
                super.onItemRangeChanged(fromPosition, count)
                postRefreshMeetingPeopleDialog()
            }

            override fun onItemChanged(position: Int, attendee: Attendee?) {
                super.onItemChanged(position, attendee)
                postRefreshMeetingPeopleDialog()
            }

            override fun onItemInserted(position: Int, attendee: Attendee?) {
                super.onItemInserted(position, attendee)
                postRefreshMeetingPeopleDialog()
            }

            override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee?) {
                super.onItemMoved(fromPosition, toPosition, attendee)
                postRefreshMeetingPeopleDialog()
            }

            override fun onItemRemoved(position: Int, attendee: Attendee?) {
                super.onItemRemoved(position, attendee)
                postRefreshMeetingPeopleDialog()
            }
        }
        waitingUserListObserver = waitingObserver
        ConferenceController.instance.userState.waitingUserList.observe(waitingObserver)

        requestRealTimeViewmodel.meetingMicApplyHandleResult.observe(this) { onHandleMicApplyResult(this, it) }
        eventViewModel.meetingHostChange.observe(this) { onMicApplyChanged(this, it) }

        // The adapter holds a copy of allUsers, so each reported change is applied to that copy at
        // the same position; its items stay in the same order as allUsers.
        videoAdapter.setNewInstance(ConferenceController.instance.userState.allUsers.list.toMutableList())
        // Each callback mirrors the change into the adapter's copy at the same position, then
        // recomputes pages and counts. Range changes are redrawn 1 ms later through a new Handler.
        ConferenceController.instance.userState.allUsers.observe(object : LiveListObserver<Attendee>() {
            override fun onDataChanged(list: List<Attendee>?) {
                super.onDataChanged(list)
                AppLog.d2(TAG, "size=${list?.size}   list = $list")
                if (list.isNotNull()) {
                    videoAdapter.setNewInstance(list?.toMutableList())
                    upDataUI()
                }
            }

            override fun onItemRangeChanged(fromPosition: Int, count: Int) {
                super.onItemRangeChanged(fromPosition, count)
                AppLog.d2(TAG, "list  onItemRangeChanged fromPosition = $fromPosition    count = $count  ")
                Handler().postDelayed({ videoAdapter.notifyItemRangeChanged(fromPosition, count) }, 1L)
                upDataUI()
            }

            override fun onItemChanged(position: Int, attendee: Attendee?) {
                super.onItemChanged(position, attendee)
                AppLog.d2(TAG, "list  onItemChanged = $position  ${Thread.currentThread().name}")
                attendee?.let { videoAdapter.setData(position, it) }
                upDataUI()
            }

            override fun onItemInserted(position: Int, attendee: Attendee?) {
                super.onItemInserted(position, attendee)
                AppLog.d2(TAG, "list  onItemInserted = $position")
                attendee?.let { videoAdapter.addData(position, it) }
                upDataUI()
            }

            override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee?) {
                super.onItemMoved(fromPosition, toPosition, attendee)
                AppLog.d2(TAG, "list  onItemRemoved = fromPosition =  $fromPosition    toPosition = $toPosition")
                // The item is moved in the adapter's data before notifying, so the adapter's order
                // matches allUsers.
                videoAdapter.data.add(toPosition, videoAdapter.data.removeAt(fromPosition))
                videoAdapter.notifyItemMoved(fromPosition, toPosition)
                upDataUI()
            }

            override fun onItemRemoved(position: Int, attendee: Attendee?) {
                super.onItemRemoved(position, attendee)
                AppLog.d2(TAG, "list  onItemRemoved = $position")
                videoAdapter.removeAt(position)
                upDataUI()
            }
        }.also { allUsersObserver = it })

        eventViewModel.selectUserList.observe(this) { onUsersSelected(this, it) }
        requestMeetingJoinModel.addMeetingMembersResult.observe(this) { onCallingResult(this, it) }
        requestScheduleViewModel.meetingDetailResult.observe(this) { onMeetingDetailResult(this, it) }
        requestMeetingJoinModel.getScheduleResult.observe(this) { onScheduleDetailResult(this, it) }
        // Runs after the observers above are in place; enterWhiteboardIfSharing then opens a board
        // that is already being shared.
        setMeetingInformation()
        enterWhiteboardIfSharing()
    }

    fun getLeaveMeetingObserver(): Observer<Int>? {
        return leaveMeetingObserver
    }

    fun getMeetingBean(): MeetingDetailResp? {
        return meetingBean
    }

    /**
     * isOff true sends Close for the target; false sends CloseUser with the extra flag set to
     * true. onSettingAction passes isHost as isOff.
     */
    fun getMeetingCamera(isOff: Boolean, targetUserId: String) {
        if (isOff) {
            requestRealTimeViewmodel.getMeetingCamera(
                meetingId,
                CameraReq.CameraOperation.Close.value,
                targetUserId
            )
        } else {
            requestRealTimeViewmodel.getMeetingCamera(
                meetingId,
                CameraReq.CameraOperation.CloseUser.value,
                targetUserId,
                true
            )
        }
    }

    /**
     * Does nothing until roomState.meetingId has a value. The request's result reaches
     * setDetailData through onMeetingDetailResult.
     */
    fun getMeetingDetailById() {
        if (ConferenceController.getInstance().roomState.meetingId.value != null) {
            val meetingBean = this.meetingBean
            if (meetingBean == null) {
                requestScheduleViewModel.getMeetingDetailById(meetingId)
                return
            }
            setDetailData(meetingBean)
        }
    }

    /**
     * For oneself, opening needs canUnMuted, otherwise a dialog shows and nothing is sent. For
     * another user, UnmuteUser or MuteUser is sent with the trailing flag true. isMicOn is passed
     * through unchanged.
     */
    fun getMeetingMic(isOpen: Boolean, isMicOn: Boolean = false, isSelf: Boolean = true, attendee: Attendee) {
        if (isSelf) {
            val operation = if (isOpen) {
                // Unmuting oneself is only possible when the room allows it
                if (!ConferenceController.getInstance().roomState.canUnMuted.get()) {
                    showMeetingMuteSelfDialog {
                        reapplyImmersiveAfterPopup()
                    }
                    return
                }
                MicReq.MicOperation.Open
            } else {
                MicReq.MicOperation.Close
            }

            requestRealTimeViewmodel.getMeetingMic(
                meetingId,
                isMicOn,
                operation.value,
                attendee.userId
            )
            return
        }

        val operation = if (isOpen) {
            MicReq.MicOperation.UnmuteUser
        } else {
            MicReq.MicOperation.MuteUser
        }

        requestRealTimeViewmodel.getMeetingMic(
            meetingId,
            isMicOn,
            operation.value,
            attendee.userId,
            true
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        //隐藏底部导航栏
        NavigationBarHider.hideNavigationBar(this)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        mDatabind.click = proxyClick
        mDatabind.viewModel = mViewModel
        mDatabind.roomState = ConferenceController.getInstance().roomState
        mDatabind.mediaState = ConferenceController.getInstance().mediaState

        applyMeetingRecyclerViewConstraints()
        applyMeetingStatusBarUi()

        onBackPressedDispatcher.addCallback(this, minimizeOnBackCallback)
        initRecycleView()
        initChatOverlay()

        initListener()

        val stopShareScreen = mDatabind.stopShareScreen
        ShapeViewUtil.applySolid(
            stopShareScreen,
            ThemeManager.getInstance().getCurrentTheme().stopShareButtonColor(),
            8f
        )

        val micApplyAgree = mDatabind.micApplyAgree
        ShapeViewUtil.applySolid(
            micApplyAgree,
            ThemeManager.getInstance().getCurrentTheme().agreeButtonColor(),
            14f
        )

        val chatInputLayout = mDatabind.chatInputLayout
        ShapeViewUtil.applySolid(
            chatInputLayout,
            ContextCompat.getColor(this, com.android.steadywork.R.color.cancel_nor),
            12f,
            null,
            0f,
            0.8f
        )

        // Coming back while this user's own screen share runs shows the share layout instead of
        // the seats.
        if (ConferenceController.getInstance().roomState.isSharingScreen() &&
            ConferenceController.getInstance().roomState.screenShareId.get() == ConferenceController.getInstance().userState.myUserId.get()
        ) {
            mDatabind.videoLayout.visibility = View.INVISIBLE
            mDatabind.shareScreenLayout.visibility = View.VISIBLE
        }

        startNotification()

        // Loads the detail into meetingBean once, 500 ms after setup, so later share actions can
        // reuse it.
        mainHandler.postDelayed({
            getMeetingDetailById()
        }, 500)

        if (ConferenceController.getInstance().userState.isLockScreen.value == true) {
            mDatabind.lockScreen.setImageName("meeting_lock.png")
        } else {
            mDatabind.lockScreen.setImageName("meeting_unlock.png")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // screenOrientation holds true for portrait.
        ConferenceController.getInstance().mediaState.screenOrientation.set(
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        )

        applyMeetingRecyclerViewConstraints()
        applyMeetingStatusBarUi()
        // A null flag forces the next layout pass to reapply the page sizes.
        lastRecyclerLandscape = null
        // After the new layout, the recycler's selected state follows the show-self-view setting.
        mDatabind.recyclerView.post {
            mDatabind.recyclerView.setSelected(
                CacheUtil.getMeetingSet().getShowSelfViewStatus()
            )
        }
        screenOrientationController.onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A finishing activity skips all the setup below.
        if (isFinishing) {
            return
        }

        ConferenceController.getInstance().mediaState.screenOrientation.set(
            ScreenOrientationUtils.isPortrait(App.getInstance())
        )

        screenOrientationController.setupOnCreate()

        // An enter time that is already set is kept, so coming back from the float keeps the
        // meeting clock running.
        if (App.enterRoomTime.get() < 1) {
            App.enterRoomTime.set(BaseManager.getInstance().getServerTime())
        }

        EventBus.getDefault().register(this)

        eventViewModel.endMeetingToNewMeeting.observeForever(endMeetingObserver)

        startHideUITimer()
    }

    override fun onDestroy() {
        super.onDestroy()

        meetingPeopleDialog?.dismiss()
        meetingPeopleDialog = null

        screenOrientationController.onDestroy()

        meetingShareScreenResultObserver?.let {
            requestRealTimeViewmodel.meetingShareScreenResult.removeObserver(it)
        }

        // Whiteboard state and cached credentials are cleared only when the activity is finishing.
        if (isFinishing) {
            val conferenceController = ConferenceController.peekInstance()
            conferenceController?.let {
                it.resetWhiteboardShareState()
                it.whiteboardCredentials = null
            }
        }

        hideUIHandler.removeCallbacks(hideUIRunnable)

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        EventBus.getDefault().unregister(this)

        meetingTimer?.cleanup()

        mainHandler.removeCallbacks(micVolumeIconHideRun)
        mainHandler.removeCallbacks(micApplyBannerHideRun)
        mainHandler.removeCallbacks(refreshPeopleDialogRunnable)

        val conferenceController = ConferenceController.peekInstance()
        conferenceController?.let {
            micApplyUsersObserver?.let { observer ->
                it.userState.micApplyUsers.removeObserver(observer)
            }

            waitingUserListObserver?.let { observer ->
                it.userState.waitingUserList.removeObserver(observer)
            }

            allUsersObserver?.let { observer ->
                it.userState.allUsers.removeObserver(observer)
            }

            leaveMeetingObserver?.let { observer ->
                it.roomState.meetingEnd.removeObserver(observer)
            }
        }

        eventViewModel.endMeetingToNewMeeting.removeObserver(endMeetingObserver)

        // Only an ended meeting destroys the float window; a minimized one keeps it.
        if (isEndingMeeting) {
            InAppMeetingFloatManager.destroy()
            isEndingMeeting = false
        }

        unbindMediaProjectionService()
    }

    /**
     * Only source 18 carrying this activity's id, and only with a built message, is taken.
     * cancelEventDelivery at priority 10 stops lower-priority subscribers from handling the same
     * event, and the share itself runs on the next loop pass.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 10)
    fun onMessageEvent(event: ForwardEvent) {
        if (event.source == 18) {
            if (event.fragmentId == shareMeetingFragmentId) {
                if (message != null) {
                    EventBus.getDefault().cancelEventDelivery(event)
                    mainHandler.post {
                        message?.let {
                            ReceivedShareManager.shareToContacts(event, this@MeetingActivity, it, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the dot at index as selected and resets every other dot.
     */
    override fun onPageChange(index: Int) {
        dotViews?.let { views ->
            for (i in views.indices) {
                val currentImageView = views[i]
                if (currentImageView == null) {
                    continue
                }

                val isSelected = index == i
                currentImageView.isSelected = isSelected

                if (isSelected) {
                    currentImageView.setImageResource(com.android.steadywork.R.drawable.circle_metting_select)
                } else {
                    currentImageView.setImageResource(com.android.steadywork.R.drawable.circle_metting_normal)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reapplyImmersiveAfterPopup()

        // Coming back from minimized closes the floating window.
        if (InAppMeetingFloatManager.isMinimized()) {
            InAppMeetingFloatManager.destroy()
        }

        val roomState = ConferenceController.getInstance().roomState
        roomState.bigItemType.set(CacheUtil.getMeetingSet().bigItemType)

        meetingChatViewModel.refresh()

        val meetingTimeLayout = mDatabind.meetingTime

        meetingTimeLayout.visibility = if (CacheUtil.getMeetingSet().showMeetingDuration) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (CacheUtil.getMeetingSet().showMeetingDuration) {
            val enterRoomTime = App.enterRoomTime.get()

            // A zero enter time leaves the timer off; any other value restarts the timer from that
            // time.
            if (enterRoomTime == null || enterRoomTime != 0L) {
                meetingTimer?.cleanup()

                meetingTimer = MeetingTimeUtils()
                meetingTimer?.let { tracker ->
                    tracker.startTracking(enterRoomTime!!, 0)

                    tracker.setOnTimeUpdateListener { formattedTime, _ ->
                        mDatabind.meetingTime.text = formattedTime
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            reapplyImmersiveAfterPopup()
        }
    }

    /**
     * Every attendee that maps to a contact by sub and is not one of this user's own IM ids is
     * preselected and locked as "userId_tenantId". Every entry of userInfoMap is hidden from the
     * picker.
     */
    fun selectContacts() {
        val selectedContacts = ArrayList<SelectedContactsBean>()
        val filteredContactIds = ArrayList<String>()

        val attendees = ConferenceController.getInstance().userState.allUsers.list

        for (attendee in attendees) {
            val contacts = appViewModel.contactKeyIMUserIdMap.values
            var matchingContact: ContactUserBean? = null

            for (contact in contacts) {
                if (contact.steadyWorkUserId == attendee.sub) {
                    matchingContact = contact
                    break
                }
            }

            if (matchingContact == null) {
                continue
            }

            val userId = matchingContact.imUserId

            if (!appViewModel.getMyImUserIdList().contains(userId)) {
                val contactBean = SelectedContactsBean(
                    userId,
                    matchingContact.tenantId,
                    matchingContact.getEmail(),
                    matchingContact.isExternalFriend()
                )

                selectedContacts.add(contactBean)
                filteredContactIds.add("${userId}_${matchingContact.tenantId}")
            }
        }

        val bundle = Bundle()
        bundle.putSerializable("SelectedContactsList", ArrayList(selectedContacts))
        bundle.putSerializable("MustSelectedContactsList", filteredContactIds.toTypedArray())
        bundle.putBoolean("isCanCancelMyself", false)
        bundle.putInt("type", FriendFragmentType.JOIN_MEETING.type)
        bundle.putInt("myTenantId", appViewModel.currentTenantId.value ?: 0)
        bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
        bundle.putBoolean("isNeedAddEmail", true)

        val hideUserIds = ArrayList<String>()
        val userInfoMap = appViewModel.userInfoMap.value

        if (userInfoMap != null) {
            val userInfos = userInfoMap.values
            if (userInfos != null) {
                for (userInfo in userInfos) {
                    hideUserIds.add("${userInfo.userId}_${userInfo.tenantId}")
                }
            }
        }

        bundle.putSerializable("hideUserIds", hideUserIds)

        startContainerActivity(
            SelectUserFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * Shares the meeting to a chat when [isShareMeeting] is set, copies the invitation text when it
     * is false, and only keeps the detail when the user asked for neither (the room's own load).
     */
    fun setDetailData(meetingDate: MeetingDetailResp) {
        meetingBean = meetingDate
        val share = isShareMeeting ?: return
        // Cleared before use, so one request produces exactly one share or one copy.
        isShareMeeting = null
        if (share) {
            try {
                val creator = ShareMeetingElement.Attendee(
                    meetingDate.creator.avatar,
                    meetingDate.creator.name,
                    meetingDate.creator.userId.toString()
                )
                // at most the first five attendees go into the card
                val attendees = meetingDate.attendees
                    .subList(0, meetingDate.attendees.size.coerceAtMost(5))
                    .map {
                        ShareMeetingElement.Attendee(it.avatar, it.name, it.userId.toString())
                    }
                val bean = ChatMessageBuilder.buildShareMeetingMessage(
                    meetingDate.id,
                    meetingDate.name,
                    meetingDate.startTime,
                    meetingDate.endTime,
                    creator,
                    attendees,
                    attendees.size
                )
                // Kept for onMessageEvent, which sends it once a chat has been picked.
                message = bean
                if (bean != null) {
                    ReceivedShareManager.toShareMessage(
                        this,
                        arrayListOf(bean),
                        shareMeetingFragmentId,
                        18,
                        appViewModel.getMyUserInfo()?.tenantId ?: 0
                    )
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "shareApproval " + e.message)
            }
            return
        }
        val builder = StringBuilder()
        builder.append(
            meetingDate.host.name +
                    getString(com.android.steadywork.R.string.somebody_invite_you_join_meeting) + "\n"
        )
        builder.append(getString(com.android.steadywork.R.string.meeting_objeces_colon) + meetingDate.name + "\n")
        builder.append(
            getString(com.android.steadywork.R.string.meeting_time) + ":" +
                    DatetimeUtil.formatFullDateTimeRange(meetingDate.startTime, meetingDate.endTime) + "\n"
        )
        builder.append(getString(com.android.steadywork.R.string.meeting_link) + ":" + meetingDate.meetingUrl + "\n")
        builder.append(
            getString(com.android.steadywork.R.string.meeting_share_dialog_number) + ":" +
                    meetingDate.number.addSpaceEvery3Chars()
        )
        // The password line is added only when a password is set.
        if (meetingDate.password.isNotEmpty()) {
            builder.append(
                "\n" + getString(com.android.steadywork.R.string.meeting_share_dialog_password) + ":" +
                        meetingDate.password
            )
        }
        copyToClipboard(builder.toString())
        ToastUtil.showToast(getString(com.android.steadywork.R.string.copy_successful))
    }

    /**
     * Only attendees with status 1 are handled. The menu opens for a host, for oneself, or for the
     * original host acting on the current host; everyone else gets nothing.
     */
    fun showSettingDialog(attendee: Attendee) {
        if (attendee.status != 1) return
        val attendeeUserId = attendee.userId
        val ctrl = ConferenceController.getInstance()
        val isSelected = attendeeUserId == ctrl.userState.myUserId.get()
        val userIsOriginalHost = ctrl.roomState.originalHost.get() ==
                ctrl.userState.myUserId.get()
        val isHost = isHost()

        if (!isHost && (!userIsOriginalHost || !attendee.isHost) && !isSelected) return

        attendee.appId.apply {
            // "anonymous" in appId marks an anonymous attendee, which the menu receives as a flag.
            val isAnonymousUser = this == "anonymous"

            showMeetingInManagerDialog(
                isHost,
                attendee.mic,
                attendee.cam,
                isSelected,
                userIsOriginalHost,
                ctrl.roomState.isCurrentSharer(attendee.userId, attendee.name),
                isAnonymousUser
            ) {
                onSettingAction(this@MeetingActivity, attendee, isHost, isSelected, it)
            }

        }

    }

    // Click handlers for the meeting room controls and their popups.
    inner class ProxyClick {

        fun clickOpenVideo() {
            startHideUITimer()
            if (isFinishing) return

            if (ClickUtil.isFastClick()) return
            // A denial reaches the media controller, which tells the user. Otherwise the camera
            // change is asked of the meeting service, and onChangeVideoResult switches the local
            // video once it agrees. A member may turn the camera on only while the room allows
            // cameras or the host invited them.
            XXPermissions.with(this@MeetingActivity)
                .permission(Permission.CAMERA)
                .request { permissions, all ->
                    val controller = ConferenceController.getInstance()
                    val videoOn = controller.mediaState.isVideoEnable.get()
                    if (!all) {
                        controller.mediaController.openVideo(false)
                    } else if (!videoOn && !controller.roomState.canOpenCamera.get() && !isHost() && !controller.userState.temporaryCamera.get()) {
                        ToastUtil.showToast(getString(com.android.steadywork.R.string.meeting_manager_mute_self_tip1))
                    } else {
                        // Turning the camera off while cameras are off for members drops a temporary grant.
                        if (videoOn && !controller.roomState.canOpenCamera.get()) controller.userState.temporaryCamera.set(false)
                        // selectVideo records the requested state for the failure path of
                        // onChangeVideoResult.
                        selectVideo = !videoOn
                        requestRealTimeViewmodel.getMeetingCamera(
                            meetingId,
                            if (videoOn) CameraReq.CameraOperation.Close.value else CameraReq.CameraOperation.Open.value,
                            controller.userState.myUserId.get()
                        )
                    }
                }
        }

        fun clickSwitchCamera() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            ConferenceController.getInstance().mediaController.switchCamera()
        }

        fun clickShareAudio() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            ConferenceController.getInstance().mediaController.switchScreenCaptureVoiceAudioRoute()
        }

        fun clickMute() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            clickMuteMethod()
        }

        fun clickRoomMore() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            // lateinit lets the lambda pass itself to the share sheet it opens.
            lateinit var onAction: (MeetingMoreAction) -> Unit
            onAction = { meetingMoreAction ->
                when(meetingMoreAction){
                    MeetingMoreAction.ADD -> selectContacts()
                    // Share opens the same sheet in its share form: to a chat or the link.
                    MeetingMoreAction.SHARE -> showMeetingMoreDialog(this@MeetingActivity, onAction, true)
                    MeetingMoreAction.SHARE_TO_CHAT, MeetingMoreAction.COPY_URL -> {
                        // setDetailData shares the card to a chat when isShareMeeting is set,
                        // otherwise it copies the invitation text.
                        isShareMeeting = meetingMoreAction == MeetingMoreAction.SHARE_TO_CHAT
                        getMeetingDetailById()
                    }
                    // Shown once the menu callback has returned.
                    MeetingMoreAction.CHAT -> mDatabind.root.post { MeetingChatDialog.show(this@MeetingActivity) }
                    MeetingMoreAction.SUBTITLE -> {
                        if (ConferenceController.getInstance().mediaState.isSubtitleEnable.get()) {
                            requestRealTimeViewmodel.stopSpeechToText(meetingId)
                        } else {
                            requestRealTimeViewmodel.startSpeechToText(meetingId)
                        }
                    }
                    MeetingMoreAction.TRANSCRIPTION -> {
                        if (ConferenceController.getInstance().roomState.transcriptionEnabled.get() == true) {
                            requestRealTimeViewmodel.stopTranscription(meetingId)
                        } else {
                            requestRealTimeViewmodel.startTranscription(meetingId)
                        }
                    }
                    MeetingMoreAction.VOTE -> {
                        ConferenceController.getInstance().roomState.voteBadgeVisible.set(false)
                        VoteLauncher.openList(this@MeetingActivity, MeetingVoteScene(meetingId))
                    }
                    MeetingMoreAction.SETTING -> startContainerActivity(MeetingSettingFragment::class.java.canonicalName)
                }
            }
            showMeetingMoreDialog(this@MeetingActivity, onAction)
            reapplyImmersiveAfterPopup()
        }

        fun clickShareMeeting() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            showMeetingShareDialog {
                // The dialog hands back the meeting number it shows; the number is copied.
                copyToClipboard(it)
                ToastUtil.showToast(getString(com.android.steadywork.R.string.copy_successful))
            }
            reapplyImmersiveAfterPopup()
        }

        fun clickShareScreen() {
            startHideUITimer()
            // No fast-click guard here; the sheet's choices go through shareScreen() and
            // whiteBoard(), which hold the checks of who may share.
            showMeetingShareScreenDialog({ shareScreen() }, { whiteBoard() })
            reapplyImmersiveAfterPopup()
        }

        /**
         * Unlike stopCurrentShareThen, nothing waits for the result: the local share stops at
         * once, and a whiteboard is marked dismissed.
         */
        fun clickStopShareScreen() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return

            val shareType = currentShareType()
            ConferenceController.getInstance().userState.shareOperation.set(ShareScreenReq.ShareScreenOperation.Unshare.value)
            requestRealTimeViewmodel.getMeetingShareScreen(
                meetingId,
                ShareScreenReq.ShareScreenOperation.Unshare.value,
                shareType
            )
            if (shareType == MeetingShareType.Whiteboard.value) {
                ConferenceController.getInstance().resetWhiteboardShareState()
                setWhiteboardDismissed(true)
            } else {
                ConferenceController.getInstance().mediaController.stopScreenCapture()
                stopMediaProjectionService()
                mDatabind.shareScreenLayout.isVisible = false
            }
            mDatabind.videoLayout.isVisible = true
        }

        fun clickMeetingEnd() {
            startHideUITimer()
            // Leaving needs confirmation; the activity finishes from the leave or end result.
            showMeetingLeaveDialog({ requestRealTimeViewmodel.getMeetingLeave(meetingId) }) {
                requestRealTimeViewmodel.getMeetingEnd(meetingId)
            }
            reapplyImmersiveAfterPopup()
        }

        /**
         * The list passed to the dialog is a snapshot of allUsers without nulls; later changes
         * reach it through refreshMeetingPeopleDialog.
         */
        fun clickManagerPeople() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            val list = ConferenceController.getInstance().userState.allUsers.list
                .filterNotNull()
                .toMutableList()
            // Single-screen layouts get the phone dialog, others the pad dialog; both pass the
            // invite choice to onJoinMeetingClick.
            val dialog =  if (this@MeetingActivity.isSingleScreenLayout()) {
                showMeetingPeopleDialog(meetingId, list,this@MeetingActivity) {
                    onJoinMeetingClick(it)
                }
            }else{
                showMeetingPeopleDialogPad(meetingId, list.toMutableList(),this@MeetingActivity) {
                    onJoinMeetingClick(it)
                }
            }
            dialog?.setOnDismissListener { this@MeetingActivity.reapplyImmersiveAfterPopup() }
            meetingPeopleDialog = dialog
            reapplyImmersiveAfterPopup()
        }

        /** The people dialog's invite choice: 1 picks members to call in, 2 shares the meeting card to a chat. */
        private fun onJoinMeetingClick(type: Int) {
            if (type == 1) {
                selectContacts()
            } else {
                isShareMeeting = true
                getMeetingDetailById()
            }
        }

        
        fun clickSwitchAudioRoute() {
            startHideUITimer()
            if (ClickUtil.isFastClick()) return
            showMeetingSelectAudioRouteDialog(
                ConferenceController.getInstance().mediaState.mCurrentAudioRoute.get()
            ) {
                // The device type picks the route (earpiece 1, speaker 2, bluetooth 3, wired 4),
                // which the media controller sets and records as the current one.
                val route = when (it.type) { 1 -> 1; 2 -> 2; 3, 4 -> 4; 7, 8 -> 3; else -> return@showMeetingSelectAudioRouteDialog }
                ConferenceController.getInstance().mediaController.setAudioRoute(route, route + 4)
            }
            reapplyImmersiveAfterPopup()
        }

    }

    companion object {
        /**
         * 屏幕/白板分享请求的结果：更新分享状态，打开白板页或加入屏幕采集频道。
         */
        fun onShareScreenResult(
            activity: MeetingActivity,
            result: ResultState<MeetingShareBean>
        ) {
            // The identity check against the view model's last handled result skips a redelivery
            // of the same object.
            if (result === activity.requestRealTimeViewmodel.lastHandledShareScreenResult) return
            activity.requestRealTimeViewmodel.lastHandledShareScreenResult = result
            activity.parseState(result, {
                // The flag is read and cleared first. A whiteboard start is only a placeholder:
                // the session id goes up, the published marks are reset, and the response's share
                // type is ignored.
                val whiteboardFromStart = activity.pendingShareRequestIsWhiteboard
                activity.pendingShareRequestIsWhiteboard = false
                if (whiteboardFromStart) {
                    val controller = ConferenceController.instance
                    controller.isWhiteboardSharing = true
                    controller.whiteboardSharePending = true
                    controller.whiteboardShareSessionId += 1
                    controller.whiteboardPublishedSessionId = 0
                    controller.whiteboardPublishedAt = 0L
                    AppLog.d(
                        activity.TAG,
                        "白板占位成功（session=${controller.whiteboardShareSessionId}），等白板页 publish；响应里的 share=${it.share?.type} 忽略",
                    )
                } else {
                    // 开始分享/切屏成功：以响应为准写房间 shareType + 白板新 uuid
                    it.share?.let { share ->
                        ConferenceController.instance.roomState.let { roomState ->
                            roomState.shareType.set(share.type)
                            roomState.whiteboardRoomUuid.set(share.whiteboardRoomUuid ?: "")
                        }
                    }
                }
                // A queued switch runs when the server reports no share or the last operation was
                // Unshare, and the normal Share path below is skipped.
                val pending = activity.pendingShareSwitch
                if (pending != null) {
                    val serverShareOff = (it.share?.type ?: MeetingShareType.None.value) ==
                        MeetingShareType.None.value
                    val userState = ConferenceController.instance.userState
                    val isUnshareOp = userState.shareOperation.get() ==
                        ShareScreenReq.ShareScreenOperation.Unshare.value
                    if (serverShareOff || isUnshareOp) {
                        activity.pendingShareSwitch = null
                        pending()
                        return@parseState
                    }
                }
                val userState = ConferenceController.instance.userState
                // 分享操作：打开白板页或加入屏幕采集频道
                if (userState.shareOperation.get() == ShareScreenReq.ShareScreenOperation.Share.value) {
                    if (whiteboardFromStart) {
                        activity.openWhiteboardActivity()
                        return@parseState
                    }
                    // A missing share type counts as Screen.
                    if ((it.share?.type ?: MeetingShareType.Screen.value) == MeetingShareType.Whiteboard.value) {
                        activity.openWhiteboardActivity()
                    } else {
                        val token = it.token
                        val screenShareMuid = it.screenShareMuid
                        // Without a token or a stream uid, the capture is abandoned and the
                        // service is stopped.
                        if (token.isNullOrEmpty() || screenShareMuid == null) {
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_share_start_failed)
                            activity.stopMediaProjectionService()
                            return@parseState
                        }
                        ConferenceController.instance.mediaController.joinChannelScreenCapture(
                            token, screenShareMuid,
                        )

                        //隐藏视频布局，显示屏幕共享布局
                        activity.mDatabind.videoLayout.visibility = View.INVISIBLE
                        activity.mDatabind.shareScreenLayout.visibility = View.VISIBLE
                    }
                }
            }, {
                // Any failure clears both pending fields and stops the projection service; the
                // known codes get their own toasts.
                activity.pendingShareRequestIsWhiteboard = false
                if (it.errCode == 105) {
                    val tip = activity.getString(com.android.steadywork.R.string.can_not_share_tips)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 104) {
                    val tip = activity.getString(com.android.steadywork.R.string.user_share_screen)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 120) {
                    val tip = activity.getString(com.android.steadywork.R.string.user_share_whiteboard)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 121) {
                    val tip = activity.getString(com.android.steadywork.R.string.meeting_share_whiteboard_not_ready)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 124) {
                    val tip = activity.getString(com.android.steadywork.R.string.meeting_share_processing)
                    ToastUtil.showToast(tip)
                }
                if (it.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
                activity.pendingShareSwitch = null
                activity.stopMediaProjectionService()
            })
        }

        //触发结束会议或离开会议回调
        fun onEndOrExitMeetingResult(
            activity: MeetingActivity,
            resultState: ResultState<Boolean>
        ) {
            // The meeting finishes whether the leave or end request succeeds or fails.
            activity.parseState(resultState, {
                activity.endMeeting(3)
            }, {
                activity.endMeeting(4)
            })
        }

        //接收视频请求的回调
        fun onChangeVideoResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            // The lambda receives two attached values. Only when the second is false and the first
            // true does the local video toggle; on failure the camera icon is put back from
            // selectVideo.
            activity.parseStateAndRequestAttachedParameters(it, { cutVideo, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    if (cutVideo) {
                        ConferenceController.instance.mediaController.switchVideo()
                    }
                }
            }, { error, cutVoice ->
                if (error.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
                if (!(cutVoice as Boolean)) {
                    //请求失败，还原摄像头图标
                    ToastUtil.showToast(error.errorMsg)
                    // selectVideo true means opening was asked for, so the closed icon comes back.
                    if (activity.selectVideo) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    }
                }
            })
        }

        //接收音频开关部分请求的回调
        fun onChangeVoiceResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            // Same pattern as the camera: switchVoice runs only when the second attached value is
            // false and the first true.
            activity.parseStateAndRequestAttachedParameters(it, { cutVideo, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    if (cutVideo) {
                        ConferenceController.instance.mediaController.switchVoice()
                    }
                }
            }, { error, cutVoice ->
                if (!(cutVoice as Boolean)) {
                    //申请开启麦克风失败
                    if (activity.selectAudio) {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    } else {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(
                            ContextCompat.getColor(activity, R.color.color_00000000)
                        )
                    }
                }
                if (error.errCode == 7) {
                    val tip = activity.getString(com.android.steadywork.R.string.E7)
                    ToastUtil.showToast(tip)
                }
            })
        }

        //处理麦克风申请
        fun onHandleMicApplyResult(
            activity: MeetingActivity,
            it: ResultState<Boolean>
        ) {
            // "0" clears the whole apply list, another id removes only that user, and an empty id
            // does nothing. Success or failure resets the id.
            activity.parseState(it, {
                val handledId = activity.micApplyHandleCurrentUserId
                if (handledId.isEmpty()) return@parseState
                if (handledId == "0") {
                    activity.clearMicApplyUsers()
                } else {
                    activity.removeMicApplyUser(handledId)
                }
                activity.micApplyHandleCurrentUserId = ""
            }, {
                activity.micApplyHandleCurrentUserId = ""
                if (it.errCode == 7) {
                    activity.showToast(activity.getString(com.android.steadywork.R.string.E7))
                }
            })
        }

        //麦克风申请列表变化
        fun onMicApplyChanged(
            activity: MeetingActivity,
            changed: Boolean
        ) {
            // On a host change, a user who is no longer host loses the banner, and the badge count
            // is recomputed.
            if (changed) {
                if (!activity.isHost()) {
                    activity.hideMicApplyBanner()
                }
                activity.updateMicApplyUnreadCount()
            }
        }

        // 成员选择完成后，剔除已在会议中的成员再邀请
        fun onUsersSelected(
            activity: MeetingActivity,
            bean: SelectedUserBean
        ) {
            // Only source 0 is handled. Chosen contacts already in allUsers, matched by sub, are
            // dropped before adding.
            if (bean.source == 0) {
                bean.contactUserBeans.removeIf { item -> ConferenceController.instance.userState.allUsers.list.any { it.sub == item.steadyWorkUserId } }
                activity.requestMeetingJoinModel.addMeetingMembers(
                    activity.mDatabind.roomState?.meetingId?.get()?:"",bean.contactUserBeans
                )
            }
        }

        //请求成功后，向目标成员发起呼叫
        fun onCallingResult(
            activity: MeetingActivity,
            it: ResultState<Any>
        ) {
            // Once the members are added, the service is told to call targetUserId.
            activity.parseState(it, {
                activity.requestRealTimeViewmodel.setMeetingCallType(
                    ConferenceController.instance.roomState.meetingId.get(),
                    MeetingCallingTypeReq(CallType.Calling.type, activity.targetUserId)
                )
            }, {})
        }

        //结果无需处理
        fun onIgnoredResult(
            activity: MeetingActivity,
            resultState: ResultState<Any>
        ) {
            // Passes empty handlers, so only parseState's own default handling applies.
            activity.parseState(resultState, {}, {}, null, {})
        }

        //成功获取会议详情
        fun onMeetingDetailResult(
            activity: MeetingActivity,
            resultState: ResultState<MeetingDetailResp>
        ) {
            activity.parseState(resultState, {
                activity.setDetailData(it)
            }, {
                activity.showToast(it)
            })
        }

        //获取日程详情
        fun onScheduleDetailResult(
            activity: MeetingActivity,
            resultState: ResultState<ScheduleDetailResp>
        ) {
            activity.parseState(resultState, {
                activity.scheduleDetail = it
            })
        }

        private fun onNicknameEntered(activity: MeetingActivity, attendee: Attendee, newNickname: String) {
            activity.requestRealTimeViewmodel.getMeetingSelectUserName(activity.meetingId, newNickname, attendee.userId)
        }

        /**
         * Non-null is required; the id is kept for every later request.
         */
        private fun onMeetingIdChanged(activity: MeetingActivity, meetingId: String?) {
            activity.meetingId = meetingId!!
        }

        /**
         * Maps a menu choice to its request. Renaming or opening another user's camera is blocked
         * when the room forbids it, and immersive mode is restored after every action.
         */
        private fun onSettingAction(activity: MeetingActivity, attendee: Attendee, isHost: Boolean, isSelf:Boolean,action:MeetingManagerAction){
            when(action){
                MeetingManagerAction.UnMute->{
                    activity.getMeetingMic(true, attendee.unmute, isSelf, attendee)
                }
                MeetingManagerAction.Mute->{
                    activity.getMeetingMic(false, attendee.unmute, isSelf, attendee)
                }
                MeetingManagerAction.ChangeName->{
                    if (!isSelf) {
                        if(!ConferenceController.getInstance().roomState.canChangeName.get()){
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip2)
                            return
                        }
                    }
                    activity.showMeetingEditNickNameDialog(attendee.name) { newNickname ->
                        onNicknameEntered(activity, attendee, newNickname)
                    }
                    activity.reapplyImmersiveAfterPopup()
                }
                MeetingManagerAction.TransferHost->{
                    activity.requestRealTimeViewmodel.getMeetingSetHost(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.MoveToWaitRoom->{
                    activity.requestWaitingRoomModel.move(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.RemoveFromMeeting->{
                    activity.requestRealTimeViewmodel.getMeetingRemove(activity.meetingId, attendee.userId)
                }
                MeetingManagerAction.InviteOpenVideo->{
                    activity.requestRealTimeViewmodel.getMeetingCamera(activity.meetingId, CameraReq.CameraOperation.InviteOpen.value, attendee.userId,true)
                }
                MeetingManagerAction.CloseVideo->{
                    activity.getMeetingCamera(isHost,attendee.userId)
                }
                MeetingManagerAction.OpenVideo->{
                    if (!isSelf) {
                        if(!ConferenceController.getInstance().roomState.canOpenCamera.get()){
                            ToastUtil.showToast(com.android.steadywork.R.string.meeting_manager_mute_self_tip1)
                            return
                        }
                    }
                    activity.requestRealTimeViewmodel.getMeetingCamera(activity.meetingId, CameraReq.CameraOperation.Open.value, attendee.userId)
                }
                MeetingManagerAction.ReclaimHost->{
                    activity.requestRealTimeViewmodel.getMeetingSetHost(activity.meetingId, ConferenceController.getInstance().userState.myUserId.get())
                }
                MeetingManagerAction.StopShareScreen->{
                    activity.requestRealTimeViewmodel.getMeetingShareScreen(activity.meetingId, ShareScreenReq.ShareScreenOperation.HostUnshare.value, activity.currentShareType())
                }
            }
            activity.reapplyImmersiveAfterPopup()
        }

        private fun onMeetingTitleChanged(activity: MeetingActivity, title: String) {
            activity.mDatabind.meetingTitle.text = title
        }

        /**
         * Acts only for user id "0" with the mic on. Under 30 shows no icon, 30 to 127 shows
         * medium, and over 127 shows loud. Example: volume 90 shows the medium icon for 250 ms.
         */
        private fun onUserVolumeChanged(activity: MeetingActivity, info: UserState.UserVolumeInfo) {
            if (info.userId == "0" && ConferenceController.getInstance().mediaState.isAudioEnable.get() == true) {
                // 仅在非静音状态下更新图标
                when {

                    info.volume < 30 -> {
                        return // 不显示图标，直接返回
                    }

                    info.volume > 127 -> {
                        activity.mDatabind.micVolumeIcon.setImageName("meeting_tab_mic_loud.png") // 响度大
                    }

                    else -> {
                        activity.mDatabind.micVolumeIcon.setImageName("meeting_tab_mic_medium.png") // 响度中等
                    }
                }

                // 显示音量图标
                activity.mDatabind.micVolumeIcon.isGone = false
                // 移除之前的延时回调
                activity.mainHandler.removeCallbacks(activity.micVolumeIconHideRun)
                // 延迟250毫秒后隐藏图标
                activity.mainHandler.postDelayed(activity.micVolumeIconHideRun, 250)
            }

        }

        /**
         * Mutes or unmutes local audio to match, and tints the closed mic for members whose room
         * forbids unmuting.
         */
        private fun onMicStateChanged(activity: MeetingActivity, micOpen: Boolean) {
            if (micOpen) {
                ConferenceController.getInstance().mediaController.setLocalAudioMute(false)
                activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_open.png")
                activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
            } else {
                ConferenceController.getInstance().mediaController.setLocalAudioMute(true)
                if (activity.isHost()) {
                    activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                    activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {
                    if (ConferenceController.getInstance().roomState.canUnMuted.get()) {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.muteStateIcon.setImageName("meeting_tab_mic_close.png")
                        activity.mDatabind.muteStateIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }
                }
            }
        }

        /**
         * Enables local video and starts the preview when opening; the reverse when closing. A
         * closed camera is tinted for members whose room forbids cameras.
         */
        private fun onVideoStateChanged(activity: MeetingActivity, videoOpen: Boolean) {
            if (videoOpen) {
                activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                //打开摄像头
                ConferenceController.getInstance().mediaController.enableLocalVideo(true)
                ConferenceController.getInstance().mediaController.startPreview()
            } else {
                ConferenceController.getInstance().mediaController.enableLocalVideo(false)
                ConferenceController.getInstance().mediaController.stopPreview()
                if (activity.isHost()) {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {

                    if (ConferenceController.getInstance().roomState.canOpenCamera.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }

                }
            }
        }

        /**
         * Called with either isVideoEnable or canOpenCamera, since both observers use it. The icon
         * always follows isVideoEnable, and only a member with open false gets the 50% tint on the
         * closed icon.
         */
        private fun onVideoEnableChanged(activity: MeetingActivity, open: Boolean) {
            // 根据 open 和观察的数据更新视频图标
            if (open) {
                if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                } else {
                    activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                    activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                }
            } else {
                if (activity.isHost()) {
                    if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    }
                } else {
                    if (ConferenceController.getInstance().mediaState.isVideoEnable.get()) {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_open.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_00000000))
                    } else {
                        activity.mDatabind.videoIcon.setImageName("meeting_tab_video_close.png")
                        activity.mDatabind.videoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_000000_50))
                    }

                }
            }
        }
        /**
         * Clears the page-open flag first. 1001 stops the share, 1002 reopens if a board is still
         * shared, and any other code marks the board dismissed while the room still shows a
         * whiteboard.
         */
        private fun whiteboardLauncherResult(activity: MeetingActivity, result: ActivityResult) {
            activity.setWhiteboardPageOpen(false)
            when (result.resultCode) {
                1001 -> activity.proxyClick.clickStopShareScreen()
                1002 -> {
                    activity.setWhiteboardDismissed(false)
                    activity.enterWhiteboardIfSharing()
                }
                else -> {
                    val shareType: Int? = ConferenceController.getInstance().roomState.shareType.get()
                    if (shareType != null && shareType == MeetingShareType.Whiteboard.value) {
                        activity.setWhiteboardDismissed(true)
                    }
                }
            }
        }
    }
}
