/*
 * Publishes whether the default network has both the internet and validated capabilities as
 * validatedOnline, and tells OfflinePinGate when that state changes. Activity lifecycle calls keep
 * a started-activity count to track foreground and background. On entering the foreground, timed
 * probes and resumes give OfflinePinGate one chance to open its gate on a usable activity while
 * offline. Network callbacks are turned into checks on the main looper. Those checks run right
 * away in the background or while the gate check is pending, and otherwise after a short debounce.
 * start must run first, because every check returns early until it sets connectivityManager.
 */
package com.android.steadywork.app.receiver

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.support.AppLog
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.ui.activity.SplashActivity
import java.lang.ref.WeakReference

object ReliableNetworkMonitor {

    private const val TAG = "ReliableNetworkMonitor"
    /**
     * A burst of callbacks within 300 ms collapses into one check while in the foreground.
     */
    private const val NETWORK_DEBOUNCE_MS = 300L
    /**
     * Offsets in ms from entering the foreground. Each probe re-reads the network and retries the
     * gate, covering activities that become usable only after a delay.
     */
    private val FOREGROUND_PROBE_DELAYS_MS = longArrayOf(0L, 250L, 700L, 1_500L)

    private val mainHandler = Handler(Looper.getMainLooper())
    private var registered = false
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Null until start seeds it, and it stays non-null after that because dispatches only happen
     * once connectivityManager is set.
     */
    private var lastOnline: Boolean? = null
    @Volatile
    private var appInForeground = false
    @Volatile
    private var awaitingForegroundGateCheck = false
    private var startedActivityCount = 0
    private var foregroundActivity = WeakReference<Activity?>(null)
    /**
     * Bumped when probes start and when the app goes to the background. A probe scheduled under an
     * older value does nothing.
     */
    private var foregroundProbeGeneration = 0

    private val _validatedOnline = MutableLiveData<Boolean>()
    val validatedOnline: LiveData<Boolean> = _validatedOnline

    private val networkStateRunnable = Runnable {
        syncNetworkStateFromSystem()
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            scheduleNetworkStateCheck()
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            scheduleNetworkStateCheck()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            scheduleNetworkStateCheck()
        }

        override fun onLost(network: Network) {
            scheduleNetworkStateCheck()
        }

        override fun onUnavailable() {
            scheduleNetworkStateCheck()
        }
    }

    @Synchronized
    fun start(context: Context) {
        // Repeated calls after the first do nothing, so the callback is registered once.
        if (registered) return

        connectivityManager =
            (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val initialOnline = connectivityManager?.let(::isValidatedNetworkAvailable) ?: false
        lastOnline = initialOnline
        // postValue lets start run off the main thread. Observers get the seeded state even though
        // no transition occurred.
        _validatedOnline.postValue(initialOnline)
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        registered = true
    }

    fun isNetworkAvailable(context: Context): Boolean {
        // Works before start by fetching a manager on demand, but it never caches that manager.
        val manager = connectivityManager ?: context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return isValidatedNetworkAvailable(manager)
    }

    fun onActivityStarted(activity: Activity) {
        val previous = startedActivityCount
        startedActivityCount += 1
        // Only the 0→1 change means entering the foreground. Activities started later just raise
        // the count.
        if (previous == 0) {
            appInForeground = true
            awaitingForegroundGateCheck = true
            AppLog.i2(TAG, "enter foreground via ${activity.javaClass.simpleName}")
            startForegroundProbes()
        }
    }

    fun onActivityResumed(activity: Activity) {
        foregroundActivity = WeakReference(activity)
        // Re-reads the network on every resume, so the published state catches up even if
        // callbacks were debounced or missed.
        syncNetworkStateFromSystem()
        if (awaitingForegroundGateCheck) {
            tryOpenGateIfNeeded()
        }
    }

    fun onActivityPaused(activity: Activity) {
        // Clears only if the paused activity is the one tracked. A pause of an older activity
        // arriving after a newer resume keeps the newer reference.
        if (foregroundActivity.get() === activity) {
            foregroundActivity.clear()
        }
    }

    fun onActivityStopped(activity: Activity) {
        // The count is clamped at 0, so an extra stop cannot make it negative and break the next
        // 0→1 foreground check.
        startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
        if (startedActivityCount == 0) {
            appInForeground = false
            awaitingForegroundGateCheck = false
            foregroundProbeGeneration += 1
            // Drops a pending debounced check but not the immediate posts from
            // scheduleNetworkStateCheck.
            mainHandler.removeCallbacks(networkStateRunnable)
            AppLog.i2(TAG, "enter background via ${activity.javaClass.simpleName}")
        }
    }

    private fun dispatchNetworkState(validatedOnline: Boolean) {
        val previous = lastOnline
        // Repeated equal readings are ignored, so observers and the gate see only transitions.
        if (previous == validatedOnline) return

        lastOnline = validatedOnline
        _validatedOnline.postValue(validatedOnline)
        AppLog.i2(
            TAG,
            "network validated=$validatedOnline previous=$previous foreground=$appInForeground"
        )
        if (validatedOnline) {
            // The flag is true only when recovering from a known offline state. For example,
            // false→true passes true, and going offline never calls the gate.
            OfflinePinGate.onNetworkAvailable(previous == false)
        }
    }

    private fun tryOpenGateIfNeeded() {
        if (!awaitingForegroundGateCheck) return

        // Returning here without clearing the flag leaves the check pending for the next resume or
        // probe. The same holds for a missing activity, a finishing or destroyed one, or
        // SplashActivity.
        val activity = foregroundActivity.get() ?: return
        if (!isActivityUsable(activity) || activity is SplashActivity) return

        val manager = connectivityManager ?: return
        // Already validated online means the gate is not needed this session, so the pending check
        // is dropped without opening it.
        if (isValidatedNetworkAvailable(manager)) {
            awaitingForegroundGateCheck = false
            return
        }

        awaitingForegroundGateCheck = false
        OfflinePinGate.tryOpenGate(activity)
    }

    private fun isActivityUsable(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }

    private fun scheduleNetworkStateCheck() {
        // Check right away while waiting for the foreground gate or in background; otherwise debounce.
        if (awaitingForegroundGateCheck || !appInForeground) {
            mainHandler.removeCallbacks(networkStateRunnable)
            // Moves the work onto the main looper, where the lifecycle callbacks also update this
            // state. Any pending debounced check is cancelled first.
            mainHandler.post {
                syncNetworkStateFromSystem()
                if (awaitingForegroundGateCheck) {
                    tryOpenGateIfNeeded()
                }
            }
            return
        }

        mainHandler.removeCallbacks(networkStateRunnable)
        // Each new callback restarts the 300 ms delay, so the check runs 300 ms after the last
        // callback in a burst.
        mainHandler.postDelayed(networkStateRunnable, NETWORK_DEBOUNCE_MS)
    }

    private fun startForegroundProbes() {
        val generation = ++foregroundProbeGeneration
        FOREGROUND_PROBE_DELAYS_MS.forEach { delayMs ->
            mainHandler.postDelayed({
                // Skips probes from an earlier foreground session. A probe whose session moved to
                // the background and back now carries a stale generation.
                if (generation != foregroundProbeGeneration || !appInForeground) return@postDelayed
                syncNetworkStateFromSystem()
                tryOpenGateIfNeeded()
            }, delayMs)
        }
    }

    private fun syncNetworkStateFromSystem() {
        val manager = connectivityManager ?: return
        dispatchNetworkState(isValidatedNetworkAvailable(manager))
    }

    private fun isValidatedNetworkAvailable(manager: ConnectivityManager): Boolean {
        // A missing active network or missing capabilities counts as offline. The internet and
        // validated capabilities are both tested.
        val activeNetwork = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
