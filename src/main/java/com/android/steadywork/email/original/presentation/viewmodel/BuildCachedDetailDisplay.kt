/*
 * Builds the detail-screen display state for a mail from its cached body and its IMAP message.
 * Attachment summaries are cut from both plain text and HTML. The HTML also loses delivery-status
 * headers, read-receipt fields and remote-attachment markup. The HTML is then normalized and
 * wrapped into a WebView document, with the escaped plain text used when no HTML remains. The
 * result lists no attachments yet and marks them unresolved. sanitizeMdnContent runs at several
 * stages so that receipts stay trimmed after each transformation.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMailBody
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.presentation.adapter.EmailWebViewDocumentAdapter
import com.android.steadywork.email.original.presentation.adapter.MailDetailHtmlAdapter
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageHeader

private fun MailDetailViewModel.buildCachedDetailDisplay(
    body: CachedMailBody,
    attachments: List<MailAttachmentMetadata>,
    message: IMAPMessage
): CachedDetailDisplay {
    val sanitizedText = MailBodyRenderer.sanitizePlainTextBody(
        MailBodyRenderer.removeRenderedAttachmentSummaryText(
            text = body.plainTextBody,
            attachments = attachments,
            allowEncodedSize = true
        ),
        htmlBody = body.htmlBody,
        header = message.header()
    )
    // The mail headers are stripped only when the subject marks a delivery status report, and this
    // happens before the read-receipt pass and the remote-attachment removal.
    val sanitizedHtml = MailBodyRenderer.removeRenderedAttachmentSummaryHtml(
        html = body.htmlBody,
        attachments = attachments,
        allowEncodedSize = true
    ).let { html ->
        sanitizeMdnContent(
            if (MailBodyRenderer.isDeliveryStatusSubject(message.header())) {
                MailBodyRenderer.removeRenderedMailHeaders(html)
            } else {
                html
            },
            message.header()
        )
    }.let(MailBodyRenderer::removeRemoteAttachmentHtml)
    // Fall back to the escaped plain text when no HTML body is left.
    val htmlBody = sanitizedHtml.ifBlank {
        // Escaping runs before the newline replacement, so the inserted <br> tags survive as
        // markup; in the other order they would be escaped to visible text.
        escapeHtml(sanitizeMdnContent(sanitizedText, message.header()))
            .replace("\n", "<br>")
    }
    val displayHtml = MailBodyRenderer.normalizeHtmlForWebView(
        MailDisplayTextResolver.detailHtml(htmlBody)
    )
    // Visibility is judged on the normalized HTML before it is wrapped into a document, and it
    // also decides whether quoteHtml carries that HTML or is empty.
    val bodyVisible = MailDetailHtmlAdapter.hasVisibleBody(displayHtml)
    val documentHtml = EmailWebViewDocumentAdapter.createDetailDocument(
        sanitizeMdnContent(displayHtml, message.header())
    )
    // The received date is preferred and the header date is the fallback; with no header at all
    // the date is null.
    val messageDate = message.header()?.receivedDate() ?: message.header()?.date()
    // A positive server size wins over the cached size. For example, a size of 0 with a cached
    // value of 2048 gives 2048, while a size of 0 with no cached value gives null and sets
    // needsSizeRefresh.
    return CachedDetailDisplay(
        document = documentHtml,
        attachments = emptyList(),
        header = MailDetailHeaderUiState.from(message.header()),
        attachmentsResolved = false,
        hasVisibleBody = bodyVisible,
        quoteHtml = if (bodyVisible) displayHtml else "",
        quoteText = sanitizedText,
        contentSizeBytes = message.size().takeIf { it > 0L }
            ?: body.contentSizeBytes,
        needsSizeRefresh = body.contentSizeBytes == null && message.size() <= 0L
    )
}

/**
 * A read receipt (its subject or an auto-reply header says so) shows only its human part: the
 * report's machine fields are cut off. Other mail stays as it is.
 */
internal fun sanitizeMdnContent(content: String, header: MessageHeader?): String {
    // A null header gives an empty subject and no Auto-Submitted value, so the content is returned
    // unchanged.
    val subject = header?.subject().orEmpty().trim()
    val isReceipt = subject.startsWith("Read:", ignoreCase = true) ||
        subject.startsWith("Displayed:", ignoreCase = true) ||
        subject.startsWith("已读") ||
        header?.extraHeaderValueForName("Auto-Submitted")?.contains("auto-replied", ignoreCase = true) == true
    return if (isReceipt) MailListPreviewSanitizer.sanitize(content) else content
}

/** Cuts the machine fields of a read receipt report out of the shown document. */
internal fun removeReadReceiptMarkers(html: String): String = MailListPreviewSanitizer.sanitize(html)
