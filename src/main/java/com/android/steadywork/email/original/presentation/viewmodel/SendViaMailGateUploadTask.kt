/*
 * Uploads the original attachments one by one through the attachment coordinator, then switches to
 * the Main dispatcher to hand the whole result list to the success task, or to hand any failure to
 * the error task.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SendViaMailGateUploadTask(
    private val originalAttachmentsToUpload: List<MailSendAttachment>,
    private val viewModel: MailSendViewModel,
    private val input: MailSendInput,
    private val replyForwardContext: MailReplyForwardContext?,
    private val onDraftSent: () -> Unit
) {
    suspend fun run() {
        // The batch is all or nothing: the first exception stops the remaining uploads, and no
        // partial results reach the success task.
        val uploadResult = runCatching {
            originalAttachmentsToUpload.map {
                viewModel.attachmentCoordinator.uploadOne(it, it.isLargeAttachment)
            }
        }
        uploadResult.onSuccess { remoteAttachments ->
            withContext(Dispatchers.Main) {
                SendViaMailGateSuccessTask(
                    viewModel,
                    input,
                    replyForwardContext,
                    onDraftSent,
                    remoteAttachments
                ).run()
            }
        }
        uploadResult.onFailure {
            withContext(Dispatchers.Main) {
                SendViaMailGateErrorTask(viewModel).run()
            }
        }
    }
}
