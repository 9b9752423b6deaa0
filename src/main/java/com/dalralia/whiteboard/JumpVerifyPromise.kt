/*
 * Completion callback for the jump to a new page. Success and failure both post refreshSceneState
 * 200ms later on mainHandler, so the scene state is read again whatever the outcome.
 */
package com.dalralia.whiteboard

import com.melrenix.sdk.domain.Promise
import com.melrenix.sdk.domain.SDKError

import app.support.AppLog

/** 跳页回调：成功或失败都在 200ms 后刷新场景状态，失败另记日志。 */
internal class JumpVerifyPromise(private val engine: WhiteboardEngine) : Promise<Boolean> {
    override fun then(result: Boolean?) {
        engine.mainHandler.postDelayed({ engine.refreshSceneState() }, 200)
    }

    override fun catchEx(e: SDKError?) {
        AppLog.e("WhiteboardEngine", "跳到新页失败: ${e?.message}")
        // 跳页失败仍然刷新状态
        engine.mainHandler.postDelayed({ engine.refreshSceneState() }, 200)
    }
}
