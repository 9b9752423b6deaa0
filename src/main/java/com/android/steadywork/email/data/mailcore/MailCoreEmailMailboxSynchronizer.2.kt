package com.android.steadywork.email.data.mailcore

import android.os.Handler
import android.os.Looper
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 在主线程启动 MailCore 操作，并挂起等待其回调结果。
 */
suspend fun <T> awaitMailCoreOperation(
    operationName: String,
    start: (OperationCallback) -> Unit,
    cancel: () -> Unit,
    onFailure: (MailException) -> Unit = {},
    result: () -> T
): T {
    // Start runs on the main thread; immediate skips a second dispatch when the caller is already
    // on it.
    return withContext(Dispatchers.IO) {
        withContext(Dispatchers.Main.immediate) {
            awaitMailboxOperation(
                operation = { onSucceeded, onFailed ->
                    start(
                        object : OperationCallback {
                            /**
                             * 先通知 onFailure（其异常被忽略），再以失败结束等待。
                             */
                            override fun failed(error: MailException?) {
                                // MailCore may pass a null error, so the handler is called as
                                // nullable, and its exceptions are swallowed so failure still
                                // completes.
                                @Suppress("UNCHECKED_CAST")
                                runCatching { (onFailure as (MailException?) -> Unit)(error) }
                                // A null error is replaced so the wait always fails with a real
                                // throwable.
                                onFailed(error ?: IllegalStateException("MailCore $operationName failed"))
                            }

                            override fun succeeded() {
                                onSucceeded()
                            }
                        }
                    )
                },
                cancel = cancel,
                result = result
            )
        }
    }
}

/**
 * 把回调式操作转为可取消的挂起调用；取消时在主线程执行 cancel，且只会完成一次。
 */
suspend fun <T> awaitMailboxOperation(
    operation: (onSucceeded: () -> Unit, onFailed: (Throwable) -> Unit) -> Unit,
    cancel: () -> Unit,
    result: () -> T
): T {
    return suspendCancellableCoroutine { continuation ->
        val callbackLock = Any()
        val completed = AtomicBoolean(false)
        // Marking completed first stops a late callback from resuming; cancel may come from any
        // thread, so it is posted to main.
        continuation.invokeOnCancellation {
            synchronized(callbackLock) {
                completed.set(true)
                val cancelOnMainThread: () -> Unit = {
                    runCatching(cancel)
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    cancelOnMainThread()
                } else {
                    Handler(Looper.getMainLooper()).post(cancelOnMainThread)
                }
            }
        }
        // Holding the lock keeps cancellation from running while the operation is being started.
        synchronized(callbackLock) {
            if (continuation.isActive) {
                try {
                    operation(
                        { completeOnce(completed, continuation) { runCatching(result) } },
                        { error -> completeOnce(completed, continuation) { Result.failure(error) } }
                    )
                } catch (error: Throwable) {
                    completeOnce(completed, continuation) { Result.failure(error) }
                }
            }
        }
    }
}

/**
 * 只有第一次完成且协程仍活跃时才恢复协程；生成结果时抛出的异常也作为失败恢复。
 */
private fun <T> completeOnce(
    completed: AtomicBoolean,
    continuation: CancellableContinuation<T>,
    resultFactory: () -> Result<T>
) {
    // Only the first of success, failure or cancellation resumes the coroutine.
    if (completed.compareAndSet(false, true) && continuation.isActive) {
        val outcome = runCatching(resultFactory).getOrElse { Result.failure(it) }
        continuation.resumeWith(outcome)
    }
}

private fun Collection<Long>.toIndexSet(): IndexSet {
    val indexSet = IndexSet.indexSet()
    forEach { uid -> indexSet.addIndex(uid) }
    return indexSet
}

private fun IndexSet?.toUidSet(): Set<Long> {
    if (this == null) return emptySet()
    // Keeps range order and drops UIDs repeated across ranges.
    val values = linkedSetOf<Long>()
    (allRanges() ?: emptyList()).forEach { range ->
        var offset = 0L
        // Length is inclusive: location 5, length 2 gives 5, 6, 7.
        while (offset <= range.length) {
            values.add(range.location + offset)
            // Stops offset from overflowing.
            if (offset == Long.MAX_VALUE) break
            offset += 1
        }
    }
    return values
}
