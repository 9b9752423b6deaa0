/*
 * Deletes one message's entries from the cache store, logs any failure as an error, and returns
 * that failure inside the Result instead of throwing, so callers may ignore or inspect the
 * outcome.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger

internal fun MailDetailViewModel.deleteCachedMail(
    accountKey: String,
    folderPath: String,
    messageUid: Long
): Result<Unit> {
    return runCatching {
        cacheStore.delete(
            accountKey = accountKey,
            folderPath = folderPath,
            uid = messageUid
        )
    }.onFailure { error ->
        MailDebugLogger.e(
            tag = "MailDetailViewModel",
            message = "Mail cache update failed",
            throwable = error
        )
    }
}
