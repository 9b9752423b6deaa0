/*
 * Runs a once-per-second ticker on the main thread that formats meeting durations from
 * BaseManager's server time, plus helpers that format timestamps. startTracking sets two origins
 * and posts the runnable, which reposts itself until stopTracking or cleanup removes it. Each tick
 * measures time since startTime for the update callback. It also measures time since
 * secondStartTime and adds the room's accumulated totalTime for the second callback. Both
 * callbacks run on the main thread.
 */
package com.dalralia.util

import android.os.Handler
import android.os.Looper
import com.im.imsdk.manger.BaseManager
import com.dalralia.manager.ConferenceController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 会议时间处理工具类
 * 用于处理会议中的时间格式化和计算
 */
class MeetingTimeUtils {

    // 定时器相关
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Also used as the milliseconds-per-second factor when totalTime is converted.
     */
    private val UPDATE_INTERVAL = 1000L // 更新间隔，单位毫秒（1秒）

    // 开始时间
    private var startTime: Long = 0
    /**
     * The origin for the accumulated-time branch; zero disables that branch.
     */
    private var secondStartTime: Long = 0

    private val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val startTimeFormatter =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX", Locale.getDefault())
    private var updateCallback: ((String, Long) -> Unit)? = null
    private var secondTimeCallback: ((String, Long) -> Unit)? = null

    // 更新任务
    private val updateRunnable = object : Runnable {
        override fun run() {
            // 使用服务器同步时间计算会议持续时间
            val serverTime = BaseManager.getInstance().getServerTime()
            // 计算持续时间
            if (startTime > 0) {
                // 计算持续时间
                val durationMs = serverTime - startTime
                val formattedTime = formatElapsedTime(durationMs)
                updateCallback?.invoke(formattedTime, durationMs)
            }
            if (secondStartTime > 0) {
                val durationMs = serverTime - secondStartTime
                // totalTime is read as seconds, and null or non-numeric text gives 0. For example,
                // "120" becomes 120000 ms, and with durationMs = 5000 the text is "02:05".
                val second = ((ConferenceController.instance.roomState.totalTime.get() ?: "0").toLongOrNull() ?: 0L) * UPDATE_INTERVAL
                val formattedTime = formatElapsedTime(second + durationMs)
                // The text includes totalTime, but the millisecond value passed is only time since
                // secondStartTime.
                secondTimeCallback?.invoke(formattedTime, durationMs)
            }
            // 注册下一次更新
            mainHandler.postDelayed(this, UPDATE_INTERVAL)
        }
    }

    /**
     * 开始会议计时
     * @param startTime 计时起点
     * @param secondStartTime 累计时长计时起点
     */
    fun startTracking(
        startTime: Long = System.currentTimeMillis(),
        secondStartTime: Long = System.currentTimeMillis()
    ) {
        this.secondStartTime = secondStartTime
        this.startTime = startTime
        // 开始定时更新
        mainHandler.removeCallbacks(updateRunnable)
        mainHandler.post(updateRunnable)
    }

    /**
     * 停止会议计时
     */
    fun stopTracking() {
        // 取消定时更新
        mainHandler.removeCallbacks(updateRunnable)
        // Only startTime is reset; secondStartTime keeps its value, but no tick fires until
        // startTracking runs again.
        startTime = 0
    }


    /**
     * 格式化时间戳为 HH:mm:ss 格式
     */
    fun formatTime(timestamp: Long): String {
        return timeFormatter.format(Date(timestamp))
    }

    /**
     * 格式化时间戳为 yyyy-MM-dd HH:mm:ss 格式
     */
    fun formatDateTime(timestamp: Long): String {
        return dateTimeFormatter.format(Date(timestamp))
    }

    /**
     * 计算并格式化持续时间为 HH:mm:ss 格式（不足一小时为 mm:ss）
     */
    fun formatElapsedTime(endTime: Long): String {
        // Uses the absolute value, so a server time behind the origin still shows positive. For
        // example, 3725000 ms gives 3725 s and "01:02:05", and 65000 ms gives "01:05".
        val elapsedSeconds = Math.abs(endTime) / 1000
        val hours = elapsedSeconds / 3600
        val minutes = (elapsedSeconds % 3600) / 60
        val secs = elapsedSeconds % 60

        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, secs)
        }
    }

    /**
     * 设置计时更新回调
     */
    fun setOnTimeUpdateListener( callback: (timeText:String, timeMs:Long) -> Unit) {
        updateCallback = callback
    }

    fun setSecondTimeUpdateListener( callback: (timeText:String, timeMs:Long) -> Unit) {
        secondTimeCallback = callback
    }

    /**
     * 取消计时监听回调
     */
    fun removeOnTimeUpdateListener() {
        updateCallback = null
        secondTimeCallback = null
    }

    /**
     * 资源清理
     */
    fun cleanup() {
        stopTracking()
        removeOnTimeUpdateListener()
        // Also drops any other callbacks or messages posted to this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
