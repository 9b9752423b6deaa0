/*
 * Changes from the flow and from enqueue go into one unbounded channel, and a single coroutine
 * works through that channel in order, so a long synchronize never blocks collection. A change
 * that is still current when it arrives cancels the pending sync first. It is checked again before
 * it is synchronized, so changes that were replaced while queued are skipped. close cancels both
 * jobs and the channel.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** 串行调度邮箱变更，并在排队期间抢占不再有效的旧同步。 */
internal class EmailAccountChangeQueue(
    private val scope: CoroutineScope,
    private val changes: Flow<EmailAccountChange>,
    private val isCurrent: (EmailAccountChange) -> Boolean,
    private val cancelPendingSync: () -> Unit,
    private val awaitAccountOperations: suspend () -> Unit,
    private val synchronize: suspend (EmailAccountChange) -> Unit,
) {
    private val pending = Channel<EmailAccountChange>(Channel.UNLIMITED)
    private var collector: Job? = null
    private var processor: Job? = null

    /** 启动收集并保证同一时间只有一个业务同步处理器。 */
    fun start() {
        // Calling start twice fails here, because a second processor would break the one-at-a-time
        // order.
        check(collector == null && processor == null)
        collector = scope.launch {
            changes.collect { change ->
                if (isCurrent(change)) cancelPendingSync()
                pending.send(change)
            }
        }
        processor = scope.launch {
            for (change in pending) {
                awaitAccountOperations()
                if (isCurrent(change)) synchronize(change)
            }
        }
    }

    /** 新变更先进入未满队列，不会因长耗时同步阻塞收集。 */
    fun enqueue(change: EmailAccountChange) {
        pending.trySend(change)
    }

    /** 停止收集器和处理器并关闭队列。 */
    fun close() {
        collector?.cancel()
        processor?.cancel()
        pending.cancel()
    }
}
