/*
 * Takes the SDK's asynchronous join result and applies it to the engine only while its generation
 * still equals engine.joinGeneration. A stale callback only settles any pending end and returns.
 * On success it stores the room, clears the in-flight flag, records the writable state and cancels
 * retries, then posts a 300ms scene refresh, signals ready and arms a 6-second input-gate
 * fallback. On failure it clears the join state and reports a disconnect only when no rejoin is
 * pending and no retry gets scheduled.
 */
package com.dalralia.whiteboard

import com.melrenix.sdk.Room
import com.melrenix.sdk.domain.Promise
import com.melrenix.sdk.domain.SDKError
import com.dalralia.data.model.WhiteboardCredentialsBean

import app.support.AppLog

/** 加房间的异步结果；按 generation 丢弃已作废的回调。 */
internal class JoinPromise(
    private val generation: Int,
    private val engine: WhiteboardEngine,
    private val credentials: WhiteboardCredentialsBean
) : Promise<Room> {

    override fun then(room: Room?) {
        // generation 已作废：丢弃结果，只处理 pending。
        if (generation != engine.joinGeneration) {
            AppLog.d("WhiteboardEngine", "join then: generation 已作废($generation != ${engine.joinGeneration})")
            engine.settlePendingEnd(room)
            return
        }
        // Only a current-generation success reaches this line, so a stale join can never replace
        // the engine's room.
        engine.room = room
        engine.joinInFlight = false
        // 记录本次加房实际的写权限。
        engine.joinedWritable = engine.joinWritable
        engine.everJoined = true
        AppLog.d("WhiteboardEngine", "join then: 成功 writable=${engine.joinedWritable}")
        engine.cancelJoinRetry()

        // pending 已处理或需要重新加房时，不再刷新和发就绪。
        if (engine.settlePendingEnd(room) || engine.rejoinPending()) return

        // 延迟 300ms 补刷一次场景状态。
        engine.mainHandler.postDelayed(JoinRefreshRunnable(engine), 300)
        // onReady fires only when no pending end was settled and no rejoin is pending, and only
        // after the refresh has been posted.
        engine.listener?.onReady()
        // 兜底：6 秒内未等到 connected 则放开输入。
        engine.openInputGateAfter(6000, "等 connected 超时，兜底放开")
    }

    override fun catchEx(e: SDKError?) {
        // generation 已作废：不动当前实例，只处理 pending。
        if (generation != engine.joinGeneration) {
            AppLog.d("WhiteboardEngine", "join catchEx: generation 已作废，丢弃 ${e?.message}")
            engine.settlePendingEnd(null)
            return
        }
        engine.joinInFlight = false
        // Failure clears the recorded room UUID but leaves engine.room as it was.
        engine.joinedRoomUuid = null
        // 加房失败也处理等待中的 pending。
        engine.settlePendingEnd(null)
        // 不在重新加房、且错误不可重试或重试未排上时，才报告断开。
        if (!engine.rejoinPending() && (!engine.isRetryableJoinError(e?.message) || !engine.scheduleJoinRetry(credentials))) {
            // Reached when no rejoin is pending and the error is either not retryable or
            // scheduleJoinRetry returns false; because of short-circuiting, scheduleJoinRetry is
            // only called for retryable errors.
            AppLog.e("WhiteboardEngine", "join catchEx: 失败 writable=${engine.joinWritable} token=[${WhiteboardToken.describe(credentials.roomToken)}] msg=${e?.message}")
            engine.listener?.onDisconnected("join: " + e?.message)
        }
    }
}
