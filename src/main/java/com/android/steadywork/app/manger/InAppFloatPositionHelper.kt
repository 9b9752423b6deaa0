/*
 * Keeps an in-app floating view inside its parent and decides when to act on it. Dragging moves
 * the view by changing its translation, and the view is clamped to the parent's bounds on every
 * move. On release, a small movement counts as a tap and a larger one hands the view to a
 * caller-supplied snap callback. Other work waits for layout through a global-layout listener that
 * runs once and then removes itself. Helper functions find the host Activity, measure the overlay
 * area and turn a screen-space center point into top-left FrameLayout margins.
 */
package com.android.steadywork.app.manger

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.abs
import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 应用内悬浮窗位置：
 * - 使用 [View.setTranslationX] / [View.setTranslationY] 跟手拖动
 * - 拖动松手后通过回调吸附左/右边缘
 */
internal object InAppFloatPositionHelper {

    /**
     * If the parent already has a positive width and height, the action runs at once. Otherwise a
     * listener waits through layout passes, removes itself and then runs the action, so each call
     * runs the action at most once.
     */
    fun runAfterFloatLaidOut(view: View, action: () -> Unit) {
        if (runAfterFloatLaidOutReady(view)) {
            action()
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!runAfterFloatLaidOutReady(view)) {
                    return
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }

    /**
     * 布局完成后将悬浮按钮吸附到左/右边缘。
     */
    fun snapFloatAfterLayout(view: View, onSnapToEdge: (View) -> Unit) {
        // Snapping waits on a different condition from runAfterFloatLaidOut: the view's own width
        // and the parent's width must both be positive, and the parent's height is not checked.
        snapAfterLayout(view, onSnapToEdge)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupDragAndClick(
        view: View,
        onClick: () -> Unit,
        onSnapToEdge: (View) -> Unit,
    ) {
        // dX and dY hold the raw position of the previous event, so each MOVE adds only the step
        // since then. downX and downY keep the press point for the tap test. Every call creates
        // its own copies, which the listener captures.
        var dX = 0f
        var dY = 0f
        var downX = 0f
        var downY = 0f
        // The threshold is 10dp converted to pixels, and the movement on both axes must stay below
        // it for a release to count as a click.
        val clickThreshold = view.dp2px(10)

        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Any running animation, such as a snap started by onSnapToEdge, is cancelled
                    // so the drag starts from the current translation.
                    v.animate().cancel()
                    dX = event.rawX
                    dY = event.rawY
                    downX = dX
                    downY = dY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw coordinates are used because moving the view shifts its local event
                    // coordinates. For example, raw x going from 300 to 312 adds 12 to
                    // translationX.
                    val moveX = event.rawX - dX
                    val moveY = event.rawY - dY
                    v.translationX += moveX
                    v.translationY += moveY
                    clampToParent(v)
                    dX = event.rawX
                    dY = event.rawY
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // Movement is measured from ACTION_DOWN to release. With a 20px threshold,
                    // releasing 15px right and 5px down is a click, while 25px right triggers
                    // onSnapToEdge. ACTION_CANCEL goes to the else branch, so neither callback
                    // fires.
                    val totalDx = abs(event.rawX - downX)
                    val totalDy = abs(event.rawY - downY)
                    if (totalDx < clickThreshold && totalDy < clickThreshold) {
                        onClick()
                    } else {
                        onSnapToEdge(v)
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun runAfterFloatLaidOutReady(view: View): Boolean {
        // The view is not ready while it is detached or its parent is not a View.
        val parent = view.parent as? View ?: return false
        if (parent.width <= 0 || parent.height <= 0) {
            return false
        }
        return true
    }

    private fun snapAfterLayout(view: View, snap: (View) -> Unit) {
        if (snapAfterLayoutReadyToSnap(view)) {
            snap(view)
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!snapAfterLayoutReadyToSnap(view)) {
                    return
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                snap(view)
            }
        })
    }

    private fun snapAfterLayoutReadyToSnap(view: View): Boolean {
        val parent = view.parent as? View ?: return false
        if (view.width <= 0 || parent.width <= 0) {
            return false
        }
        return true
    }

    /**
     * The visible edges are the layout position plus translation, in parent coordinates, and any
     * overflow is subtracted from the translation. With parent width 1080, left 900, width 200 and
     * translationX 0, the right edge is 1100, so translationX becomes -20. When the view is larger
     * than the parent, the right and bottom fixes run last and take effect.
     */
    private fun clampToParent(view: View) {
        val parent = view.parent as? View ?: return
        val parentW = parent.width
        val parentH = parent.height
        val visualLeft = view.left + view.translationX
        val visualTop = view.top + view.translationY
        val visualRight = visualLeft + view.width
        val visualBottom = visualTop + view.height
        if (visualLeft < 0f) {
            view.translationX -= visualLeft
        }
        if (visualTop < 0f) {
            view.translationY -= visualTop
        }
        if (visualRight > parentW) {
            view.translationX -= (visualRight - parentW)
        }
        if (visualBottom > parentH) {
            view.translationY -= (visualBottom - parentH)
        }
    }

    /**
     * The parent's context is tried first and the view's own context second, and each is unwrapped
     * to find an Activity.
     */
    fun hostActivityOfFloat(view: View): Activity? {
        (view.parent as? View)?.context?.let { parentContext ->
            resolveActivity(parentContext)?.let { return it }
        }
        return resolveActivity(view.context)
    }

    /**
     * The loop follows baseContext through the ContextWrapper chain and returns null if the chain
     * ends in a context that is not an Activity.
     */
    private fun resolveActivity(context: Context): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return c as? Activity
    }

    /**
     * Before the decor view's first layout its size is 0, so the current window metrics bounds are
     * used instead.
     */
    fun overlayParentSize(activity: Activity): Pair<Int, Int> {
        val decor = activity.window?.decorView
        val decorW = decor?.width ?: 0
        val decorH = decor?.height ?: 0
        if (decorW > 0 && decorH > 0) {
            return decorW to decorH
        }
        val bounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
            .bounds
        return bounds.width() to bounds.height()
    }

    /**
     * 按屏幕中心点放置悬浮窗（与 [overlayParentSize] / 叠加层坐标系一致）。
     */
    fun layoutParamsAtScreenPoint(
        view: View,
        activity: Activity,
        screenCenterX: Float,
        screenCenterY: Float,
        expectedWidthDp: Float,
        expectedHeightDp: Float,
    ): FrameLayout.LayoutParams {
        val (parentW, parentH) = overlayParentSize(activity)
        val w = InAppFloatSize.widthPx(expectedWidthDp)
        val h = InAppFloatSize.heightPx(expectedHeightDp)
        // The screen point is made decor-local by subtracting the decor's screen offset, then its
        // center is clamped so the float fits. coerceAtLeast keeps the upper bound at or above the
        // lower one, which coerceIn requires. With parentW 1080 and w 160, halfW is 80, so screen
        // x 1070 at offset 0 clamps to 1000 and leftMargin becomes 920.
        val location = IntArray(2)
        activity.window.decorView.getLocationOnScreen(location)
        val halfW = w / 2f
        val halfH = h / 2f
        val localCenterX = (screenCenterX - location[0]).coerceIn(halfW, (parentW - halfW).coerceAtLeast(halfW))
        val localCenterY = (screenCenterY - location[1]).coerceIn(halfH, (parentH - halfH).coerceAtLeast(halfH))
        // TOP or START gravity makes the margins count from the parent's top-left corner.
        return FrameLayout.LayoutParams(w, h, Gravity.TOP or Gravity.START).apply {
            leftMargin = (localCenterX - halfW).toInt().coerceAtLeast(0)
            topMargin = (localCenterY - halfH).toInt().coerceAtLeast(0)
        }
    }
}
