/*
 * Debounces clicks using SystemClock.elapsedRealtime, which keeps counting when the wall clock
 * changes. The no-argument isFastClick shares a single timestamp across all callers with a 300 ms
 * window; the view overload keeps one timestamp per view id with a caller-chosen window.
 */
package com.android.steadywork.app.util

import android.os.SystemClock
import android.util.Log
import android.view.View

object ClickUtil {
    const val TAG = "ClickUtil"

    // 防止连续点击的最小时间间隔，单位毫秒
    private const val MIN_CLICK_DELAY_TIME: Int = 300
    const val MIN_CLICK_DELAY_TIME_2000: Int = 2000

    /**
     * Updated only when a click is accepted, so rejected taps do not extend the window: accepted
     * at 1000, a tap at 1200 is rejected, and one at 1350 passes.
     */
    private var lastClickTime: Long = 0

    /**
     * Keyed by view id, so distinct views sharing an id also share a timestamp.
     */
    private val clickViewMap = HashMap<Int, Long?>()

    fun isFastClick(): Boolean {
            val currentClickTime = SystemClock.elapsedRealtime()
            val timeInterval = currentClickTime - lastClickTime
            if (timeInterval < MIN_CLICK_DELAY_TIME) {
                return true
            }
            lastClickTime = currentClickTime
            return false
        }

    // 防止指定view连续点击
    fun isFastClick(view: View, delayTime: Int): Boolean {
        val currentClickTime = SystemClock.elapsedRealtime()
        if (clickViewMap.containsKey(view.id)) {
            val time: Long? = clickViewMap[view.id]
            if (time != null) {
                val timeInterval = currentClickTime - time.toLong()
                // A rejected click leaves the stored time unchanged, so the window runs from the
                // last accepted click.
                if (timeInterval < delayTime) {
                    Log.i(TAG, view.id.toString() + "点击太快了")
                    return true
                }
                clickViewMap[view.id] = currentClickTime
                return false
            }
        }
        clickViewMap[view.id] = currentClickTime
        return false
    }
}
