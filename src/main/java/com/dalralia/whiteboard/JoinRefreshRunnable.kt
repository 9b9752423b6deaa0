/*
 * Posted after a successful join and calls engine.refreshSceneState when it runs.
 */
package com.dalralia.whiteboard

/** 延迟刷新场景状态。 */
internal class JoinRefreshRunnable(private val engine: WhiteboardEngine) : Runnable {
    override fun run() = engine.refreshSceneState()
}
