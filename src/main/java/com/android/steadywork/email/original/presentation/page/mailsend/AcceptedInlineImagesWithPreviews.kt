/*
 * Attaches a preview data URI to each accepted inline image by matching its token to an attachment
 * and encoding that attachment's local file; images without a usable preview are left out.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.graphics.BitmapFactory
import android.util.Base64
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import java.io.File

/**
 * 为已接受的内联图片附上预览 data URI；找不到对应附件或无法生成预览的图片会被丢弃。
 */
internal fun acceptedInlineImagesWithPreviews(
    accepted: List<MailSendInlineImage>,
    attachments: List<MailSendAttachment>
): List<MailSendInlineImage> {
    // Keeps the order of accepted; when several attachments share a token, only the first match is
    // used.
    return accepted.mapNotNull { image ->
        attachments
            .firstOrNull { candidate -> candidate.inlineToken == image.token }
            ?.localFile
            ?.let(::createInlineImagePreviewDataUri)
            ?.let { previewDataUri -> image.copy(previewDataUri = previewDataUri) }
    }
}

/** The image file as a data URI for the editor's preview; null when the file is no image. */
internal fun createInlineImagePreviewDataUri(file: File): String? = runCatching {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    // Only the header is decoded, so no bitmap is built; an unrecognised format leaves outMimeType
    // null, and read errors become null through runCatching.
    val mimeType = bounds.outMimeType ?: return@runCatching null
    "data:$mimeType;base64," + Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
}.getOrNull()
