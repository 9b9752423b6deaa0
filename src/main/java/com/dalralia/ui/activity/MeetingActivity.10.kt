package com.dalralia.ui.activity

import android.os.Handler
import androidx.lifecycle.Observer
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.isNotNull
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import app.support.AppLog
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Meeting room screen. It wires every room, user, media and request result into the UI and also
 * receives page changes from PagingScrollHelper.
 */
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {

    private var attendee: Attendee? = null
    private var leaveMeetingObserver: Observer<Int>? = null
    private var meetingShareScreenResultObserver: Observer<ResultState<MeetingShareBean>>? = null
    private var message: TUIMessageBean? = null
    private var micApplyUsersObserver: LiveListObserver<Attendee>? = null
    private var waitingUserListObserver: LiveListObserver<Attendee>? = null
    /**
     * User id shown on the mic-apply banner. Removals from micApplyUsers are compared against it
     * to decide whether to hide the banner.
     */
    private var micApplyBannerUserId: String = ""

    /**
     * Most observers here are bound to this activity's lifecycle and only deliver while it is
     * started. The observeForever and LiveListObserver registrations below are not bound to it, so
     * they keep firing in the background until they are explicitly removed.
     */
    override fun createObserver() {
        super.createObserver()
        requestRealTimeViewmodel.meetingSetHostResult.observe(this) { createObserverLambda0(this, it) }
        requestRealTimeViewmodel.meetingRemoveResult.observe(this) { createObserverLambda1(this, it) }
        requestWaitingRoomModel.moveResult.observe(this) { createObserverLambda2(this, it) }
        ConferenceController.instance.userState.isLockScreen.observe(this) { createObserverLambda3(this, it) }
        requestMeetingJoinModel.getNoticeResult.observe(this) { createObserverLambda4(this, it) }
        requestRealTimeViewmodel.meetingCallTypeResult.observe(this) { createObserverLambda5(this, it) }
        ConferenceController.instance.roomState.roomStyle.observe(this) { createObserverLambda6(this, it) }
        requestMeetingJoinModel.getMemberResult.observe(this) { createObserverLambda7(this, it) }
        requestRealTimeViewmodel.meetingRefuseMicResult.observe(this) { createObserverLambda8(it) }
        requestRealTimeViewmodel.meetingRefuseCameraResult.observe(this) { createObserverLambda9(it) }
        requestRealTimeViewmodel.meetingSpeechToTextStartResult.observe(this) { createObserverLambda10(this, it) }
        requestRealTimeViewmodel.meetingSpeechToTextStopResult.observe(this) { createObserverLambda11(this, it) }
        val mediaState = ConferenceController.instance.mediaState
        mediaState.subtitleMessage.observe(this) { createObserverLambda12(mediaState, this, it) }
        ConferenceController.instance.mediaState.isSubtitleEnable.observe(this) { createObserverLambda13(this, it) }
        ConferenceController.instance.mediaState.subtitleStreamError.observe(this) { createObserverLambda14(this, it) }
        requestRealTimeViewmodel.meetingTranscriptionStartResult.observe(this) { createObserverLambda15(this, it) }
        requestRealTimeViewmodel.meetingTranscriptionStopResult.observe(this) { createObserverLambda16(this, it) }
        ConferenceController.instance.roomState.transcriptionEnabled.observe(this) { createObserverLambda17(this, it) }
        val roomState = ConferenceController.instance.roomState
        roomState.voteBadgeVisible.observe(this) { createObserverLambda18_0(this, it) }
        roomState.chatUnreadCount.observe(this) { createObserverLambda18_1(this, it) }
        ConferenceController.instance.userState.danmakuEnabled.observe(this) { createObserverLambda19(this, it) }
        eventViewModel.showAudioDialog.observe(this) { createObserverLambda20(this, it) }

        // Observed with observeForever, so the observer is kept in a field
        val leaveObserver = Observer<Int> { createObserverLambda21(this, it) }
        leaveMeetingObserver = leaveObserver
        // Unlike the lifecycle-bound observers, this one also receives meetingEnd while the
        // activity is stopped, so the end of a meeting is seen even in the background.
        ConferenceController.instance.roomState.meetingEnd.observeForever(leaveObserver)

        eventViewModel.meetingSettingClickDouble.observe(this) { createObserverLambda23(this, it) }
        ConferenceController.instance.roomState.captureScreenIng.observe(this) { createObserverLambda24(this, it) }
        requestRealTimeViewmodel.meetingEndResult.observe(this) { createObserverLambda25(this, it) }
        requestRealTimeViewmodel.meetingWhiteboardRoomResult.observe(this) { createObserverLambda26(this, it) }
        requestRealTimeViewmodel.sharedWhiteboardCredentialsResult.observe(this) { createObserverLambda27(this, it) }
        ConferenceController.instance.roomState.shareType.observe(this) { createObserverLambda28(this, it) }
        ConferenceController.instance.roomState.shareType.observe(this) { createObserverLambda29(this, it) }
        // Draws the share tab icon immediately. The shareType observers above only deliver once
        // the activity is started.
        renderShareTabIcon()

        val shareScreenObserver = Observer<ResultState<MeetingShareBean>> { createObserverLambda30(this, it) }
        meetingShareScreenResultObserver = shareScreenObserver
        // Share-screen results are also received while the activity is stopped.
        requestRealTimeViewmodel.meetingShareScreenResult.observeForever(shareScreenObserver)

        requestRealTimeViewmodel.meetingLeaveResult.observe(this) { createObserverLambda32(this, it) }
        requestRealTimeViewmodel.meetingCameraResult.observe(this) { createObserverLambda33(this, it) }
        requestRealTimeViewmodel.meetingMicResult.observe(this) { createObserverLambda34(this, it) }

        // Every change, including a full data reset, recomputes the mic-apply unread count. Only
        // changes that carry a single attendee pass it to the banner.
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
        // This observer is registered without a lifecycle owner, so the instance is kept in
        // micApplyUsersObserver.
        ConferenceController.instance.userState.micApplyUsers.observe(micApplyObserver)

        // The waiting list contents are not read here. Any change, of any kind, just posts a
        // refresh of the people dialog.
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
        // This observer is also registered without a lifecycle owner and is kept in
        // waitingUserListObserver.
        ConferenceController.instance.userState.waitingUserList.observe(waitingObserver)

        requestRealTimeViewmodel.meetingMicApplyHandleResult.observe(this) { createObserverLambda37(this, it) }
        eventViewModel.meetingHostChange.observe(this) { createObserverLambda38(this, it) }

        // Positions reported by allUsers are passed straight to videoAdapter. The adapter's items
        // must therefore stay in the same order as allUsers.
        ConferenceController.instance.userState.allUsers.observe(object : LiveListObserver<Attendee>() {
            override fun onDataChanged(list: List<Attendee>?) {
                super.onDataChanged(list)
                AppLog.d2(TAG, "size=${list?.size}   list = $list")
                // A null list leaves the adapter's current items and the UI untouched.
                if (list.isNotNull()) {
                    videoAdapter.setNewInstance(list)
                    upDataUI()
                }
            }

            override fun onItemRangeChanged(fromPosition: Int, count: Int) {
                super.onItemRangeChanged(fromPosition, count)
                AppLog.d2(TAG, "list  onItemRangeChanged fromPosition = $fromPosition    count = $count  ")
                // The range notification is posted to the current thread's Looper with a 1 ms
                // delay, so upDataUI below runs before the adapter is notified. Handler() with no
                // argument needs a Looper on the calling thread.
                Handler().postDelayed({ videoAdapter.notifyItemRangeChanged(fromPosition, count) }, 1L)
                upDataUI()
            }

            override fun onItemChanged(position: Int, attendee: Attendee?) {
                super.onItemChanged(position, attendee)
                AppLog.d2(TAG, "list  onItemChanged = $position  ${Thread.currentThread().name}")
                videoAdapter.notifyItemChanged(position)
                upDataUI()
            }

            override fun onItemInserted(position: Int, attendee: Attendee?) {
                super.onItemInserted(position, attendee)
                AppLog.d2(TAG, "list  onItemInserted = $position")
                videoAdapter.notifyItemInserted(position)
                upDataUI()
            }

            override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee?) {
                super.onItemMoved(fromPosition, toPosition, attendee)
                AppLog.d2(TAG, "list  onItemRemoved = fromPosition =  $fromPosition    toPosition = $toPosition")
                videoAdapter.notifyItemMoved(fromPosition, toPosition)
                upDataUI()
            }

            override fun onItemRemoved(position: Int, attendee: Attendee?) {
                super.onItemRemoved(position, attendee)
                AppLog.d2(TAG, "list  onItemRemoved = $position")
                videoAdapter.notifyItemRemoved(position)
                upDataUI()
            }
        })

        eventViewModel.selectUserList.observe(this) { createObserverLambda39(this, it) }
        requestMeetingViewModel.addMeetingMembersResult.observe(this) { createObserverLambda40(this, it) }
        requestScheduleViewModel.meetingDetailResult.observe(this) { createObserverLambda41(this, it) }
        requestMeetingJoinModel.getScheduleResult.observe(this) { createObserverLambda42(this, it) }
        setMeetingInformation()
        enterWhiteboardIfSharing()
    }
}
