package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment

/**
 * 为已接受的内联图片附上预览 data URI；找不到对应附件或无法生成预览的图片会被丢弃。
 */
internal fun acceptedInlineImagesWithPreviews(
    accepted: List<MailSendInlineImage>,
    attachments: List<MailSendAttachment>
): List<MailSendInlineImage> {
    // The first attachment with a matching token wins; an image is dropped if it has no local file
    // or no preview.
    return accepted.mapNotNull { image ->
        attachments
            .firstOrNull { candidate -> candidate.inlineToken == image.token }
            ?.localFile
            ?.let(::createInlineImagePreviewDataUri)
            ?.let { previewDataUri -> image.copy(previewDataUri = previewDataUri) }
    }
}
