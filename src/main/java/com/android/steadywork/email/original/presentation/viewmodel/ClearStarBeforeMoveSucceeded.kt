/*
 * Marks a message as unstarred in the cache store off the main thread, then reports success.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailDetailViewModel.clearStarBeforeMoveSucceeded(
    accountKey: String,
    folderPath: String,
    message: IMAPMessage,
    onSucceeded: () -> Unit
) {
    withContext(Dispatchers.IO) {
        cacheStore.updateStarred(
            accountKey = accountKey,
            folderPath = folderPath,
            uid = message.uid(),
            starred = false
        )
    }
    // This is checked after the suspend, so a session that ended during the write skips the
    // callback.
    if (isSessionActive()) onSucceeded()
}
