/*
 * After a permanent delete on the server, removes the message from the cache on the IO dispatcher.
 * Then, only if the session is still active, it clears the selection, stops loading and emits a
 * Deleted event marked as permanent and not a recall.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MailDetailViewModel.onExpungeSucceeded(
    messageUid: Long,
    folderPath: String,
    accountKey: String
) {
    withContext(Dispatchers.IO) {
        deleteCachedMail(
            accountKey = accountKey,
            folderPath = folderPath,
            messageUid = messageUid
        )
    }
    if (!isSessionActive()) return
    sessionManager.clearSelectedMessage(sessionSnapshot)
    publish(
        isLoading = false
    )
    mutableEvents.tryEmit(
        MailDetailEvent.Deleted(
            messageUid = messageUid,
            folderPath = folderPath,
            isRecall = false,
            permanentlyDeleted = true
        )
    )
}
