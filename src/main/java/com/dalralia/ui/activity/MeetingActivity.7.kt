package com.dalralia.ui.activity

import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.im.imsdk.R
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingChatMessage
import com.dalralia.data.model.MeetingChatOverlayItem
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.dialog.updateMeetingPeopleData
import com.dalralia.ui.orientation.MeetingScreenOrientationController
import com.dalralia.view.main.videoseat.ui.layout.PortraitPageLayoutManager
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(), PagingScrollHelper.OnPageChangeListener {


    private lateinit var pageLayoutManager: PortraitPageLayoutManager

    private lateinit var mediaProjectionLauncher: ActivityResultLauncher<Intent>

    private var mediaProjectionManager: MediaProjectionManager? = null

    private var recycleHeight: Int = 0
    private var lastRecyclerLandscape: Boolean? = null
    private var lastRecyclerWidth: Int = 0
    private var lastRecyclerHeight: Int = 0


    private var dotViews: MutableList<ImageView>? = null


    private var message: TUIMessageBean? = null

    private var meetingPeopleDialog: MaterialDialog? = null

    private var attendee: Attendee? = null


    private fun renderMoreDot() {
        val roomState = ConferenceController.instance.roomState
        val hasVote = roomState.voteBadgeVisible.get() == true
        // A null unread count counts as zero; the dot shows when either a vote badge or unread
        // chat exists.
        val hasChatUnread = (roomState.chatUnreadCount.get() ?: 0) > 0
        mDatabind.voteMoreDot.visibility = if (hasVote || hasChatUnread) View.VISIBLE else View.GONE
    }

    private fun refreshMeetingPeopleDialog() {
        // filterNotNull builds a new list, so removing share-screen entries never touches the user
        // state list. With no dialog shown this is a no-op.
        val users = ConferenceController.instance.userState.allUsers.list.filterNotNull().toMutableList()
        users.removeIf {
            it.isShareScreen
        }
        meetingPeopleDialog?.updateMeetingPeopleData(users)
    }

    /**
     * Runs before the first layout pass too; a height of 0 means the list is not measured yet, so
     * nothing is cached and a later call does the work.
     */
    private fun refreshMeetingRecyclerLayout(force: Boolean = false) {
        val recycler = mDatabind.recyclerView
        val recyclerH = recycler.height
        if (recyclerH <= 0) {
            return
        }
        //这里统一使用 App 维护的横竖屏状态。
        val isLayoutLandscape = isMeetingVideoLandscapeLayout()
        // Only pushes to the layout manager when orientation, width or height differs from the
        // last applied values, or when forced, so repeated layout callbacks don't cause extra
        // relayouts.
        val changed = force || isLayoutLandscape != lastRecyclerLandscape || recycler.width != lastRecyclerWidth || recyclerH != lastRecyclerHeight
        if (!changed) {
            return
        }
        lastRecyclerLandscape = isLayoutLandscape
        lastRecyclerWidth = recycler.width
        lastRecyclerHeight = recyclerH
        // recycleHeight always matches lastRecyclerHeight after a change.
        recycleHeight = recyclerH
        pageLayoutManager.setLandScreen(isLayoutLandscape)
        pageLayoutManager.setLayoutHeight(recycleHeight)
        recycler.requestLayout()
    }

    private val refreshPeopleDialogRunnable = Runnable {
        refreshMeetingPeopleDialog()
        updateMemberCount()
    }

    private val screenOrientationController by lazy {
        MeetingScreenOrientationController(this, mViewModel) { isPadDevice() }
    }


    /**
     * Empty id returns early; only the first matching entry is removed, so duplicates of the same
     * id stay.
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
        mDatabind.chatEmojiIcon.visibility = if (enabled) View.VISIBLE else View.GONE
        mDatabind.chatInputHint.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun renderChatOverlay(messages: List<MeetingChatMessage>) {
        // Only messages not yet shown in the overlay are taken, so the same message is never
        // appended twice.
        val appendMessages = meetingChatViewModel.takeUnrenderedForOverlay(messages)
        if (appendMessages.isEmpty()) {
            return
        }
        val imageText = getString(com.android.steadywork.R.string.picture_extra)
        // Messages with no overlay form are dropped; if none remain nothing is added or scrolled.
        val overlayItems = appendMessages.mapNotNull { message ->
            MeetingChatOverlayItem.from(message, imageText)
        }
        if (overlayItems.isEmpty()) {
            return
        }
        chatOverlayAdapter.addDataSorted(overlayItems)
        // Trim after the sorted insert so the newest items are the ones kept, then scroll to the
        // last.
        chatOverlayAdapter.trimToLatest()
        scrollChatOverlayToLatest()
    }

    private fun scrollChatOverlayToLatest() {
        // Guards against scrolling to position -1 on an empty list.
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

    private fun requestScreenCapture() {
        // Without a projection manager no capture prompt is shown.
        val intent = mediaProjectionManager?.createScreenCaptureIntent() ?: return
        mediaProjectionLauncher.launch(intent)
    }

    private fun renderDanmakuState(enabled: Boolean) {
        mDatabind.chatOverlayList.visibility = if (enabled) View.VISIBLE else View.GONE
        scrollChatOverlayToLatest()
    }

    /**
     * With one user or none there is nothing to swap, so the seat layout is left unchanged.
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
        // Every branch that got past the size check ends here, so the speaker handler is dropped
        // and the view returns to page 0 after each swap.
        ConferenceController.instance.viewController.removeSpeakHandler()
        pageLayoutManager.scrollToPage(0)

    }

    /**
     * Hiding defaults to INVISIBLE, which keeps the input's space in the layout; pass View.GONE to
     * collapse it.
     */
    private fun setChatOverlayVisible(visible: Boolean, goneSize: Int = View.INVISIBLE) {
        mDatabind.chatInputLayout .visibility = if (visible) View.VISIBLE else goneSize
    }

    /**
     * A null margin means keep the current value. Views whose params are not MarginLayoutParams
     * are left alone.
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
        // Reassigning layoutParams is what requests a relayout, so it is done only when a margin
        // actually changed.
        if (changed) {
            view.layoutParams = params
        }
    }

    /**
     * Rebuilds all dots from scratch; page 0 or less leaves the indicator empty. Margins are in
     * pixels, not dp.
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
            // Only the first dot starts selected.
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
            onAudioEnableChanged(this, event)
        }
        //是否打开摄像头
        ConferenceController.instance.mediaState.isVideoEnable.observe(this) { event ->
            onVideoEnableChanged(this, event)
        }
        //是否允许打开摄像头
        ConferenceController.instance.roomState.canOpenCamera.observe(this) { canOpenCamera ->
            onCanOpenCameraChanged(this, canOpenCamera)
        }
        //会议标题展示
        ConferenceController.instance.roomState.title.observe(this) { title ->
            onTitleChanged(this, title)
        }
        //会议ID的展示
        ConferenceController.instance.roomState.meetingId.observe(this) { meetingId ->
            onMeetingIdChanged(this, meetingId)
        }
        //监听当前用户音量的大小变化
        ConferenceController.instance.userState.selfVolumeInfo.observe(this) { volumeInfo ->
            onSelfVolumeInfoChanged(this, volumeInfo)
        }
    }

}
