/*
 * Blanks voice call windows while the proximity sensor reports an object near, and restores them
 * when it reports far again. setEnabled(true) first takes a proximity screen-off wake lock if the
 * device supports one, then registers activity lifecycle callbacks and the sensor listener. Sensor
 * events flow through onSensorChanged into setNear, which either blanks windows through
 * applyNearTo or undoes that through restoreAllWindows. The enabled and isNear flags gate every
 * path, and windowSnapshots holds each blanked window's original brightness and flags until it is
 * restored. setEnabled(false) and release() undo the setup in reverse order.
 */
package com.android.steadywork.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.android.steadywork.app.App
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import java.util.IdentityHashMap

/**
 * Proximity screen-off handling.
 *
 * Holds a proximity screen-off wake lock while enabled, and while the sensor reports near it
 * blanks the windows of voice call activities (and of activities resumed in that state),
 * restoring their brightness and flags once the sensor reports far again.
 */
@Suppress("DEPRECATION")
class ProximityScreenHelper(context: Context) : SensorEventListener {

    companion object {
        private const val TAG = "ProximityScreenHelper"
        private const val WAKE_LOCK_TAG = "WorkIM:ProximityScreen"
        private const val PROXIMITY_THRESHOLD_CM = 5f
    }

    private val appContext = context.applicationContext
    private val application = appContext as Application
    private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    private var proximityWakeLock: PowerManager.WakeLock? = null

    /**
     * Keyed by object identity rather than equals. An entry exists exactly while that activity's
     * window is blanked; onActivityDestroyed removes it so a destroyed activity is not retained.
     */
    private val windowSnapshots = IdentityHashMap<Activity, WindowSnapshot>()
    private var enabled = false
    private var isNear = false
    private var sensorRegistered = false
    private var lifecycleRegistered = false

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        // This has no type filter, so any activity resumed while near is blanked, not only
        // GroupVoiceCallActivity.
        override fun onActivityResumed(activity: Activity) {
            if (enabled && isNear) {
                applyNearTo(activity)
            }
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            windowSnapshots.remove(activity)
        }
    }

    data class WindowSnapshot(
        val brightness: Float,
        val flags: Int,
    )

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        if (!enabled || event.sensor.type != Sensor.TYPE_PROXIMITY) return
        // An event with an empty values array is ignored.
        val distance = event.values.firstOrNull() ?: return
        val maxRange = event.sensor.maximumRange
        // Both bounds must hold. With a binary sensor whose maximumRange is 1 that reports 0 or 1,
        // a reading of 1 is below 5 but not below 1, so it counts as far. A reading of 0 counts as
        // near.
        val near = distance in 0f..<PROXIMITY_THRESHOLD_CM && distance < maxRange
        setNear(near)
    }

    fun setEnabled(enabled: Boolean) {
        // Repeated calls with the same value do nothing, so acquire and register run once per
        // enable.
        if (enabled == this.enabled) return
        this.enabled = enabled
        if (enabled) {
            acquire()
            registerLifecycle()
            registerSensor()
            // Clears keepScreenOn on every view of the activities already open, so no view keeps
            // the screen lit against the proximity lock.
            currentActivities().forEach { activity ->
                activity.window?.decorView?.let { clearKeepScreenOn(it) }
            }
        } else {
            // The sensor is unregistered before windows are restored so that no late near event
            // can blank them again. isNear is reset so the next enable starts from far.
            unregisterSensor()
            restoreAllWindows()
            isNear = false
            unregisterLifecycle()
            releaseWakeLock()
        }
    }

    /**
     * Tears everything down even when already disabled. Each step checks its own flag or null, so
     * calling it again has no further effect.
     */
    fun release() {
        enabled = false
        unregisterSensor()
        restoreAllWindows()
        isNear = false
        unregisterLifecycle()
        releaseWakeLock()
    }

    @SuppressLint("WakelockTimeout")
    private fun acquire() {
        // If the device lacks this wake lock level, the method returns without one, and only the
        // manual window blanking below takes effect.
        if (proximityWakeLock?.isHeld == true) return
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return
        if (!powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            Log.w(TAG, "PROXIMITY_SCREEN_OFF_WAKE_LOCK not supported, use sensor fallback")
            return
        }
        try {
            proximityWakeLock = powerManager
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, WAKE_LOCK_TAG)
                .apply {
                    // Not reference counted, so the single release in releaseWakeLock frees the
                    // lock however it was acquired. The lock has no timeout and stays held until
                    // release.
                    setReferenceCounted(false)
                    acquire()
                }
            Log.d(TAG, "proximity wake lock acquired")
        } catch (e: Exception) {
            Log.e(TAG, "acquire proximity wake lock failed", e)
            proximityWakeLock = null
        }
    }

    private fun releaseWakeLock() {
        proximityWakeLock?.let {
            // The field is cleared before releasing, so it is null even if release throws.
            proximityWakeLock = null
            try {
                if (it.isHeld) {
                    it.release()
                    Log.d(TAG, "proximity wake lock released")
                }
            } catch (e: Exception) {
                Log.e(TAG, "release proximity wake lock failed", e)
            }
        }
    }

    private fun registerSensor() {
        if (sensorRegistered) return
        val proximity = proximitySensor
        if (proximity == null) {
            Log.w(TAG, "TYPE_PROXIMITY not available")
            return
        }
        val manager = sensorManager ?: return
        // Stores the result of registerListener. A failed registration leaves the flag false, so a
        // later enable tries again.
        sensorRegistered =
            manager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_FASTEST)
    }

    private fun unregisterSensor() {
        if (!sensorRegistered) return
        sensorRegistered = false
        // Removes this listener from every sensor it was registered for.
        sensorManager?.unregisterListener(this)
    }

    private fun registerLifecycle() {
        if (lifecycleRegistered) return
        lifecycleRegistered = true
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun unregisterLifecycle() {
        if (!lifecycleRegistered) return
        lifecycleRegistered = false
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun setNear(near: Boolean) {
        if (near == isNear) return
        isNear = near
        Log.d(TAG, "proximity near=$near")
        if (near) {
            applyNearToAll()
        } else {
            restoreAllWindows()
        }
    }

    private fun applyNearToAll() {
        // No window is blanked while InAppCallFloatManager.isMinimized() returns true.
        if (InAppCallFloatManager.isMinimized()) return
        currentActivities()
            .filterIsInstance<GroupVoiceCallActivity>()
            .forEach { applyNearTo(it) }
    }

    private fun applyNearTo(activity: Activity) {
        if (!enabled || !isNear) return
        if (activity.isFinishing || activity.isDestroyed) return
        // A window that is already blanked is skipped, so its snapshot keeps the original values
        // and is never overwritten by the zero brightness set here.
        if (windowSnapshots.containsKey(activity)) return

        val window = activity.window ?: return
        val lp = window.attributes
        // The snapshot is taken before any change. Brightness 0 dims the window, and NOT_TOUCHABLE
        // stops touches from reaching it while blanked.
        windowSnapshots[activity] = WindowSnapshot(lp.screenBrightness, lp.flags)
        lp.screenBrightness = 0f
        window.attributes = lp
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.decorView?.let { clearKeepScreenOn(it) }
        // Runs again on a later pass of the UI thread, to catch views that turn keepScreenOn back
        // on after this call. It skips if the state changed or the window was restored in the
        // meantime.
        window.decorView?.post {
            if (!enabled || !isNear || !windowSnapshots.containsKey(activity)) return@post
            window.decorView?.let { clearKeepScreenOn(it) }
        }
        Log.d(TAG, "applied near screen-off to ${activity.localClassName}")
    }

    private fun restoreAllWindows() {
        // The map is copied and cleared first, so a later near event takes fresh snapshots.
        // Activities that are finishing or destroyed are dropped without being restored.
        val snapshots = IdentityHashMap(windowSnapshots)
        windowSnapshots.clear()
        snapshots.forEach { (activity, snapshot) ->
            restoreWindow(activity, snapshot)
        }
    }

    /**
     * Only the keep-screen-on and not-touchable bits are restored from the saved flags. For
     * example, saved flags with KEEP_SCREEN_ON set and NOT_TOUCHABLE clear re-add the first and
     * clear the second. Brightness, including the -1 "no override" value, is written back as it
     * was.
     */
    private fun restoreWindow(activity: Activity, snapshot: WindowSnapshot) {
        if (activity.isFinishing || activity.isDestroyed) return
        val window = activity.window ?: return
        val lp = window.attributes
        lp.screenBrightness = snapshot.brightness
        window.attributes = lp
        if (snapshot.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (snapshot.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Walks the view tree depth first and clears keepScreenOn on each view.
     */
    private fun clearKeepScreenOn(view: View) {
        view.keepScreenOn = false
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                clearKeepScreenOn(view.getChildAt(i))
            }
        }
    }

    private fun currentActivities(): List<Activity> {
        return try {
            // Iterates over a copy, so changes to the list during iteration do not affect callers.
            // Any exception gives an empty list.
            App.instance.activityList.toList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
