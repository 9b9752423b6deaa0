/*
 * Keeps one minimized-meeting float alive across activities by putting it in a tagged full-screen
 * FrameLayout on each host's DecorView, and moving that same view between hosts instead of
 * building a new one. markMinimized sets isActive and the click target. attachToActivity then
 * reuses a view detached from another activity, or inflates a new one and starts its timer.
 * Lifecycle and display callbacks pick a host through InAppFloatScreenPosition, migrate the view,
 * and retry on the main looper every 32 ms up to a fixed count. The position survives moves as
 * savedScreenRatio, which is written after each edge snap and read when laying out in a new host;
 * destroy clears all of this state.
 */
package com.android.steadywork.app.manger

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.isPadDevice
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.ui.activity.MeetingWaitingRoomActivity
import com.dalralia.util.MeetingTimeUtils

import app.theme.ThemeManager

import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 应用内会议最小化浮窗
 *
 * 在宿主 Activity 的 DecorView 上挂一个浮层容器来显示浮窗。
 * 由 attachToActivity 挂载；宿主被销毁时由 onActivityDestroyed 移除并重新挂到其他宿主。
 */
object InAppMeetingFloatManager {

    /**
     * Gates nearly every path: while false, findActiveFloatView returns null and the attach,
     * ensure, sync and reattach methods exit at once. Only markMinimized sets it true and only
     * destroy sets it false.
     */
    internal var isActive = false
        private set

    /**
     * Both views are found again only by these tags, the overlay on the DecorView and the float
     * inside the overlay, so changing either leaves views that are already attached unreachable.
     */
    private const val OVERLAY_CONTAINER_TAG = "in_app_meeting_float_overlay"
    private const val FLOAT_VIEW_TAG = "in_app_meeting_float_view"

    /** 浮窗宽度、高度：均为 90dp。 */
    private const val FLOAT_WIDTH_DP = 90f
    private const val FLOAT_HEIGHT_DP = 90f

    /** 浮窗中显示会议时长的计时器 */
    private var meetingTimer: MeetingTimeUtils? = null

    /** 拖动/切换前台后需要恢复的屏幕比例，null 时使用默认比例 */
    private var savedScreenRatio: FloatScreenRatio? = null

    /** 最小化浮窗当前对应的目标（会议 / 候会），点击时据此跳转 */
    private var target: FloatTarget = FloatTarget.MEETING
    /**
     * Sent as the "meetingId" extra only when target is WAITING_ROOM; reset to empty by destroy.
     */
    private var targetMeetingId: String = ""

    enum class FloatTarget { MEETING, WAITING_ROOM }

    /**
     * 将最小化浮窗挂到指定 Activity 的 DecorView 上。
     * DecorView 尚未布局完成时，等到下一次绘制前再挂载。
     */
    fun attachToActivity(activity: Activity) {
        if (!isActive || activity.isFinishing || activity.isDestroyed) return
        if (!shouldAllowAttachTarget(activity)) return

        // If this activity already holds the float, the only work is to make it visible again,
        // which undoes hide().
        val existing = findFloatViewInActivity(activity)
        if (existing != null) {
            if (existing.visibility != View.VISIBLE) {
                existing.visibility = View.VISIBLE
            }
            return
        }

        // While a float exists on some host, only the activity approved by
        // shouldAllowAttachToActivity may take it over; otherwise the float stays where it is.
        if (findActiveFloatView() != null && !shouldAllowAttachToActivity(activity)) return

        val decorView = activity.window.decorView
        // A non-zero width is used as the sign of a finished layout. Otherwise attaching waits for
        // the first pre-draw; the listener removes itself first so it runs once, and returning
        // true lets that frame draw.
        val isLaidOut = decorView.isAttachedToWindow && decorView.width > 0
        if (!isLaidOut) {
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    decorView.viewTreeObserver.removeOnPreDrawListener(this)
                    attachToActivityInternal(activity)
                    return true
                }
            }
            decorView.viewTreeObserver.addOnPreDrawListener(listener)
            return
        }

        attachToActivityInternal(activity)
    }

    /**
     * 允许挂接浮窗的 Activity 需满足：
     * 1. 分屏时是分屏主宿主，否则是 findHost 找到的宿主
     * 2. 非分屏时，不能与栈顶浮窗宿主不同
     */
    private fun shouldAllowAttachToActivity(activity: Activity): Boolean {
        // The required host is the split main host in split mode, else findHost(activity); a null
        // host refuses the attach.
        val allowActivity = if (InAppFloatScreenPosition.isInSideBySideSplit()) {
            InAppFloatScreenPosition.findSplitMainHost()
        } else {
            InAppFloatScreenPosition.findHost(activity)
        } ?: return false

        if (allowActivity != activity) return false
        if (!InAppFloatScreenPosition.isInSideBySideSplit()) {
            val topActivity = InAppFloatScreenPosition.findTopFloatHost()
            if (topActivity != null && topActivity != activity) return false
        }
        return true
    }

    /**
     * Outside split mode every activity passes; in split mode only the one returned by findHost()
     * with no argument does.
     */
    private fun shouldAllowAttachTarget(activity: Activity): Boolean {
        if (!InAppFloatScreenPosition.isInSideBySideSplit()) return true
        val splitMainHost = InAppFloatScreenPosition.findHost()
        return splitMainHost == activity
    }

    /**
     * 实际执行挂到 DecorView 浮层容器的逻辑：
     * 复用其他宿主上的浮窗视图或新建一个，重置位置后加入容器；新建时启动计时器。
     */
    private fun attachToActivityInternal(activity: Activity) {
        // Repeats the checks from attachToActivity because this can run later from the pre-draw
        // listener, after state may have changed.
        if (!isActive || activity.isFinishing || activity.isDestroyed) return
        if (findFloatViewInActivity(activity) != null) return
        if (findActiveFloatView() != null && !shouldAllowAttachToActivity(activity)) return

        val overlay = getOrCreateOverlayContainer(activity)

        // Detaching from every other activity first keeps at most one float view attached. A
        // reused view keeps its timer bound to its TextView, so the timer is started only for a
        // new view.
        val reused = detachFloatViewFromOtherActivities()
        val isNewFloatView = reused == null
        val floatView = reused ?: createFloatView(activity)

        // Cancels any running snap and clears translation, so the position comes only from the
        // layout params built from savedScreenRatio.
        floatView.animate().cancel()
        (floatView.parent as? ViewGroup)?.removeView(floatView)
        if (!isNewFloatView) {
            // A reused view gets a hardware layer while it is re-added, and the layer is dropped
            // by a post to the view's next message.
            floatView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        floatView.translationX = 0f
        floatView.translationY = 0f
        floatView.visibility = View.VISIBLE

        overlay.addView(floatView, layoutParamsForHost(floatView, activity))
        overlay.bringToFront()
        (activity.window.decorView as? ViewGroup)?.requestLayout()

        if (!isNewFloatView) {
            floatView.post {
                floatView.setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }

        if (isNewFloatView) {
            startMeetingTimer(floatView)
        }
        // Once laid out in this host, the resulting position is recorded as the saved ratio.
        InAppFloatPositionHelper.runAfterFloatLaidOut(floatView) {
            persistScreenRatio(floatView, polledAfterLayout = true)
        }
    }

    /** 新建最小化浮窗视图（没有可复用的浮窗视图时） */
    private fun createFloatView(activity: Activity): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_float_window_meet, null, false)
        view.tag = FLOAT_VIEW_TAG
        applyFloatFixedSize(view)
        applyThemeColor(view)
        view.findViewById<TextView>(R.id.tv_time)?.let { InAppFloatSize.applyFixedTimeTextSize(it) }
        // The drag-end callback snaps the view to the nearest horizontal edge with a 1 dp margin.
        InAppFloatPositionHelper.setupDragAndClick(
            view,
            { handleFloatClick() },
            { snapToHorizontalEdge(it, it.dp2px(1).toFloat()) }
        )
        return view
    }

    /** 贴合水平边缘后保存屏幕比例，供 applySavedLayout 恢复时使用 */
    private fun snapToHorizontalEdge(
        floatView: View,
        margin: Float,
    ) {
        // The parent is the overlay, so its width is the host width; a detached view returns
        // without saving. Before layout the float width falls back to the fixed 90 dp in pixels.
        val screenWidth = (floatView.parent as? View)?.width ?: return
        val floatWidth = floatView.width.takeIf { it > 0 } ?: InAppFloatSize.widthPx(FLOAT_WIDTH_DP)
        if (screenWidth <= 0 || floatWidth <= 0) {
            persistScreenRatio(floatView, polledAfterLayout = true)
            return
        }

        val currentLeft = floatView.left + floatView.translationX
        val floatCenterX = currentLeft + floatWidth / 2f
        val screenCenterX = screenWidth / 2f

        // Example: screenWidth 1080, floatWidth 270, margin 3, left 100, translationX 500 gives
        // center 735 ≥ 540, so targetLeft = 1080 − 3 − 270 = 807 and translationX animates to 707
        // over 250 ms, after which the ratio is saved.
        val targetLeft = if (floatCenterX < screenCenterX) {
            margin
        } else {
            screenWidth - margin - floatWidth.toFloat()
        }
        val targetTranslationX = targetLeft - floatView.left

        floatView.animate()
            .translationX(targetTranslationX)
            .setDuration(250L)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { persistScreenRatio(floatView, polledAfterLayout = true) }
            .start()
    }

    /** 将当前浮窗位置转为宿主屏幕比例并保存，返回保存的比例（无法读取时返回当前 savedScreenRatio） */
    private fun persistScreenRatio(
        floatView: View,
        polledAfterLayout: Boolean = false,
    ): FloatScreenRatio? {
        // Callers here all pass polledAfterLayout = true, so they skip the geometry check. Any
        // failed lookup returns the previous ratio, so a failed read never clears a stored
        // position.
        if (!polledAfterLayout && !InAppFloatScreenPosition.isSplitGeometryReady()) return savedScreenRatio
        val host = InAppFloatPositionHelper.hostActivityOfFloat(floatView) ?: return savedScreenRatio
        if (!InAppFloatScreenPosition.isHostVisible(host)) return savedScreenRatio
        val ratio = InAppFloatScreenPosition.readFromView(floatView, host, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP)
            ?: return savedScreenRatio
        savedScreenRatio = ratio
        return ratio
    }

    /** 当前没有浮窗时，将保存的位置重置为默认比例 */
    private fun resetInitialPositionIfNoFloat() {
        // With a float already shown, re-minimizing keeps its position; only a fresh float starts
        // from the default.
        if (findActiveFloatView() == null) {
            savedScreenRatio = defaultScreenRatio()
        }
    }

    /**
     * The first value is always 1; the second is 0.3 on pad devices and 0.8 otherwise.
     */
    private fun defaultScreenRatio(): FloatScreenRatio =
        FloatScreenRatio(
            1f,
            if (App.instance.isPadDevice()) 0.3f else 0.8f,
        )

    /** 销毁最小化浮窗：重置状态、停止计时，并从所有 Activity 中移除浮层。 */
    fun destroy() {
        // Returns early when there is nothing to clear. Nulling savedScreenRatio makes layouts
        // fall back to defaultScreenRatio until a new ratio is saved.
        if (!isActive && findActiveFloatView() == null && meetingTimer == null) return
        isActive = false
        target = FloatTarget.MEETING
        targetMeetingId = ""
        meetingTimer?.cleanup()
        meetingTimer = null
        savedScreenRatio = null
        // Removes the overlay, with the float in it, from every activity in activityList that is
        // not already destroyed.
        App.instance.activityList.forEach { removeFloatFromActivity(it) }
    }

    /** 隐藏浮窗（设为 GONE） */
    fun hide() {
        // Affects only the float found by findActiveFloatView; a later attachToActivity on that
        // host makes it visible again.
        findActiveFloatView()?.visibility = View.GONE
    }

    fun isMeetingMinimized(): Boolean = isActive && target == FloatTarget.MEETING

    fun markMinimized(
        target: FloatTarget = FloatTarget.MEETING,
        meetingId: String = "",
    ) {
        // Order matters: resetInitialPositionIfNoFloat runs before isActive turns true, and
        // findActiveFloatView returns null while inactive, so the first minimize always starts at
        // the default position. This method does not attach the view itself.
        this.target = target
        this.targetMeetingId = meetingId
        resetInitialPositionIfNoFloat()
        isActive = true
    }

    /** 外部查询是否处于最小化状态 */
    fun isMinimized(): Boolean = isActive

    /**
     * 确保浮窗挂在当前前台宿主上；分屏几何信息未就绪或暂无宿主时延迟重试
     */
    fun ensureFloatVisibleOnForeground(nudge: Int = 0) {
        if (!isActive) return
        // Waits for split geometry up to 8 retries of 32 ms, then goes on anyway. The same nudge
        // counter drives the later retries, so time spent waiting here reduces them.
        if (!InAppFloatScreenPosition.isSplitGeometryReady() && nudge < 8) {
            Handler(Looper.getMainLooper()).postDelayed({ ensureFloatVisibleOnForeground(nudge + 1) }, 32L)
            return
        }
        val float = findActiveFloatView() ?: run {
            reattachIfOrphaned()
            return
        }
        val floatHost = InAppFloatPositionHelper.hostActivityOfFloat(float) ?: return

        // In split mode the float stays put if it already sits on the visible main host, and moves
        // to the main host if that host is visible; otherwise it falls through to the top-host
        // logic.
        if (InAppFloatScreenPosition.isInSideBySideSplit()) {
            val main = InAppFloatScreenPosition.findSplitMainHost()
            if (main != null && InAppFloatScreenPosition.isHostVisible(main) && floatHost === main &&
                InAppFloatScreenPosition.isHostVisible(floatHost)
            ) {
                return
            }
            if (main != null && InAppFloatScreenPosition.isHostVisible(main)) {
                migrateToHost(float, floatHost, main, polledAfterLayout = true)
                return
            }
        }

        val top = InAppFloatScreenPosition.findTopFloatHost()
        // With no top host yet, retries until nudge reaches 12, then gives up without moving the
        // float.
        if (top == null) {
            if (nudge < 12) {
                Handler(Looper.getMainLooper()).postDelayed({ ensureFloatVisibleOnForeground(nudge + 1) }, 32L)
            }
            return
        }
        if (floatHost !== top || !InAppFloatScreenPosition.isHostVisible(floatHost)) {
            migrateToHost(float, floatHost, top, polledAfterLayout = true)
        }
    }

    /** 底部栏等窗口 inset 变化后：宿主仍在前台则只回填比例，已不在前台则迁到目标宿主 */
    fun syncFloatAfterDisplayChange(nudge: Int = 0) {
        if (!isActive) return
        if (!InAppFloatScreenPosition.isSplitGeometryReady() && nudge < 12) {
            Handler(Looper.getMainLooper()).postDelayed({ syncFloatAfterDisplayChange(nudge + 1) }, 32L)
            return
        }
        val float = findActiveFloatView() ?: run {
            reattachIfOrphaned()
            return
        }
        val floatHost = InAppFloatPositionHelper.hostActivityOfFloat(float) ?: return

        // The target is the split main host if it is visible, else the top float host.
        val target = if (InAppFloatScreenPosition.isInSideBySideSplit()) {
            val main = InAppFloatScreenPosition.findSplitMainHost()
            when {
                main != null && InAppFloatScreenPosition.isHostVisible(main) -> main
                else -> InAppFloatScreenPosition.findTopFloatHost()
            }
        } else {
            InAppFloatScreenPosition.findTopFloatHost()
        }
        if (target == null) {
            if (nudge < 12) {
                Handler(Looper.getMainLooper()).postDelayed({ syncFloatAfterDisplayChange(nudge + 1) }, 32L)
            }
            return
        }

        // If the float is on the right visible host, it is only laid out again from the saved
        // ratio and snapped; otherwise it moves to the target.
        if (floatHost === target && InAppFloatScreenPosition.isHostVisible(floatHost)) {
            applySavedLayout(float, floatHost, polledAfterLayout = true)
        } else {
            migrateToHost(float, floatHost, target, polledAfterLayout = true)
        }
    }

    /** 将浮窗从旧宿主移到新宿主的浮层容器，并按保存的比例重新布局 */
    private fun migrateToHost(float: View, fromHost: Activity, toHost: Activity, polledAfterLayout: Boolean) {
        // Leaves no empty overlay behind on the old host. The view is then re-added to the new
        // host at the saved ratio, with translation cleared.
        float.animate().cancel()
        (float.parent as? ViewGroup)?.removeView(float)

        val fromContainer = fromHost.window.decorView.findViewWithTag<ViewGroup>(OVERLAY_CONTAINER_TAG)
        fromContainer?.let { removeEmptyOverlayContainer(it) }

        val overlay = getOrCreateOverlayContainer(toHost)
        float.translationX = 0f
        float.translationY = 0f
        float.visibility = View.VISIBLE
        overlay.addView(float, layoutParamsForHost(float, toHost))
        overlay.bringToFront()
        (toHost.window.decorView as? ViewGroup)?.requestLayout()
        applySavedLayout(float, toHost, polledAfterLayout)
    }

    private fun layoutParamsForHost(float: View, host: Activity): FrameLayout.LayoutParams {
        // Falls back to the default ratio when none is saved, for example right after destroy.
        val ratio = savedScreenRatio ?: defaultScreenRatio()
        return InAppFloatScreenPosition.layoutParams(float, host, ratio, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP)
    }

    private fun applySavedLayout(float: View, host: Activity, polledAfterLayout: Boolean) {
        val ratio = savedScreenRatio ?: defaultScreenRatio()
        // Rebuilds the layout params and restores the fixed time text size. With polledAfterLayout
        // it posts a snap after layout, and the snap in turn saves the ratio for the new host.
        fun apply() {
            float.translationX = 0f
            float.translationY = 0f
            float.layoutParams = InAppFloatScreenPosition.layoutParams(
                float,
                host,
                ratio,
                FLOAT_WIDTH_DP,
                FLOAT_HEIGHT_DP
            )
            float.findViewById<TextView>(R.id.tv_time)?.let { InAppFloatSize.applyFixedTimeTextSize(it) }
            float.requestLayout()
            if (polledAfterLayout) {
                float.post {
                    InAppFloatPositionHelper.snapFloatAfterLayout(float) {
                        snapToHorizontalEdge(it, it.dp2px(1).toFloat())
                    }
                }
            }
        }
        InAppFloatPositionHelper.runAfterFloatLaidOut(float) { apply() }
    }

    /**
     * 获取或创建挂在 DecorView 上的全屏浮层容器，并将其置于最上层
     */
    private fun getOrCreateOverlayContainer(activity: Activity): FrameLayout {
        // The overlay is reused by tag. A new one fills the DecorView and is neither clickable nor
        // focusable, so touches outside the float reach the content below; elevation and
        // bringToFront keep it above that content.
        val decorView = activity.window.decorView as ViewGroup
        var overlay = decorView
            .findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? FrameLayout

        if (overlay == null) {
            overlay = FrameLayout(activity).apply {
                tag = OVERLAY_CONTAINER_TAG
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                isClickable = false
                isFocusable = false
                elevation = 999f
                clipChildren = false
            }
            decorView.addView(overlay)
        }
        overlay.bringToFront()
        return overlay
    }

    /** 根据当前 target 跳转到会议或候会页面 */
    private fun handleFloatClick() {
        CallManager.checkIsCalling()

        val intent = when (target) {
            FloatTarget.WAITING_ROOM -> Intent(App.instance, MeetingWaitingRoomActivity::class.java)
                .putExtra("meetingId", targetMeetingId)

            FloatTarget.MEETING -> Intent(App.instance, MeetingActivity::class.java)
        }
        // NEW_TASK is needed because the start uses the application context; REORDER_TO_FRONT
        // brings an existing instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        App.instance.startActivity(intent)
    }

    /**
     * 遍历所有未关闭的 Activity，将浮窗视图从它们的浮层容器中移除，
     * 并返回最后一个被移除的 View 供复用。
     */
    private fun detachFloatViewFromOtherActivities(): View? {
        var detached: View? = null
        // If several activities hold a float, all are removed and only the last one found is
        // returned; each overlay left empty is removed too.
        App.instance.activityList.forEach { previous ->
            if (previous.isFinishing || previous.isDestroyed) return@forEach
            val previousDecor = previous.window?.decorView as? ViewGroup ?: return@forEach
            val previousOverlay = previousDecor
                .findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup
                ?: return@forEach
            val floatView = previousOverlay
                .findViewWithTag<View>(FLOAT_VIEW_TAG)
                ?: return@forEach
            floatView.animate().cancel()
            previousOverlay.removeView(floatView)
            removeEmptyOverlayContainer(previousOverlay)
            detached = floatView
        }
        return detached
    }

    private fun findActiveFloatView(): View? {
        if (!isActive) return null
        // Walks activityList from its end backward and returns the first float found on a live
        // activity.
        for (index in App.instance.activityList.indices.reversed()) {
            val activity = App.instance.activityList[index]
            if (activity.isFinishing || activity.isDestroyed) continue
            findFloatViewInActivity(activity)?.let { return it }
        }
        return null
    }

    internal fun findFloatViewInActivity(activity: Activity): View? {
        val decorView = activity.window?.decorView as? ViewGroup ?: return null
        val overlay = decorView
            .findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup
            ?: return null
        return overlay.findViewWithTag(FLOAT_VIEW_TAG)
    }

    /** 从指定 Activity 的 DecorView 中移除浮层容器 */
    private fun removeFloatFromActivity(activity: Activity) {
        // Removes the whole overlay, not just the float, and skips destroyed activities.
        if (activity.isDestroyed) return
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val overlay = decorView
            .findViewWithTag<View>(OVERLAY_CONTAINER_TAG) as? ViewGroup
            ?: return
        overlay.findViewWithTag<View>(FLOAT_VIEW_TAG)?.animate()?.cancel()
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }

    /** 容器内已没有浮窗时，将容器从 DecorView 移除 */
    private fun removeEmptyOverlayContainer(overlay: ViewGroup) {
        // Keeps an overlay that still has children.
        if (overlay.childCount == 0) {
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
    }

    /** 宿主 Activity 被销毁时调用：移除其浮层，没有浮窗时重新挂到其他宿主 */
    fun onActivityDestroyed(activity: Activity) {
        removeFloatFromActivity(activity)
        // Removing the overlay may leave no float anywhere, so reattachIfOrphaned puts it back on
        // another host.
        reattachIfOrphaned()
    }

    /** 宿主 Activity 停止时调用：若其上挂着浮窗，则异步确保浮窗挂在前台宿主上 */
    fun onActivityStopped(activity: Activity) {
        if (!isActive || findFloatViewInActivity(activity) == null) return
        // Posted, so the check runs on a later main-looper message and not inside the stop
        // callback.
        Handler(Looper.getMainLooper()).post { ensureFloatVisibleOnForeground() }
    }

    /** 兜底：处于最小化状态但没有任何宿主挂着浮窗时，把它重新挂到宿主上；暂无宿主时延迟重试 */
    fun reattachIfOrphaned(nudge: Int = 0) {
        // Retries up to 12 times at 32 ms while no host exists; attachToActivity still applies all
        // of its gates.
        if (!isActive || findActiveFloatView() != null) return
        val host = InAppFloatScreenPosition.findHost()
        if (host == null) {
            if (nudge < 12) {
                Handler(Looper.getMainLooper()).postDelayed({ reattachIfOrphaned(nudge + 1) }, 32L)
            }
            return
        }
        attachToActivity(host)
    }

    /** 仅当浮窗当前目标为指定 target 时销毁 */
    fun destroyIfTarget(target: FloatTarget) {
        // Does nothing unless the float is active and its current target matches.
        if (!isActive || this.target != target) return
        destroy()
    }

    /** 启动浮窗中的会议计时显示 */
    private fun startMeetingTimer(floatView: View) {
        // Clears any earlier timer first, so only one timer writes to the text.
        meetingTimer?.cleanup()
        val timeTextView = floatView.findViewById<TextView>(R.id.tv_time) ?: return
        // A waiting-room float shows a fixed hint and starts no timer.
        if (target == FloatTarget.WAITING_ROOM) {
            timeTextView.visibility = View.VISIBLE
            timeTextView.text = App.instance.getString(R.string.meeting_waiting_room_float_hint)
            return
        }

        val enterTime = App.enterRoomTime.get()
        // An enter time of 0 hides the text, and no timer is created.
        if (enterTime == 0L) {
            timeTextView.visibility = View.GONE
            return
        }

        timeTextView.visibility = View.VISIBLE
        meetingTimer = MeetingTimeUtils().apply {
            startTracking(enterTime!!, 0L)
            setOnTimeUpdateListener { elapsedTime, _ ->
                timeTextView.text = elapsedTime
            }
        }
    }

    private fun applyFloatFixedSize(view: View) =
        InAppFloatSize.applyFixedSize(view, FLOAT_WIDTH_DP, FLOAT_HEIGHT_DP)

    private fun applyThemeColor(view: View) {
        val float = view
        // The current theme color tints both the time text and the icon, using SRC_IN on the icon.
        val theme = ThemeManager.getInstance().getCurrentTheme().getThemeColor()
        float.findViewById<TextView>(R.id.tv_time)?.setTextColor(theme)
        float.findViewById<ImageView>(R.id.iv_meet_float)?.let { iv_meet_float ->
            iv_meet_float.colorFilter = PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_IN)
        }
    }
}
