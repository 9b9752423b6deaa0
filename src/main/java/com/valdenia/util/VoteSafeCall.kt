/*
 * Wraps a block's result or thrown error in Result, but rethrows CancellationException so
 * coroutine cancellation still propagates.
 */
package com.valdenia.util

import java.util.concurrent.CancellationException

/**
 * 执行 [block] 并把结果或异常包装为 [Result]，
 * 但**不吞协程取消异常**（[CancellationException] 照常抛出）。
 */
inline fun <T> runCatchingCancellable(block: () -> T): Result<T> = try {
    Result.success(block())
} catch (e: CancellationException) {
    // 协程取消必须向上传播，保持结构化并发语义
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
