/*
 * Shows one call float view, inflated from a layout, inside a tagged full-size FrameLayout overlay
 * added to the decor view of a tracked activity, and moves it between activities as pages change,
 * the app returns to the foreground or split-screen geometry changes. The manager holds no View
 * reference; it finds the float each time by scanning App.instance.activityList for the two tags.
 * show and markMinimized set isActive, destroy clears it, and lifecycle or display hooks pick a
 * target host through InAppFloatScreenPosition. The position is shared across hosts as
 * savedScreenRatio, which is read back from the view after layout or after an edge snap and
 * applied when the float is added to a new host.
 */
package com.android.steadywork.app.manger

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 应用内全局浮窗（不用系统悬浮窗），挂在 [Window.getDecorView] 下。
 */
object InAppCallFloatManager {

    /**
     * The overlay container and the float are found only by these tags, so changing either breaks
     * every lookup.
     */
    private const val OVERLAY_CONTAINER_TAG = "in_app_call_float_overlay"
    private const val FLOAT_VIEW_TAG = "in_app_call_float_view"
    /**
     * Fixed float size in dp; it is passed to the size, layout-param and ratio helpers so that
     * they all work from the same size.
     */
    private const val FLOAT_WIDTH_DP = 84f
    private const val FLOAT_HEIGHT_DP = 114f

    /**
     * True while the call is minimized; changed only through setMinimized, and most entry points
     * return early when it is false.
     */
    internal var isActive = false

    /**
     * Last float position stored as a ratio, so it can be reapplied on hosts of other sizes; null
     * after destroy, in which case the default ratio is used.
     */
    private var savedScreenRatio: FloatScreenRatio? = null

    /**
     * When set, it replaces the default click action of reopening GroupVoiceCallActivity.
     */
    var onFloatClickListener: (() -> Unit)? = null

    /**
     * If the float already sits in this activity it is only made visible again and forceRefresh is
     * ignored. If the decor view is not attached or has zero width, attaching waits for the first
     * pre-draw, so the layout params are computed against a measured host; the listener removes
     * itself, so it runs once.
     */
    fun attachToActivity(activity: Activity, forceRefresh: Boolean = false) {
        if (!isActive || activity.isFinishing || activity.isDestroyed) return
        if (!shouldAllowAttachTarget(activity)) return

        val floatView = findFloatViewInActivity(activity)
        if (floatView != null) {
            if (floatView.visibility != View.VISIBLE) {
                floatView.visibility = View.VISIBLE
            }
            return
        }

        // 已有浮窗在其他页面时，只允许挂到当前应展示的宿主页
        if (findActiveFloatView() != null && !shouldAllowAttachToActivity(activity)) {
            return
        }

        val decorView = activity.window.decorView
        if (decorView.isAttachedToWindow && decorView.width > 0) {
            attachToActivityInternal(activity, forceRefresh)
        } else {
            decorView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        decorView.viewTreeObserver.removeOnPreDrawListener(this)
                        attachToActivityInternal(activity, forceRefresh)
                        return true
                    }
                }
            )
        }
    }

    /**
     * Repeats the guards of attachToActivity because it may run later from a pre-draw callback, by
     * which time the activity or the float state can have changed.
     */
    internal fun attachToActivityInternal(activity: Activity, forceRefresh: Boolean) {
        if (!isActive || activity.isFinishing || activity.isDestroyed) return
        if (findFloatViewInActivity(activity) != null) return
        if (findActiveFloatView() != null && !shouldAllowAttachToActivity(activity)) return

        val container = getOrCreateOverlayContainer(activity)
        // A float already shown in another page is removed there. It is reused only when it was
        // inflated with this activity; otherwise a new view is created so no other page is held.
        val movedFromOther = detachFloatViewFromOtherActivities()?.takeIf { it.context === activity }
        val isNew = movedFromOther == null
        val floatView = movedFromOther ?: createFloatView(activity)

        // Cancelling a running snap stops its end action from saving a ratio read from the old
        // host, and the view is removed from any parent because addView rejects a child that
        // already has one.
        floatView.animate().cancel()
        floatView.parent?.let { (it as? ViewGroup)?.removeView(floatView) }
        if (!isNew) {
            // A reused view gets a hardware layer while it is re-added, and the layer is dropped
            // in the runnable posted below.
            floatView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        // The position comes only from the layout params built from savedScreenRatio, so a
        // translation left over from an earlier snap would offset it.
        floatView.translationX = 0f
        floatView.translationY = 0f
        floatView.visibility = View.VISIBLE
        container.addView(floatView, layoutParamsForHost(floatView, activity))
        container.bringToFront()
        (activity.window.decorView as? ViewGroup)?.requestLayout()
        if (!isNew) {
            floatView.post { floatView.setLayerType(View.LAYER_TYPE_NONE, null) }
        }

        // A reused view keeps its current image and text unless forceRefresh is set.
        if (forceRefresh || isNew) refreshContent(floatView)
        // The ratio is saved only after layout, so it reflects this host's real geometry.
        InAppFloatPositionHelper.runAfterFloatLaidOut(floatView) {
            persistScreenRatio(floatView, updateForeground = true)
        }
    }

    /** 回前台后把浮窗迁到当前应展示的页面 */
    fun ensureFloatVisibleOnForeground(tryCount: Int = 0) {
        // Waits up to 8 retries, 32 ms apart, for split geometry, then goes on regardless. The
        // tryCount is shared with the host retry below, so if geometry took 8 tries only 4 host
        // retries remain out of the limit of 12. A visible split main host is preferred, then the
        // top float host.
        if (!isActive) return
        if (!InAppFloatScreenPosition.isSplitGeometryReady() && tryCount < 8) {
            Handler(Looper.getMainLooper()).postDelayed({ ensureFloatVisibleOnForeground(tryCount + 1) }, 32L)
            return
        }
        val floatView = findActiveFloatView()
        if (floatView == null) {
            reattachIfOrphaned()
            return
        }
        val currentHost = InAppFloatPositionHelper.hostActivityOfFloat(floatView)
        // If the float's host activity cannot be resolved, nothing is done.
        if (currentHost != null) {
            val pos = InAppFloatScreenPosition
            if (pos.isInSideBySideSplit()) {
                val main = pos.findSplitMainHost()
                if (main != null && pos.isHostVisible(main)) {
                    if (currentHost === main && pos.isHostVisible(currentHost)) {
                        return
                    }
                    migrateToHost(floatView, currentHost, main, updateForeground = true)
                    return
                }
            }
            val host = pos.findTopFloatHost()
            if (host == null) {
                if (tryCount < 12) {
                    Handler(Looper.getMainLooper()).postDelayed({ ensureFloatVisibleOnForeground(tryCount + 1) }, 32L)
                }
                return
            }
            if (currentHost !== host || !pos.isHostVisible(currentHost)) {
                migrateToHost(floatView, currentHost, host, updateForeground = true)
                return
            }
        }
    }

    /**
     * isActive stays true, so a later attachToActivity on the same activity makes the float
     * visible again.
     */
    fun hide() {
        findActiveFloatView()?.visibility = View.GONE
    }

    /**
     * isActive is cleared first, so the lookups and retries that are already queued return early.
     * The whole overlay container is then removed from every tracked activity.
     */
    fun destroy() {
        setMinimized(false)
        savedScreenRatio = null
        App.instance.activityList.forEach { removeFloatFromActivity(it) }
    }

    /**
     * If the destroyed activity held the float, reattachIfOrphaned moves it to the next host; if
     * another activity still holds it, reattaching does nothing.
     */
    fun onActivityDestroyed(activity: Activity) {
        removeFloatFromActivity(activity)
        reattachIfOrphaned()
    }

    /** 关页/切页：进入 stop 后补一次迁移 */
    fun onActivityStopped(activity: Activity) {
        if (!isActive) return
        if (findFloatViewInActivity(activity) == null) return
        // Posted rather than run at once, so the check happens after this lifecycle callback has
        // returned.
        Handler(Looper.getMainLooper()).post { ensureFloatVisibleOnForeground() }
    }

    /** Activity 销毁且浮窗已移除时，迁到下一个可见页（最多重试 12 次） */
    fun reattachIfOrphaned(tryCount: Int = 0) {
        // Retries every 32 ms up to 12 times, about 384 ms in all, until findHost returns an
        // activity; the attach itself still applies the split-screen checks.
        if (!isActive) return
        if (findActiveFloatView() != null) return
        val host = InAppFloatScreenPosition.findHost()
        if (host == null) {
            if (tryCount < 12) {
                Handler(Looper.getMainLooper()).postDelayed({ reattachIfOrphaned(tryCount + 1) }, 32L)
            }
            return
        }
        attachToActivity(host)
    }

    fun isShowing(): Boolean {
        if (!isActive) return false
        val floatView = findActiveFloatView() ?: return false
        return floatView.visibility == View.VISIBLE && floatView.parent != null
    }

    fun markMinimized() {
        // This must run before setMinimized(true): when isActive is still false,
        // findActiveFloatView returns null, so the ratio is always reset. When a float is already
        // showing, its saved position is kept.
        resetInitialPositionIfNoFloat()
        setMinimized(true)
    }

    /**
     * Reports the same flag that controls whether the float is allowed, not whether it is
     * currently visible.
     */
    fun isMinimized(): Boolean = isActive

    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        resetInitialPositionIfNoFloat()
        setMinimized(true)
        // forceRefresh only takes effect if a new attach happens; if the float already sits in
        // this activity, attachToActivity returns before refreshing.
        attachToActivity(activity, forceRefresh = true)
    }

    fun refreshContent() {
        findActiveFloatView()?.let { refreshContent(it) }
    }

    /**
     * Does nothing when no active float is found.
     */
    fun updateTime(text: String) {
        findActiveFloatView()?.findViewById<TextView>(R.id.tv_time)?.text = text
    }

    /** 宿主大小变化（旋转/分屏拖动）后，把浮窗迁到目标页并按比例重算 */
    fun syncFloatAfterDisplayChange(tryCount: Int = 0) {
        // Waits up to 12 retries for split geometry. If the float stays on a visible target host,
        // only the saved ratio is reapplied; otherwise it is migrated. When no target host exists,
        // resolveTargetHostAfterDisplayChange has already scheduled the retry.
        if (!isActive) return
        if (!InAppFloatScreenPosition.isSplitGeometryReady() && tryCount < 12) {
            Handler(Looper.getMainLooper()).postDelayed({ syncFloatAfterDisplayChange(tryCount + 1) }, 32L)
            return
        }
        val floatView = findActiveFloatView()
        if (floatView == null) {
            reattachIfOrphaned()
            return
        }
        val currentHost = InAppFloatPositionHelper.hostActivityOfFloat(floatView) ?: return
        val targetHost = resolveTargetHostAfterDisplayChange(tryCount) ?: return
        if (currentHost === targetHost && InAppFloatScreenPosition.isHostVisible(currentHost)) {
            applySavedLayout(floatView, currentHost, updateForeground = true)
            return
        }
        migrateToHost(floatView, currentHost, targetHost, updateForeground = true)
    }

    private fun setMinimized(isActive: Boolean) {
        // The parameter shadows the property, hence the qualified name. postValue delivers the new
        // value to observers later, on the main thread.
        InAppCallFloatManager.isActive = isActive
        eventViewModel.callIsMinimized.postValue(isActive)
    }

    /**
     * Prefers a visible split main host, then the top float host. If neither exists, it schedules
     * a full sync with tryCount + 1, which starts again from the geometry check.
     */
    private fun resolveTargetHostAfterDisplayChange(tryCount: Int): Activity? {
        val pos = InAppFloatScreenPosition
        if (pos.isInSideBySideSplit()) {
            pos.findSplitMainHost()?.takeIf { pos.isHostVisible(it) }?.let { return it }
        }
        pos.findTopFloatHost()?.let { return it }
        if (tryCount < 12) {
            Handler(Looper.getMainLooper()).postDelayed({ syncFloatAfterDisplayChange(tryCount + 1) }, 32L)
        }
        return null
    }

    private fun findActiveFloatView(): View? {
        if (!isActive) return null
        // Scans from the end of the list and skips finishing or destroyed activities, so if more
        // than one holds a float, the one latest in the list wins.
        for (i in App.instance.activityList.indices.reversed()) {
            val activity = App.instance.activityList[i]
            if (activity.isFinishing || activity.isDestroyed) continue
            findFloatViewInActivity(activity)?.let { return it }
        }
        return null
    }

    /**
     * Does not check isActive, and returns null when the window, the container or the float is
     * missing.
     */
    internal fun findFloatViewInActivity(activity: Activity): View? {
        val decor = activity.window?.decorView as? ViewGroup ?: return null
        val container = decor.findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup ?: return null
        return container.findViewWithTag(FLOAT_VIEW_TAG)
    }

    /**
     * Outside side-by-side split any activity passes; in split mode only the activity returned by
     * findHost may receive the float.
     */
    private fun shouldAllowAttachTarget(activity: Activity): Boolean {
        val pos = InAppFloatScreenPosition
        if (!pos.isInSideBySideSplit()) return true
        return pos.findHost() === activity
    }

    /**
     * The target host is the split main host in split mode and findHost(activity) otherwise, and
     * it must be this activity. Outside split mode the activity must also match the top float host
     * when there is one.
     */
    private fun shouldAllowAttachToActivity(activity: Activity): Boolean {
        val pos = InAppFloatScreenPosition
        val targetHost = if (pos.isInSideBySideSplit()) {
            pos.findSplitMainHost()
        } else {
            pos.findHost(activity)
        } ?: return false

        if (targetHost !== activity) return false

        if (!pos.isInSideBySideSplit()) {
            val topHost = pos.findTopFloatHost()
            if (topHost != null && topHost !== activity) return false
        }
        return true
    }

    /** 从所有页面移除浮窗，返回旧 View（用于跨 Activity 迁移，不重建布局） */
    private fun detachFloatViewFromOtherActivities(): View? {
        var moved: View? = null
        App.instance.activityList.forEach { activity ->
            if (activity.isFinishing || activity.isDestroyed) return@forEach
            val decor = activity.window?.decorView as? ViewGroup ?: return@forEach
            val container = decor.findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup ?: return@forEach
            val floatView = container.findViewWithTag<View>(FLOAT_VIEW_TAG) ?: return@forEach
            floatView.animate().cancel()
            container.removeView(floatView)
            removeEmptyOverlayContainer(container)
            moved = floatView
        }
        return moved
    }

    /**
     * Removes the whole overlay container rather than only the float; activities that are already
     * destroyed are skipped.
     */
    private fun removeFloatFromActivity(activity: Activity) {
        if (activity.isDestroyed) return
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val container = decor.findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup ?: return
        container.findViewWithTag<View>(FLOAT_VIEW_TAG)?.animate()?.cancel()
        (container.parent as? ViewGroup)?.removeView(container)
    }

    /** 切页/回前台：按保存的比例重算位置 */
    private fun applySavedLayout(
        floatView: View,
        activity: Activity,
        updateForeground: Boolean
    ) {
        // Layout is deferred until the float has been laid out in its new parent.
        val target = savedScreenRatio ?: defaultScreenRatio()
        InAppFloatPositionHelper.runAfterFloatLaidOut(floatView) {
            applySavedLayoutApply(floatView, activity, target, updateForeground)
        }
    }

    private fun applySavedLayoutApply(
        floatView: View,
        activity: Activity,
        target: FloatScreenRatio,
        updateForeground: Boolean
    ) {
        // Translations are cleared and new params are set, so the ratio alone decides the
        // position. When updateForeground is set, a snap to the nearest side with a 1 dp margin
        // follows after layout and saves the ratio when its animation ends.
        floatView.translationX = 0f
        floatView.translationY = 0f
        floatView.layoutParams = InAppFloatScreenPosition.layoutParams(
            floatView, activity, target, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP
        )
        floatView.findViewById<TextView>(R.id.tv_time)?.let { InAppFloatSize.applyFixedTimeTextSize(it) }
        floatView.requestLayout()

        if (updateForeground) {
            floatView.post {
                InAppFloatPositionHelper.snapFloatAfterLayout(floatView) {
                    snapToHorizontalEdge(it, it.dp2px(1).toFloat())
                }
            }
        }
    }

    /**
     * The container is non-clickable, so touches that miss the float are not consumed by it.
     * clipChildren is off, so the float is not clipped by the container. elevation and
     * bringToFront keep it above the other decor children; bringToFront is called on each use
     * because views may be added to the decor later.
     */
    private fun getOrCreateOverlayContainer(activity: Activity): FrameLayout {
        val decor = activity.window.decorView as ViewGroup
        var container = decor.findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? FrameLayout
        if (container == null) {
            container = FrameLayout(activity).apply {
                tag = OVERLAY_CONTAINER_TAG
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                clipChildren = false
                isClickable = false
                isFocusable = false
                elevation = 999f
            }
            decor.addView(container)
        }
        container.bringToFront()
        return container
    }

    /**
     * Inflated with a null root, so its layout params come from layoutParamsForHost when it is
     * added. A drag release snaps the float to the nearest side with a 1 dp margin.
     */
    private fun createFloatView(activity: Activity): View {
        val floatView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_float_window, null, false)
            .apply {
                tag = FLOAT_VIEW_TAG
                applyFloatFixedSize(this)
                findViewById<TextView>(R.id.tv_time)?.let { InAppFloatSize.applyFixedTimeTextSize(it) }
            }

        InAppFloatPositionHelper.setupDragAndClick(
            floatView,
            { handleFloatClick() },
            { view -> snapToHorizontalEdge(view, view.dp2px(1).toFloat()) }
        )
        return floatView
    }

    private fun handleFloatClick() {
        // invoke returns Unit, which is non-null, so the activity is restored only when no
        // listener is set.
        onFloatClickListener?.invoke() ?: restoreGroupVoiceCallActivity()
    }

    /** 无浮窗时恢复为默认初始位置 */
    private fun resetInitialPositionIfNoFloat() {
        if (findActiveFloatView() == null) {
            savedScreenRatio = defaultScreenRatio()
        }
    }

    /**
     * Used both when nothing has been saved and when show or markMinimized reset the position.
     */
    private fun defaultScreenRatio(): FloatScreenRatio = FloatScreenRatio(1f, 0.3f)

    private fun applyFloatFixedSize(view: View) {
        // 浮窗固定为 84×114 dp
        InAppFloatSize.applyFixedSize(view, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP)
    }

    private fun layoutParamsForHost(view: View, activity: Activity): FrameLayout.LayoutParams {
        val target = savedScreenRatio ?: defaultScreenRatio()
        return InAppFloatScreenPosition.layoutParams(
            view, activity, target, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP
        )
    }

    private fun migrateToHost(
        oldView: View,
        from: Activity,
        to: Activity,
        updateForeground: Boolean
    ) {
        // The old container is dropped only if it is now empty. The old view is reused only when
        // its context is the new host; otherwise a new view is inflated there and filled at once.
        oldView.animate().cancel()
        (oldView.parent as? ViewGroup)?.removeView(oldView)
        (from.window.decorView.findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as ViewGroup?)?.let {
            removeEmptyOverlayContainer(it)
        }
        // The float is reused only when it was inflated with the new host; otherwise a new view
        // is created so no other page is held.
        val floatView = oldView.takeIf { it.context === to } ?: createFloatView(to).also { refreshContent(it) }

        val container = getOrCreateOverlayContainer(to)
        floatView.translationX = 0f
        floatView.translationY = 0f
        floatView.visibility = View.VISIBLE
        container.addView(floatView, layoutParamsForHost(floatView, to))
        container.bringToFront()
        (to.window.decorView as? ViewGroup)?.requestLayout()

        // Applies the saved ratio again after layout, then snaps and saves when updateForeground
        // is set.
        applySavedLayout(floatView, to, updateForeground)
    }

    private fun removeEmptyOverlayContainer(container: ViewGroup) {
        if (container.childCount == 0) {
            (container.parent as? ViewGroup)?.removeView(container)
        }
    }

    /**
     * Single and group video channels get the video frame image, and all other channels get the
     * voice frame. Incoming and outgoing states show the waiting string; calling or any other
     * state shows callFloatWindowText, or empty text when it is null.
     */
    private fun refreshContent(floatView: View) {
        val imgBg = floatView.findViewById<FastImageView>(R.id.img_bg)
        val timeTv = floatView.findViewById<TextView>(R.id.tv_time)
        if (CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VIDEO.type ||
            CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VIDEO.type
        ) {
            imgBg.setImageName("viodecall_drag_frame.png")
        } else {
            imgBg.setImageName("voicecall_drag_frame.png")
        }

        val text = when (eventViewModel.callPhoneStatus.value) {
            CallStatusType.CALLING.type ->
                eventViewModel.callFloatWindowText.value.orEmpty()
            CallStatusType.CALL_IN.type -> App.instance.getString(R.string.waiting)
            CallStatusType.CALL_OUT.type -> App.instance.getString(R.string.waiting)
            else -> eventViewModel.callFloatWindowText.value.orEmpty()
        }
        timeTv.setText(text)
    }

    private fun snapToHorizontalEdge(view: View, margin: Float) {
        // Snaps to whichever side the float's centre is nearer. Example: parent 1080, width 250,
        // left 700, translationX 0, so the centre 825 is not below 540, and translationX becomes
        // 1080 − m − 250 − 700. With m = 3 that is 127, leaving the right edge 3 px from the
        // parent edge. If the sizes are still unknown, the ratio is saved at once instead.
        val parent = view.parent as? View ?: return
        val parentWidth = parent.width
        // 尚未布局时 width 可能为 0，按固定宽度计算
        val viewWidth = view.width.takeIf { it > 0 } ?: InAppFloatSize.widthPx(FLOAT_WIDTH_DP)
        if (parentWidth <= 0 || viewWidth <= 0) {
            persistScreenRatio(view, updateForeground = true)
            return
        }

        val currentLeft = view.left + view.translationX
        val targetTranslationX = if (currentLeft + viewWidth / 2f < parentWidth / 2f) {
            margin - view.left
        } else {
            parentWidth - margin - viewWidth - view.left
        }

        view.animate()
            .translationX(targetTranslationX)
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { persistScreenRatio(view, updateForeground = true) }
            .start()
    }

    /**
     * With updateForeground false it waits for split geometry; every call here passes true. The
     * current saved ratio is kept when the host is unknown or not visible, or when readFromView
     * returns null.
     */
    private fun persistScreenRatio(
        floatView: View,
        updateForeground: Boolean = false
    ): FloatScreenRatio? {
        if (!updateForeground && !InAppFloatScreenPosition.isSplitGeometryReady()) {
            return savedScreenRatio
        }
        val activity = InAppFloatPositionHelper.hostActivityOfFloat(floatView) ?: return savedScreenRatio
        val pos = InAppFloatScreenPosition
        if (!pos.isHostVisible(activity)) return savedScreenRatio
        val ratio = pos.readFromView(floatView, activity, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP) ?: return savedScreenRatio
        savedScreenRatio = ratio
        return ratio
    }

    private fun restoreGroupVoiceCallActivity() {
        // The extra "type" carries the phone status, defaulting to CALLING. NEW_TASK is needed
        // because the activity is started from the application context, and REORDER_TO_FRONT
        // brings an existing instance forward.
        val intent = Intent(App.instance, GroupVoiceCallActivity::class.java)
        val phoneStatus = eventViewModel.callPhoneStatus.value ?: CallStatusType.CALLING.type
        intent.putExtra("type", phoneStatus)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
        App.instance.startActivity(intent)
    }
}
