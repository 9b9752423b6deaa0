/*
 * Chooses which Activity hosts the in-app float and converts the float's position to and from a
 * ratio of that host's decor-view rectangle on screen. Candidate hosts come from
 * App.instance.activityList, leaving out finishing or destroyed activities and the splash, meeting
 * and group-voice-call screens. Side-by-side split screen is found by comparing the candidates'
 * screen rectangles in pairs, and while it holds the host lookup follows findSplitMainHost.
 * readFromView stores the horizontal side as 0 or 1 and the vertical position as a fraction from 0
 * to 1, and layoutParams reverses this through InAppFloatPositionHelper.
 */
package com.android.steadywork.app.manger

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.window.layout.WindowMetricsCalculator
import com.android.steadywork.app.App
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.dalralia.ui.activity.MeetingActivity

/**
 * 基于悬浮窗中心在宿主 Activity **内容窗格**内的相对位置 [FloatScreenRatio] 定位与判边。
 * 分屏下用窗格坐标。
 */
object InAppFloatScreenPosition {

    /** 多实例是否已达到左右并排的分屏；仅单实例时恒为 true。 */
    fun isSplitGeometryReady(): Boolean {
        val hosts = eligibleHosts()
        // With two or more candidates, this stays false until at least two of them are confirmed
        // side by side.
        if (hosts.size < 2) return true
        return confirmedSideBySideHosts().size >= 2
    }

    /** 是否处于左右并排的分屏。 */
    fun isInSideBySideSplit(): Boolean {
        return confirmedSideBySideHosts().size >= 2
    }

    /**
     * 返回一个 Activity 作为悬浮宿主。
     * 分屏时优先选可见的 [MainActivity]。
     */
    fun findHost(preferred: Activity? = null): Activity? {
        // During a side-by-side split, the preferred Activity is ignored.
        if (isInSideBySideSplit()) {
            return findSplitMainHost()
        }
        if (preferred != null) {
            // Excluded types fall through to the top visible host search.
            when (preferred) {
                is SplashActivity,
                is MeetingActivity,
                is GroupVoiceCallActivity,
                -> Unit
                else -> return preferred
            }
        }
        return findTopFloatHost()
    }

    fun windowBounds(activity: Activity): Rect =
        WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
            .bounds

    /**
     * Activity 窗格在屏幕上的绝对矩形（[View.getLocationOnScreen]）。
     */
    private fun activityPaneBoundsOnScreen(activity: Activity): Rect {
        val decor = activity.window.decorView
        val loc = IntArray(2)
        decor.getLocationOnScreen(loc)
        return Rect(loc[0], loc[1], loc[0] + decor.width, loc[1] + decor.height)
    }

    /**
     * 仅当两窗格 X 轴不重叠且间隙很小、Y 轴重叠至少一半高度（左右分屏）时为多实例分屏，排除大面积重叠的窗格。
     */
    private fun areSideBySideEmbeddingPanes(a: Rect, b: Rect): Boolean {
        // For example, a=(0,0,540,2000) and b=(560,0,1080,2000) do not overlap, their vertical
        // overlap of 2000 is at least half of 2000, and the gap is 20, so they count as side by
        // side. Areas are Long so multiplying large sides cannot overflow an Int.
        if (a.width() <= 0 || b.width() <= 0 || a.height() <= 0 || b.height() <= 0) return false
        val ow = (minOf(a.right, b.right) - maxOf(a.left, b.left)).coerceAtLeast(0)
        val oh = (minOf(a.bottom, b.bottom) - maxOf(a.top, b.top)).coerceAtLeast(0)
        val overlapArea = ow.toLong() * oh.toLong()
        val smallerArea = minOf(
            a.width().toLong() * a.height().toLong(),
            b.width().toLong() * b.height().toLong(),
        )
        if (smallerArea <= 0L) return false
        if (overlapArea.toFloat() / smallerArea.toFloat() > 0.85f) return false
        val verticalOverlap = minOf(a.bottom, b.bottom) - maxOf(a.top, b.top)
        if (verticalOverlap < minOf(a.height(), b.height()) / 2) return false
        val gap = when {
            a.right <= b.left -> b.left - a.right
            b.right <= a.left -> a.left - b.right
            else -> return false
        }
        // The gap is in pixels with both ends included, so panes that touch (gap 0) still count.
        return gap in 0..48
    }

    /** 与其他候选宿主左右并排的实例；候选少于两个时为空。 */
    private fun confirmedSideBySideHosts(): List<Activity> {
        val candidates = eligibleHosts()
        if (candidates.size < 2) return emptyList()
        // Every candidate is compared with every other one. An activity stays if it pairs with any
        // other, and the list keeps activityList order.
        return candidates.filter { act ->
            candidates.any { other ->
                act !== other &&
                    areSideBySideEmbeddingPanes(
                        activityPaneBoundsOnScreen(act),
                        activityPaneBoundsOnScreen(other),
                    )
            }
        }
    }

    private fun isFloatHost(activity: Activity): Boolean =
        when (activity) {
            is SplashActivity,
            is MeetingActivity,
            is GroupVoiceCallActivity,
            -> false
            else -> true
        }

    fun isHostVisible(activity: Activity): Boolean {
        // isShown also requires the decor view to be attached and all of its ancestors to be
        // visible.
        if (activity.isFinishing || activity.isDestroyed) return false
        val decor = activity.window?.decorView ?: return false
        return decor.isShown && decor.width > 0 && decor.height > 0
    }

    private fun eligibleHosts(): List<Activity> {
        // Visibility is not checked here, so hidden hosts still take part in split checks, and
        // their zero-size rectangles are rejected by areSideBySideEmbeddingPanes.
        return App.instance.activityList.filter {
            !it.isFinishing && !it.isDestroyed && isFloatHost(it)
        }
    }

    private fun findVisibleMainHost(hosts: List<Activity>): MainActivity? {
        return hosts.filterIsInstance<MainActivity>().firstOrNull { isHostVisible(it) }
    }

    /**
     * 分屏下返回主界面实例。
     * 保底顺序：可见的 [MainActivity] → 栈内未结束的 MainActivity → 按窗格左边排序。
     */
    fun findSplitMainHost(): Activity? {
        val hosts = confirmedSideBySideHosts()
        if (hosts.size < 2) return findTopFloatHost()
        findVisibleMainHost(hosts)?.let { return it }
        // The loop scans activityList from the last index to the first, keeping only MainActivity
        // instances that are among the side-by-side hosts.
        for (i in App.instance.activityList.indices.reversed()) {
            val a = App.instance.activityList[i]
            if (a is MainActivity && a in hosts && !a.isFinishing && !a.isDestroyed) {
                return a
            }
        }
        // As a last resort, the host with the leftmost pane is chosen.
        return hosts.sortedBy { activityPaneBoundsOnScreen(it).left }.firstOrNull()
    }

    fun findTopFloatHost(): Activity? {
        // The loop goes from the end of activityList, returning the first live, eligible and
        // visible Activity it finds.
        for (i in App.instance.activityList.indices.reversed()) {
            val a = App.instance.activityList[i]
            if (!a.isFinishing && !a.isDestroyed && isFloatHost(a) && isHostVisible(a)) return a
        }
        return App.instance.activityList.firstOrNull {
            it is MainActivity && !it.isFinishing && !it.isDestroyed && isHostVisible(it)
        }
    }

    /** 从当前悬浮位置读取比例；父容器未完成布局时返回 null。 */
    fun readFromView(view: View, activity: Activity, wDp: Float, hDp: Float): FloatScreenRatio? {
        val parent = view.parent as? View ?: return null
        if (parent.width <= 0 || parent.height <= 0 || view.width <= 0 || view.height <= 0) {
            return null
        }
        // The center comes from the view's screen location plus the expected size from the dp
        // arguments, not from the measured size.
        val center = floatCenterOnScreen(view, wDp, hDp) ?: return null
        val bounds = hostBoundsForRatio(activity)
        if (bounds.width() <= 0 || bounds.height() <= 0) return null
        // 以窗格中线判左右
        val isRight = center.first - bounds.left >= bounds.width() / 2f
        return FloatScreenRatio(
            x = if (isRight) 1f else 0f,
            y = ((center.second - bounds.top) / bounds.height()).coerceIn(0f, 1f),
        )
    }

    fun toScreenPoint(activity: Activity, ratio: FloatScreenRatio): Pair<Float, Float> {
        val bounds = hostBoundsForRatio(activity)
        // x=1 gives the pane's right edge. layoutParamsAtScreenPoint then clamps the center
        // inward, so the float sits flush against that edge.
        val sx = bounds.left + bounds.width() * ratio.x
        val sy = bounds.top + bounds.height() * ratio.y
        return sx to sy
    }

    fun layoutParams(
        view: View,
        activity: Activity,
        ratio: FloatScreenRatio,
        wDp: Float,
        hDp: Float,
    ): FrameLayout.LayoutParams {
        val (sx, sy) = toScreenPoint(activity, ratio)
        return InAppFloatPositionHelper.layoutParamsAtScreenPoint(view, activity, sx, sy, wDp, hDp)
    }

    /** 优先用窗格矩形；无效时再退回 [windowBounds]。 */
    private fun hostBoundsForRatio(activity: Activity): Rect {
        // The pane rectangle is empty until the decor view has been laid out.
        val pane = activityPaneBoundsOnScreen(activity)
        if (pane.width() > 0 && pane.height() > 0) return pane
        return windowBounds(activity)
    }

    private fun floatCenterOnScreen(view: View, wDp: Float, hDp: Float): Pair<Float, Float>? {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val w = InAppFloatSize.widthPx(wDp)
        val h = InAppFloatSize.heightPx(hDp)
        return (loc[0] + w / 2f) to (loc[1] + h / 2f)
    }
}
