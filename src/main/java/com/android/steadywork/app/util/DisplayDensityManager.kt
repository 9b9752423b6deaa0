/*
 * Rescales an activity's display density so that the current window width always maps to 375 dp,
 * but only when the window is at least 600 dp wide and the activity is not excluded. There are two
 * paths. wrap acts when a context is created and returns a configuration context with a new
 * densityDpi. refreshActivityDensity instead changes the live Resources' DisplayMetrics and
 * Configuration in place, either applying the target density or restoring the baseline from
 * App.physicalDisplayMetrics. ensurePhysicalDensity restores that baseline only for excluded
 * activities. Density differences below DENSITY_EPSILON count as no change.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

import androidx.window.layout.WindowMetricsCalculator

import com.android.steadywork.app.App
import com.android.steadywork.ui.activity.BaseContainerActivity

import kotlin.UninitializedPropertyAccessException
import kotlin.math.abs

object DisplayDensityManager {

    /**
     * Target density is window width in pixels divided by this value; for example, 1200 px gives
     * 3.2.
     */
    private const val PHONE_DESIGN_WIDTH_DP = 375f
    private const val DENSITY_EPSILON = 0.01f

    // Activities that always keep the physical display density
    private val skipDensityWrapClassNames = setOf(
        "com.android.steadywork.ui.activity.MainActivity",
        "com.android.steadywork.ui.activity.SplitPlaceholderActivity",
        "com.android.steadywork.ui.activity.ScanQRCodeActivity",
        "com.android.steadywork.ui.activity.GroupVoiceCallActivity",
        "com.dalralia.ui.activity.MeetingActivity",
        "com.dalralia.ui.activity.JoinMeetActivity",
        "com.dalralia.ui.activity.MeetCallReminderActivity"
    )

    // Returns a context whose density maps the screen width onto the phone design width
    fun wrap(base: Context): Context {
        // Contexts that lead to no Activity, or to an excluded or narrow one, are returned
        // unchanged.
        val activity = base.findActivity() ?: return base
        if (!shouldApply(activity)) return base

        val shouldWrap = run {
            val targetDensity = base.resources.displayMetrics.run { resolveTargetDensityFromMetrics(this) }
                ?: return@run false
            // Wraps only when the target differs from the current density by at least 0.01, so an
            // already-scaled context is not wrapped again.
            !abs(targetDensity - base.resources.displayMetrics.density).let { it < DENSITY_EPSILON }
        }
        if (!shouldWrap) return base

        val configuration = Configuration(base.resources.configuration)
        val targetDensity = base.resources.displayMetrics.let {
            resolveTargetDensityFromMetrics(it)
        } ?: return base

        // Truncates toward zero; for example, 1080 px gives 2.88 × 160 = 460.8, stored as 460.
        configuration.densityDpi = (targetDensity * DisplayMetrics.DENSITY_DEFAULT).toInt()
        return base.createConfigurationContext(configuration)
    }

    fun refreshActivityDensity(activity: Activity): Boolean {
        // Excluded activities return false without touching resources; ensurePhysicalDensity is
        // their path back to the baseline.
        if (shouldSkipDensityWrap(activity)) return false
        val resources = activity.resources
        return if (shouldApply(activity)) {
            val targetDensity = resolveTargetDensityForActivity(activity) ?: return false
            applyDensityMetrics(resources, targetDensity)
        } else {
            // A window that has become narrower than 600 dp goes back to the baseline, undoing any
            // earlier in-place scaling.
            resetToPhysicalDensity(resources)
        }
    }

    fun ensurePhysicalDensity(activity: Activity): Boolean {
        if (!shouldSkipDensityWrap(activity)) return false
        return resetToPhysicalDensity(activity.resources)
    }

    private fun shouldSkipDensityWrap(activity: Activity): Boolean {
        return activity is BaseContainerActivity || skipDensityWrapClassNames.contains(activity::class.java.name)
    }

    private fun resetToPhysicalDensity(resources: Resources): Boolean {
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        // Returns false and leaves the metrics as they are if the baseline property has not been
        // initialized yet.
        val baseline = try {
            App.physicalDisplayMetrics
        } catch (e: UninitializedPropertyAccessException) {
            return false
        }
        // Also checks densityDpi, so a Configuration with the right density but a stale dpi is
        // still reset.
        val metricsChanged =
            abs(baseline.density - displayMetrics.density) >= DENSITY_EPSILON ||
                configuration.densityDpi != baseline.densityDpi
        if (!metricsChanged) return false
        displayMetrics.setTo(baseline)
        configuration.densityDpi = baseline.densityDpi
        return true
    }

    private fun applyDensityMetrics(resources: Resources, targetDensity: Float): Boolean {
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val metricsChanged = abs(targetDensity - displayMetrics.density) >= DENSITY_EPSILON
        if (!metricsChanged) return false
        displayMetrics.density = targetDensity
        // Multiplying by fontScale keeps the user's text scale; for example, density 3.2 with
        // fontScale 1.15 gives 3.68.
        displayMetrics.scaledDensity = targetDensity * configuration.fontScale
        val densityDpi = (targetDensity * DisplayMetrics.DENSITY_DEFAULT).toInt()
        displayMetrics.densityDpi = densityDpi
        configuration.densityDpi = densityDpi
        return true
    }

    private fun resolveTargetDensityForActivity(activity: Activity): Float? {
        // Uses the activity's window bounds rather than the full display, so split-screen windows
        // get their own density.
        val widthPx = try {
            WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity)
                .bounds
                .width()
        } catch (e: Exception) {
            null
        }
        // Any exception or a width of zero or less falls back to the display metrics width.
        if (widthPx?.let { it > 0 } == true) {
            return widthPx!! / PHONE_DESIGN_WIDTH_DP
        }
        val displayMetrics = activity.resources.displayMetrics
        return resolveTargetDensityFromMetrics(displayMetrics)
    }

    private fun resolveTargetDensityFromMetrics(metrics: DisplayMetrics): Float? {
        // Returns null for a width of zero or less, which callers treat as "leave the density
        // alone".
        return metrics.widthPixels.takeIf { it > 0 }?.let { it / PHONE_DESIGN_WIDTH_DP }
    }

    private fun shouldApply(activity: Activity): Boolean {
        if (shouldSkipDensityWrap(activity)) return false
        return WindowSizeClassUtil.currentWindowWidthDp(activity) >= 600
    }

    /**
     * Follows the baseContext chain through ContextWrappers and returns null if no Activity is
     * found.
     */
    private fun Context.findActivity(): Activity? {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return context as? Activity
    }
}
