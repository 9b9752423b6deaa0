/*
 * Hides the system navigation bar, and for landscape overlay windows the status bar too, across
 * Android versions. It picks between the platform WindowInsetsController on API 30 and above, the
 * AndroidX compat controller, and the deprecated systemUiVisibility flags below API 30.
 * hideNavigationBar and showNavigationBar act on an Activity's window as a pair.
 * hideNavigationBarForOverlayWindow takes any Window and runs the compat, platform and legacy
 * paths one after another, and it is the only user of the private helpers. Nothing is stored; each
 * call reads the window's current configuration and the SDK level.
 */
package com.dalralia.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object NavigationBarHider {
    /**
     * Orientation is read from the decor view's resources, so the result follows the configuration
     * current at call time.
     */
    private fun isLandscapeWindow(window: Window): Boolean =
        window.decorView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Only sets swipe-to-reveal behavior and hides nothing itself, so callers still have to call
     * hide afterwards.
     */
    private fun applyVerticalSystemBarsHiddenFlags(compat: WindowInsetsControllerCompat) {
        compat.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Does nothing below API 30, and also when the window has no insets controller.
     */
    private fun hidePlatformNavigationBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.insetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Does not check orientation itself; the caller runs it only for landscape windows.
     */
    private fun hideStatusBarOnLandscapePlatform(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
    }

    fun hideNavigationBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            activity.window.insetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            val decorView = activity.window.decorView
            // Existing flags are OR-ed in so other visibility bits survive; IMMERSIVE_STICKY lets
            // a swipe show the bar briefly before it hides again.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = decorView.systemUiVisibility or (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
            // NO_LIMITS lets the window extend past the screen decorations; showNavigationBar
            // clears it again.
            @Suppress("DEPRECATION")
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    fun hideNavigationBarForOverlayWindow(window: Window) {
        // Lets content draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val sdkInt = Build.VERSION.SDK_INT
        // Needed for the transparent navigationBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT

        val landscapeWindow = isLandscapeWindow(window)
        val compat = WindowCompat.getInsetsController(window, window.decorView)
        applyVerticalSystemBarsHiddenFlags(compat)
        compat.hide(WindowInsetsCompat.Type.navigationBars())
        if (landscapeWindow) {
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.TRANSPARENT
            if (sdkInt >= Build.VERSION_CODES.P) {
                // The attributes are assigned back because edits to the returned params only reach
                // the window through the setter; SHORT_EDGES lets landscape content extend into a
                // display cutout.
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            compat.hide(WindowInsetsCompat.Type.statusBars())
        }
        // On API 30 and above the platform controller is driven as well as the compat one,
        // repeating the same hide calls.
        if (sdkInt >= Build.VERSION_CODES.R) {
            hidePlatformNavigationBars(window)
            if (landscapeWindow) {
                hideStatusBarOnLandscapePlatform(window)
            }
        }
        // Below API 30 the whole systemUiVisibility value is replaced rather than OR-ed; landscape
        // adds FULLSCREEN and LAYOUT_FULLSCREEN to hide the status bar too, while portrait hides
        // only navigation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            val flags = if (landscapeWindow) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = flags
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    /**
     * On API 30 and above only the navigation bars are shown again; below that every visibility
     * flag is reset, which also brings back a status bar hidden by legacy flags.
     */
    fun showNavigationBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            activity.window.insetsController?.show(WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            @Suppress("DEPRECATION")
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
