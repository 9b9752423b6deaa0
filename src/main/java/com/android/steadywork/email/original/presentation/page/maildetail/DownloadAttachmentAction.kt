package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the signature string must match downloadAttachment's single MailAttachmentMetadata
 * parameter.
 */
private class DownloadAttachmentAction(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    MailDetailViewModel::class.java,
    "downloadAttachment",
    "downloadAttachment(Lcom/android/steadywork/email/original/data/mailcore/MailAttachmentMetadata;)V",
    0,
), (MailAttachmentMetadata) -> Unit {
    /**
     * Passes the attachment through unchanged.
     */
    override fun invoke(p1: MailAttachmentMetadata) {
        (this.receiver as MailDetailViewModel).downloadAttachment(p1)
    }
}
