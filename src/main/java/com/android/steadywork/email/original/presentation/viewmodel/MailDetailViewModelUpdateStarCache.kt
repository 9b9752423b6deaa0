package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger

/** Clears the starred flag in the local cache; cache failures are only logged. */
internal fun MailDetailViewModel.updateStarCache(
    accountKey: String,
    folderPath: String,
    messageUid: Long,
): Result<Unit> = runCatching {
    // isStarred is always false here. A failure is returned in the Result, not thrown.
    cacheStore.updateStarred(
        accountKey = accountKey,
        folderPath = folderPath,
        uid = messageUid,
        starred = false,
    )
}.onFailure { throwable ->
    MailDebugLogger.e("MailDetailViewModel", "Mail cache update failed", throwable)
}
