/*
 * Deletes each removed pre-uploaded attachment remotely by file id, one at a time.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private suspend fun MailSendViewModel.removePreuploadedAttachments(removed: List<MailSendRemoteAttachment>) {
    removed.forEach { attachment ->
        remoteFileUploader.deleteQuietly(attachment.fileId)
    }
}
