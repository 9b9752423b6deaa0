/*
 * Reads the status and navigation bar heights from the platform's own dimension resources, and
 * sets the status bar's icon shade, its colour, and whether content is drawn beneath it. Each
 * method changes the activity's window directly, so a later call overrides an earlier one that
 * touches the same setting.
 */
package com.android.steadywork.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

/**
 * Status bar height and style.
 */
object StatusBarUtil {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun systemDimen(context: Context, name: String): Int {
        // getIdentifier returns 0 when no such resource exists, so the height then falls back to 0
        // px.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    /** Dark status bar icons, for light backgrounds. */
    @JvmStatic
    fun setLightMode(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = true
    }

    /** Light status bar icons, for dark backgrounds. */
    @JvmStatic
    fun setDarkMode(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = false
    }

    /** Content drawn under a transparent status bar. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        // Content is laid out under the status bar, which the transparent colour then lets show
        // through.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setTranslucent(activity: Activity) {
        @Suppress("DEPRECATION")
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /** A solid status bar of [color], content below it. */
    @JvmStatic
    fun setColorNoTranslucent(activity: Activity, @ColorInt color: Int) {
        // Clearing this flag comes first, because the colour set below has no effect while the
        // window is translucent.
        @Suppress("DEPRECATION")
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Only the LAYOUT_FULLSCREEN bit is cleared, which keeps the other visibility flags and
        // moves content back below the bar.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = color
    }
}
