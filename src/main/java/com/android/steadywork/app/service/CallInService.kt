/*
 * Runs a foreground service for an incoming call, and its companion functions are how callers
 * start and stop it. startForegroundService stores the caller's notification in shared volatile
 * state, then starts the service. onCreate and onStartCommand both promote the service to the
 * foreground with that notification, or with a built fallback. Each then carries out any stop that
 * was requested before the service reached the foreground. stopService can be delayed on the main
 * looper, and a new start cancels any stop still pending. onDestroy resets all shared state.
 */
package com.android.steadywork.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import com.android.steadywork.R
import com.blankj.utilcode.util.LanguageUtils

class CallInService : Service() {

    /**
     * Creates the high-importance channel only when getNotificationChannel returns null, so
     * repeated calls reuse the existing channel.
     */
    private fun buildFallbackNotification(): Notification {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "call_in_channel", NotificationManager.IMPORTANCE_HIGH))
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notif_smallicon)
                .setContentTitle(getString(R.string.notification_title))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
    }

    /**
     * Tries the phone-call type first, then short-service on API 34 and up; below 34 only the
     * untyped call runs. The first success sets hasStartedForeground and returns true. If the
     * untyped call also throws, the service stops itself and returns false.
     */
    private fun setForeground(notification: Notification): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
                    hasStartedForeground = true
                    return true
                } catch (e: Exception) {
                    Log.e(TAG, "startForeground phoneCall failed, try shortService", e)
                    try {
                        startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE)
                        hasStartedForeground = true
                        return true
                    } catch (e2: Exception) {
                        Log.e(TAG, "startForeground shortService failed, try basic", e2)
                    }
                }
            }
            startForeground(NOTIFY_ID, notification)
            hasStartedForeground = true
            return true
        } catch (e: Exception) {
            Log.e(TAG, "startForeground completely failed", e)
            // Stops rather than keep running without a foreground notification.
            stopSelf()
            return false
        }
    }

    /**
     * Routes the base context through LanguageUtils so getString, such as for notification_title,
     * resolves in the app's selected language.
     */
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    /**
     * Started-only service: binding is refused.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Set before going foreground; startForegroundService needs this together with
        // hasStartedForeground to pick plain startService.
        isCreated = true
        val n = pendingNotification ?: buildFallbackNotification()
        setForeground(n)
        // A stop requested while not yet in the foreground runs only here, after startForeground
        // was attempted.
        if (stopRequested) {
            stopRequested = false
            stopSelf()
        }
    }

    override fun onDestroy() {
        // Clearing isCreated and hasStartedForeground makes the next start use
        // startForegroundService again.
        pendingNotification = null
        hasStartedForeground = false
        isCreated = false
        stopRequested = false
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            Log.e(TAG, "stopForeground failed", e)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs again on each later start, so the latest pendingNotification replaces the shown one
        // under the same NOTIFY_ID.
        val n = pendingNotification ?: buildFallbackNotification()
        setForeground(n)
        if (stopRequested) {
            stopRequested = false
            stopSelf()
        }
        // Not recreated by the system after being killed.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "CallInService"
        const val STOP_AFTER_DECLINE_MS = 2000L

        private const val CHANNEL_ID = "1231"
        private const val NOTIFY_ID = 1231

        /**
         * Delayed stops run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Process-wide flags, written by both the companion callers and the service instance.
         */
        @Volatile
        private var hasStartedForeground = false

        @Volatile
        private var isCreated = false

        @Volatile
        private var pendingNotification: Notification? = null

        @Volatile
        private var stopRequested = false

        /**
         * Kept so that a later start or stop can remove a delayed stop before it runs.
         */
        private var pendingStop: Runnable? = null

        private fun cancelPendingStop() {
            pendingStop?.let { mainHandler.removeCallbacks(it) }
            pendingStop = null
        }

        @JvmStatic
        fun startForegroundService(context: Context, notification: Notification): Boolean {
            val appContext = context.applicationContext
            cancelPendingStop()
            stopRequested = false
            pendingNotification = notification
            try {
                val intent = Intent(appContext, CallInService::class.java)
                // If the service is already created and in the foreground, plain startService is
                // enough to deliver a new notification.
                if (isCreated && hasStartedForeground) {
                    appContext.startService(intent)
                } else {
                    appContext.startForegroundService(intent)
                }
                return true
            } catch (e: Exception) {
                pendingNotification = null
                Log.e(TAG, "startForegroundService failed", e)
                return false
            }
        }

        @JvmStatic
        @JvmOverloads
        fun stopService(context: Context, delayMs: Long = 0L) {
            val appContext = context.applicationContext
            cancelPendingStop()
            val runnable = Runnable {
                pendingStop = null
                try {
                    if (!hasStartedForeground) {
                        // Not in foreground yet; the service stops itself once it gets there
                        stopRequested = true
                        return@Runnable
                    }
                    pendingNotification = null
                    appContext.stopService(Intent(appContext, CallInService::class.java))
                } catch (e: Exception) {
                    Log.e(TAG, "stopService failed", e)
                }
            }
            if (delayMs <= 0L) {
                runnable.run()
            } else {
                pendingStop = runnable
                mainHandler.postDelayed(runnable, delayMs)
            }
        }
    }
}
