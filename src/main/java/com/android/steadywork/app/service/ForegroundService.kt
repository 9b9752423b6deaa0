package com.android.steadywork.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.blankj.utilcode.util.LanguageUtils

/**
 * Keeps the process in the foreground with a silent, ongoing, low-importance notification, started
 * and stopped through companion functions. onCreate records startTimeMillis and calls
 * setForeground, and onStartCommand retries setForeground if the first attempt failed. The
 * companion's stopService delays the stop so the service stays up at least 500 ms after creation.
 * startForegroundService clears stops still pending on the shared handler. Binding hands out the
 * instance through MyBinder.
 */
class ForegroundService : Service() {

    /**
     * A fixed id, so each startForeground replaces the same notification.
     */
    private val notifyId = 123
    private val notifyChannel = "SteadyVoiceCall"
    private var hasCalledStartForeground = false

    inner class MyBinder : Binder() {
        fun getService(): ForegroundService {
            return this@ForegroundService
        }
    }

    /**
     * Uses a system icon and a literal title, without app resources or App.instance; used only
     * when buildNotification throws.
     */
    private fun buildFallbackNotification(): Notification {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (nm.getNotificationChannel(notifyChannel) == null) {
            nm.createNotificationChannel(NotificationChannel(notifyChannel, "Steady", NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(this, notifyChannel)
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
        builder.setContentTitle("Steady")
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setOngoing(true)
        val notification = builder.build()
        // Assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT
        return notification
    }

    private fun buildNotification(): Notification {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (nm.getNotificationChannel(notifyChannel) == null) {
            val channel = NotificationChannel(notifyChannel, "Steady", NotificationManager.IMPORTANCE_LOW)
            nm.createNotificationChannel(channel)
        }
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, notifyChannel)
        builder.setSmallIcon(R.mipmap.notif_smallicon)
        builder.setContentTitle(App.instance.getString(R.string.notification_title))
        // No default sound, vibration or lights, keeping the notification silent.
        builder.setDefaults(0)
        builder.setVibrate(longArrayOf())
        builder.setSound(null)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setOngoing(true)

        val notification = builder.build()
        notification.flags = Notification.FLAG_ONGOING_EVENT
        return notification
    }

    /**
     * On API 34 and up a type mask is passed. If that throws, an untyped startForeground is
     * retried. If both fail, the error is only logged and hasCalledStartForeground stays false, so
     * onStartCommand tries again.
     */
    private fun setForeground() {
        val notification: Notification = try {
            buildNotification()
        } catch (e: Exception) {
            Log.e(TAG, "buildNotification failed, using fallback: ${e.message}", e)
            buildFallbackNotification()
        }
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(notifyId, notification, 0xC0)
            } else {
                startForeground(notifyId, notification)
            }
            hasCalledStartForeground = true
        } catch (e: Exception) {
            Log.e(TAG, "startForeground with type failed, retrying basic: ${e.message}", e)
            try {
                startForeground(notifyId, notification)
                hasCalledStartForeground = true
            } catch (e2: Exception) {
                Log.e(TAG, "startForeground completely failed: ${e2.message}", e2)
            }
        }
    }

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    override fun onCreate() {
        super.onCreate()
        // Recorded before going foreground so stopService can measure elapsed time.
        startTimeMillis = System.currentTimeMillis()
        Log.e(TAG, "ForegroundService: onCreate")
        setForeground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Zero tells stopService to use the full 500 ms delay.
        startTimeMillis = 0L
        Log.e(TAG, "ForegroundService: onDestroy")
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG, "ForegroundService: onStartCommand  hasCalledStartForeground: $hasCalledStartForeground")
        if (!hasCalledStartForeground) {
            Log.w(TAG, "startForeground not called in onCreate, retrying in onStartCommand")
            setForeground()
        }
        // The system may recreate the service after killing it, which runs onCreate and
        // setForeground again.
        return START_STICKY
    }

    /**
     * Only logs and delegates; the companion's stopService calls the caller's context, not this
     * method.
     */
    override fun stopService(name: Intent?): Boolean {
        Log.e(TAG, "ForegroundService: stopService")
        return super.stopService(name)
    }

    /**
     * Each bind returns a new binder.
     */
    override fun onBind(intent: Intent): MyBinder {
        return MyBinder()
    }

    companion object {
        private const val TAG = "ForegroundService"

        /**
         * Process-wide; 0 while the service is not created.
         */
        var startTimeMillis = 0L

        private val stopHandler = Handler(Looper.getMainLooper())

        fun startForegroundService(context: Context) {
            Log.e(TAG, "startForegroundService: ${System.currentTimeMillis()}")
            // Drops every pending stop posted on this handler.
            stopHandler.removeCallbacksAndMessages(null)
            val intent = Intent(context, ForegroundService::class.java)
            context.startForegroundService(intent)
        }

        fun stopService(context: Context) {
            Log.e(TAG, "stopService: ${System.currentTimeMillis()}")
            // Each call posts on a shared Handler, and a later start cancels stops still pending.
            val handler = stopHandler
            // Delay is 500 minus the time since creation, at least 0: started 200 ms ago gives 300
            // ms, started 700 ms ago gives 0, and a startTimeMillis of 0 gives 500.
            handler.postDelayed(
                {
                    Log.e(TAG, "stopService Handler: ${System.currentTimeMillis()}")
                    val intent = Intent(context, ForegroundService::class.java)
                    context.stopService(intent)
                },
                if (startTimeMillis == 0L) 500 else {
                    (500 - (System.currentTimeMillis() - startTimeMillis)).coerceAtLeast(0L)
                }
            ) // 延迟执行逻辑
        }
    }
}
