/*
 * Chooses the orientation the meeting activity requests, based on the system auto-rotate setting
 * and on rotation state kept in MeetingModel (screenRotationType, isForcedLandscape,
 * pendingReleaseToSensorAfterSwitch). The activity calls setupOnCreate once, forwards
 * onConfigurationChanged and onDestroy, and calls toggleSwitchScreen to flip between forced
 * landscape and portrait. With auto-rotate on, an OrientationEventListener watches a forced
 * landscape and hands control back to the sensor once the device is physically turned. A switch to
 * portrait is released to the sensor after a timer or on the next configuration change, whichever
 * comes first. On pads, a mismatch between the window's actual shape and the configuration is
 * corrected by briefly pinning the orientation.
 */
package com.dalralia.ui.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import com.dalralia.util.AutoRotationMonitor
import com.dalralia.viewmodel.state.MeetingModel

/**
 * Meeting screen orientation: auto-rotate vs manual, foldable window reconcile, and landscape handoff.
 */
class MeetingScreenOrientationController(
    private val activity: AppCompatActivity,
    private val viewModel: MeetingModel,
    private val isPadDevice: () -> Boolean,
) {
    /**
     * Used only for the listener's delayed switch; onDestroy drops all of its pending messages.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var orientationListener: OrientationEventListener? = null
    /**
     * Last non-null stable reading that differed from the baseline: true for a landscape angle,
     * false for a portrait angle.
     */
    private var currentOrientation: Boolean? = null
    /**
     * Accepted baseline; null means there is none yet, so the listener adopts the next stable
     * reading as the baseline.
     */
    private var lastStableOrientation: Boolean? = null
    /**
     * Wall-clock time of the last accepted switch, used for the 600 ms debounce.
     */
    private var lastApiCallTime: Long = 0L

    /**
     * Kept as a single instance so it can be removed by identity before reposting or when
     * cancelling.
     */
    private val switchScreenHandoffRunnable = Runnable {
        completeSwitchScreenOrientationHandoff()
    }

    companion object {
        private const val DEBOUNCE_TIME_MS = 600L
        private const val ORIENTATION_LISTENER_DELAY_MS = 200L
        private const val HANDOFF_DELAY_MS = 400L
        private const val RECONCILE_DELAY_MS = 300L

        /**
         * A missing setting counts as off. Callers read it again at each decision point, including
         * inside posted callbacks, so a change made in between is picked up.
         */
        fun isSystemAutoRotationEnabled(context: Context): Boolean {
            return try {
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 1
            } catch (_: Settings.SettingNotFoundException) {
                false
            }
        }
    }

    private var rotationMonitor: AutoRotationMonitor? = null

    /**
     * In both branches, afterApply runs only after the target is set. On non-pads it is posted so
     * it runs after the current frame.
     */
    private fun applyRequestedOrientation(
        orientation: Int,
        afterApply: (() -> Unit)? = null,
    ) {
        if (isPadDevice()) {
            // On pads, release the lock first and apply the target orientation on the next frame.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity.window.decorView.post {
                if (activity.isFinishing || activity.isDestroyed) return@post
                activity.requestedOrientation = orientation
                afterApply?.invoke()
            }
        } else {
            activity.requestedOrientation = orientation
            if (afterApply != null) {
                activity.window.decorView.post { afterApply.invoke() }
            }
        }
    }

    private fun isConfigPortrait(): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Reconcile acts only in these modes, so an explicit landscape or portrait lock is never
     * overridden.
     */
    private fun isSensorOrientationMode(): Boolean = when (activity.requestedOrientation) {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR,
        ActivityInfo.SCREEN_ORIENTATION_USER,
        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER,
            -> true

        else -> false
    }

    /**
     * Sets the pending flag and restarts the 400 ms timer; the timer or onConfigurationChanged
     * then completes the handoff.
     */
    private fun markSwitchScreenHandoffPending() {
        if (!isSystemAutoRotationEnabled(activity)) return
        viewModel.pendingReleaseToSensorAfterSwitch = true
        val decor = activity.window.decorView
        decor.removeCallbacks(switchScreenHandoffRunnable)
        decor.postDelayed(switchScreenHandoffRunnable, HANDOFF_DELAY_MS)
    }

    /**
     * Clearing the flag and removing the runnable make this run at most once per pending handoff,
     * so a later timer or configuration change returns at the flag check. Reconcile is posted so
     * it sees the new layout.
     */
    private fun completeSwitchScreenOrientationHandoff() {
        if (!isSystemAutoRotationEnabled(activity)) return
        if (activity.isFinishing || activity.isDestroyed) return
        if (!viewModel.pendingReleaseToSensorAfterSwitch) return

        activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
        viewModel.pendingReleaseToSensorAfterSwitch = false
        orientationListener?.disable()
        viewModel.isForcedLandscape = false
        viewModel.screenRotationType = -1
        lastStableOrientation = null
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        activity.window.decorView.post {
            reconcileFoldableWindowOrientation()
        }
    }

    /**
     * Example: a decor view of 1600x1000 while the configuration says portrait gives
     * windowLandscape true and configLandscape false. LANDSCAPE is pinned, and after 300 ms
     * FULL_SENSOR is restored if auto-rotate is still on.
     */
    private fun reconcileFoldableWindowOrientation() {
        if (!isPadDevice() || !isSystemAutoRotationEnabled(activity)) return
        if (viewModel.isForcedLandscape) return
        if (!isSensorOrientationMode()) return

        val decor = activity.window.decorView
        val w = decor.width
        val h = decor.height
        // A zero size means the view is not laid out yet, so no comparison is possible.
        if (w <= 0 || h <= 0) return

        val windowLandscape = w > h
        val configLandscape = !isConfigPortrait()
        if (windowLandscape == configLandscape) return

        activity.requestedOrientation = if (windowLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        decor.postDelayed({
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            if (!isSystemAutoRotationEnabled(activity)) return@postDelayed
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }, RECONCILE_DELAY_MS)
    }

    /**
     * Any setting change first cancels a pending handoff and disables the listener. When enabled,
     * forced state is cleared and the sensor decides; when disabled, the current orientation is
     * locked.
     */
    private fun applyAutoRotationSettingChanged(enabled: Boolean) {
        viewModel.pendingReleaseToSensorAfterSwitch = false
        activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
        orientationListener?.disable()
        lastStableOrientation = null

        if (enabled) {
            viewModel.isForcedLandscape = false
            viewModel.screenRotationType = -1
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            return
        }

        lockOrientationToCurrentConfiguration()
    }

    /**
     * The monitor routes setting changes to applyAutoRotationSettingChanged; the initial
     * orientation is then set from saved state.
     */
    fun setupOnCreate() {
        rotationMonitor = AutoRotationMonitor(activity).also { monitor ->
            monitor.startListening(object : AutoRotationMonitor.OnRotationSettingChangedListener {
                override fun onRotationSettingChanged(enabled: Boolean) {
                    applyAutoRotationSettingChanged(enabled)
                }
            })
        }
        setupOrientationOnEnter()
    }

    /**
     * Stops the setting monitor and cancels the handoff runnable and every queued listener switch.
     */
    fun onDestroy() {
        rotationMonitor?.stopListening()
        activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
        orientationListener?.disable()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun onConfigurationChanged() {
        // A pending handoff means the expected rotation has arrived, so the handoff completes now
        // instead of waiting for the timer.
        if (viewModel.pendingReleaseToSensorAfterSwitch && isSystemAutoRotationEnabled(activity)) {
            activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
            completeSwitchScreenOrientationHandoff()
            return
        }
        if (isSystemAutoRotationEnabled(activity)) {
            activity.window.decorView.post {
                reconcileFoldableWindowOrientation()
            }
        }
    }

    /**
     * The branch follows the current configuration, not screenRotationType. Portrait goes to
     * forced landscape (type 0), cancels any pending handoff and then watches the sensor;
     * otherwise it goes to portrait (type 1) and then schedules the handoff. The setting is
     * sampled once, before the post.
     */
    fun toggleSwitchScreen() {
        orientationListener?.disable()
        lastStableOrientation = null
        val isAutoRotationOn = isSystemAutoRotationEnabled(activity)

        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewModel.screenRotationType = 0
            viewModel.isForcedLandscape = true
            viewModel.pendingReleaseToSensorAfterSwitch = false
            activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (isAutoRotationOn) {
                    orientationListener?.enable()
                }
            }
        } else {
            viewModel.screenRotationType = 1
            viewModel.isForcedLandscape = false
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (isAutoRotationOn) {
                    markSwitchScreenHandoffPending()
                }
            }
        }
    }

    /**
     * Used when auto-rotate is off or no saved type exists; it also cancels any handoff and
     * listener activity.
     */
    private fun lockOrientationToCurrentConfiguration() {
        viewModel.pendingReleaseToSensorAfterSwitch = false
        activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
        orientationListener?.disable()
        lastStableOrientation = null
        // The rotation type and the requested orientation share the values 0 (landscape) and 1 (portrait).
        val targetOrientation = if (isConfigPortrait()) {
            1
        } else {
            0
        }
        viewModel.screenRotationType = targetOrientation
        viewModel.isForcedLandscape = targetOrientation == 0
        applyRequestedOrientation(targetOrientation)
    }

    private fun initOrientationListener() {
        orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings are acted on only during forced landscape with auto-rotate on.
                if (!isSystemAutoRotationEnabled(activity) ||
                    orientation == ORIENTATION_UNKNOWN ||
                    !viewModel.isForcedLandscape
                ) {
                    return
                }
                val currentTimeMillis = System.currentTimeMillis()
                // Ignores readings within 600 ms of the last accepted switch.
                if (currentTimeMillis - lastApiCallTime < DEBOUNCE_TIME_MS) return

                // Example: the first reading of 90 sets the baseline to true; a later reading of
                // 45 gives null and is dropped; a reading of 5 gives false and schedules the
                // check.
                if (lastStableOrientation == null) {
                    lastStableOrientation = getCurrentStableOrientation(orientation)
                }
                if (lastStableOrientation == null) return

                currentOrientation = getCurrentStableOrientation(orientation)
                if (currentOrientation == null || currentOrientation == lastStableOrientation) return

                // Several checks can be queued. The first to run copies currentOrientation into
                // lastStableOrientation, so later ones find them equal and do nothing. The
                // timestamp is the time of the reading, not of the delayed run.
                mainHandler.postDelayed({
                    if (currentOrientation != lastStableOrientation) {
                        lastStableOrientation = currentOrientation
                        lastApiCallTime = currentTimeMillis
                        switchToSensorLandscape()
                    }
                }, ORIENTATION_LISTENER_DELAY_MS)
            }
        }
    }

    // Maps a sensor angle to true (near 90/270), false (near 0/180) or null in between.
    private fun getCurrentStableOrientation(orientation: Int): Boolean? {
        // Ranges are inclusive; angles such as 11 to 79 or 101 to 169 return null and count as
        // unstable.
        val isLandscape = (orientation in 80..100) || (orientation in 260..280)
        val isLandscapeReversed = (orientation in 350..360) ||
            (orientation in 0..10) || (orientation in 170..190)
        return when {
            isLandscape -> true
            isLandscapeReversed -> false
            else -> null
        }
    }

    /**
     * The listener is recreated on each entry and starts disabled. Each branch enables it only for
     * forced landscape.
     */
    private fun setupOrientationOnEnter() {
        initOrientationListener()
        orientationListener?.disable()
        if (isSystemAutoRotationEnabled(activity)) {
            setupAutoRotateOrientationOnEnter()
        } else if (viewModel.screenRotationType == 0 ||
            viewModel.screenRotationType == 1
        ) {
            restoreManualScreenOrientation()
        } else {
            lockOrientationToCurrentConfiguration()
        }
    }

    private fun setupAutoRotateOrientationOnEnter() {
        // A pending handoff takes priority; it is posted so the decor view is attached and laid
        // out first.
        if (viewModel.pendingReleaseToSensorAfterSwitch) {
            activity.window.decorView.post {
                completeSwitchScreenOrientationHandoff()
            }
        } else if (viewModel.screenRotationType == 0 &&
            viewModel.isForcedLandscape
        ) {
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                orientationListener?.enable()
            }
        } else if (viewModel.screenRotationType == 1) {
            applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            // Any other saved state is treated as free rotation and normalised to -1.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            viewModel.screenRotationType = -1
            viewModel.isForcedLandscape = false
        }
    }

    private fun restoreManualScreenOrientation() {
        // Reapplies a saved manual lock; values other than 0 or 1 change nothing.
        when (viewModel.screenRotationType) {
            0 -> {
                applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                if (viewModel.isForcedLandscape &&
                    isSystemAutoRotationEnabled(activity)
                ) {
                    orientationListener?.enable()
                }
            }

            1 -> {
                orientationListener?.disable()
                applyRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
    }

    /**
     * Ends forced landscape. It cancels any handoff and returns control to the sensor. Clearing
     * isForcedLandscape makes the listener ignore further readings.
     */
    private fun switchToSensorLandscape() {
        if (!isSystemAutoRotationEnabled(activity)) return
        viewModel.pendingReleaseToSensorAfterSwitch = false
        activity.window.decorView.removeCallbacks(switchScreenHandoffRunnable)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        viewModel.screenRotationType = -1
        viewModel.isForcedLandscape = false
        lastStableOrientation = null
    }
}
