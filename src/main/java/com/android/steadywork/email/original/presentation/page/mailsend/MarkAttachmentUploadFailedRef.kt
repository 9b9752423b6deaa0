package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel

/**
 * Wraps the view model as a plain (String) -> Unit that passes a file path to
 * markAttachmentUploadFailed.
 */
internal class MarkAttachmentUploadFailedRef(
    private val viewModel: MailSendViewModel,
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        viewModel.markAttachmentUploadFailed(filePath)
    }
}
