/*
 * Reports how tall the navigation bar is and whether it is shown, choosing the approach by the
 * running API level. On API 30 and above, both public methods read the current window's insets.
 * Below API 30 they compare a display's real size with its usable size, measuring along the axis
 * picked from the display rotation. The display passed in is used when given, and the window
 * manager's default display otherwise.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Surface
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.annotation.RequiresApi

/**
 * 底部导航栏（虚拟/手势导航条）高度与可见性工具类。
 */
object NavigationBarUtils {

    /**
     * API 17-29 导航栏高度（通过真实尺寸与可用尺寸差值计算）
     */
    private fun getHeightApi17To29(context: Context, display: Display?): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A non-null display argument wins, so callers can measure a secondary display; null falls
        // back to the default display.
        val d = display ?: wm.defaultDisplay
        val screenPoint = Point()
        val insetPoint = Point()
        // getRealSize gives the full physical size, while getSize gives the area left for apps
        // after system decorations, so their difference is what the decorations take.
        d.getRealSize(screenPoint)
        d.getSize(insetPoint)

        val offset = when (d.rotation) {
            // The usable size still contains the status bar, so the height gap is the bar. For
            // example, real 2340 and usable 2208 give 132.
            Surface.ROTATION_0 -> screenPoint.y - insetPoint.y // 0
            // In both landscape rotations the gap is read on the x axis, e.g. real width 2400 and
            // usable 2274 give 126.
            Surface.ROTATION_90 -> screenPoint.x - insetPoint.x // 90
            Surface.ROTATION_270 -> screenPoint.x - insetPoint.x // 270
            Surface.ROTATION_180 -> screenPoint.y - insetPoint.y // 180
            else -> 0
        }
        // Clamped so that the result can never be a negative height.
        return offset.coerceAtLeast(0)
    }

    /**
     * API 30+ 导航栏高度（使用 WindowInsets.Type.navigationBars()）
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun getHeightApi30AndAbove(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Only the bottom inset is read, so a bar drawn on a side edge in landscape yields 0 here.
        return wm.currentWindowMetrics.windowInsets
            .getInsets(WindowInsets.Type.navigationBars())
            .bottom
    }

    /**
     * 旧方式：从系统资源获取导航栏高度
     */
    private fun getHeightLegacy(context: Context): Int {
        val res = context.resources
        // The framework dimension is looked up by name at runtime; an id of 0 means it was not
        // found and yields a height of 0.
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * API 17-29 导航栏是否显示（通过真实尺寸与可用尺寸差值判断）
     */
    private fun isShownApi17To29(context: Context, display: Display?): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = display ?: wm.defaultDisplay
        val screenPoint = Point()
        val insetPoint = Point()
        d.getRealSize(screenPoint)
        d.getSize(insetPoint)

        // Any gap along the axis where the bar is assumed to sit counts as shown.
        return when (d.rotation) {
            // Equal sizes, e.g. real height 2340 and usable 2340, give false.
            Surface.ROTATION_0, Surface.ROTATION_180 -> screenPoint.y > insetPoint.y
            Surface.ROTATION_90, Surface.ROTATION_270 -> screenPoint.x > insetPoint.x
            else -> false
        }
    }

    /**
     * API 30+ 导航栏是否显示
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun isShownApi30AndAbove(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics: WindowMetrics = wm.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets

        val navigationInsetsHeight = windowInsets
            .getInsets(WindowInsets.Type.navigationBars())
            .bottom

        // A bottom inset above zero from either the navigation-bar type or the tappable-element
        // type counts as shown; both come from the same current window metrics.
        val tappableBottom = windowInsets
            .getInsets(WindowInsets.Type.tappableElement())
            .bottom

        return navigationInsetsHeight > 0 || tappableBottom > 0
    }

    /**
     * 旧检查：导航栏高度 > 0 即认为显示
     */
    private fun isShownLegacy(context: Context): Boolean {
        // Delegates to the public height method, so it follows the insets path on API 30+ and the
        // size-gap path below that.
        return getNavigationBarHeight(context) > 0
    }

    /**
     * 获取导航条（指围绕在窗口周边的导航控制组）的高度
     * @param context 上下文
     * @param display 显示器，为空则取默认值
     * @return 高度值，单位为像素
     */
    fun getNavigationBarHeight(context: Context, display: Display? = null): Int {
        return when {
            // Build.VERSION_CODES.R is API 30; on this branch the display argument is not used.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> getHeightApi30AndAbove(context)
            else -> getHeightApi17To29(context, display)
        }
    }

    /**
     * 判断导航条（指围绕在窗口周边的导航控制组）是否可见
     * @param context 上下文
     * @param display 显示器，为空则取默认值
     * @return true：导航条显示中，false：导航条已隐藏
     */
    fun isNavigationBarShown(context: Context, display: Display? = null): Boolean {
        return when {
            // Same split as the height method: the display argument only matters below API 30.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> isShownApi30AndAbove(context)
            else -> isShownApi17To29(context, display)
        }
    }
}
