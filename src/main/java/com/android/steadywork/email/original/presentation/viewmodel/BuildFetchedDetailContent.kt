/*
 * Builds the content that the detail view publishes from one parsed message: an HTML body with
 * inline resources substituted, plain text, a sanitized preview, attachment metadata, the stored
 * size and the attachment bytes. Attachment metadata depends on whether the parsed header carries
 * the attachment header. The payload step then pairs that metadata with the parser's attachment
 * parts by unique id, so every payload matches a metadata entry. Payloads can still be fewer than
 * metadata entries.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.libmailcore.Attachment
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageParser

/**
 * Renders and resolves all publication-ready content from one parsed message.
 */
internal suspend fun MailDetailViewModel.buildFetchedDetailContent(
    parser: MessageParser,
    fetchedMessage: IMAPMessage
): FetchedDetailContent {
    val rawHtmlBody = MailBodyRenderer.renderDetailHtmlBody(parser)
    // A missing HTML body becomes an empty string before inline resources are replaced, so the
    // published htmlBody is never null.
    val bodyForDisplay = rawHtmlBody.orEmpty()
    val bodyText = MailBodyRenderer.renderPlainTextBody(parser)
    val preview = MailListPreviewSanitizer.sanitize(MailBodyRenderer.renderPreviewText(parser))
    val hasAttachmentHeader = MailBodyRenderer.hasWMailAttachmentHeader(parser.header())
    val attachments = MailBodyRenderer.resolveAttachmentMetadata(parser, hasAttachmentHeader)

    return FetchedDetailContent(
        htmlBody = MailBodyRenderer.replaceInlineResources(parser, bodyForDisplay).orEmpty(),
        plainTextBody = bodyText,
        preview = preview,
        attachments = attachments,
        contentSizeBytes = MailBodyRenderer.calculateStoredContentSizeBytes(
            parser = parser,
            bagSize = fetchedMessage.size()
        ),
        attachmentPayloads = resolveAttachmentPayloads(parser, attachments)
    )
}

/** The parsed parts whose unique id matches an attachment's part id, with their decoded bytes. */
private fun resolveAttachmentPayloads(
    parser: MessageParser,
    attachments: List<MailAttachmentMetadata>
): List<Pair<MailAttachmentMetadata, ByteArray>> {
    // A null attachment list counts as empty, and entries that are not Attachment instances are
    // dropped before matching.
    val parts = parser.attachments().orEmpty().filterIsInstance<Attachment>()
    // The first part with a matching id wins. Metadata with no matching part, null data or zero
    // bytes is skipped, not failed.
    return attachments.mapNotNull { metadata ->
        parts.firstOrNull { it.uniqueID() == metadata.partId }?.data()?.takeIf { it.isNotEmpty() }?.let { metadata to it }
    }
}
