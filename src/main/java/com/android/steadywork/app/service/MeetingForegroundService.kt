/*
 * Runs a meeting foreground service that posts a silent, ongoing, low-importance notification and
 * promotes itself to the foreground, passing camera and microphone types on API 34 and later.
 * Callers start it with the companion's startForegroundService and stop it with stopService. The
 * shared startTimeMillis stamp is set in onCreate and cleared in onDestroy, and stopService uses
 * it to keep the service alive for at least 500 ms. setForeground runs in onCreate and runs again
 * in onStartCommand while hasCalledStartForeground is still false. Each attempt falls back to a
 * minimal notification or to the untyped startForeground call when the first try throws.
 */
package com.android.steadywork.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.blankj.utilcode.util.LanguageUtils

class MeetingForegroundService : Service() {
    companion object {
        /**
         * 开启前台服务
         */
        fun startForegroundService(context: Context) {
            // Once started this way, the service has to call startForeground promptly, and
            // onCreate does this through setForeground.
            context.startForegroundService(Intent(context, MeetingForegroundService::class.java))
        }

        /**
         * The value 0 means no running instance is recorded, so stopService then waits the full
         * default 500 ms.
         */
        var startTimeMillis: Long = 0L

        /**
         * 关闭前台服务，服务开启不足500ms时延迟到满500ms再移除
         */
        fun stopService(context: Context) {
            var delayed = 500L
            // Example: a service started 180 ms ago gives a delay of 500 - 180 = 320 ms, and one
            // started 900 ms ago gives -400, which is clamped to 0.
            if (startTimeMillis != 0L) {
                // 计算当前时间与开启服务时间之间的毫秒数差值
                val durationMillis = System.currentTimeMillis() - startTimeMillis
                // 如果时间差小于500ms 移除时延长移除时间
                delayed = (500 - durationMillis).coerceAtLeast(0) // 取0和计算结果中的最大的
            }
            // Posting to the main looper lets this be called from any thread, and each call
            // schedules its own stop request.
            Handler(Looper.getMainLooper()).postDelayed({
                context.stopService(Intent(context, MeetingForegroundService::class.java))
            }, delayed)
        }
    }

    private val notifyId = 1236 // App中的通知ID值不能重复
    private val notifyChannel = "SteadyMeetingCall" // 唯一标识

    /**
     * onStartCommand reads this flag to retry when the attempt in onCreate failed.
     */
    private var hasCalledStartForeground = false

    /**
     * 绑定时返回的 Binder，用于获取 Service 实例
     */
    inner class MyBinder : Binder() {
        /**
         * Returns the live instance, which is usable only by clients in the same process.
         */
        fun getService(): MeetingForegroundService {
            return this@MeetingForegroundService
        }
    }

    /**
     * 最小化通知——仅在buildNotification失败时使用
     */
    private fun buildFallbackNotification(): Notification {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only if it is missing, so an existing channel keeps its settings.
        if (notificationManager.getNotificationChannel(notifyChannel) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    notifyChannel,
                    "Steady",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        return NotificationCompat.Builder(this, notifyChannel).apply {
            // Uses a platform icon and a fixed title, so this path needs no app resources and no
            // App.instance.
            setSmallIcon(android.R.drawable.ic_dialog_info)
            setContentTitle("Steady Meeting")
            priority = NotificationCompat.PRIORITY_LOW
            setOngoing(true)
        }.build().also {
            // Assigning flags replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
            it.flags = Notification.FLAG_ONGOING_EVENT
        }
    }

    /**
     * 构建前台服务通知
     */
    private fun buildNotification(): Notification {
        // 创建通知渠道
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.getNotificationChannel(notifyChannel) == null) {
            // 创建渠道
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    notifyChannel, "Steady", NotificationManager.IMPORTANCE_LOW
                ))
        }
        val builder = NotificationCompat.Builder(this, notifyChannel).apply {
            setSmallIcon(R.mipmap.notif_smallicon)
            // The title is resolved through App.instance rather than through this service's
            // language-wrapped context.
            setContentTitle(App.instance.getString(R.string.notification_title_meeting))
            // 静音：不响不震
            setDefaults(0)
            setVibrate(longArrayOf())
            setSound(null)
            priority = NotificationCompat.PRIORITY_LOW
            setOngoing(true)
        }

        val notification = builder.build()
        notification.flags = Notification.FLAG_ONGOING_EVENT
        return notification
    }

    /**
     * 调用startForeground，带Android 14 前台服务类型
     * 兼容低版本的前台服务
     *
     * 注意：CAMERA|MICROPHONE 类型（192）仅在 API 34+ 上传入
     */
    private fun setForeground() {
        // Any exception while building the main notification switches to the minimal one, so
        // startForeground always receives a notification.
        val notification = try {
            buildNotification()
        } catch (e: Exception) {
            Log.e("MeetingService", "buildNotification failed, using fallback: ${e.message}", e)
            buildFallbackNotification()
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    notifyId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(notifyId, notification)
            }
            hasCalledStartForeground = true
        } catch (e: Exception) {
            // The retry uses the two-argument overload with no service type.
            Log.e("MeetingService", "startForeground with type failed, retrying basic: ${e.message}", e)
            try {
                startForeground(notifyId, notification)
                hasCalledStartForeground = true
            } catch (e2: Exception) {
                // If both calls fail, the flag stays false and the next onStartCommand tries
                // again.
                Log.e("MeetingService", "startForeground completely failed: ${e2.message}", e2)
            }
        }
    }

    public override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with LanguageUtils so that resources looked up through this
        // service follow the app's selected language.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    override fun onCreate() {
        super.onCreate()
        // Recorded before setForeground, so stopService measures the delay from creation.
        startTimeMillis = System.currentTimeMillis()
        Log.e("TAG", "ForegroundService: onCreate")
        setForeground()
    }

    override fun onDestroy() {
        super.onDestroy()
        startTimeMillis = 0
        Log.e("TAG", "ForegroundService: onDestroy")
        stopForeground(STOP_FOREGROUND_REMOVE)  // 移除通知栏信息
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 确保startForeground已被调用
        if (!hasCalledStartForeground) {
            Log.w("MeetingService", "startForeground not called in onCreate, retrying in onStartCommand")
            setForeground()
        }
        // START_STICKY lets the system recreate the service after it is killed, and the new
        // instance goes through setForeground again in onCreate.
        return START_STICKY
    }

    override fun stopService(name: Intent?): Boolean {
        Log.e("TAG", "ForegroundService: stopService")
        // Overrides Context.stopService on the instance itself and is separate from the
        // companion's stopService.
        return super.stopService(name)
    }

    // 绑定时返回 MyBinder
    override fun onBind(intent: Intent): MyBinder {
        return MyBinder()
    }
}
