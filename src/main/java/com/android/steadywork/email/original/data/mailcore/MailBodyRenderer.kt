/*
 * Turns parsed MIME messages into preview text, plain-text bodies and display HTML, and collects
 * metadata for local and remote attachments. Body text is found by walking the MIME tree with
 * findHtmlInPart and findPlainInPart. The parser's own whole-message renderings are used only as a
 * fallback when the message has no attachments. Each result is then cleaned: rendered attachment
 * summary lines, remote attachment blocks (from the X-WMail-Attachments header or tagged HTML) and
 * leaked header blocks are removed. Attachment metadata from the MIME tree and from the parser's
 * attachment list is merged by MIME type and by part id or file name, and inline cid: images are
 * swapped for base64 data URIs. The object keeps no mutable state; its regexes and size units are
 * shared constants.
 */
package com.android.steadywork.email.original.data.mailcore

import android.graphics.BitmapFactory
import android.text.Html
import android.util.Base64
import android.util.Log
import com.libmailcore.AbstractMessagePart
import com.libmailcore.AbstractMultipart
import com.libmailcore.AbstractPart
import com.libmailcore.Attachment
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPPart
import com.libmailcore.MessageHeader
import com.libmailcore.MessageParser
import org.jsoup.Jsoup
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import kotlin.math.pow
import org.json.JSONArray

object MailBodyRenderer {
    /**
     * Binary multipliers for the units a rendered summary line can show, so "1.5 KB" means 1.5 ×
     * 1024 bytes. Plain byte counts have no entry and are handled separately in
     * matchesRenderedAttachmentSize.
     */
    private val attachmentSizeUnits = mapOf(
        "KB" to 1024.0,
        "MB" to 1024.0 * 1024.0,
        "GB" to 1024.0 * 1024.0 * 1024.0
    )

    /**
     * Builds a one-line preview from file names: each is trimmed, blanks are dropped, and the rest
     * are prefixed with "- " and joined by spaces. For example [" a.pdf", "", "b.png"] gives "-
     * a.pdf - b.png", capped at 300 characters.
     */
    internal fun formatAttachmentListPreview(fileNames: Sequence<String>): String {
        return truncateListPreview(
            fileNames
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .joinToString(" ") { "- $it" }
        )
    }

    /**
     * Picks the single best preview string for a message list row. Plain and HTML bodies are
     * cleaned of rendered attachment summaries, remote attachment blocks and lines naming known
     * attachments. They are then weighed against the parser's own text renderings, and the first
     * non-blank candidate that is not just a block of mail headers wins.
     */
    fun renderPreviewText(parser: MessageParser?): String {
        val mainPart = parser?.mainPart()
        // Passing false keeps embedded message parts out of the delivery-status check, so only the
        // message's own MIME tree and subject decide.
        val deliveryStatusMessage = isDeliveryStatusMessage(parser, false)
        // Local attachment names from the MIME tree are added to the header's remote names, so
        // bullet lines naming any attachment can be stripped from the preview.
        val remoteNames = (extractRemoteAttachmentNames(parser?.header()) + extractAttachmentPreviews(mainPart)).toSet()
        // For bounces the body search stays out of embedded message parts, so only the bounce's
        // own text parts are used.
        val plainBody = findPlainInPart(mainPart, !deliveryStatusMessage).orEmpty()
        val htmlBody = findHtmlInPart(mainPart, !deliveryStatusMessage).orEmpty()
        val plainPreview = normalizePreviewText(
            cleanRenderedAttachmentSummary(parser, plainBody, false),
            remoteNames,
            false
        )
        val htmlPreview = normalizePreviewText(
            cleanRenderedAttachmentSummary(parser, htmlBody, true),
            remoteNames,
            true
        )
        // Bounce messages use only the body parts found above and never the parser renderings.
        if (deliveryStatusMessage) {
            return truncateListPreview(
                listOf(plainPreview, htmlPreview)
                    .firstOrNull { it.isNotBlank() && !isMailHeaderArtifact(it) }
                    .orEmpty()
            )
        }
        // True when the HTML body contains at least one img element.
        val htmlOnlyWithImages = htmlBody.isNotBlank() && !Jsoup.parseBodyFragment(htmlBody).select("img").isEmpty()
        // Returns empty when the HTML body exists but yields no text, and either no plain text
        // exists or the HTML carries images. This takes the place of text from another source.
        if (htmlBody.isNotBlank() && htmlPreview.isBlank() && (plainPreview.isBlank() || htmlOnlyWithImages)) {
            return ""
        }
        // The parser's plain text rendering is only used when hasBodyAttachments is false;
        // otherwise this candidate stays empty.
        val notMimeTextPreview = if (parser != null && !hasBodyAttachments(parser)) {
            normalizePreviewText(parser.plainTextRendering().orEmpty(), remoteNames, false)
        } else {
            ""
        }
        val rendererPreview = normalizePreviewText(renderPlainTextBody(parser), remoteNames, false)
        // When only the HTML body yields text, it goes first; otherwise plain text is preferred
        // and HTML is the last resort.
        val candidates = if (htmlPreview.isNotBlank() && plainPreview.isBlank()) {
            listOf(htmlPreview, plainPreview, notMimeTextPreview, rendererPreview)
        } else {
            listOf(plainPreview, notMimeTextPreview, rendererPreview, htmlPreview)
        }
        val preferred = candidates.firstOrNull { it.isNotBlank() && !isMailHeaderArtifact(it) }.orEmpty()
        return truncateListPreview(preferred)
    }

    /**
     * Preview for a stored HTML body: remote attachment names are read from tagged elements in the
     * HTML itself, since no header is available here.
     */
    fun renderPreviewTextFromHtml(html: String?): String {
        val remoteNames = extractRemoteAttachmentPreviews(html).toSet()
        return truncateListPreview(normalizePreviewText(html.orEmpty(), remoteNames, true))
    }

    /**
     * Produces the plain-text body in this order: the text/plain MIME part, then the HTML part
     * stripped of markup, then the parser's plain rendering if the message has no attachments.
     * Each result has rendered attachment summaries and remote attachment lines removed. A null
     * parser gives an empty string.
     */
    fun renderPlainTextBody(parser: MessageParser?): String {
        if (parser == null) return ""
        val mainPart = parser.mainPart()
        val deliveryStatusMessage = isDeliveryStatusMessage(parser, false)
        val htmlBody = findHtmlInPart(mainPart, !deliveryStatusMessage)
        // The HTML body is searched first even when plain text exists, because tagged remote
        // attachment elements in it supply names to strip from the plain text.
        val remoteNames = (extractRemoteAttachmentNames(parser.header()) + extractRemoteAttachmentPreviews(htmlBody)).toSet()
        val plainBody = findPlainInPart(mainPart, !deliveryStatusMessage)
        if (!plainBody.isNullOrBlank()) {
            return sanitizePlainTextBody(
                cleanRenderedAttachmentSummary(parser, plainBody, false),
                htmlBody,
                parser.header()
            )
        }
        if (!htmlBody.isNullOrBlank()) {
            return MailDisplayTextResolver.plainBody(
                removeRemoteAttachmentText(
                    stripMarkup(removeRemoteAttachmentHtml(cleanRenderedAttachmentSummary(parser, htmlBody, true))),
                    remoteNames
                ).trim()
            )
        }
        // A bounce with no usable body part returns empty instead of using the parser rendering.
        if (deliveryStatusMessage) return ""
        // When attachments exist the lambda is never invoked and the method returns empty.
        val fallbackBody = fallbackBodyRendering(hasBodyAttachments(parser)) {
            parser.plainTextBodyRendering(false)
        } ?: return ""
        // The fallback rendering may hold a raw MIME section; repairMimeTextArtifact extracts and
        // decodes its text/plain body first.
        return sanitizePlainTextBody(
            repairMimeTextArtifact(fallbackBody),
            htmlBody,
            parser.header()
        )
    }

    /**
     * HTML for the body, chosen in this order: the HTML part, escaped plain text in a pre block,
     * or the parser rendering when there are no attachments. Rendered attachment summaries are
     * then removed, and null is returned when nothing is found.
     */
    fun renderHtmlBody(parser: MessageParser?): String? {
        return renderMimeHtmlBody(parser)?.let { cleanRenderedAttachmentSummary(parser, it, true) }
    }

    /**
     * True when the HTML yields preview text that is not only header lines. HTML that contains img
     * tags but no such text counts as not visible, without looking at the plain text. Otherwise
     * the trimmed plain text decides, with the same header-block check.
     */
    fun hasVisibleBody(html: String?, plainText: String?): Boolean {
        if (renderPreviewTextFromHtml(html).isNotBlank() && !isMailHeaderArtifact(renderPreviewTextFromHtml(html))) return true
        if (!html.isNullOrBlank() && !Jsoup.parseBodyFragment(html).select("img").isEmpty()) return false
        val text = plainText.orEmpty().trim()
        return text.isNotBlank() && !isMailHeaderArtifact(text)
    }

    /**
     * A message counts as a bounce when its MIME tree has a multipart/report or
     * message/delivery-status part, or its subject matches a known bounce phrase.
     * includeMessageParts controls whether embedded message parts are searched.
     */
    fun isDeliveryStatusMessage(parser: MessageParser?, includeMessageParts: Boolean = true): Boolean {
        return containsDeliveryStatusPart(parser?.mainPart(), includeMessageParts) ||
            isDeliveryStatusSubject(parser?.header())
    }

    fun isDeliveryStatusSubject(header: MessageHeader?): Boolean {
        return isDeliveryStatusSubject(header?.subject().orEmpty())
    }

    /**
     * The substring checks ignore case. "failure notice" must be the whole subject, so "Re:
     * failure notice" does not match.
     */
    internal fun isDeliveryStatusSubject(subject: String): Boolean {
        return subject.contains("Undelivered Mail Returned to Sender", ignoreCase = true) ||
            subject.contains("Mail Delivery Subsystem", ignoreCase = true) ||
            subject.contains("Delivery Status Notification", ignoreCase = true) ||
            subject.contains("Mail delivery failed", ignoreCase = true) ||
            subject.equals("failure notice", ignoreCase = true)
    }

    /**
     * Returns local attachment metadata. When requested and the X-WMail-Attachments header is
     * non-blank, the remote entries parsed from that header are appended after the local ones.
     */
    fun resolveAttachmentMetadata(parser: MessageParser?, includeRemoteAttachments: Boolean = true): List<MailAttachmentMetadata> {
        val metadata = extractAttachmentMetadata(parser)
        if (includeRemoteAttachments && hasWMailAttachmentHeader(parser?.header())) {
            return metadata + extractRemoteAttachmentMetadata(parser?.header())
        }
        return metadata
    }

    /**
     * Returns the file names of the entries extractAttachmentMetadata reports for this part tree.
     */
    fun extractAttachmentPreviews(part: AbstractPart?): List<String> {
        return extractAttachmentMetadata(part).map { it.fileName }
    }

    /**
     * Walks a part tree with no inline content ids. Every named part that has an id is reported,
     * including parts a renderer would show inline.
     */
    fun extractAttachmentMetadata(part: AbstractPart?): List<MailAttachmentMetadata> {
        return extractAttachmentMetadataInternal(part, "", emptySet())
    }

    /**
     * Builds attachment metadata from two sources and merges them. The MIME tree walk skips inline
     * images that the HTML body references by cid or that appear among the HTML inline
     * attachments, and it fills missing names from header-decoded names in order. The parser's
     * attachment list gets part ids "1", "2", ... by position, with the header name at the same
     * index as its fallback.
     */
    fun extractAttachmentMetadata(parser: MessageParser?): List<MailAttachmentMetadata> {
        if (parser == null) return emptyList()
        val inlineAttachments = parser.htmlInlineAttachments().orEmpty()
        // Inline content ids come both from cid: references in the rendered HTML and from the
        // parser's inline attachment list. All are normalized, so "<Logo@X>" and "logo@x" compare
        // equal.
        val inlineContentIds = extractInlineContentIds(renderMimeHtmlBody(parser)) +
            inlineAttachments.mapNotNull { part ->
                part.contentID()?.takeIf { cid -> cid.isNotBlank() }?.let { cid -> normalizeInlineResourceName(cid) }
            }
        val inlinePartUniqueIds = inlineAttachments
            .mapNotNull { it.uniqueID()?.takeIf { id -> id.isNotBlank() } }
            .toSet()
        val headerNames = MailDisplayTextResolver.decodeHeaders(parser.data()).attachmentNames
        val mainMetadata = extractAttachmentMetadataInternal(
            part = parser.mainPart(),
            currentPartId = "",
            inlineContentIds = inlineContentIds,
            inlinePartUniqueIds = inlinePartUniqueIds,
            fallbackNames = headerNames,
            fallbackCursor = AttachmentFallbackCursor()
        )
        // No fallback cursor is passed here, so these entries only use the header name at their
        // own index, not the shared sequence used in the tree walk.
        val attachmentMetadata = parser.attachments().orEmpty().mapIndexed { index, part ->
            val metadata = extractAttachmentMetadataInternal(
                part = part,
                currentPartId = (index + 1).toString(),
                inlineContentIds = inlineContentIds,
                inlinePartUniqueIds = inlinePartUniqueIds,
                fallbackName = headerNames.getOrNull(index)
            )
            // The attachment's own data length overrides the size reported by the MIME tree
            val dataSize = (part as? Attachment)?.data()?.size?.toLong()
            if (dataSize != null) metadata.map { it.copy(decodedSize = dataSize) } else metadata
        }.flatten()
        // Tree entries come first, in tree order. A parser entry that matches a tree entry
        // replaces it but keeps the tree's part id, and unmatched parser entries are appended.
        return mergeAttachmentMetadata(attachmentMetadata, mainMetadata)
    }

    /**
     * Builds metadata for a message without a parser: each listed attachment is numbered by
     * position and no inline filtering is applied. Remote entries from the header are always
     * appended, and they are empty when the header is absent.
     */
    fun resolveAttachmentMetadata(message: IMAPMessage): List<MailAttachmentMetadata> {
        return message.attachments().orEmpty().flatMapIndexed { index, part ->
            extractAttachmentMetadataInternal(
                part = part,
                currentPartId = (index + 1).toString(),
                inlineContentIds = emptySet()
            )
        } + extractRemoteAttachmentMetadata(message.header())
    }

    /**
     * HTML for the detail view. Bounces first try the parser's HTML rendering with leaked header
     * blocks removed, then its plain renderings escaped into HTML. Other messages use the HTML
     * part, then the escaped plain part, then the parser's HTML rendering when there are no
     * attachments; null means nothing was found.
     */
    fun renderDetailHtmlBody(parser: MessageParser?): String? {
        if (parser == null) return null
        if (isDeliveryStatusMessage(parser)) {
            val rawHtml = parser.htmlRendering().orEmpty().ifBlank { null }
            if (rawHtml != null) {
                val cleanedHtml = cleanRenderedAttachmentSummary(parser, rawHtml, true)
                // The cleaned HTML is only used when header removal actually changed it; otherwise
                // the plain renderings below are tried.
                val withoutHeaders = removeRenderedMailHeaders(cleanedHtml)
                if (withoutHeaders != cleanedHtml) return withoutHeaders
            }

            // The first non-blank of the two plain renderings is used. It is stripped of
            // attachment summaries, leading header blocks, the "- Untitled, N bytes" tail and
            // remote attachment lines before being escaped.
            val plainBody = listOf(parser.plainTextRendering(), parser.plainTextBodyRendering(true))
                .firstOrNull { !it.isNullOrBlank() }
                ?.let { cleanRenderedAttachmentSummary(parser, it, false) }
                ?.let { removeRenderedMailHeadersFromText(it) }
                ?.let { removeRemoteAttachmentText(it, extractRemoteAttachmentNames(parser.header()).toSet()) }
                .orEmpty()
                .ifBlank { null }
            if (plainBody != null) {
                // Escaping before newlines become br tags keeps text such as "<b>" visible as
                // characters instead of markup.
                return escapeHtml(plainBody).replace("\n", "<br>")
            }
        }

        val mainPart = parser.mainPart()
        var html = findHtmlInPart(mainPart)
        if (html == null) {
            val plainBody = findPlainInPart(mainPart)
            if (plainBody != null) {
                return escapeHtml(removeRemoteAttachmentText(plainBody, extractRemoteAttachmentNames(parser.header()).toSet()))
                    .replace("\n", "<br>")
            }
        }
        if (html == null) {
            html = fallbackBodyRendering(hasBodyAttachments(parser)) { parser.htmlBodyRendering() }
        }
        // Whichever HTML source was chosen has its rendered attachment summaries removed and then
        // passes through MailDisplayTextResolver.detailHtml.
        return html?.let { MailDisplayTextResolver.detailHtml(cleanRenderedAttachmentSummary(parser, it, true)) }
    }

    /**
     * Replaces each img src that points to cid: with a base64 data URI built from the matching
     * attachment, then applies normalizeHtmlForWebView. A tag whose image can't be resolved, or
     * has no image MIME type, is left as it was and the reason is logged. Without a parser only
     * the normalization runs.
     */
    fun replaceInlineResources(parser: MessageParser?, html: String?): String? {
        if (html.isNullOrEmpty()) return html
        if (parser == null) return normalizeHtmlForWebView(html)
        // Group 2 captures the opening quote, which may be absent, and \2 requires the same
        // closing quote; group 3 is the cid value. For src="cid:logo" the result is
        // src="data:image/png;base64,..." with the same quote.
        return normalizeHtmlForWebView(Regex("""(?i)(<img\b[^>]*?\bsrc\s*=\s*)(["']?)cid:([^"'\s>]+)\2""").replace(html) { match ->
            val cid = decodeUrlComponent(match.groupValues[3]).trim('<', '>')
            val resolution = resolveInlineImage(parser, parser.mainPart(), cid)
            val (attachment, data) = resolution.resource ?: run {
                logInlineImageResolution(cid, resolution.failureReason.orEmpty())
                return@replace match.value
            }
            val mimeType = resolveInlineImageMimeType(attachment, data) ?: run {
                logInlineImageResolution(cid, "unsupported_mime")
                return@replace match.value
            }
            // NO_WRAP keeps the encoded data on one line, so the attribute value contains no line
            // breaks.
            val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
            "${match.groupValues[1]}${match.groupValues[2]}data:$mimeType;base64,$base64${match.groupValues[2]}"
        })
    }

    /**
     * Collects base64 data: images from img tags. Identical tags are taken once, and non-base64 or
     * undecodable data is skipped. Names run inline_0, inline_1, ... over the accepted images
     * only, with the extension taken from the MIME subtype.
     */
    fun extractInlineDataImages(html: String?): List<InlineImageData> {
        if (html.isNullOrBlank()) return emptyList()
        val regex = Regex("""(?is)<img\b[^>]*\bsrc\s*=\s*(['"])(data:image/[^'"]+)\1[^>]*>""")
        val seenTokens = LinkedHashSet<String>()
        var imageIndex = 0
        return regex.findAll(html).mapNotNull { match ->
            val token = match.value
            if (!seenTokens.add(token)) return@mapNotNull null
            val dataUri = match.groupValues[2]
            val commaIndex = dataUri.indexOf(',')
            // An index of 5 or less means nothing stands between "data:" (5 characters) and the
            // comma, so there is no media type.
            if (commaIndex <= 5) return@mapNotNull null
            // Media type and parameters between "data:" and the comma
            val header = dataUri.substring(5, commaIndex)
            if (!header.contains(";base64", ignoreCase = true)) return@mapNotNull null
            val mimeType = header.substringBefore(';').lowercase(Locale.ROOT)
            val bytes = runCatching {
                // The MIME decoder tolerates line breaks inside the base64 text. Any decoding
                // error, or an empty result, drops the image.
                java.util.Base64.getMimeDecoder().decode(dataUri.substring(commaIndex + 1))
            }.getOrNull()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // Only lowercase letters and digits of the subtype are kept, so image/svg+xml becomes
            // "svgxml" and an empty subtype becomes "bin".
            val extension = Regex("[^a-z0-9]").replace(mimeType.substringAfter('/', "bin"), "").ifBlank { "bin" }
            InlineImageData(token, "inline_${imageIndex++}.$extension", mimeType, bytes)
        }.toList()
    }

    /**
     * Finds cid: references in src attributes, whether double-quoted, single-quoted or unquoted,
     * and returns them normalized. The first non-empty capture group holds the value.
     */
    internal fun extractInlineContentIds(html: String?): Set<String> {
        return InlineCidPattern.findAll(html.orEmpty())
            .mapNotNull { match -> match.groupValues.drop(1).firstOrNull { value -> value.isNotBlank() } }
            .map(this::normalizeInlineResourceName)
            .filter { it.isNotBlank() }
            .toSet()
    }

    fun extractRemoteAttachmentPreviews(html: String?): List<String> {
        return extractRemoteAttachmentMetadata(html).map { it.fileName }
    }

    /**
     * Parses HTML elements tagged data-emailkit-attachment=1 into remote attachment entries. A tag
     * lacking data-filename or data-url is skipped. The part id is a hash of the URL and the
     * encoding is 0; a missing or negative size becomes 0. When URLs repeat, only the first tag is
     * kept.
     */
    fun extractRemoteAttachmentMetadata(html: String?): List<MailAttachmentMetadata> {
        if (html.isNullOrBlank()) return emptyList()
        return RemoteAttachmentTagPattern.findAll(html).mapNotNull { match ->
            val fileName = remoteAttachmentAttribute(match.value, "data-filename") ?: return@mapNotNull null
            val remoteUrl = remoteAttachmentAttribute(match.value, "data-url") ?: return@mapNotNull null
            MailAttachmentMetadata(
                fileName,
                remoteAttachmentId(remoteUrl),
                0,
                remoteAttachmentAttribute(match.value, "data-mime").orEmpty(),
                remoteAttachmentAttribute(match.value, "data-size")?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L,
                remoteUrl,
                true
            )
        }.distinctBy { it.remoteUrl }.toList()
    }

    /**
     * Reads the X-WMail-Attachments header; an absent or blank value gives an empty list without
     * parsing.
     */
    fun extractRemoteAttachmentMetadata(header: MessageHeader?): List<MailAttachmentMetadata> {
        val rawValue = header?.extraHeaderValueForName(WMailAttachmentHeader)?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return emptyList()
        return parseRemoteAttachmentHeader(rawValue)
    }

    fun extractRemoteAttachmentNames(header: MessageHeader?): List<String> {
        return extractRemoteAttachmentMetadata(header).map { it.fileName }
    }

    fun hasWMailAttachmentHeader(header: MessageHeader?): Boolean {
        return header?.extraHeaderValueForName(WMailAttachmentHeader)?.isNotBlank() == true
    }

    /**
     * Removes the remote attachment container: a div with id emailkit-remote-attachments or with
     * the data-emailkit-remote-attachments attribute. A cheap substring check skips parsing when
     * the marker is absent, and the input comes back unchanged when no container is found.
     */
    fun removeRemoteAttachmentHtml(html: String?): String {
        val source = html.orEmpty()
        if (!source.contains("emailkit-remote-attachments", ignoreCase = true)) return source
        // A source with html, head or body tags is parsed and returned as a whole document. A
        // fragment is returned as body HTML only, so no wrapper is added.
        val hasDocumentRoot = Regex("""(?is)<(?:html|head|body)\b""").containsMatchIn(source)
        val document = if (hasDocumentRoot) Jsoup.parse(source) else Jsoup.parseBodyFragment(source)
        // Pretty printing is off so unchanged parts keep their original whitespace and line
        // breaks.
        document.outputSettings().prettyPrint(false)
        val remoteContainer = document.select("div#emailkit-remote-attachments, div[data-emailkit-remote-attachments]")
        if (remoteContainer.isEmpty()) return source
        remoteContainer.remove()
        return if (hasDocumentRoot) document.outerHtml() else document.body().html()
    }

    /**
     * Cleans a plain-text body. It removes the remote attachment container and any bullet lines
     * naming remote attachments listed in the header or the HTML body, then
     * MailDisplayTextResolver.plainBody finishes the text.
     */
    fun sanitizePlainTextBody(
        plainBody: String?,
        htmlBody: String? = null,
        header: MessageHeader? = null
    ): String {
        val remoteAttachments = (extractRemoteAttachmentNames(header) + extractRemoteAttachmentPreviews(htmlBody)).toSet()
        return MailDisplayTextResolver.plainBody(
            removeRemoteAttachmentText(removeRemoteAttachmentHtml(plainBody), remoteAttachments)
        )
    }

    /**
     * The message data is passed as a lambda, so it is only read if MailMessageSize.resolve asks
     * for it.
     */
    fun calculateStoredContentSizeBytes(parser: MessageParser?, bagSize: Long): Long? {
        return MailMessageSize.resolve(bagSize) { parser?.data() }
    }

    /**
     * Copies display names from sourceHeader onto the matching addresses of header, matching
     * mailboxes without regard to case. It works in place through setDisplayName and does nothing
     * when either header is null.
     */
    fun mergeAddressNames(header: MessageHeader?, sourceHeader: MessageHeader?) {
        if (header == null || sourceHeader == null) return
        // Builds a mailbox-to-name map from all address fields of the source. When a mailbox
        // appears more than once, the later name wins, because toMap keeps the last pair.
        val displayNames = (
            listOfNotNull(sourceHeader.from()) + sourceHeader.to().orEmpty() +
                sourceHeader.cc().orEmpty() + sourceHeader.bcc().orEmpty()
            ).mapNotNull { address ->
                val mailbox = address.mailbox()?.lowercase(Locale.ROOT)
                val displayName = address.displayName()
                    ?.let { MailDisplayTextResolver.decodeAddressDisplayName(it) }
                    ?.takeIf { it.isNotBlank() }
                if (mailbox != null && displayName != null) mailbox to displayName else null
            }.toMap()
        val addresses = listOfNotNull(header.from()) + header.to().orEmpty() +
            header.cc().orEmpty() + header.bcc().orEmpty()
        for (address in addresses) {
            val mailbox = address.mailbox().orEmpty()
            val displayName = address.displayName().orEmpty()
            val resolvedName = displayNames[mailbox.lowercase(Locale.ROOT)]
            // Only replace names that are missing, just the local part, or still encoded
            if (!resolvedName.isNullOrBlank() && (
                    displayName.isBlank() ||
                        displayName == mailbox.substringBefore('@') ||
                        displayName != MailDisplayTextResolver.decodeAddressDisplayName(displayName)
                    )
            ) {
                address.setDisplayName(resolvedName)
            }
        }
    }

    /**
     * Rewrites plain http URLs that QqAvatarHttpUrlPattern matches to https.
     */
    fun normalizeHtmlForWebView(html: String): String {
        return upgradeQqAvatarImageUrls(html)
    }

    /**
     * Strips mail headers that leaked into rendered HTML. It first removes, at markup level, a
     * leading header div block and everything from a "- Untitled, N bytes" line onward. If neither
     * pattern matches, it works on text instead: markup is stripped, the same tail and leading
     * header blocks are removed, and the result is escaped with br line breaks. The original HTML
     * comes back when nothing changes.
     */
    fun removeRenderedMailHeaders(html: String?): String {
        if (html.isNullOrBlank()) return html.orEmpty()
        val withoutOriginalHtml = RenderedOriginalMessageHtmlPattern.replace(html, "")
        val withoutHeaderElements = RenderedMailHeaderElementPattern.replace(withoutOriginalHtml, "")
        if (withoutHeaderElements != html) return withoutHeaderElements
        val withoutOriginal = removeRenderedOriginalMessageText(stripMarkup(html).trim())
        val withoutHeaders = removeLeadingMailHeaders(withoutOriginal)
        // The text version is returned only when it differs and is non-blank, so HTML without a
        // header block keeps its markup.
        return if (withoutHeaders.isNotBlank() && withoutHeaders != withoutOriginal) {
            escapeHtml(withoutHeaders).replace("\n", "<br>")
        } else {
            html
        }
    }

    /**
     * Size of an IMAP part's decoded content. For base64 parts with a known size, an amount for
     * line breaks is subtracted. For example, size 1000 and decodedSize 750 give (999 / 78) × 3 /
     * 2 = 18 in integer steps, so the result is 732. The result never goes below 0.
     */
    internal fun decodedAttachmentSize(part: IMAPPart): Long {
        val decodedSize = part.decodedSize()
        val size = part.size()
        // Encoding 3 is base64: subtract the line-break overhead counted in the decoded size
        return if (part.encoding() == 3 && size > 0L) {
            (decodedSize - (size - 1L) / 78L * 3L / 2L).coerceAtLeast(0L)
        } else {
            decodedSize
        }
    }

    /**
     * Invokes renderBody only when there are no attachments, so the parser's whole-message
     * renderings never run for messages with attachments.
     */
    internal fun fallbackBodyRendering(hasAttachments: Boolean, renderBody: () -> String?): String? {
        if (hasAttachments) return null
        return renderBody()
    }

    /**
     * True when every non-blank line of the body is an attachment bullet. A leading "-" and a
     * trailing ", N bytes" are removed, and the rest must equal an attachment name, ignoring case.
     * "- a.pdf, 12 bytes" alone, with attachment a.pdf, gives true; no attachments, no names or no
     * lines give false.
     */
    internal fun isAttachmentSummaryBody(
        html: String?,
        plainText: String?,
        attachments: List<MailAttachmentMetadata>
    ): Boolean {
        if (attachments.isEmpty()) return false
        // Plain text is used when non-blank; otherwise the HTML's text content is read through
        // Jsoup.
        val text = plainText.orEmpty().ifBlank { null } ?: Jsoup.parseBodyFragment(html.orEmpty()).text()
        val attachmentNames = attachments.map { it.fileName.trim() }.filter { it.isNotBlank() }
        if (attachmentNames.isEmpty()) return false
        // Zero-width characters are removed first so they can't stop an otherwise exact name
        // match.
        val lines = Regex("[\u200B\u200C\uFEFF]").replace(text, "")
            .lineSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toList()
        if (lines.isEmpty()) return false
        return lines.all { line ->
            val fileName = Regex("""(?i),\s*\d+\s+bytes?$""").replace(line.removePrefix("-").trim(), "").trim()
            attachmentNames.any { it.equals(fileName, ignoreCase = true) }
        }
    }

    /**
     * A part counts as inline in three cases: its unique id is among the HTML's inline parts, or
     * its normalized content id or file name is among the cid references. Blank values never
     * match.
     */
    internal fun isInlineResource(
        contentId: String?,
        mimeFilename: String?,
        attachmentUniqueId: String?,
        inlineContentIds: Set<String>,
        inlinePartUniqueIds: Set<String>
    ): Boolean {
        return (!attachmentUniqueId.isNullOrBlank() && attachmentUniqueId in inlinePartUniqueIds) ||
            (!contentId.isNullOrBlank() && normalizeInlineResourceName(contentId) in inlineContentIds) ||
            (!mimeFilename.isNullOrBlank() && normalizeInlineResourceName(mimeFilename) in inlineContentIds)
    }

    /**
     * True when the text has at least two non-blank lines and all of them look like mail headers,
     * after header keywords are moved onto their own lines. "From: a@b To: c@d" splits into two
     * header lines and gives true; a single header line gives false.
     */
    internal fun isMailHeaderArtifact(text: String): Boolean {
        val nonBlankLines = text
            .replace(HeaderWithoutNewlinePattern, "\n")
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .lineSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toList()
        if (nonBlankLines.size < 2) return false
        val headerLineCount = nonBlankLines.count { MailHeaderLinePattern.matches(it) }
        return headerLineCount >= 2 && headerLineCount == nonBlankLines.size
    }

    /**
     * Returns the list preview text. When that text is blank or only header lines, it returns the
     * attachment names formatted as "- name" entries instead.
     */
    internal fun listPreview(text: String?, attachments: List<MailAttachmentMetadata>): String {
        val preview = MailDisplayTextResolver.plainPreview(text)
            .takeUnless { it.isBlank() || isMailHeaderArtifact(it) }
        return preview?.let { truncateListPreview(it) }
            ?: formatAttachmentListPreview(attachments.asSequence().map { it.fileName })
    }

    internal fun listPreview(
        text: String?,
        attachments: List<MailAttachmentMetadata>,
        remoteAttachments: List<MailAttachmentMetadata>
    ): String {
        return listPreview(text, attachments + remoteAttachments)
    }

    /**
     * Matches a cid against a part's id, its file name, or its file name compared with the cid's
     * text before '@'. So "logo.png@x" matches a file named "logo.png". An empty cid never
     * matches.
     */
    internal fun matchesInlineResourceName(contentId: String, partId: String?, fileName: String?): Boolean {
        val identifier = normalizeInlineResourceName(contentId)
        val normalizedFileName = normalizeInlineResourceName(fileName.orEmpty())
        return identifier.isNotEmpty() && (
            identifier == normalizeInlineResourceName(partId.orEmpty()) ||
                identifier == normalizedFileName ||
                identifier.substringBefore('@') == normalizedFileName
            )
    }

    /**
     * A cheap precheck: the text must contain a '-' before the regex for "- name, size unit" is
     * run.
     */
    internal fun mayContainRenderedAttachmentSummary(text: String?): Boolean {
        return text != null && text.contains('-') && RenderedAttachmentCandidate.containsMatchIn(text)
    }

    /**
     * Merges the parser's attachment entries into the MIME tree entries. Each tree entry takes the
     * first unused parser entry with the same MIME type (ignoring case) and either the same part
     * id or the same file name (ignoring case). That parser entry is used in its place, with the
     * tree's part id unless that id is blank, and each parser entry matches at most once.
     */
    internal fun mergeAttachmentMetadata(
        standardAttachments: List<MailAttachmentMetadata>,
        mimeTreeAttachments: List<MailAttachmentMetadata>
    ): List<MailAttachmentMetadata> {
        if (standardAttachments.isEmpty()) return mimeTreeAttachments
        // toMutableSet keeps insertion order, so matching prefers the lowest unused parser index.
        val unmatchedAttachmentIndices = standardAttachments.indices.toMutableSet()
        val merged = mimeTreeAttachments.map { metadata ->
            val matchedAttachmentIndex = unmatchedAttachmentIndices.firstOrNull { index ->
                val attachment = standardAttachments[index]
                attachment.mimeType.equals(metadata.mimeType, ignoreCase = true) &&
                    (attachment.partId == metadata.partId || attachment.fileName.equals(metadata.fileName, ignoreCase = true))
            }
            if (matchedAttachmentIndex != null) {
                unmatchedAttachmentIndices.remove(matchedAttachmentIndex)
                standardAttachments[matchedAttachmentIndex].copy(partId = metadata.partId.ifBlank { standardAttachments[matchedAttachmentIndex].partId })
            } else {
                metadata
            }
        }
        // Unmatched parser entries follow the tree entries in their original order.
        return merged + unmatchedAttachmentIndices.map(standardAttachments::get)
    }

    /**
     * Canonical form for comparing cids and file names: URL-decoded, trimmed, angle brackets
     * removed and lowercased, so "<Logo%40X>" becomes "logo@x".
     */
    internal fun normalizeInlineResourceName(value: String): String {
        return decodeUrlComponent(value)
            .trim()
            .trim('<', '>')
            .lowercase(Locale.ROOT)
    }

    /**
     * Parses the X-WMail-Attachments header value, a JSON array that may be base64-encoded behind
     * the "b64:" prefix. Only objects with a non-blank name and url are kept, and size defaults to
     * 0 and never goes negative. Any decoding or JSON error gives an empty list.
     */
    internal fun parseRemoteAttachmentHeader(rawValue: String): List<MailAttachmentMetadata> {
        // Folded header lines (a line break followed by a space or tab) are joined with a single
        // space before decoding.
        val normalizedValue = rawValue.replace(Regex("""(?:\r\n|\n|\r)[\t ]+"""), " ").trim()
        val json = if (normalizedValue.startsWith(WMailAttachmentBase64Prefix)) {
            runCatching {
                String(
                    Base64.decode(normalizedValue.removePrefix(WMailAttachmentBase64Prefix), Base64.DEFAULT),
                    StandardCharsets.UTF_8
                )
            }.getOrNull()
        } else {
            normalizedValue
        }
        if (json == null) return emptyList()
        return runCatching {
            val attachments = JSONArray(json)
            val result = mutableListOf<MailAttachmentMetadata>()
            for (index in 0 until attachments.length()) {
                val item = attachments.optJSONObject(index) ?: continue
                val fileName = item.optString("name").trim().takeIf { it.isNotEmpty() } ?: continue
                val remoteUrl = item.optString("url").trim().takeIf { it.isNotEmpty() } ?: continue
                val size = item.optLong("size", 0L).coerceAtLeast(0L)
                // optString yields the text "null" for a JSON null, so that value is treated like
                // a missing date.
                val createDate = item.optString("createDate")
                result += MailAttachmentMetadata(
                    fileName,
                    remoteAttachmentId(remoteUrl),
                    0,
                    "",
                    size,
                    remoteUrl,
                    item.optBoolean("isLargeAttachment", true),
                    createDate = createDate.takeIf { it.isNotBlank() && it != "null" }
                )
            }
            result.distinctBy { it.remoteUrl ?: it.fileName }
        }.getOrDefault(emptyList())
    }

    /**
     * Removes remote attachment mentions from plain text in two steps. First, any "- name" line
     * that exactly names a remote attachment is dropped. Then, if the trailing block of bullet
     * lines (which may end in ", N bytes", KB, MB or GB) names a remote attachment, the whole
     * block is cut off along with one blank line before it.
     */
    internal fun removeRemoteAttachmentText(text: String, remoteAttachmentNames: Set<String>): String {
        // Line endings are normalized so CRLF and CR text split into the same lines.
        val normalized = text.replace("\r\n", "\n").replace('\r', '\n')
        val lines = normalized.split('\n')
        val withoutRemoteBullets = lines.filterNot { line ->
            line.trim().startsWith("- ") && remoteAttachmentNames.any { name ->
                line.trim().removePrefix("- ").trim().equals(name.trim(), ignoreCase = true)
            }
        }
        val bulletRemoved = withoutRemoteBullets.size != lines.size
        var end = withoutRemoteBullets.size
        // Trailing blank lines are skipped so the attachment block is found even when the text
        // ends in empty lines.
        while (end > 0 && withoutRemoteBullets[end - 1].isBlank()) end--
        val attachmentLineEnd = end
        var attachmentStart = end
        var removedRemoteAttachment = false
        // Walk back over the trailing block of attachment lines
        while (attachmentStart > 0) {
            val match = Regex("""(?i)^\s*-\s*(.+?)(?:,\s*\d+(?:\.\d+)?\s*(?:bytes?|[KMG]B))?\s*$""").matchEntire(withoutRemoteBullets[attachmentStart - 1]) ?: break
            val fileName = match.groupValues.getOrNull(1).orEmpty().trim()
            if (fileName.isNotEmpty() && fileName in remoteAttachmentNames) {
                removedRemoteAttachment = true
            }
            attachmentStart--
        }
        // When the block names no remote attachment, or there is no block, the block stays. The
        // text is rebuilt only if bullets were removed; otherwise the original comes back
        // unchanged.
        if (!removedRemoteAttachment || attachmentStart == attachmentLineEnd) {
            return if (bulletRemoved) withoutRemoteBullets.joinToString("\n") else text
        }
        // For example, "Hello", "", "- a.pdf, 2 MB" with remote name a.pdf walks back to index 2,
        // steps over the blank line to 1, and returns "Hello".
        if (attachmentStart > 0 && withoutRemoteBullets[attachmentStart - 1].isBlank()) attachmentStart--
        return withoutRemoteBullets.take(attachmentStart).joinToString("\n")
    }

    /**
     * Removes rendered attachment summary lines such as "- a.pdf, 1.5 KB" from HTML. A line is
     * removed only when it names one of the given local attachments with a matching size. The
     * input comes back unchanged when no candidates exist or nothing is removed.
     */
    internal fun removeRenderedAttachmentSummaryHtml(
        html: String?,
        attachments: Collection<MailAttachmentMetadata>,
        allowEncodedSize: Boolean = false
    ): String {
        val source = html.orEmpty()
        val candidates = renderedAttachmentCandidates(source, attachments)
        if (candidates.isEmpty()) return source
        val hasDocumentRoot = Regex("""(?is)<(?:html|head|body)\b""").containsMatchIn(source)
        val document = if (hasDocumentRoot) Jsoup.parse(source) else Jsoup.parseBodyFragment(source)
        document.outputSettings().prettyPrint(false)
        val body = document.body()
        var changed = false
        // Remove whole childless elements whose text is a rendered attachment line
        for (element in body.select("div, p, li, span, td").asReversed()) {
            if (element.children().isEmpty() && isRenderedAttachmentLine(element.text(), candidates, allowEncodedSize)) {
                element.remove()
                changed = true
            }
        }
        // Remove rendered attachment lines from text nodes that sit on line boundaries
        for (element in body.allElements) {
            // Only text directly inside block elements is examined; inline text is covered when
            // its block ancestor is visited.
            if (!element.isBlock) continue
            // Text is split into lines only when the block contains a br; otherwise each text node
            // is treated as one line.
            val splitLines = element.selectFirst("br") != null
            for (textNode in element.textNodes()) {
                val previous = textNode.previousSibling()
                val next = textNode.nextSibling()
                val wholeText = textNode.wholeText
                val lines = if (splitLines) wholeText.lines() else listOf(wholeText)
                // A line is removed only when both of its ends sit on a line boundary, so a
                // summary-like phrase in the middle of a sentence is kept.
                val keptLines = lines.filterIndexed { index, line ->
                    val startsAtBoundary = index > 0 || isHtmlLineBoundary(previous)
                    val endsAtBoundary = index < lines.lastIndex || isHtmlLineBoundary(next)
                    !startsAtBoundary || !endsAtBoundary || !isRenderedAttachmentLine(line, candidates, allowEncodedSize)
                }
                if (lines.size != keptLines.size) {
                    if (keptLines.isEmpty()) {
                        textNode.remove()
                        // The br that ended a removed line goes too, so no empty line is left
                        // behind.
                        if (next is Element && next.normalName() == "br") {
                            next.remove()
                        }
                    } else {
                        textNode.text(keptLines.joinToString("\n"))
                    }
                    changed = true
                }
            }
        }
        if (!changed) return source
        return if (hasDocumentRoot) document.outerHtml() else body.html()
    }

    /**
     * Drops whole lines that are rendered attachment summaries for the given local attachments,
     * then trims trailing whitespace. Text without matches comes back as it was.
     */
    internal fun removeRenderedAttachmentSummaryText(
        text: String,
        attachments: Collection<MailAttachmentMetadata>,
        allowEncodedSize: Boolean = false
    ): String {
        val candidates = renderedAttachmentCandidates(text, attachments)
        if (candidates.isEmpty()) return text
        val lines = text.lines()
        val keptLines = lines.filterNot { isRenderedAttachmentLine(it, candidates, allowEncodedSize) }
        if (keptLines.size != lines.size) {
            return keptLines.joinToString("\n").trimEnd()
        }
        return text
    }

    /**
     * File name of a part: the decoded filename parameter, else the decoded content-type name or
     * name* parameter (matched ignoring case), else empty.
     */
    internal fun resolveMimeFilename(part: AbstractPart): String {
        val filename = MailDisplayTextResolver.decodeFilename(part.filename().orEmpty()).trim()
        if (filename.isNotEmpty()) return filename
        return part.allContentTypeParametersNames()
            .orEmpty()
            .firstOrNull { name -> name.equals("name", ignoreCase = true) || name.equals("name*", ignoreCase = true) }
            ?.let { name ->
                MailDisplayTextResolver.decodeFilename(part.contentTypeParameterValueForName(name).orEmpty()).trim()
            }
            .orEmpty()
    }

    /**
     * Caps previews at 300 characters. Longer text keeps 299 characters plus an ellipsis, so a
     * 301-character text becomes 300.
     */
    internal fun truncateListPreview(text: String): String {
        return if (text.length > 300) text.take(299) + "\u2026" else text
    }

    internal fun upgradeQqAvatarImageUrls(html: String): String {
        return QqAvatarHttpUrlPattern.replace(html, "https://$1")
    }

    /**
     * Shared cleanup for previews. It removes the remote attachment container, converts HTML with
     * htmlPreview when htmlBody is set, and removes remote attachment lines. Plain input is
     * finished with plainPreview.
     */
    private fun normalizePreviewText(text: String, remoteAttachmentNames: Set<String>, htmlBody: Boolean): String {
        val withoutRemoteHtml = removeRemoteAttachmentHtml(text)
        val previewText = removeRemoteAttachmentText(
            if (htmlBody) MailDisplayTextResolver.htmlPreview(withoutRemoteHtml) else withoutRemoteHtml,
            remoteAttachmentNames
        )
        return if (htmlBody) previewText else MailDisplayTextResolver.plainPreview(previewText)
    }

    /**
     * Extracts text from HTML. Script, style, noscript and template blocks and img tags become
     * spaces, and a space goes before each block-level tag so adjacent blocks don't run together.
     * Html.fromHtml then produces the text.
     */
    private fun stripMarkup(html: String): String {
        val withoutBlockedContent = BlockedActiveContentPattern.replace(html, " ")
        val withoutImages = HtmlImageTagPattern.replace(withoutBlockedContent, " ")
        return Html.fromHtml(
            HtmlBlockBoundaryPattern.replace(withoutImages, " "),
            Html.FROM_HTML_MODE_LEGACY
        ).toString()
    }

    /**
     * Collapses whitespace and keeps at most the first 40 characters; null becomes the text
     * "null".
     */
    private fun sample(value: String?): String {
        if (value == null) return "null"
        val collapsed = Regex("\\s+").replace(value, " ").trim()
        return if (collapsed.length > 40) collapsed.substring(0, 40) else collapsed
    }

    private fun decodeHtmlAttribute(value: String): String {
        return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Escapes only &, < and >, which is enough for text placed between tags. & goes first so the
     * entities added afterward are not escaped twice.
     */
    private fun escapeHtml(value: String?): String {
        if (value == null) return ""
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    }

    /**
     * Handles a fallback rendering that still contains raw MIME, but only when "Content-Type:",
     * "--" and "boundary" all appear. It takes the body after the first text/plain header block,
     * up to the next "--" boundary line, and decodes it as quoted-printable. Otherwise, or when no
     * such header or following blank line exists, the text comes back unchanged.
     */
    private fun repairMimeTextArtifact(text: String): String {
        if (!text.contains("Content-Type:", ignoreCase = true) || !text.contains("--") || !text.contains("boundary", ignoreCase = true)) {
            return text
        }
        val contentTypeMatch = Regex("""(?im)^Content-Type:\s*text/plain[^\r\n]*""").find(text) ?: return text
        val start = contentTypeMatch.range.first
        // Whichever blank line comes first, CRLF or LF, ends the header block, and the matching
        // separator length (4 or 2) is skipped.
        val headerEnd = listOf(text.indexOf("\r\n\r\n", start), text.indexOf("\n\n", start))
            .filter { it >= 0 }
            .minOrNull() ?: return text
        var body = text.substring(headerEnd + if (text.startsWith("\r\n\r\n", headerEnd)) 4 else 2)
        val nextBoundary = Regex("(?m)^--\\S+").find(body)
        if (nextBoundary != null) {
            body = body.substring(0, nextBoundary.range.first)
        }
        return decodeQuotedPrintable(body.trim())
    }

    /**
     * Decodes quoted-printable text. "=XX" hex pairs become bytes, soft line breaks are removed,
     * CRLF becomes LF, and the bytes are read as UTF-8, so "a=3Db" gives "a=b". Text without any
     * "=XX" is returned untouched.
     */
    private fun decodeQuotedPrintable(value: String): String {
        if (!Regex("=[0-9A-Fa-f]{2}").containsMatchIn(value)) return value
        val output = ByteArrayOutputStream()
        var index = 0
        while (index < value.length) {
            // The bound check makes sure two characters follow the '='; otherwise the character is
            // copied as is.
            if (value[index] == '=' && index + 2 < value.length) {
                val hex = value.substring(index + 1, index + 3)
                if (Regex("[0-9A-Fa-f]{2}").matches(hex)) {
                    output.write(hex.toInt(16))
                    index += 3
                    continue
                }
            }
            when {
                // Soft line breaks
                value[index] == '=' && value.startsWith("=\r\n", index) -> index += 3
                value[index] == '=' && value.startsWith("=\n", index) -> index += 2
                value[index] == '\r' && index + 1 < value.length && value[index + 1] == '\n' -> {
                    output.write('\n'.code)
                    index += 2
                }
                else -> {
                    val char = value[index]
                    // Non-ASCII characters are written as their UTF-8 bytes so the final UTF-8
                    // decoding restores them.
                    if (char <= '\u007f') {
                        output.write(char.code)
                    } else {
                        output.write(char.toString().toByteArray(Charsets.UTF_8))
                    }
                    index++
                }
            }
        }
        return String(output.toByteArray(), Charsets.UTF_8)
    }

    /**
     * Finds HTML for the body in this order: the HTML part, the plain part escaped and wrapped in
     * pre so its line breaks show, or the parser rendering when there are no attachments.
     */
    private fun renderMimeHtmlBody(parser: MessageParser?): String? {
        if (parser == null) return null
        findHtmlInPart(parser.mainPart())?.let { return it }
        findPlainInPart(parser.mainPart())?.let { return "<pre>" + escapeHtml(it) + "</pre>" }
        return fallbackBodyRendering(hasBodyAttachments(parser)) { parser.htmlBodyRendering() }
    }

    /**
     * True when the parser lists attachments, the MIME tree has named parts, or the remote
     * attachment header is set. This decides whether the parser's whole-message renderings may be
     * used.
     */
    private fun hasBodyAttachments(parser: MessageParser): Boolean {
        return parser.attachments().orEmpty().isNotEmpty() ||
            extractAttachmentMetadata(parser.mainPart()).isNotEmpty() ||
            hasWMailAttachmentHeader(parser.header())
    }

    /**
     * Removes rendered attachment summary lines from a body. The regex precheck skips computing
     * attachment metadata for bodies that can't contain such lines.
     */
    private fun cleanRenderedAttachmentSummary(parser: MessageParser?, body: String, htmlBody: Boolean): String {
        if (!mayContainRenderedAttachmentSummary(body)) return body
        val attachments = extractAttachmentMetadata(parser)
        return if (htmlBody) {
            removeRenderedAttachmentSummaryHtml(body, attachments)
        } else {
            removeRenderedAttachmentSummaryText(body, attachments)
        }
    }

    /**
     * Only local attachments are candidates; remote ones, which have a URL, are left to the remote
     * attachment cleanup.
     */
    private fun renderedAttachmentCandidates(
        text: String,
        attachments: Collection<MailAttachmentMetadata>
    ): List<MailAttachmentMetadata> {
        if (!mayContainRenderedAttachmentSummary(text)) return emptyList()
        return attachments.filter { it.remoteUrl == null }
    }

    /**
     * True when the line is "- name, size unit" and some attachment matches it by name variant and
     * size. A name of "Untitled" matches any attachment by name, leaving only the size to decide.
     */
    private fun isRenderedAttachmentLine(
        line: String,
        attachments: List<MailAttachmentMetadata>,
        allowEncodedSize: Boolean
    ): Boolean {
        val match = RenderedAttachmentLine.matchEntire(line.trim()) ?: return false
        val fileName = match.groupValues[1].trim()
        val generatedUntitled = fileName.equals("Untitled", ignoreCase = true)
        val rawSize = match.groupValues[2]
        val unit = match.groupValues[3].uppercase(Locale.ROOT)
        val fileNameVariants = if (generatedUntitled) emptySet() else attachmentNameVariants(fileName)
        return attachments.any { attachment ->
            val nameMatches = generatedUntitled ||
                attachmentNameVariants(attachment.fileName).any { it in fileNameVariants }
            if (!nameMatches) return@any false
            val decodedSize = attachment.decodedSize
            // If the exact size misses, base64 attachments also accept a range when
            // allowEncodedSize is set. For example, decodedSize 5700 gives 5700 − (100 + 1) × 3 /
            // 2 − 2 = 5547, so any shown size from 5547 to 5700 bytes is accepted.
            if (matchesRenderedAttachmentSize(rawSize, unit, decodedSize)) return@any true
            // Base64 sizes may be reported with line-break padding included
            allowEncodedSize && attachment.encoding == 3 && matchesRenderedAttachmentSize(
                rawSize,
                unit,
                (decodedSize - (decodedSize / 57 + 1L) * 3 / 2 - 2).coerceAtLeast(0L),
                decodedSize
            )
        }
    }

    /**
     * Builds name variants in every decoding state: raw, header-decoded, URL-decoded and both, all
     * lowercased. An encoded name in the body therefore still matches the decoded attachment name.
     */
    private fun attachmentNameVariants(fileName: String): Set<String> {
        return setOf(
            fileName.trim(),
            MailDisplayTextResolver.decodeFilename(fileName).trim(),
            decodeUrlComponent(fileName).trim(),
            decodeUrlComponent(MailDisplayTextResolver.decodeFilename(fileName)).trim()
        ).filter { it.isNotBlank() }
            .map { it.lowercase(Locale.ROOT) }
            .toSet()
    }

    /**
     * With a unit, the shown value matches when the byte range, converted to that unit, overlaps
     * the value plus or minus half its last decimal place. "1.5 KB" has tolerance 0.05, so 1536
     * bytes (1.5) matches and 1590 (about 1.553) doesn't. Without a unit the byte count must lie
     * exactly in the range.
     */
    private fun matchesRenderedAttachmentSize(rawSize: String, unit: String, minBytes: Long, maxBytes: Long = minBytes): Boolean {
        val multiplier = attachmentSizeUnits[unit]
        if (multiplier != null) {
            val value = rawSize.toDoubleOrNull() ?: return false
            // Half of the last displayed decimal place
            val tolerance = 0.5 / 10.0.pow(rawSize.substringAfter('.', "").length)
            return minBytes / multiplier <= value + tolerance && maxBytes / multiplier >= value - tolerance
        }
        val bytes = rawSize.toLongOrNull() ?: return false
        return bytes in minBytes..maxBytes
    }

    /**
     * Missing siblings, block elements and br tags all count as line boundaries.
     */
    private fun isHtmlLineBoundary(node: Node?): Boolean {
        if (node == null) return true
        return node is Element && (node.isBlock || node.normalName() == "br")
    }

    private fun logInlineImageResolution(cid: String, failureReason: String) {
        // Only a hex hash of the cid and the failure reason are written, not the cid itself.
        Log.w(TAG, "Inline image resolution failed: cidHash=${cid.hashCode().toUInt().toString(16)}, reason=$failureReason")
    }

    /**
     * Resolves a cid to an attachment and its bytes. Candidates are every Attachment in the part
     * tree, the parser's attachments, and direct content-id lookups with and without angle
     * brackets; duplicates are removed by content id, file name and unique id. Exact content-id
     * matches come first, and the first candidate with non-empty data wins.
     */
    private fun resolveInlineImage(parser: MessageParser, part: AbstractPart?, cid: String): InlineImageResolution {
        val candidates = mutableListOf<Attachment>()
        collectInlineAttachments(part, candidates)
        parser.attachments().orEmpty().filterIsInstance<Attachment>().forEach(candidates::add)
        // Lookup errors are swallowed so one failing lookup doesn't block the others.
        listOf(cid, "<$cid>").forEach { candidate ->
            (runCatching { part?.partForContentID(candidate) }.getOrNull() as? Attachment)?.let(candidates::add)
            (runCatching { parser.partForContentID(candidate) }.getOrNull() as? Attachment)?.let(candidates::add)
        }
        val uniqueCandidates = candidates.distinctBy {
            listOf(it.contentID().orEmpty(), resolveMimeFilename(it), it.uniqueID()).joinToString("|")
        }
        val exact = uniqueCandidates.filter {
            normalizeInlineResourceName(it.contentID().orEmpty()) == normalizeInlineResourceName(cid)
        }
        val filenameMatches = uniqueCandidates
            .filterNot { it in exact }
            .filter { attachment -> matchesInlineResourceName(cid, null, resolveMimeFilename(attachment)) }
        // A file-name match is used only when exactly one exists; several are ambiguous and are
        // all discarded.
        val resolvedCandidates = exact + filenameMatches.takeIf { it.size == 1 }.orEmpty()
        if (resolvedCandidates.isEmpty()) {
            // The reason tells whether there were no attachments at all or none matched.
            return InlineImageResolution(null, if (uniqueCandidates.isEmpty()) "no_attachments" else "no_match")
        }
        val resource = resolvedCandidates.firstNotNullOfOrNull { attachment ->
            runCatching { attachment.data() }.getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { bytes -> attachment to bytes }
        }
        return InlineImageResolution(resource, if (resource == null) "empty_data" else null)
    }

    private fun resolveInlineImageMimeType(attachment: Attachment, data: ByteArray): String? {
        val attachmentMime = attachment.mimeType()?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
        if (attachmentMime != null && attachmentMime.startsWith("image/")) {
            return attachmentMime
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
        return bounds.outMimeType?.takeIf { it.startsWith("image/", ignoreCase = true) }
    }

    /**
     * Collects every Attachment leaf under the part, descending into multiparts and embedded
     * messages in order.
     */
    private fun collectInlineAttachments(part: AbstractPart?, results: MutableList<Attachment>) {
        when (part) {
            is Attachment -> results.add(part)
            is AbstractMultipart -> part.parts().forEach { collectInlineAttachments(it, results) }
            is AbstractMessagePart -> collectInlineAttachments(part.mainPart(), results)
        }
    }

    /**
     * '+' is turned into %2B first so it survives as '+' instead of becoming a space; malformed
     * escapes leave the value unchanged.
     */
    private fun decodeUrlComponent(value: String): String {
        return runCatching {
            URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8.name())
        }.getOrDefault(value)
    }

    private fun removeRenderedMailHeadersFromText(text: String?): String {
        return removeLeadingMailHeaders(removeRenderedOriginalMessageText(text.orEmpty().trim()))
    }

    /**
     * Removes everything from a "- Untitled, N bytes" line to the end of the text.
     */
    private fun removeRenderedOriginalMessageText(text: String): String {
        return RenderedOriginalMessageTextPattern.replace(text, "").trim()
    }

    /**
     * Removes blocks of two or more consecutive header lines, plus one blank line after each
     * block, while single header-like lines are kept. Header keywords are first moved onto their
     * own lines, so headers run together on one line are also caught.
     */
    private fun removeLeadingMailHeaders(text: String): String {
        if (text.isBlank()) return ""
        val normalized = text.replace(MailHeaderStartPattern, "\n")
            .replace("\r\n", "\n")
            .replace('\r', '\n')
        val lines = normalized.split('\n')
        val output = mutableListOf<String>()
        var index = 0
        while (index < lines.size) {
            if (!MailHeaderLinePattern.matches(lines[index].trim())) {
                output += lines[index]
                index++
                continue
            }
            val blockStart = index
            while (index < lines.size && MailHeaderLinePattern.matches(lines[index].trim())) index++
            val isSparseHeaderBlock = index - blockStart < 2
            if (isSparseHeaderBlock) {
                output += lines.subList(blockStart, index)
            } else if (index < lines.size && lines[index].isBlank()) {
                index++
            }
        }
        return output.joinToString("\n").trim()
    }

    /**
     * Stable id for a remote attachment: "remote-" plus the URL-safe, unpadded base64 of the URL's
     * SHA-256 digest, so the same URL always gives the same id.
     */
    private fun remoteAttachmentId(remoteUrl: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(remoteUrl.toByteArray(StandardCharsets.UTF_8))
        return "remote-" + Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * Reads an attribute value from a tag, whether double-quoted, single-quoted or unquoted, then
     * decodes HTML entities and trims it; empty values give null. data-filename has its own
     * precompiled pattern, tried first.
     */
    private fun remoteAttachmentAttribute(tag: String, attribute: String): String? {
        if (attribute == "data-filename") {
            RemoteAttachmentFilenamePattern.find(tag)
                ?.groupValues
                ?.drop(1)
                ?.firstOrNull { it.isNotEmpty() }
                ?.let { decodeHtmlAttribute(it) }
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { return it }
        }
        return Regex("""(?is)\b""" + Regex.escape(attribute) + """\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s>]+))""")
            .find(tag)
            ?.groupValues
            ?.drop(1)
            ?.firstOrNull { it.isNotEmpty() }
            ?.let { decodeHtmlAttribute(it) }
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Searches the part tree for a report or delivery-status MIME type. Embedded message parts are
     * entered only when includeMessageParts is set.
     */
    private fun containsDeliveryStatusPart(part: AbstractPart?, includeMessageParts: Boolean): Boolean {
        if (part == null) return false
        val mimeType = part.mimeType().orEmpty().lowercase(Locale.ROOT)
        if (mimeType.startsWith("multipart/report") || mimeType.contains("message/delivery-status")) {
            return true
        }
        if (part is AbstractMultipart) {
            return part.parts().any { containsDeliveryStatusPart(it, includeMessageParts) }
        }
        if (includeMessageParts && part is AbstractMessagePart) {
            return containsDeliveryStatusPart(part.mainPart(), includeMessageParts)
        }
        return false
    }

    /**
     * Returns the decoded text of an HTML body part, meaning one without a file name. In a
     * multipart the last HTML part found wins, such as an HTML alternative after a plain one.
     * Embedded messages are searched only when includeMessageParts is set.
     */
    private fun findHtmlInPart(part: AbstractPart?, includeMessageParts: Boolean = true): String? {
        if (part == null) return null
        if (part.partType() == 0 && isHtml(part) && isBodyMimePart(part)) return decodeSinglePart(part)
        if (part is AbstractMultipart) {
            // The last HTML body in the multipart wins
            return part.parts().fold<AbstractPart, String?>(null) { result, child ->
                findHtmlInPart(child, includeMessageParts) ?: result
            }
        }
        if (includeMessageParts && part is AbstractMessagePart) {
            return findHtmlInPart(part.mainPart(), includeMessageParts)
        }
        return null
    }

    /**
     * Works like findHtmlInPart but returns the part itself, and decides whether to descend by the
     * part type value.
     */
    private fun findHtmlPart(part: AbstractPart?): AbstractPart? {
        if (part == null) return null
        if (part.partType() == 0 && isHtml(part) && isBodyMimePart(part)) return part
        if (isMultipart(part.partType())) {
            return (part as AbstractMultipart).parts().orEmpty().fold<AbstractPart, AbstractPart?>(null) { result, child ->
                findHtmlPart(child) ?: result
            }
        }
        if (part.partType() == 1 && part is AbstractMessagePart) {
            return findHtmlPart(part.mainPart())
        }
        return null
    }

    /**
     * Returns the decoded text of a plain-text body part; unlike the HTML search, the first match
     * in a multipart wins.
     */
    private fun findPlainInPart(part: AbstractPart?, includeMessageParts: Boolean = true): String? {
        if (part == null) return null
        if (part.partType() == 0 && isPlainText(part) && isBodyMimePart(part)) return decodeSinglePart(part)
        if (part is AbstractMultipart) {
            part.parts().firstNotNullOfOrNull { child -> findPlainInPart(child, includeMessageParts) }?.let { return it }
        }
        if (includeMessageParts && part is AbstractMessagePart) {
            return findPlainInPart(part.mainPart(), includeMessageParts)
        }
        return null
    }

    private fun findPlainPart(part: AbstractPart?): AbstractPart? {
        if (part == null) return null
        if (part.partType() == 0 && isPlainText(part) && isBodyMimePart(part)) return part
        if (isMultipart(part.partType())) {
            (part as AbstractMultipart).parts().orEmpty().firstNotNullOfOrNull { child -> findPlainPart(child) }?.let { return it }
        }
        if (part.partType() == 1 && part is AbstractMessagePart) {
            return findPlainPart(part.mainPart())
        }
        return null
    }

    /**
     * Only Attachment parts are decoded here; other part types give null.
     */
    private fun decodeSinglePart(part: AbstractPart): String? {
        return (part as? Attachment)?.let { MailDisplayTextResolver.decodeBodyPart(it) }
    }

    /**
     * Recursively builds attachment entries for a part and its children. The part id is the IMAP
     * part id, else the computed positional id, else the unique id. A part produces an entry only
     * when it has a resolved name, isn't inline and has an id.
     */
    private fun extractAttachmentMetadataInternal(
        part: AbstractPart?,
        currentPartId: String,
        inlineContentIds: Set<String>,
        inlinePartUniqueIds: Set<String> = emptySet(),
        fallbackName: String? = null,
        fallbackNames: List<String> = emptyList(),
        fallbackCursor: AttachmentFallbackCursor? = null
    ): List<MailAttachmentMetadata> {
        if (part == null) return emptyList()
        val mimeFilename = resolveMimeFilename(part)
        val imapPart = part as? IMAPPart
        val partId = imapPart?.partID().orEmpty().ifBlank { currentPartId }.ifBlank { part.uniqueID().orEmpty() }
        val contentId = part.contentID().orEmpty()
        val decodedMimeType = part.mimeType().orEmpty().lowercase(Locale.ROOT)
        val isBinaryAttachment = part is Attachment &&
            !decodedMimeType.startsWith("text/") &&
            !decodedMimeType.startsWith("multipart/")
        val inlineResource = isInlineResource(contentId, mimeFilename, part.uniqueID(), inlineContentIds, inlinePartUniqueIds)
        // Binary attachments take the next header-derived name in order
        val reservedFallbackName = if (fallbackCursor != null && isBinaryAttachment && !inlineResource) {
            // The cursor is shared across the whole recursion, so the n-th binary, non-inline part
            // in traversal order gets the n-th header name.
            fallbackNames.getOrNull(fallbackCursor.index++).orEmpty()
        } else {
            ""
        }
        val headerFilename = fallbackName.orEmpty().ifBlank { reservedFallbackName }
        // The MIME name is dropped only when three things hold: it is already decoded, and it
        // looks garbled (a replacement character, or a character from U+00C0 to U+00EF followed by
        // one from U+0080 to U+00BF, as UTF-8 read as Latin-1 appears), and a different, clean
        // header name is available.
        val keepMimeFilename = !(
            mimeFilename.isNotBlank() &&
                mimeFilename == MailDisplayTextResolver.decodeFilename(mimeFilename) &&
                Regex("\uFFFD|[\u00C0-\u00EF][\u0080-\u00BF]").containsMatchIn(mimeFilename) &&
                headerFilename.isNotBlank() &&
                headerFilename != mimeFilename &&
                !Regex("\uFFFD|[\u00C0-\u00EF][\u0080-\u00BF]").containsMatchIn(headerFilename)
            )
        val resolvedFilename = (if (keepMimeFilename) mimeFilename else "")
            .ifBlank { fallbackName.orEmpty() }
            .ifBlank { reservedFallbackName }
        val metadata = if (
            resolvedFilename.isNotEmpty() &&
            !inlineResource &&
            partId.isNotBlank()
        ) {
            // IMAP parts use decodedAttachmentSize; other parts use their data length, or 0 when
            // they have no data.
            val decodedSize = if (imapPart != null) {
                decodedAttachmentSize(imapPart)
            } else {
                (part as? Attachment)?.data()?.size?.toLong() ?: 0L
            }
            // Parts that are not IMAP parts are reported with encoding 3.
            listOf(
                MailAttachmentMetadata(
                    resolvedFilename,
                    partId,
                    imapPart?.encoding() ?: 3,
                    part.mimeType().orEmpty(),
                    decodedSize
                )
            )
        } else {
            emptyList()
        }
        if (part is AbstractMultipart) {
            // Children are numbered from 1 under the current id. The single fallbackName applies
            // only to the top-level part and is not passed down.
            return metadata + part.parts().flatMapIndexed { index, child ->
                extractAttachmentMetadataInternal(
                    part = child,
                    currentPartId = childPartId(currentPartId, index + 1),
                    inlineContentIds = inlineContentIds,
                    inlinePartUniqueIds = inlinePartUniqueIds,
                    fallbackNames = fallbackNames,
                    fallbackCursor = fallbackCursor
                )
            }
        }
        if (part.partType() == 1 && part is AbstractMessagePart) {
            // An embedded message's main part keeps the same id instead of adding a level.
            return metadata + extractAttachmentMetadataInternal(
                part = part.mainPart(),
                currentPartId = currentPartId,
                inlineContentIds = inlineContentIds,
                inlinePartUniqueIds = inlinePartUniqueIds,
                fallbackNames = fallbackNames,
                fallbackCursor = fallbackCursor
            )
        }
        return metadata
    }

    /**
     * For example, "" and 1 give "1", while "2" and 3 give "2.3".
     */
    private fun childPartId(parentPartId: String, childIndex: Int): String {
        return if (parentPartId.isBlank()) childIndex.toString() else "$parentPartId.$childIndex"
    }

    /**
     * A part counts as body text only when it has no file name; named text parts are treated as
     * attachments.
     */
    private fun isBodyMimePart(part: AbstractPart): Boolean {
        return resolveMimeFilename(part).isBlank()
    }

    private fun isMultipart(partType: Int): Boolean {
        return partType == 2 || partType == 3 || partType == 4
    }

    private fun isHtml(part: AbstractPart): Boolean {
        return part.mimeType()?.lowercase(Locale.ROOT)?.contains("text/html") == true
    }

    private fun isPlainText(part: AbstractPart): Boolean {
        return part.mimeType()?.lowercase(Locale.ROOT)?.contains("text/plain") == true
    }

    /**
     * A mutable counter shared across recursive calls so header fallback names are used up in
     * order.
     */
    data class AttachmentFallbackCursor(var index: Int = 0)

    /**
     * token is the full matched img tag text; identical tags are collected only once.
     */
    data class InlineImageData(
        val token: String,
        val fileName: String,
        val mimeType: String,
        val data: ByteArray
    )

    /**
     * Holds either the resolved attachment with its bytes, or null with a failure reason for the
     * log.
     */
    data class InlineImageResolution(
        val resource: Pair<Attachment, ByteArray>?,
        val failureReason: String?
    )

    private val QqAvatarHttpUrlPattern = Regex("""(?i)\bhttp://((?:[a-z0-9-]+\.)*qlogo\.cn/)""")
    /**
     * Three alternatives, each in its own group: double-quoted, single-quoted and unquoted cid
     * values.
     */
    private val InlineCidPattern = Regex("""(?i)\bsrc\s*=\s*(?:"\s*cid:([^"]*)"|'\s*cid:([^']*)'|cid:([^\s>]+))""")
    private val RemoteAttachmentTagPattern = Regex(
        """(?is)<[a-z][^>]*\bdata-emailkit-attachment\s*=\s*(?:"1"|'1'|1)[^>]*>"""
    )
    private val RemoteAttachmentFilenamePattern = Regex("""(?is)\bdata-filename\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s>]+))""")
    /**
     * Matches a whole line that starts with a common header name and a colon.
     */
    private val MailHeaderLinePattern = Regex("""(?i)^\s*(from|to|cc|bcc|subject|date|reply-to|sender|message-id)\s*:\s*.*$""")
    /**
     * A zero-width match before each header name not preceded by a letter; the lookbehind skips
     * names inside words, so "Mailto:" is not split.
     */
    private val MailHeaderStartPattern = Regex("""(?i)(?<![A-Za-z])(?=(from|to|cc|bcc|subject|date|reply-to|sender|message-id)\s*:)""")
    private val HeaderWithoutNewlinePattern = Regex("""(?i)\s+(?=(from|to|cc|bcc|subject|date|reply-to|sender|message-id)\s*:)""")
    /**
     * Groups are 1 the file name, 2 the number and 3 the unit, so "- a.pdf, 1.5 KB" gives "a.pdf",
     * "1.5" and "KB".
     */
    private val RenderedAttachmentLine = Regex("""^-\s*(.+?),\s*(\d+(?:\.\d+)?)\s*(bytes?|[KMG]B)$""", RegexOption.IGNORE_CASE)
    /**
     * An unanchored form used only to detect whether any summary line may be present.
     */
    private val RenderedAttachmentCandidate = Regex("""-\s*[^\n<>]+?,\s*\d+(?:\.\d+)?\s*(?:bytes?|[KMG]B)\b""", RegexOption.IGNORE_CASE)
    /**
     * Matches a leading div of inner divs whose bold label is From, To, Cc, Bcc, Subject or Date,
     * plus an optional br after it.
     */
    private val RenderedMailHeaderElementPattern = Regex("""(?is)^\s*<div[^>]*>\s*(?:<div[^>]*>\s*<b>\s*(?:from|to|cc|bcc|subject|date)\s*:\s*</b>.*?</div>\s*)+</div>\s*(?:<br\s*/?>)?""")
    private val RenderedOriginalMessageTextPattern = Regex("""(?is)(?:^|\n)\s*-\s*Untitled,\s*\d+\s*bytes.*$""")
    private val RenderedOriginalMessageHtmlPattern = Regex("""(?is)(?:<br\s*/?>|<div[^>]*>|<p[^>]*>)\s*-\s*Untitled,\s*\d+\s*bytes.*$""")
    /**
     * A lookahead only, so replacing it inserts a space before each block tag without removing the
     * tag.
     */
    private val HtmlBlockBoundaryPattern = Regex("""(?i)(?=</?(?:p|div|br|li|tr|td|th|h[1-6]|table|blockquote)\b)""")
    private val HtmlImageTagPattern = Regex("""(?is)<img\b[^>]*>""")
    /**
     * The backreference requires the closing tag to match the opening one.
     */
    private val BlockedActiveContentPattern = Regex("(?is)<(script|style|noscript|template)\\b[^>]*>.*?</\\1\\s*>")
    private const val WMailAttachmentHeader = "X-WMail-Attachments"
    private const val WMailAttachmentBase64Prefix = "b64:"
    private const val TAG = "MailBodyRenderer"
}
