/*
 * Reads one picked URI into attachments on Dispatchers.IO and passes them to the upload callback,
 * with each one's large flag set from forcedLargeAttachmentUris. A failed read, unless it is a
 * cancellation, is reported through onAttachmentUploadFailed and uploads nothing.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import androidx.compose.runtime.MutableState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun preuploadAttachments(
    onPreuploadAttachments: suspend (List<MailSendAttachment>) -> Set<String>,
    context: Context,
    uriString: String,
    onAttachmentUploadFailed: (String) -> Unit,
    forcedLargeAttachmentUris: MutableState<Set<String>>,
) {
    val attachments = runCatching {
        withContext(Dispatchers.IO) {
            // The read runs on Dispatchers.IO, and the caller resumes on its own dispatcher
            // afterwards.
            readMailSendAttachments(context, listOf(uriString))
        }
    }.getOrElse {
        // Cancellation is rethrown so the coroutine still stops, because runCatching would
        // otherwise swallow it.
        if (it is CancellationException) throw it
        onAttachmentUploadFailed(uriString)
        emptyList()
    }
    // An empty result, whether from a failure or from a read that found nothing, skips the
    // callback, and the set the callback returns is ignored.
    if (attachments.isNotEmpty()) {
        // The forced-large flag follows the picked URI, read after loading finished.
        onPreuploadAttachments(
            attachments.map { attachment ->
                attachment.copy(isLargeAttachment = uriString in forcedLargeAttachmentUris.value)
            }
        )
    }
}
