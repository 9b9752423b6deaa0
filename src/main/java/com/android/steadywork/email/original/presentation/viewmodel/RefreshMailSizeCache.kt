/*
 * Stores a freshly known content size into the body cache of one message, identified by account,
 * folder and uid.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.libmailcore.IMAPMessage
import java.util.concurrent.CancellationException

internal fun MailDetailViewModel.refreshMailSizeCache(
    accountKey: String,
    folderPath: String,
    message: IMAPMessage,
    contentSizeBytes: Long?
) {
    try {
        // A null size returns before the store is called.
        cacheStore.updateBodyCacheSize(
            accountKey = accountKey,
            folderPath = folderPath,
            uid = message.uid(),
            sizeBytes = contentSizeBytes ?: return
        )
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed.
        throw error
    } catch (error: Exception) {
        // Any other failure is only logged as a warning.
        MailDebugLogger.w("MailDetailViewModel", "历史邮件大小缓存更新失败: ${error.message}")
    }
}
