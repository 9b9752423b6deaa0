/*
 * Converts anchor points from screen coordinates into coordinates relative to a view's root
 * window, together with that window's size, for placing chat pop-up menus. Both public functions
 * subtract the root view's on-screen origin and a caller-supplied offset from the point, then take
 * the width and height from resolveHostWindowSize, which subtracts the same offset from the
 * height.
 */
package com.tencent.qcloud.tuikit.tuichat.component.popmenu

import android.app.Activity
import android.view.View
import androidx.window.layout.WindowMetricsCalculator
import com.tencent.qcloud.tuicore.util.ScreenUtil

object ChatPopLayoutUtil {
    /** 锚点与宿主窗口的尺寸（已减去底部 offset） */
    data class WindowAnchor(val x: Int, val y: Int, val windowWidth: Int, val windowHeight: Int)

    private fun resolveHostWindowSize(view: View, offset: Int): Pair<Int, Int> {
        val rootView = view.rootView
        var rootWidth = rootView.width
        var rootHeight = rootView.height
        /**
         * A root view that has not been laid out reports a size of 0, so the size falls back to
         * the activity's current window bounds, or to the screen size when the context is not an
         * Activity.
         */
        if (rootWidth <= 0 || rootHeight <= 0) {
            val ctx = view.context
            if (ctx is Activity) {
                val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(ctx)
                val bounds = metrics.bounds
                rootWidth = bounds.width()
                rootHeight = bounds.height()
            } else {
                rootWidth = ScreenUtil.getScreenWidth(ctx)
                rootHeight = ScreenUtil.getScreenHeight(ctx)
            }
        }
        return rootWidth to (rootHeight - offset)
    }

    /** 锚点：View 左上角；屏幕坐标换算到宿主窗口坐标 */
    fun anchorInHostWindow(anchorView: View, offset: Int): WindowAnchor {
        val rootView = anchorView.rootView
        val loc = IntArray(2)
        rootView.getLocationOnScreen(loc)

        val locAnchor = IntArray(2)
        anchorView.getLocationOnScreen(locAnchor)

        val (w, h) = resolveHostWindowSize(anchorView, offset)
        // For example, a root at screen (0, 50), an anchor at (20, 300) and an offset of 100 give
        // a window point of (20, 150).
        return WindowAnchor(locAnchor[0] - loc[0], locAnchor[1] - loc[1] - offset, w, h)
    }

    /** 锚点为屏幕触点，换算到宿主窗口坐标 */
    fun touchInHostWindow(anchorView: View, touchX: Int, touchY: Int, offset: Int): WindowAnchor {
        val rootView = anchorView.rootView
        val loc = IntArray(2)
        rootView.getLocationOnScreen(loc)

        val (w, h) = resolveHostWindowSize(anchorView, offset)
        // Same conversion as anchorInHostWindow, but the point comes from a touch instead of a
        // view's top-left corner.
        return WindowAnchor(touchX - loc[0], touchY - loc[1] - offset, w, h)
    }
}
