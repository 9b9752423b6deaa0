/*
 * Shows a meeting's waiting room while a shared WaitingRoomController polls for that meeting, and
 * closes the screen when the controller reports a rejoin, the meeting ending or removal from the
 * room. initView reads the meeting id from the launching intent, sets up the system bars, attaches
 * the observers, starts polling and then binds the mic, speaker and camera switches to the
 * controller's flags. The back button and the minimize control both go through clickMinimize,
 * which marks a waiting-room float for the meeting before finishing. Leave finishes only from the
 * controller's leave callback.
 */
package com.dalralia.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityMeetingWaitingRoomBinding
import com.dalralia.manager.WaitingRoomController
import com.dalralia.viewmodel.state.MeetingWaitingRoomViewModel
import com.android.steadywork.app.util.NavigationBarHelper
import com.android.steadywork.app.ext.withWordBox

class MeetingWaitingRoomActivity :
    BaseActivity<MeetingWaitingRoomViewModel, ActivityMeetingWaitingRoomBinding>() {

    companion object {
        const val EXTRA_MEETING_ID = "meetingId"

        @JvmStatic
        fun start(
            context: Context,
            meetingId: String,
        ) {
            // When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because
            // Android needs a new task to start an activity from such a context.
            val intent = Intent(context, MeetingWaitingRoomActivity::class.java)
                .putExtra(EXTRA_MEETING_ID, meetingId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until initView reads the extra, and stays empty if the intent carries no meeting
     * id; clickMinimize then just closes the screen.
     */
    private var meetingId = ""
    /**
     * Comes from getInstance, so the mic, speaker and camera flags set below are kept on the
     * controller, not in this activity.
     */
    private val waitingRoomController = WaitingRoomController.getInstance()

    private fun applyFullScreen() {
        NavigationBarHelper.setFullScreen(this, false)
        NavigationBarHelper.applyBarStyle(this)
        // Re-applies the bar style each time the theme LiveData emits while this activity is at
        // least started.
        ThemeManager.getInstance().getThemeLiveData().observe(this) {
            NavigationBarHelper.applyBarStyle(this)
        }
        // Gives the statusBar spacer the real status bar height, so the content starts below the
        // status bar.
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        // Keep the content above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.root) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Only the bottom padding is replaced by the system bar inset; the other sides keep
            // their values, and the insets are returned so child views still get them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    private fun clickMinimize() {
        // A repeated tap within the fast-click window is dropped, so a quick double press does not
        // mark or finish twice.
        if (ClickUtil.isFastClick()) return
        if (meetingId.isEmpty()) {
            finish()
            return
        }
        InAppMeetingFloatManager.markMinimized(InAppMeetingFloatManager.FloatTarget.WAITING_ROOM, meetingId)
        finish()
    }

    private fun observeWaitingRoom() {
        // The state, waitingRequest and admitted streams are only logged here; only the three
        // streams below close the screen.
        waitingRoomController.state.observe(this) { state ->
            Log.e(TAG, "waiting state=$state")
        }
        waitingRoomController.waitingRequest.observe(this) { request ->
            Log.e(
                TAG,
                "waiting request=${request?.waitingRequestId} state=${request?.state} " +
                    "requestedAt=${request?.requestedAt} admittedUntil=${request?.admittedUntil}"
            )
        }
        waitingRoomController.admitted.observe(this) { request ->
            Log.e(TAG, "admitted: waitingRequestId=${request.waitingRequestId} admittedUntil=${request.admittedUntil}")
        }
        waitingRoomController.rejoined.observe(this) {
            // The isFinishing and isDestroyed check keeps a late event from calling finish, or
            // showing a toast, on a screen that is already closing.
            if (!isFinishing && !isDestroyed) finish()
        }
        waitingRoomController.ended.observe(this) {
            if (!isFinishing && !isDestroyed) {
                ToastUtil.showToast(getString(R.string.meeting_waiting_room_meeting_ended))
                finish()
            }
        }
        waitingRoomController.removed.observe(this) {
            if (!isFinishing && !isDestroyed) {
                ToastUtil.showToast(getString(R.string.meeting_waiting_room_removed))
                finish()
            }
        }
    }

    private fun setupJoinOptions() {
        mDatabind.switchWaitingMic.setOnClickListener { }
        // The saved flag is set before the change listener is attached, so restoring it does not
        // write back to the controller.
        mDatabind.switchWaitingMic.setCheckedNoAnim(waitingRoomController.isMicEnabled)
        mDatabind.switchWaitingMic.setOnCheckedChangeListener { checked ->
            waitingRoomController.isMicEnabled = checked
        }
        mDatabind.switchWaitingSpeaker.setOnClickListener { }
        mDatabind.switchWaitingSpeaker.setCheckedNoAnim(waitingRoomController.isSpeakerEnabled)
        mDatabind.switchWaitingSpeaker.setOnCheckedChangeListener { checked ->
            waitingRoomController.isSpeakerEnabled = checked
        }
        mDatabind.switchWaitingCamera.setOnClickListener { }
        mDatabind.switchWaitingCamera.setCheckedNoAnim(waitingRoomController.isCameraEnabled)
        mDatabind.switchWaitingCamera.setOnCheckedChangeListener { checked ->
            waitingRoomController.isCameraEnabled = checked
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // A press on Minimize's word presses its icon.
        mDatabind.ivWaitingMinimize.withWordBox()
        meetingId = intent.getStringExtra(EXTRA_MEETING_ID).orEmpty()
        applyFullScreen()
        observeWaitingRoom()
        waitingRoomController.startPolling(meetingId)
        setupJoinOptions()

        // Back is routed to minimize instead of leave, so pressing back never calls leave on the
        // controller.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    clickMinimize()
                }
            }
        )
    }

    override fun createObserver() {}

    override fun onResume() {
        super.onResume()
        NavigationBarHelper.applyBarStyle(this)
        // On each resume, any minimized float reported by the manager is torn down while this
        // screen is in front.
        if (InAppMeetingFloatManager.isMinimized()) {
            InAppMeetingFloatManager.destroy()
        }
    }

    inner class ProxyClick {
        fun clickLeave() {
            // The screen closes only when the controller calls back, and only if it is still alive
            // at that moment.
            waitingRoomController.leave {
                if (!isFinishing && !isDestroyed) finish()
            }
        }

        fun clickMinimize() {
            this@MeetingWaitingRoomActivity.clickMinimize()
        }
    }
}
