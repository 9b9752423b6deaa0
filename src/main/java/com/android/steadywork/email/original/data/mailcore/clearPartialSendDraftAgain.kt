/*
 * Identical to clearPartialSendDraft: the callback runs once, and any thrown exception is logged
 * and becomes a failed Result.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDebugLogger
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearPartialSendDraftAgain(onAccepted: () -> Unit): Result<Unit> =
    runCatching { onAccepted() }.onFailure { error ->
        MailDebugLogger.e("MailSendStatus", "部分发送成功后的草稿清理失败", error)
    }
