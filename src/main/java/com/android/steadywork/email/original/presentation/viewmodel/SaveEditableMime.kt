/*
 * Stores raw editable MIME bytes for one message in the cache, keyed by account cache key, folder,
 * UID and UID validity.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope

private class SaveEditableMime(
    private val model: MailSendViewModel,
    private val folderPath: String,
    private val messageUid: Long,
    private val uidValidity: Long,
    private val rawData: ByteArray
) {
    suspend fun run(scope: CoroutineScope) {
        // Skips saving when the session has changed since this snapshot.
        if (!model.sessionManager.isCurrent(model.sessionSnapshot)) return
        // Cache write errors are ignored.
        runCatching {
            model.cacheStore.saveEditableMime(
                model.cacheAccountKey, folderPath, messageUid, uidValidity, rawData
            )
        }
    }
}
