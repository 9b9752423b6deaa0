/*
 * Runs the callback, catching any exception it throws, logging it and returning it as a failed
 * Result rather than rethrowing.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDebugLogger
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearPartialSendDraft(onAccepted: () -> Unit): Result<Unit> =
    runCatching { onAccepted() }.onFailure { error ->
        MailDebugLogger.e("MailSendStatus", "部分发送成功后的草稿清理失败", error)
    }
