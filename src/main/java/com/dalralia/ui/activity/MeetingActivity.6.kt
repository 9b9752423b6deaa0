package com.dalralia.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultLauncher
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.ext.showMeetingMicApplyDialog
import com.android.steadywork.app.ext.showMeetingPeopleDialog
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.dalralia.adapter.MeetingRoomAdapter
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.dialog.MeetingChatDialog
import com.dalralia.util.NavigationBarHider
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.whiteboard.WhiteboardToken
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlin.math.abs

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {
    /**
     * The user state is read when the runnable runs, not when it is created.
     */
    private val refreshPeopleDialogRunnable: Runnable = Runnable {
        showMeetingPeopleDialog(this, ConferenceController.getInstance().userState)
    }

    private lateinit var meetingId: String
    private var attendee: Attendee? = null
    private var message: TUIMessageBean? = null
    /**
     * This is the window in which a freshly published whiteboard still shows as sharing on the tab
     * icon.
     */
    private val PUBLISH_EVENT_GRACE_MS = 500L
    private lateinit var pageLayoutManager: PortraitPageLayoutManager
    /**
     * This stays empty until a mic apply is handled.
     */
    private var micApplyHandleCurrentUserId = ""

    private val whiteboardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            whiteboardPageOpen = false
            AppLog.d(
                TAG,
                "whiteboard result=${result.resultCode} isHost=${isHost()} sharing=${ConferenceController.getInstance().isWhiteboardSharing}",
            )
            // Only a non-OK result clears the sharing flag. A non-host returning OK leaves it as
            // it is, and a host returning OK with the flag already cleared gets the failure toast.
            if (result.resultCode != RESULT_OK || !isHost()) {
                if (result.resultCode != RESULT_OK) {
                    ConferenceController.getInstance().isWhiteboardSharing = false
                }
                return@registerForActivityResult
            }
            if (!ConferenceController.getInstance().isWhiteboardSharing) {
                ToastUtil.showToast(R.string.meeting_share_start_failed)
            }
        }

    private val mediaProjectionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
                // The data was checked for null in the condition above.
                startMediaProjectionServiceAfterConsent(result.resultCode, result.data!!)
            } else {
                // On cancel or missing data, the service is unbound before it is stopped.
                unbindMediaProjectionService()
                stopMediaProjectionService()
            }
        }

    private val micApplyBannerHideRun = Runnable { hideMicApplyBanner() }

    private val micVolumeIconHideRun = Runnable {
        mDatabind.micVolumeIcon.visibility = View.GONE
    }

    override fun initListener() {
        mDatabind.toolbarWhiteboard.setOnClickListener {
            openSharedWhiteboard()
        }

        mDatabind.toolbarDanmaku.setOnClickListener {
            ConferenceController.getInstance().userState.danmakuEnabled
                .set(!isDanmakuEnabled())
        }

        mDatabind.danmakuOpen.setOnClickListener {
            if (!isDanmakuEnabled()) {
                ConferenceController.getInstance().userState.danmakuEnabled.set(true)
            }
        }

        mDatabind.danmakuEmoji.setOnClickListener {
            MeetingChatDialog.show(this, MeetingChatDialog.InputMode.EMOJI)
        }

        mDatabind.danmakuKeyboard.setOnClickListener {
            MeetingChatDialog.show(this, MeetingChatDialog.InputMode.KEYBOARD)
        }

        mDatabind.toolbarSwitchscreen.setOnClickListener {
            screenOrientationController.toggleSwitchScreen()
        }

        mDatabind.toolbarLockscreen.setOnClickListener {
            val userState = ConferenceController.getInstance().userState
            val roomState = ConferenceController.getInstance().roomState
            // A null lock value counts as unlocked, so the first tap locks.
            userState.isLockScreen.value = !(userState.isLockScreen.value?:false)
            val isLock = userState.isLockScreen.value?:false
            if (isLock) {
                ConferenceController.getInstance().viewController.removeSpeakHandler()
            } else {
                // On unlock, if a screen share is the big item, the big layout is restored on the
                // sharer.
                if (roomState.isSharingScreen && roomState.bigItemType.get() == BigItemType.Share.type) {
                    roomState.roomStyle.set(RoomStyleType.big.type)
                    ConferenceController.getInstance().userController.setBigOneUser(roomState.screenShareMuid.get().toString(), 8)
                }
            }
        }

        mDatabind.back.setOnClickListener {
            // 最小化到悬浮窗
            if (ClickUtil.isFastClick()) return@setOnClickListener
            minimizeToFloat()
        }

        mDatabind.toolbar.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.bottomBar.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.meetingTime.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.micVolumeIcon.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.micApplyBanner.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.danmakuLayout.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.recyclerContainer.setOnClickListener {
            startHideUITimer(false)
        }

        mDatabind.micApplyBannerAgree.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            agreeMicApply()
        }

        mDatabind.micApplyBannerOpenList.setOnClickListener {
            openMicApplyList()
        }
    }

    private fun openSharedWhiteboard() {
        if (whiteboardPageOpen || isFinishing || isDestroyed) return
        if (meetingId.isEmpty()) return
        requestRealTimeViewmodel.getSharedWhiteboardCredentials(meetingId)
    }

    /**
     * 启动共享白板页；已有白板页打开时跳过。
     */
    private fun launchWhiteboardPage(intent: Intent) {
        // The flag is set before launching and cleared in the whiteboardLauncher callback, so
        // repeated requests open one page.
        if (whiteboardPageOpen) {
            AppLog.d(TAG, "launchWhiteboardPage: 已有白板页在开，跳过")
            return
        }
        whiteboardPageOpen = true
        AppLog.d(TAG, "launchWhiteboardPage: ${WhiteboardActivity.describeIntent(intent)}")
        whiteboardLauncher.launch(intent)
    }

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
        // Cached credentials are used only with a non-empty room UUID, a non-empty token and an
        // unexpired token. The sharing flag is set before the page opens.
        if (credentials?.roomUuid?.isNotEmpty() == true &&
            credentials.roomToken.isNotEmpty() &&
            !tokenExpired
        ) {
            ConferenceController.getInstance().isWhiteboardSharing = true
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
        // An expired token drops the cache, so the next open cannot reuse it.
        if (tokenExpired) {
            ConferenceController.getInstance().whiteboardCredentials = null
        }
        // If sharing is flagged but there are no usable credentials, a new room is created.
        // Otherwise the failure is shown and an Unshare for the whiteboard type is sent.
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

    private fun openMicApplyList() {
        if (!isHost()) return
        showMeetingMicApplyDialog(
            this,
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
        // A touch counts as a tap only if it moves less than twice the touch slop on both axes,
        // e.g. a slop of 8 px gives 16 px.
        val threshold = ViewConfiguration.get(this).scaledTouchSlop * 2
        var downX = 0f
        var downY = 0f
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
                        startHideUITimer(false)
                    }
                }
            }
            // Returning false leaves the event to the RecyclerView, so paging and item clicks
            // still work.
            false
        }
        // The layout is refreshed on every layout change of the list, including size changes from
        // rotation.
        mDatabind.recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            refreshMeetingRecyclerLayout()
        }

        videoAdapter.setZoomableClickListener(object : MeetingRoomAdapter.OnZoomableClickListener {
            override fun onItemClick(item: Attendee, position: Int) {
                startHideUITimer(false)
            }

            override fun onItemDoubleClick(item: Attendee, position: Int) {
                // A double tap calls the timer with its default argument; single taps pass false.
                startHideUITimer()
                if (ConferenceController.getInstance().userState.canDoubleClick.get()) {
                    setBigItem(item.userId, position)
                }
            }

            override fun onLongClick(item: Attendee, position: Int): Boolean {
                showSettingDialog(item)
                // Returning true consumes the long press, so no click follows it.
                return true
            }
        })

        videoAdapter.addChildClickViewIds(R.id.phoneIcon)
        videoAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.phoneIcon -> {
                    // The adapter position is used as an index into allUsers, so adapter order
                    // must match that list.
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

    private fun isMeetingVideoLandscapeLayout(): Boolean {
        // A view not yet laid out (zero width or height) counts as portrait unless the device is
        // in landscape.
        if (isLandscape()) return true
        val recyclerView: View = mDatabind.recyclerView
        return recyclerView.width > 0 && recyclerView.height > 0 &&
            recyclerView.width > recyclerView.height
    }

    private fun isRoomSharingForTabIcon(): Boolean {
        val instance = ConferenceController.getInstance()
        if (instance.roomState.isSharing) return true
        // Whiteboard sharing counts only once it is no longer pending and has a publish time. It
        // then counts for PUBLISH_EVENT_GRACE_MS after publishing, e.g. published at 10000 ms:
        // true at 10300, false at 10600.
        if (instance.isWhiteboardSharing && !instance.whiteboardSharePending) {
            if (instance.whiteboardPublishedAt <= 0L) return false
            // 白板发布后的宽限期内仍视为共享中
            if (SystemClock.elapsedRealtime() - instance.whiteboardPublishedAt < PUBLISH_EVENT_GRACE_MS) {
                return true
            }
        }
        return false
    }

    private fun minimizeToFloat() {
        // This guard stops a second call from marking the meeting minimized again while finishing.
        if (isFinishing) return
        InAppMeetingFloatManager.markMinimized()
        finish()
    }

    private fun postRefreshMeetingPeopleDialog() {
        // Removing before posting merges bursts of refresh requests into one dialog refresh.
        mainHandler.removeCallbacks(refreshPeopleDialogRunnable)
        mainHandler.post(refreshPeopleDialogRunnable)
    }

    private fun reapplyImmersiveAfterPopup() {
        // The immersive state is applied on the next frame and again after 80 ms. The delayed pass
        // is skipped once the activity is finishing.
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

    override fun onPageChange(index: Int) {
    }
}
