/*
 * Exposes the view model's preuploadAttachments as a suspend function value. It returns exactly
 * the set of strings that the view model gives back for the attachment list.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel

internal class PreuploadAttachmentsRef(
    private val viewModel: MailSendViewModel,
) : suspend (List<MailSendAttachment>) -> Set<String> {
    override suspend fun invoke(attachments: List<MailSendAttachment>): Set<String> {
        return viewModel.preuploadAttachments(attachments)
    }
}
