package com.android.steadywork.app.util

import android.app.Activity
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.theme.ThemeManager

/**
 * The navigation bar of a screen: coloured like the current theme's content background, with
 * dark or light buttons to match, or drawn over by the screen's content.
 */
object NavigationBarHelper {

    private fun controller(activity: Activity) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    /** Colours the bar like the theme's content background. */
    @JvmStatic
    fun applyChrome(activity: Activity) {
        val color = ThemeManager.instance.getCurrentTheme().contentBgColor
        @Suppress("DEPRECATION")
        activity.window.navigationBarColor = color
        setNavigationBarStyle(activity, ColorUtils.calculateLuminance(color) < 0.5)
    }

    @JvmStatic
    fun applyBarStyle(activity: Activity) = applyChrome(activity)

    @JvmStatic
    fun applyTo(activity: Activity) = applyChrome(activity)

    @JvmStatic
    fun refresh(activity: Activity) = applyChrome(activity)

    @JvmStatic
    fun refreshNavigationBar(activity: Activity) = applyChrome(activity)

    /** [drawBehind]: the content runs under the bar. */
    @JvmStatic
    fun setup(activity: Activity, drawBehind: Boolean) {
        if (drawBehind) enableDrawBehindNavigationBar(activity) else disableDrawBehindNavigationBar(activity)
    }

    /** Content under both system bars; [hideBars] hides them until the user swipes. */
    @JvmStatic
    fun setFullScreen(activity: Activity, hideBars: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = Color.TRANSPARENT
        val controller = controller(activity)
        if (hideBars) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun enableDrawBehindNavigationBar(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        @Suppress("DEPRECATION")
        activity.window.navigationBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun disableDrawBehindNavigationBar(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        applyChrome(activity)
    }

    /** [dark]: a dark bar, so light buttons. */
    @JvmStatic
    fun setNavigationBarStyle(activity: Activity, dark: Boolean) {
        controller(activity).isAppearanceLightNavigationBars = !dark
    }
}
