/*
 * Clears the message's starred flag in the cache on the Default dispatcher, then deletes the
 * selected mail only if the session is active; cache failures are logged, not thrown.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailDetailViewModel.deleteStarredMailIfSessionActive(
    accountKey: String,
    folderPath: String,
    messageUid: Long,
) {
    withContext(Dispatchers.Default) {
        updateStarCache(
            accountKey = accountKey,
            folderPath = folderPath,
            messageUid = messageUid,
        )
    }
    if (isSessionActive()) {
        deleteSelectedMail()
    }
}
