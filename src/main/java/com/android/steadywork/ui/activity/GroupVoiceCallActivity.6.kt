package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showSelectAudioRouteDialog
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.service.CallInService
import com.android.steadywork.app.service.ForegroundService
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.app.widget.videochat.ui.layout.PortraitPageLayoutManager
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.ListStyleStyleType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import me.hgj.jetpackmvvm.ext.util.dp2px
import unnamed.CallState
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {

    private var recycleHeight = 0

    private lateinit var pageLayoutManager: PortraitPageLayoutManager

    private var dotViews: MutableList<ImageView>? = null
    private var mGetInviteStatusTimerTask: TimerTask? = null
    private var mGetInviteStatusTimer: Timer? = null

    private var oldIndicatorPageCount = 0

    private lateinit var cameraManager: CameraPreviewManager

    private fun setClick() {
        mDatabind.btnTopSwitchVoice.setOnClickListener {

            if (ClickUtil.isFastClick()) return@setOnClickListener
            // The audio route cannot be changed while the occupied state is CALL.
            if (GroupVoiceCallManger.instance.isOccupied().value == CallState.CALL) {
                ToastUtil.showToast(R.string.meeting_occupied)
                return@setOnClickListener
            }
            // Dialog types 3 and 4 both map to route 4, and types 7 and 8 map to route 3. Any
            // other type changes neither the icon nor the route.
            showSelectAudioRouteDialog(this@GroupVoiceCallActivity, GroupVoiceCallManger.instance.mCurrentAudioRoute) { item ->
                when (item.type) {
                    1 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(1)
                    }

                    2 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_speaker_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(2)
                    }

                    3, 4 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(4)
                    }

                    7, 8 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_bluetooth_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(3)
                    }
                }
            }
        }

        mDatabind.btnClose.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            showSmallFloatVideo(false)
            InAppCallFloatManager.markMinimized()
            finish()
        }

        mDatabind.btnAdd.setOnClickListener {
            if (!shouldShowGroupUI()) showSmallFloatVideo(false)
            val mustSelectedContactsList = mutableListOf<String>()
            // Users with status 3 or -1 are left out. Everyone else is passed as
            // "imUserId_tenantId", so the picker keeps them selected.
            val currentCallUsers = GroupVoiceCallManger.instance.allUserList.filter {
                it.status != 3 &&
                        it.status != -1
            }
            currentCallUsers.forEach {
                mustSelectedContactsList.add("${it.extendValue?.imUserId}_${it.extendValue?.tenantId}")
            }

            val bundle = Bundle()
            bundle.putInt("type", FriendFragmentType.JOIN_VIDEO_CHAT.type)
            bundle.putInt("myTenantId", appViewModel.currentTenantId.value ?: 0)
            bundle.putStringArray("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())
            bundle.putInt("orgId", 0)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * The item is put back at moveUserPosition only if that index is still valid after the
     * removal; otherwise it is added at the end. The grid is refreshed even when no item matches.
     */
    private fun setSmall(userId: String) {
        val oldItem = groupVoiceCallUserAdapter.data.firstOrNull { it.userId == userId }
        if (oldItem != null) {
            GroupVoiceCallManger.instance.isListStyle().set(ListStyleStyleType.small.type)
            groupVoiceCallUserAdapter.data.remove(oldItem)
            oldItem.isBigMode = false
            val myPosition = GroupVoiceCallManger.instance.moveUserPosition
            if (myPosition < groupVoiceCallUserAdapter.data.size && GroupVoiceCallManger.instance.moveUserPosition >= 0) {
                groupVoiceCallUserAdapter.data.add(GroupVoiceCallManger.instance.moveUserPosition, oldItem)
            }
            else groupVoiceCallUserAdapter.data.add(oldItem)
            groupVoiceCallUserAdapter.notifyDataSetChanged()
        }
        refreshCallGridLayout(groupVoiceCallUserAdapter.data.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSmallWindowDrag() {
        var dX = 0f
        var dY = 0f
        var initialTouchX = 0f
        var initialTouchY = 0f
        val dragSlopPx = dp2px(this, 10)

        // A tap opens a swap between the small and big video; a drag moves the window and then
        // snaps it to the nearer side edge.
        mDatabind.smallFloatContainer.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops any running snap animation so it does not fight the new drag.
                    v.animate().cancel()
                    // dX and dY hold the last raw touch point, so each move applies only the
                    // change since the previous event.
                    dX = event.rawX
                    dY = event.rawY
                    // The start point is kept apart from dX and dY to measure the total distance
                    // moved once the finger lifts.
                    initialTouchX = dX
                    initialTouchY = dY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - dX
                    val deltaY = event.rawY - dY

                    v.translationX += deltaX
                    v.translationY += deltaY

                    // 边界限制
                    val parent = v.parent as? View ?: return@setOnTouchListener true
                    val parentWidth = parent.width
                    val parentHeight = parent.height
                    val left = v.left + v.translationX
                    val top = v.top + v.translationY
                    val right = left + v.width
                    val bottom = top + v.height

                    if (left < 0) v.translationX -= left
                    if (top < 0) v.translationY -= top
                    if (right > parentWidth) v.translationX -= (right - parentWidth)
                    if (bottom > parentHeight) v.translationY -= (bottom - parentHeight)

                    dX = event.rawX
                    dY = event.rawY
                    true
                }

                MotionEvent.ACTION_UP -> {
                    val movedX = abs(event.rawX - initialTouchX)
                    val movedY = abs(event.rawY - initialTouchY)
                    // Moving less than 10 dp on both axes counts as a tap, so a little finger
                    // jitter still swaps the videos.
                    val moved = movedX >= dragSlopPx || movedY >= dragSlopPx

                    if (!moved) {
                        swapSmallAndBigVideo()
                    } else {
                        snapToEdge(v)
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Only translationX is animated, so the vertical position from the drag is kept. The target is
     * measured from v.left. With parentWidth 1080, v.left 700, width 300 and a 48 px margin, the
     * right target is 32 and the left target is -652.
     */
    private fun snapToEdge(v: View) {
        val parent = v.parent as? View ?: return
        val parentWidth = parent.width
        val currentCenterX = v.left + v.translationX + v.width / 2f
        val margin = dp2px(this, 16)

        // 目标：吸附左边或右边
        val targetTranslationX = if (currentCenterX < parentWidth / 2f) {
            margin - v.left
        } else {
            parentWidth - margin - v.width - v.left
        }

        v.animate()
            .translationX(targetTranslationX)
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * 停止计时器
     */
    private fun stopTimerTask() {
        // Both references are cleared, so calling this again does nothing.
        mGetInviteStatusTimer?.cancel()
        mGetInviteStatusTimerTask?.cancel()
        mGetInviteStatusTimer = null
        mGetInviteStatusTimerTask = null
    }

    /**
     * 显示/隐藏 顶部音频切换按钮
     */
    private fun showTopSwitchVoice(isShow: Boolean) {
        mDatabind.btnTopSwitchVoice.visibility = if (isShow) View.VISIBLE else View.GONE
        mDatabind.btnTopSwitchVoiceArrow.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            refreshTopSwitchVoiceIcon()
        }
    }

    /**
     * 显示/隐藏 小窗视频
     */
    private fun showSmallFloatVideo(isShow: Boolean) {
        mDatabind.smallFloatContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setupCameraPreview(isVideoCall: Boolean) {
        if (!isVideoCall) {
            mDatabind.myVideoPreview.visibility = View.GONE
            return
        }

        // cameraManager is set only for video calls. Reading it after a voice-only setup throws
        // UninitializedPropertyAccessException.
        cameraManager = CameraPreviewManager()
        cameraManager.setCameraStateListener(this, mDatabind.myVideoPreview)
        cameraManager.setupCamera()
        checkCameraPermission()
    }

    private fun swapSmallAndBigVideo() {
        // The flag lives in the shared manager, so the chosen layout is kept after this screen is
        // closed and reopened.
        GroupVoiceCallManger.instance.mySingVideoIsFloatWindow = !GroupVoiceCallManger.instance.mySingVideoIsFloatWindow
        applyVideoLayout()
    }

    private fun shouldShowGroupUI(): Boolean =
        GroupVoiceCallManger.instance.showGroupUI && !isCustomerServiceCall()

    private fun showCallNotification() {
        // The incoming-call service is stopped before the ongoing-call foreground service starts.
        CallInService.stopService(this)
        ForegroundService.startForegroundService(this)
    }

    /**
     * Returns false when the grid is hidden or not yet measured. It returns true once the height
     * is applied; the same height is applied again only when force is set.
     */
    private fun syncCallRecycleViewLayoutHeight(force: Boolean = false): Boolean {
        if (mDatabind.videoGroupLayout.visibility == View.GONE) return false

        val recycler = mDatabind.recyclerViewCalling
        val finalHeight = recycler.height
        if (finalHeight <= 0) return false
        if (!force && finalHeight == lastCallRecyclerHeight) return true

        lastCallRecyclerHeight = finalHeight
        recycleHeight = finalHeight
        pageLayoutManager.setLayoutHeight(finalHeight)
        recycler.requestLayout()
        return true
    }

    private fun updateCallGridIndicator(pageSize: Int) {
        // Visibility is updated on every call, but the dots are rebuilt only when the page count
        // changes. The first dot starts out selected.
        mDatabind.indicatorLayout.visibility = if (pageSize > 1) View.VISIBLE else View.GONE
        if (pageSize == oldIndicatorPageCount) return

        oldIndicatorPageCount = pageSize
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are in pixels, not dp.
        layoutParams.setMargins(8, 8, 8, 8)
        dotViews = mutableListOf()
        dotViews?.clear()
        mDatabind.indicatorLayout.removeAllViews()

        for (i in 0 until pageSize) {
            val dotView = ImageView(this)
            dotView.layoutParams = layoutParams
            dotView.setImageResource(if (i == 0) R.drawable.circle_metting_select else R.drawable.circle_metting_normal)
            dotView.isSelected = i == 0
            dotViews?.add(dotView)
            mDatabind.indicatorLayout.addView(dotView)
        }
    }

    private fun unregisterFinishReceiver() {
        if (!finishReceiverRegistered) return
        // The flag is cleared first, so a repeated call returns early. runCatching absorbs the
        // exception thrown when the receiver is not registered.
        finishReceiverRegistered = false
        runCatching { unregisterReceiver(finishReceiver) }
    }

    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter

    private var finishReceiverRegistered = false

    /**
     * 接收广播
     */
    private val finishReceiver = object : BroadcastReceiver() {
        // Every broadcast this receiver gets closes the screen, whatever its content.
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    private var lastCallRecyclerHeight = 0

    companion object {

    }
}
