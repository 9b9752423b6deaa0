package com.dalralia.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isLandscape
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.req.CallMemberReq
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.dalralia.adapter.MeetingChatOverlayAdapter
import com.dalralia.adapter.MeetingRoomAdapter
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingMemberBean
import com.dalralia.data.model.MeetingShareType
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.orientation.MeetingScreenOrientationController
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestMeetingViewModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.request.RequestWaitingRoomModel
import com.dalralia.viewmodel.state.MeetingChatViewModel
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {

    private var meetingId: String = ""

    private val requestMeetingViewModel: RequestMeetingViewModel by viewModels()
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()

    private val requestMeetingJoinModel: RequestMeetingJoinModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestWaitingRoomModel: RequestWaitingRoomModel by viewModels()

    private var targetUserId = mutableListOf<String>()

    private var attendee: Attendee? = null

    private var micApplyBannerUserId: String = ""
    /**
     * Kept as one instance so the same runnable can be removed from the handler.
     */
    private val micApplyBannerHideRun: Runnable = Runnable { hideMicApplyBanner() }

    private val videoAdapter by lazy { MeetingRoomAdapter() }
    private val meetingChatViewModel: MeetingChatViewModel by viewModels()
    private val chatOverlayAdapter by lazy { MeetingChatOverlayAdapter() }
    /**
     * Read from the controller on every access, so it always reflects the current state.
     */
    private val whiteboardDismissed: Boolean
        get() = ConferenceController.instance.whiteboardDismissed
    private val whiteboardPageOpen: Boolean
        get() = ConferenceController.instance.whiteboardPageOpen

    /**
     * Fallback order: the live share type, then local whiteboard sharing, then the last known
     * share type, and Screen when none of these is set.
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
     * Order: flag the exit for observers, release the conference, mark this screen as ending,
     * reset the entry time to 0, then finish.
     */
    private fun endMeeting(code: Int) {
        eventViewModel.justLeftMeeting.value = true
        ConferenceController.instance.release()
        isEndingMeeting = true
        App.enterRoomTime.set(0L)
        finish()
    }

    /**
     * Opens the whiteboard only when the room is sharing one, it is not already shown here, and
     * the user has not dismissed it.
     */
    private fun enterWhiteboardIfSharing() {
        if (!ConferenceController.instance.roomState.isSharingWhiteboard
            || ConferenceController.instance.isWhiteboardSharing || whiteboardDismissed
        ) {
            return
        }
        openSharedWhiteboard()
    }

    /**
     * Calls only the single attendee whose account id matches. targetUserId is cleared first, so
     * it never keeps ids from an earlier call.
     */
    private fun executeCallOutMeeting(bean: MeetingMemberBean) {
        val list = ArrayList<CallMemberReq.User>()
        targetUserId.clear()
        bean.groupMembers?.let { groupMembers ->
            // The attendee being called, matched by account id.
            val member = groupMembers.firstOrNull { it.steadyWorkUserId == attendee?.sub?.toLong() }
            if (member != null) {
                list.add(CallMemberReq.User(member.nickName, member.imUserId))
                attendee?.userId?.let { targetUserId.add(it) }
            }
        }
        // No match means the attendee is not in the group. A dialog is shown instead of a request,
        // and immersive mode is reapplied after the popup.
        if (list.isEmpty()) {
            showSingleButtonDialog(this, getString(R.string.chat_group_call_not_in_group)) {}
            reapplyImmersiveAfterPopup()
            return
        }
        // The current user's own entry supplies the tenant id.
        val self = bean.groupMembers?.firstOrNull {
            it.steadyWorkUserId == ConferenceController.instance.roomState.mySub.get().toLong()
        }
        // If the current user is not found among the members, the tenant id falls back to 0L.
        val req = CallMemberReq(meetingId, self?.tenantId ?: 0L, list)
        requestMeetingJoinModel.getNotify(req)
    }

    private fun hideMicApplyBanner() {
        // The pending auto-hide is removed first so it cannot fire after the banner is closed. The
        // cleared user id makes a later agree tap do nothing.
        mainHandler.removeCallbacks(micApplyBannerHideRun)
        mDatabind.micApplyBannerLayout.visibility = View.GONE
        micApplyBannerUserId = ""
    }

    private fun initChatOverlay() {
        mDatabind.chatOverlayList.apply {
            // stackFromEnd keeps the newest messages at the bottom.
            layoutManager = LinearLayoutManager(this@MeetingActivity).apply {
                stackFromEnd = true
            }
            itemAnimator = null
            adapter = chatOverlayAdapter
            var touchDownX = 0f
            var touchDownY = 0f
            // The slop is doubled. With a scaled slop of 8px, a move intercepts only when dy > 16
            // and dy > 2 * dx. dy 20 with dx 9 intercepts; with dx 11 it does not.
            val touchSlop = android.view.ViewConfiguration.get(this@MeetingActivity).scaledTouchSlop * 2
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: android.view.MotionEvent,
                ): Boolean {
                    return when (e.actionMasked) {
                        // DOWN only records the start point and returns false, so taps still reach
                        // the items.
                        android.view.MotionEvent.ACTION_DOWN -> {
                            touchDownX = e.x
                            touchDownY = e.y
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
            // Any insert, removal or full change scrolls to the latest message.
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
        // The danmaku icon and input are rendered from the current setting before messages are
        // observed.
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
        // Chat starts only once a non-empty group id arrives. A later non-empty id calls start
        // again.
        roomState.imGroupId.observe(this@MeetingActivity) { imGroupId ->
            if (imGroupId.isNullOrEmpty()) return@observe
            meetingChatViewModel.start(imGroupId, roomState.title.get() ?: "")
        }
    }

    private fun initListener() {
        mDatabind.whiteboardBadgeLayout.setOnClickListener { openSharedWhiteboard() }
        mDatabind.chatDanmuIcon.setOnClickListener {
            val enabled = !isDanmakuEnabled()
            ConferenceController.instance.roomState.isChatBarrageEnabled.set(enabled)
            renderDanmakuState(enabled)
            renderChatInputExpanded(enabled)
            if (enabled) {
                mDatabind.chatInputHint.requestFocus()
            } else {
                mDatabind.chatInputHint.clearFocus()
            }
        }
        mDatabind.chatInputLayout.setOnClickListener {
            mDatabind.chatInputHint.requestFocus()
        }
        mDatabind.chatEmojiIcon.setOnClickListener {
            mDatabind.chatInputHint.requestFocus()
        }
        mDatabind.chatInputHint.setOnClickListener {
            mDatabind.chatInputHint.requestFocus()
        }
        mDatabind.switchScreen.setOnClickListener {
            // In landscape this requests LANDSCAPE mode, otherwise AUTO, and then switches the
            // screen.
            BaseApp.getInstance().isFirstSwitch = false
            if (isLandscape(this)) {
                screenOrientationController.setOrientationMode(
                    MeetingScreenOrientationController.OrientationMode.LANDSCAPE
                )
            } else {
                screenOrientationController.setOrientationMode(
                    MeetingScreenOrientationController.OrientationMode.AUTO
                )
            }

            switchScreen()
        }
        // An empty listener still makes the view clickable, so its taps do not reach the views
        // behind it.
        mDatabind.lockScreen.setOnClickListener { }

        mDatabind.floatIcon.setOnClickListener {
            eventViewModel.meetingScreenAction.value = 1
        }
        mDatabind.shareScreenLayout.setOnClickListener {
            // During whiteboard sharing, a dismissed whiteboard is resumed. Otherwise it is
            // reopened.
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
        mDatabind.recyclerView.setOnClickListener {
            // While a whiteboard is shared, taps never toggle the controls. Only landscape
            // dismisses the whiteboard.
            if (ConferenceController.instance.roomState.shareType.get() == MeetingShareType.Whiteboard.value) {
                if (isLandscape(this@MeetingActivity)) {
                    ConferenceController.instance.manualDismissWhiteboard()
                    eventViewModel.meetingScreenAction.value = 1
                }
                return@setOnClickListener
            }
            if (mDatabind.titleLayout.visibility == View.VISIBLE) {
                mDatabind.titleLayout.visibility = View.INVISIBLE
                if (mDatabind.bottomTabLayout.visibility == View.VISIBLE) {
                    mDatabind.bottomTabLayout.visibility = View.INVISIBLE
                } else {
                    mDatabind.bottomTabLayout.visibility = View.VISIBLE
                }
                if (ConferenceController.instance.isOwner) {
                    mDatabind.switchScreen.visibility = View.INVISIBLE
                }
                mDatabind.lockScreen.visibility = View.INVISIBLE
                setChatOverlayVisible(false, View.INVISIBLE)
            } else {
                // Showing the controls restarts the countdown that hides them again.
                MeetingTimerTask.cancelTask()
                MeetingTimerTask.startToCountDown(hideUITimerTask())
                mDatabind.titleLayout.visibility = View.VISIBLE
                if (ConferenceController.instance.isOwner) {
                    mDatabind.switchScreen.visibility = View.VISIBLE
                }
                // The show branch always hides the bottom tabs. Only the hide branch toggles them.
                mDatabind.bottomTabLayout.visibility = View.GONE
                mDatabind.lockScreen.visibility = View.VISIBLE
                setChatOverlayVisible(true, View.VISIBLE)
            }
        }
        mDatabind.bottomTabLayout.setOnClickListener {
            // The tag must be an Int, or the cast throws ClassCastException.
            updateScreenAction(it.tag as Int)
        }
        mDatabind.titleLayout.setOnClickListener {
            if (mDatabind.bottomTabLayout.visibility != View.VISIBLE) {
                mDatabind.bottomTabLayout.visibility = View.VISIBLE
                // The lock button is disabled while the bottom tabs are visible.
                mDatabind.lockScreen.isEnabled = false
            } else {
                mDatabind.lockScreen.isEnabled = true
                mDatabind.bottomTabLayout.visibility = View.GONE
            }
        }
        mDatabind.parentLayout.setOnClickListener {
            AppLog.e2(TAG, "mParentView Layout: ViewTreeObserver")
            // The pending hide is removed first, so only one 7-second auto-hide is ever queued.
            mainHandler.removeCallbacks(hideUIRunnable)
            mainHandler.postDelayed(hideUIRunnable, 7_000L)
        }
        mDatabind.videoLayout.setOnClickListener {
            AppLog.e2(TAG, "videoLayout.setOnClickListener" + videoAdapter.getPageIndex())
            // Runs 300 ms later. The indicator is hidden in landscape and shown in portrait.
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
            // The target is FAKEPAGECOUNT * pageCount + pageIndex. With 3 pages and index 1, that
            // is FAKEPAGECOUNT * 3 + 1. The tag must be an Int.
            videoAdapter.setPageIndex(it.tag as Int)
            pageLayoutManager.scrollToPosition(
                MeetingRoomAdapter.FAKEPAGECOUNT * videoAdapter.getPageCount() + videoAdapter.getPageIndex()
            )
        }

        mDatabind.micApplyAgree.setOnClickListener {
            // The id is read before hiding, because hideMicApplyBanner clears it.
            val userId = micApplyBannerUserId
            hideMicApplyBanner()
            if (userId.isNotEmpty()) {
                requestRealTimeViewmodel.agreeMicApply(meetingId, userId)
            }
        }

        mDatabind.micApplyBannerLayout.setOnClickListener {
            // Switches to all-video mode only when it is not already set.
            if (ConferenceController.instance.getVideoListMode()
                    .get() != MeetingMemberListType.ALLVIDEO.type
            ) {
                ConferenceController.instance.getVideoListMode()
                    .set(MeetingMemberListType.ALLVIDEO.type)
            }
            hideMicApplyBanner()
        }
    }

    private val hideUIRunnable: Runnable = Runnable {
        // Landscape uses GONE. Portrait uses INVISIBLE, which keeps the layout space, except for
        // the bottom tabs, which are always GONE.
        if (isLandscape(this)) {

            mDatabind.switchScreen.visibility = View.GONE
            mDatabind.titleLayout.visibility = View.GONE
            mDatabind.bottomTabLayout.visibility = View.GONE
            mDatabind.lockScreen.visibility = View.GONE
            setChatOverlayVisible(false, View.INVISIBLE)
        } else {
            mDatabind.switchScreen.visibility = View.INVISIBLE
            mDatabind.titleLayout.visibility = View.INVISIBLE
            mDatabind.bottomTabLayout.visibility = View.GONE
            mDatabind.lockScreen.visibility = View.INVISIBLE
            setChatOverlayVisible(false, View.INVISIBLE)
        }
    }

    /**
     * создание观察者：监听与解析state类
     */
    override fun createObserver() {
        requestMeetingViewModel.uiState.observe(this) {
            parseState(it, { success: Boolean ->

            }, { error: AppException ->

            })
        }
        ConferenceController.instance.roomState.roomStyleType.observe(this) { type: Int? ->
            if (type != RoomStyleType.small.type) {
                pageLayoutManager.enableSpeakerMode(true)
            } else {
                pageLayoutManager.enableSpeakerMode(false)
            }
            // The relayout is posted so it runs after the current callback, picking up the speaker
            // mode change.
            mDatabind.recyclerView.post { mDatabind.recyclerView.requestLayout() }
            upDataUI()
        }
        requestMeetingJoinModel.memberResult.observe(this) {
            parseState(it, { bean: MeetingMemberBean ->
                AppLog.e2("PeopleOutMeetingFragment", "getMemberResult:$bean")
                executeCallOutMeeting(bean)
            }, { error ->
                showToast(this, error)
            })
        }
    }

    private val endMeetingObserver = Observer<Boolean> { isVisibility ->
        AppLog.e2(TAG, "isVisibility, endMeetingToNewMeeting: $isVisibility")
        // Only a true value ends the meeting. False is logged and ignored.
        if (isVisibility) {
            endMeeting(0)
        }
    }

    /**
     * Must be assigned before the style observer or the indicator tap uses it. Earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageLayoutManager: PortraitPageLayoutManager
    private var isEndingMeeting = false
    private val screenOrientationController by lazy { MeetingScreenOrientationController(this) }

}
