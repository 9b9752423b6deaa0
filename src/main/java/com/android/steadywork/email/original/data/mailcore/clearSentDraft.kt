/*
 * Invokes the callback once; success yields a successful Result, while any thrown exception is
 * logged and returned, not rethrown.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDebugLogger
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearSentDraft(onAccepted: () -> Unit): Result<Unit> =
    runCatching { onAccepted() }.onFailure { error ->
        MailDebugLogger.e("MailSendStatus", "发送成功后的草稿清理失败", error)
    }
