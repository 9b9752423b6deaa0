/*
 * Coalesces display change notifications into one main-thread sync of whichever in-app call or
 * meeting float is minimized.
 */
package com.android.steadywork.app.manger

import android.os.Handler
import android.os.Looper

/**
 * 汇总展示变更，合并为一次已最小化浮窗的刷新，避免逐条事件分别刷新浮窗。
 */
object InAppFloatDisplaySync {

    @Volatile
    private var scheduled = false

    private val handler = Handler(Looper.getMainLooper())

    fun onDisplayChanged() {
        // With neither float minimized, changes are ignored and nothing is queued.
        val anyMin = InAppCallFloatManager.isMinimized() || InAppMeetingFloatManager.isMinimized()
        if (!anyMin || scheduled) {
            return
        }
        scheduled = true
        // The nested post runs the sync after messages queued behind the first post. scheduled is
        // cleared before syncing, so a change during the sync queues one more pass.
        handler.post {
            handler.post {
                scheduled = false
                if (InAppCallFloatManager.isMinimized()) {
                    InAppCallFloatManager.syncFloatAfterDisplayChange()
                }
                if (InAppMeetingFloatManager.isMinimized()) {
                    InAppMeetingFloatManager.syncFloatAfterDisplayChange()
                }
            }
        }
    }
}
