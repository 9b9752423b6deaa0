package com.dalralia.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.theme.ThemeManager
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showMeetingMuteSelfDialog
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.im.imsdk.manger.BaseManager
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MicReq
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.util.MeetingTimeUtils
import com.dalralia.util.NavigationBarHider
import com.dalralia.util.ScreenOrientationUtils
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import eventbus.EventBus
import eventbus.Subscribe
import java.util.ArrayList
import me.hgj.jetpackmvvm.state.ResultState
import org.greenrobot.eventbus.ThreadMode

// Members used here, declared in other parts:
// private fun applyMeetingRecyclerViewConstraints()
// private fun applyMeetingStatusBarUi()
// private fun getMeetingChatViewModel(): MeetingChatViewModel
// private fun getRequestRealTimeViewmodel(): RequestRealTimeViewModel
// private fun getRequestScheduleViewModel(): RequestScheduleViewModel
// private fun getScreenOrientationController(): MeetingScreenOrientationController
// private fun initChatOverlay()
// private fun initListener()
// private fun initRecycleView()
// private fun reapplyImmersiveAfterPopup()
// fun startHideUITimer(...)
// private fun startNotification()
// private fun unbindMediaProjectionService()
// fun setDetailData(meetingDate: MeetingDetailResp)
// inner class ProxyClick
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {

    private var meetingId: String = ""

    private var attendee: Attendee? = null
    private var meetingPeopleDialog: MaterialDialog? = null

    private var meetingBean: MeetingDetailResp? = null

    private lateinit var micVolumeIconHideRun: Runnable
    private lateinit var micApplyBannerHideRun: Runnable
    private lateinit var refreshPeopleDialogRunnable: Runnable

    private var message: TUIMessageBean? = null

    private var dotViews: MutableList<ImageView?>? = null

    /**
     * This value is compared with ForwardEvent.fragmentId in onMessageEvent.
     */
    private val shareMeetingFragmentId: String = "${MeetingActivity::class.java.simpleName}_identification_id"

    private val proxyClick: ProxyClick = ProxyClick()

    var meetingShareScreenResultObserver: Observer<ResultState<MeetingShareBean>>? = null
        private set

    private var leaveMeetingObserver: Observer<Int>? = null

    private lateinit var minimizeOnBackCallback: OnBackPressedCallback

    var micApplyUsersObserver: LiveListObserver<Attendee>? = null
        private set
    var waitingUserListObserver: LiveListObserver<Attendee>? = null
        private set

    private var isEndingMeeting: Boolean = false

    var isShareMeeting: Boolean = false
        private set

    private lateinit var hideUIHandler: Handler
    private lateinit var hideUIRunnable: Runnable

    var targetUserId: MutableList<String> = mutableListOf()
        private set

    private val endMeetingObserver = Observer<Boolean> {
        if (it == true) {
            // The meeting is ended from here only while meetingEnd is still 0, so a meeting
            // already marked as ended is not ended a second time.
            if (ConferenceController.getInstance().roomState.meetingEnd.value == 0) {
                endMeeting(true)
            }
        }
    }

    private var meetingTimer: MeetingTimeUtils? = null

    var mediaProjectionManager: MediaProjectionManager? = null
        private set

    private var lastRecyclerLandscape: Boolean? = null

    fun getLeaveMeetingObserver(): Observer<Int>? {
        return leaveMeetingObserver
    }

    fun getMeetingBean(): MeetingDetailResp? {
        return meetingBean
    }

    /**
     * When isOff is true, Close is sent. Otherwise CloseUser is sent with the extra true flag.
     */
    fun getMeetingCamera(isOff: Boolean, targetUserId: String) {
        if (isOff) {
            getRequestRealTimeViewmodel().getMeetingCamera(
                meetingId,
                CameraReq.CameraOperation.Close.value,
                targetUserId
            )
        } else {
            getRequestRealTimeViewmodel().getMeetingCamera(
                meetingId,
                CameraReq.CameraOperation.CloseUser.value,
                targetUserId,
                true
            )
        }
    }

    fun getMeetingDetailById() {
        // Nothing happens until the room has a meetingId. A cached meetingBean is applied directly
        // instead of being requested again.
        if (ConferenceController.getInstance().getRoomState().meetingId.value != null) {
            val meetingBean = this.meetingBean
            if (meetingBean == null) {
                getRequestScheduleViewModel().getMeetingDetailById(meetingId)
                return
            }
            setDetailData(meetingBean)
        }
    }

    /**
     * For oneself, unmuting is refused with a dialog when the room forbids it, and no request is
     * sent. For another attendee, UnmuteUser or MuteUser is sent with the extra true flag.
     */
    fun getMeetingMic(isOpen: Boolean, isMicOn: Boolean = false, isSelf: Boolean = true, attendee: Attendee) {
        if (isSelf) {
            val operation = if (isOpen) {
                // Unmuting oneself is only possible when the room allows it
                if (!ConferenceController.getInstance().getRoomState().canUnMuted.get()) {
                    showMeetingMuteSelfDialog {
                        reapplyImmersiveAfterPopup()
                    }
                    return
                }
                MicReq.MicOperation.Open
            } else {
                MicReq.MicOperation.Close
            }

            getRequestRealTimeViewmodel().getMeetingMic(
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

        getRequestRealTimeViewmodel().getMeetingMic(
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
        mDatabind.roomState = ConferenceController.getInstance().getRoomState()
        mDatabind.mediaState = ConferenceController.getInstance().getMediaState()

        applyMeetingRecyclerViewConstraints()
        applyMeetingStatusBarUi()

        // minimizeOnBackCallback must already be initialized here, or the lateinit access throws.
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
            ContextCompat.getColor(this, com.android.steadywork.R.color.meeting_chat_overlay_bubble_bg),
            12f,
            null,
            0f,
            0.8f
        )

        // When this user is the current screen sharer, the share layout replaces the video layout
        // on (re)creation.
        if (ConferenceController.getInstance().getRoomState().isSharingScreen &&
            ConferenceController.getInstance().getRoomState().screenShareId.get() == ConferenceController.getInstance().getUserState().myUserId.get()
        ) {
            mDatabind.videoLayout.visibility = View.INVISIBLE
            mDatabind.shareScreenLayout.visibility = View.VISIBLE
        }

        startNotification()

        // The detail lookup runs 500 ms later. It is still a no-op if the room has no meetingId by
        // then.
        getMainHandler().postDelayed({
            getMeetingDetailById()
        }, 500)

        if (ConferenceController.getInstance().getUserState().isLockScreen.value == true) {
            mDatabind.lockScreen.setImageName("meeting_lock.png")
        } else {
            mDatabind.lockScreen.setImageName("meeting_unlock.png")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // True means portrait. Square or undefined orientations are stored as not portrait.
        ConferenceController.getInstance().getMediaState().getScreenOrientation().set(
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        )

        applyMeetingRecyclerViewConstraints()
        applyMeetingStatusBarUi()
        // This is cleared so that the next layout pass treats the recycler orientation as unknown
        // and recomputes it.
        lastRecyclerLandscape = null
        // This is posted so the selection is applied after the recycler has been laid out with the
        // new constraints.
        mDatabind.recyclerView.post {
            mDatabind.recyclerView.setSelected(
                CacheUtil.getMeetingSet().getShowSelfViewStatus()
            )
        }
        getScreenOrientationController().onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the activity is already finishing, the orientation setup, EventBus registration,
        // observer and hide-UI timer below are all skipped.
        if (isFinishing) {
            return
        }

        ConferenceController.getInstance().getMediaState().getScreenOrientation().set(
            ScreenOrientationUtils.isPortrait(App.getInstance())
        )

        getScreenOrientationController().setupOnCreate()

        // The join time is recorded only while it is still unset (below 1). A recreated activity,
        // such as after rotation, keeps the first value, so the duration timer does not restart
        // from zero.
        if (App.enterRoomTime.get() < 1) {
            App.enterRoomTime.set(BaseManager.getInstance().getServerTime())
        }

        EventBus.getDefault().register(this)

        // observeForever has no lifecycle owner, so this observer stays attached until the
        // explicit removeObserver in onDestroy.
        eventViewModel.endMeetingToNewMeeting.observeForever(endMeetingObserver)

        startHideUITimer()
    }

    override fun onDestroy() {
        super.onDestroy()

        meetingPeopleDialog?.dismiss()
        meetingPeopleDialog = null

        getScreenOrientationController().onDestroy()

        meetingShareScreenResultObserver?.let {
            getRequestRealTimeViewmodel().meetingShareScreenResult.removeObserver(it)
        }

        // Whiteboard state is reset only when the activity is really finishing. It is kept when
        // the activity is recreated for a configuration change.
        if (isFinishing) {
            val conferenceController = ConferenceController.peekInstance()
            conferenceController?.let {
                it.resetWhiteboardShareState()
                it.setWhiteboardCredentials(null)
            }
        }

        hideUIHandler.removeCallbacks(hideUIRunnable)

        // This matches the keep-screen-on flag added in initView.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        EventBus.getDefault().unregister(this)

        meetingTimer?.cleanup()

        // Pending runnables are removed so that none of them touch views after destroy.
        getMainHandler().removeCallbacks(micVolumeIconHideRun)
        getMainHandler().removeCallbacks(micApplyBannerHideRun)
        getMainHandler().removeCallbacks(refreshPeopleDialogRunnable)

        val conferenceController = ConferenceController.peekInstance()
        // When peekInstance returns null, there is nothing to detach the user and room observers
        // from, so this block is skipped.
        conferenceController?.let {
            micApplyUsersObserver?.let { observer ->
                it.getUserState().micApplyUsers.removeObserver(observer)
            }

            waitingUserListObserver?.let { observer ->
                it.getUserState().waitingUserList.removeObserver(observer)
            }

            leaveMeetingObserver?.let { observer ->
                it.getRoomState().meetingEnd.removeObserver(observer)
            }
        }

        eventViewModel.endMeetingToNewMeeting.removeObserver(endMeetingObserver)

        // The floating window is destroyed only when this activity ended the meeting. The flag is
        // cleared afterwards.
        if (isEndingMeeting) {
            InAppMeetingFloatManager.destroy()
            isEndingMeeting = false
        }

        unbindMediaProjectionService()
    }

    /**
     * cancelEventDelivery is only allowed from a POSTING subscriber, so the thread mode must stay
     * POSTING. Priority 10 lets this run before lower-priority subscribers and stop them from
     * handling the same forward.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 10)
    fun onMessageEvent(event: ForwardEvent) {
        if (event.source == 18) {
            // Only forwards tagged with this screen's shareMeetingFragmentId are intercepted.
            // Events from other screens pass through untouched.
            if (event.fragmentId == shareMeetingFragmentId) {
                if (message != null) {
                    EventBus.getDefault().cancelEventDelivery(event)
                    // The popup is posted to the main handler because a POSTING subscriber runs on
                    // whatever thread posted the event. The message is read again inside the post
                    // because it may have changed by then.
                    getMainHandler().post {
                        message?.let {
                            showPopupWindow(this@MeetingActivity, ConferenceAdapter.ViewHolder(mDatabind.recyclerView), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null dot views are skipped. An index outside the list leaves every dot unselected.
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

        // Returning to this screen closes the minimized floating window.
        if (InAppMeetingFloatManager.isMinimized) {
            InAppMeetingFloatManager.destroy()
        }

        val roomState = ConferenceController.getInstance().getRoomState()
        roomState.getBigItemType().set(CacheUtil.getMeetingSet().getBigItemType())

        getMeetingChatViewModel().refresh()

        val meetingTimeLayout = mDatabind.meetingTime

        meetingTimeLayout.visibility = if (CacheUtil.getMeetingSet().getShowMeetingDuration()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (CacheUtil.getMeetingSet().getShowMeetingDuration()) {
            val enterRoomTime = App.enterRoomTime.get()

            // The timer starts only when the join time is not 0. Any earlier tracker is cleaned up
            // first, so repeated resumes never leave two timers writing the same label.
            if (enterRoomTime == null || enterRoomTime != 0L) {
                meetingTimer?.cleanup()

                meetingTimer = MeetingTimeUtils()
                meetingTimer?.let { tracker ->
                    tracker.startTracking(enterRoomTime!!, 0)

                    tracker.setOnTimeUpdateListener { formattedTime, _ ->
                        mDatabind.meetingTime.elapsedTime.setValue(formattedTime)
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
     * Each attendee is matched to the first contact whose steadyWorkUserId equals attendee.sub.
     * Attendees with no match, or whose IM id is one of my own, are left out. The contacts are
     * scanned once per attendee.
     */
    fun selectContacts() {
        val selectedContacts = ArrayList<SelectedContactsBean>()
        val filteredContactIds = ArrayList<String>()

        val attendees = ConferenceController.getInstance().getUserState().getAllUsers().list

        for (attendee in attendees) {
            val contacts = appViewModel.getContactKeyIMUserIdMap().values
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
                // The key is imUserId and tenantId joined by an underscore, for example "u1" in
                // tenant 3 gives "u1_3". Current attendees are passed as must-select entries.
                filteredContactIds.add("${userId}_${matchingContact.tenantId}")
            }
        }

        val bundle = Bundle()
        bundle.putSerializable("SelectedContactsList", ArrayList(selectedContacts))
        bundle.putSerializable("MustSelectedContactsList", filteredContactIds.toTypedArray())
        bundle.putBoolean("isCanCancelMyself", false)
        bundle.putInt("type", FriendFragmentType.JOIN_MEETING.type)
        // When the current tenant is unknown, 0 is sent.
        bundle.putInt("myTenantId", appViewModel.getCurrentTenantId().value ?: 0)
        bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
        bundle.putBoolean("isNeedAddEmail", true)

        val hideUserIds = ArrayList<String>()
        val userInfoMap = appViewModel.getUserInfoMap().value

        if (userInfoMap != null) {
            val userInfos = userInfoMap.values
            if (userInfos != null) {
                for (userInfo in userInfos) {
                    // This uses the same "userId_tenantId" key format as the must-select list.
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
}
