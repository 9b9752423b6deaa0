package com.android.steadywork.ui.activity

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.autofill.AutofillManager
import androidx.core.view.ViewCompat
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.app.widget.videochat.ui.layout.PortraitPageLayoutManager
import com.android.steadywork.app.widget.videofloatview.PiPHelper
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.ListStyleStyleType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.im.imsdk.bean.resp.UserCallStatusBean

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {

    companion object

    private var autoAnswer = false

    private lateinit var pageLayoutManager: PortraitPageLayoutManager
    private var callRecycleViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Posted on the decor view, so it can run after the activity is gone, which the isDestroyed
     * check covers. The current item count is passed as the old indicator page count, and scroll
     * is not reset.
     */
    private val foldWindowRefreshRunnable = Runnable {
        if (!isDestroyed) {
            refreshCallContentFrame()
            refreshCallStatusBarHeight()
            refreshCallButtonLayout()
            refreshCallGridLayout(groupVoiceCallUserAdapter.data.size, false)
            refreshTopSwitchVoiceIcon()
        }
    }

    private lateinit var cameraManager: CameraPreviewManager
    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter

    private fun removeCallRecycleViewLayoutListener() {
        // The field is cleared first, so a second call returns early. removeOnGlobalLayoutListener
        // throws if the observer is no longer alive, hence runCatching.
        val listener = callRecycleViewLayoutListener ?: return
        callRecycleViewLayoutListener = null
        runCatching {
            mDatabind.recyclerViewCalling.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    private fun refreshCallStatusBarHeight() {
        // 获取 StatusBar 高度并设置给占位 View
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this@GroupVoiceCallActivity)
        // Setting the height and requesting layout only on a change avoids extra layout passes on
        // each refresh.
        if (mDatabind.statusBar.layoutParams.height != statusBarHeight) {
            mDatabind.statusBar.layoutParams.height = statusBarHeight
            mDatabind.statusBar.requestLayout()
        }
    }

    private fun refreshTopSwitchVoiceIcon(currentAudioRoute: Int? = null) {

        // The explicit argument wins, then the event view model's route. Otherwise -1 falls
        // through to the else branch.
        val route = currentAudioRoute
            ?: eventViewModel.currentAgoraAudioRoute.get()
            ?: -1

        val iconName = when (route) {

            0, 1, 2 ->
                "call_earpiece_nav.png"

            3, 4 ->
                "call_speaker_nav.png"

            5, 10 ->
                "call_bluetooth_nav.png"
            else -> {
                // This fallback uses a different numbering from the outer when: here 2 gives the
                // speaker icon, while above 2 gives the earpiece.
                when (GroupVoiceCallManger.instance.mCurrentAudioRoute) {
                    2 -> "call_speaker_nav.png"
                    3 -> "call_bluetooth_nav.png"
                    else -> "call_earpiece_nav.png"
                }
            }
        }

        mDatabind.btnTopSwitchVoice.setImageName(iconName)
    }

    private fun refreshCallContentFrame() {
        // 重置内容容器和根布局的大小与内边距
        val contentView = findViewById<ViewGroup>(android.R.id.content) ?: return
        contentView.setPadding(0, 0, 0, 0)
        val contentLayoutParams = contentView.layoutParams
        contentLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.layoutParams = contentLayoutParams
        if (contentView.childCount > 0) {
            val rootContentView = contentView.getChildAt(0)
            rootContentView.setPadding(0, 0, 0, 0)
            val rootContentLayoutParams = rootContentView.layoutParams
            rootContentLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            rootContentLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            rootContentView.layoutParams = rootContentLayoutParams
        }

        val bindingRootParams = mDatabind.root.layoutParams
        bindingRootParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        bindingRootParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        mDatabind.root.layoutParams = bindingRootParams
        mDatabind.rootView.setPadding(0, 0, 0, 0)
        contentView.requestLayout()
        mDatabind.root.requestLayout()
    }

    /**
     * The PiP path keeps the activity alive. Otherwise a call notification is shown and the page
     * closes.
     */
    private fun minimizeCallCompat() {
        // 支持画中画时进入画中画，否则显示通话通知并关闭页面
        if (PiPHelper.isPiPSupported()) {
            showSmallFloatVideo(false)
            PiPHelper.enterPiPMode(this)
        } else {
            showCallNotification()
            finish(7)
        }
    }


    private fun refreshCallButtonLayout() {
        mDatabind.root.requestLayout()
        mDatabind.rootView.requestLayout()
        mDatabind.videoButtonLayout.requestLayout()
        mDatabind.callButtonRecycleView.requestLayout()
        // The button adapter is only notified when it holds items.
        if (getCallButtonAdapter().getData().isNotEmpty()) {
            getCallButtonAdapter().notifyDataSetChanged()
        }
    }

    private fun refreshCallGridLayout(oldIndicatorPageCount: Int, resetScroll: Boolean = false) {
        updateCallGridIndicator(getCallGridPageCount(oldIndicatorPageCount))
        mDatabind.videoGroupLayout.requestLayout()
        mDatabind.recyclerViewCalling.post {
            // A false result means the height could not be synced yet. It is retried once on the
            // next frame with a scroll reset, and there is no further retry.
            if (!syncCallRecycleViewLayoutHeight(resetScroll)) {
                mDatabind.recyclerViewCalling.post {
                    syncCallRecycleViewLayoutHeight(true)
                }
            }
        }
    }

    private fun initCallRecycleView() {
        val pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(mDatabind.recyclerViewCalling)
        pagingScrollHelper.setOnPageChangeListener(this)
        pagingScrollHelper.updateLayoutManager()
        pagingScrollHelper.scrollToPosition(0)
        mDatabind.recyclerViewCalling.itemAnimator = null
        mDatabind.recyclerViewCalling.isHorizontalScrollBarEnabled = true
        mDatabind.recyclerViewCalling.adapter = groupVoiceCallUserAdapter
        mDatabind.recyclerViewCalling.layoutManager = pageLayoutManager

        // This stays attached across layout passes until one sync succeeds, then removes itself.
        callRecycleViewLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (syncCallRecycleViewLayoutHeight()) {
                removeCallRecycleViewLayoutListener()
            }
        }.also { listener ->
            mDatabind.recyclerViewCalling.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        //点击大屏
        groupVoiceCallUserAdapter.setOnItemClickListener { _, _, position: Int ->
            clickBigMode(position)
        }
        //点击某个屏幕
        groupVoiceCallUserAdapter.zoomableClickListener =
            object : GroupVoiceCallUserAdapter.OnZoomableClickListener {
                override fun onItemClick(item: VoiceCallUserStatusBean, position: Int) {
                    clickBigMode(position)
                }
            }
    }

    private fun isVoiceCallChannel(): Boolean {
        // Customer-service calls are handled as voice calls here.
        return CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type ||
                CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type ||
                isCustomerServiceCall()
    }

    private fun isCustomerServiceCall(): Boolean {
        return CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type
    }

    private fun releaseAutofillClient() {
        // The autofill session is cancelled, then the whole window hierarchy is excluded from
        // autofill.
        runCatching {
            getSystemService(AutofillManager::class.java)?.cancel()
        }
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /**
     * Listeners and adapters are detached so views no longer reference this activity.
     */
    private fun releaseCallUiBindings() {
        removeCallRecycleViewLayoutListener()
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.rootView, null)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.videoButtonLayout, null)
        mDatabind.smallFloatContainer.setOnTouchListener(null)
        mDatabind.recyclerViewCalling.adapter = null
        mDatabind.recyclerViewWaiting.adapter = null
        mDatabind.callButtonRecycleView.adapter = null
    }

    private fun releaseCameraPreview() {
        // While minimized, only the local preview is detached and the camera manager is not
        // destroyed.
        if (InAppCallFloatManager.isMinimized) {
            GroupVoiceCallManger.instance.detachLocalVideoPreview()
            return
        }
        // cameraManager is lateinit, and release can run before it was ever assigned.
        if (::cameraManager.isInitialized) {
            cameraManager.destroy()
        }
    }

    private fun scheduleRefreshCallWindowOnFoldChange() {
        // Removing before posting means rapid fold changes leave only one pending refresh.
        window.decorView.removeCallbacks(foldWindowRefreshRunnable)
        window.decorView.post(foldWindowRefreshRunnable)
    }

    //画布点击事件
    private fun setBigUser(userId: String) {
        // 大屏幕样式下先把之前的大屏用户放回原来的位置
        if (GroupVoiceCallManger.instance.isListStyle.get() == ListStyleStyleType.big.type) {
            val moveUserBean =
                groupVoiceCallUserAdapter.data.firstOrNull { it -> it.userId == GroupVoiceCallManger.instance.moveUserID }
            moveUserBean?.let {
                groupVoiceCallUserAdapter.data.remove(it)
                groupVoiceCallUserAdapter.notifyDataSetChanged()
                it.isBigMode = false
                // The check runs after the removal, so the size is one smaller. With 5 users and a
                // saved position of 4, the list drops to 4 and 4 < 4 fails, so the user is
                // appended, landing at index 4 anyway.
                if (GroupVoiceCallManger.instance.moveUserPosition < groupVoiceCallUserAdapter.data.size && GroupVoiceCallManger.instance.moveUserPosition >= 0) {
                    groupVoiceCallUserAdapter.data.add(
                        GroupVoiceCallManger.instance.moveUserPosition,
                        it
                    )
                } else {
                    groupVoiceCallUserAdapter.data.add(it)
                }
                groupVoiceCallUserAdapter.notifyDataSetChanged()
            }

        }
        // 设置新的大屏幕用户
        for (i in groupVoiceCallUserAdapter.data.indices) {
            // This is set on every pass, so it applies even when userId is not found. It is never
            // set for an empty list.
            GroupVoiceCallManger.instance.isListStyle.set(ListStyleStyleType.big.type)
            val user: VoiceCallUserStatusBean = groupVoiceCallUserAdapter.data[i]
            if (user.userId == userId) {
                GroupVoiceCallManger.instance.moveUserID = userId
                // The original index is saved so the next setBigUser can put this user back before
                // promoting another.
                GroupVoiceCallManger.instance.moveUserPosition = i
                groupVoiceCallUserAdapter.data.remove(user)
                user.isBigMode = true
                groupVoiceCallUserAdapter.data.add(0, user)
                groupVoiceCallUserAdapter.notifyDataSetChanged()
                break
            }
        }
        // The grid is refreshed after the reorder with the current count and no scroll reset.
        refreshCallGridLayout(groupVoiceCallUserAdapter.data.size, false)
    }

}
