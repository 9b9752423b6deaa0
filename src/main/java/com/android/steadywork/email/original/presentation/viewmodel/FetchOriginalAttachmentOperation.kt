/*
 * Builds, but does not start, the IMAP operation that fetches one attachment of an original
 * message. It uses the view model's current IMAP session and the folder, UID, part ID and encoding
 * carried by the source.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchContentOperation
import kotlinx.coroutines.CoroutineScope

private class FetchOriginalAttachmentOperation(
    private val model: MailSendViewModel,
    private val source: MailOriginalAttachmentSource
) {
    suspend fun run(scope: CoroutineScope): IMAPFetchContentOperation {
        return model.sessionManager.imapSession
            .fetchMessageAttachmentByUIDOperation(
                source.folderPath,
                source.messageUid,
                source.metadata.partId,
                source.metadata.encoding
            )
    }
}
