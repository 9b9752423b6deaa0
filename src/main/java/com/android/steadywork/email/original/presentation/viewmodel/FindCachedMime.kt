/*
 * Looks up cached editable MIME bytes for one message by account cache key, folder, UID, UID
 * validity and Message-ID.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.MessageHeader
import kotlinx.coroutines.CoroutineScope

private class FindCachedMime(
    private val model: MailSendViewModel,
    private val folderPath: String,
    private val messageUid: Long,
    private val uidValidity: Long,
    private val sourceHeader: MessageHeader?
) {
    suspend fun run(scope: CoroutineScope): ByteArray? {
        // A thrown lookup error yields null, just like a cache miss.
        return runCatching {
            model.cacheStore.findEditableMime(
                model.cacheAccountKey, folderPath, messageUid, uidValidity, sourceHeader?.messageID()
            )
        }.getOrNull()
    }
}
