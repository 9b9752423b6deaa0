/*
 * Adapts a MailDetailViewModel into a function taking attachment metadata, so UI code can hold one
 * callback instead of the whole view model.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

/**
 * Bound reference to downloadAttachment.
 */
private class DownloadAttachmentAction(
    private val receiver: MailDetailViewModel,
) : (MailAttachmentMetadata) -> Unit {
    override fun invoke(attachment: MailAttachmentMetadata) {
        receiver.downloadAttachment(attachment)
    }
}
