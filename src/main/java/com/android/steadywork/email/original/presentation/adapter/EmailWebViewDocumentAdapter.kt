/*
 * Turns raw email HTML into a document a WebView can load, returned as a WebViewMailDocument. Each
 * build first caps the size: data images over the inline budget are moved into a
 * MailDetailInlineImages store or replaced by a placeholder, and HTML still over the byte limit
 * becomes a plain-text fallback. Fragments are then wrapped in html/body. Detail builds also wrap
 * the body in layout containers and add layout scripts. The fixed layout width is measured next,
 * and finally injectDocumentHead strips conflicting meta tags and inserts its own security policy,
 * charset, viewport and styles.
 */
package com.android.steadywork.email.original.presentation.adapter

import com.android.steadywork.email.original.common.LanguageManager
import org.jsoup.Jsoup

/** Converts email HTML into a document that WebView can load safely and legibly. */
internal object EmailWebViewDocumentAdapter {
    /**
     * Set as the data-emailkit-document attribute on the html element of every detail document by
     * prepareDetailLayout.
     */
    const val DOCUMENT_ID_PLACEHOLDER = "__EMAILKIT_DOCUMENT_ID__"

    private const val LAYOUT_RESOURCE_BASE = "https://email.local/layout"
    /**
     * Empty marker style written into detail heads; applyDetailTheme swaps its first occurrence
     * for real theme CSS.
     */
    private const val DETAIL_THEME_STYLE = "<style id=\"emailkit-theme-background\"></style>"
    /**
     * Bounds for detectLayoutWidth: numeric widths outside 320..1600 are ignored.
     */
    private const val MAX_FIXED_LAYOUT_WIDTH = 1_600
    private const val MIN_FIXED_LAYOUT_WIDTH = 320
    /**
     * Inline budget for data images: each at most 512 KiB (estimated decoded size), 1 MiB in
     * total, and no more than 20 images.
     */
    private const val MAX_INLINE_IMAGE_BYTES = 512 * 1024
    private const val MAX_INLINE_IMAGE_TOTAL_BYTES = 1024 * 1024
    private const val MAX_INLINE_IMAGE_COUNT = 20
    /**
     * Compared against the UTF-8 byte length, not the character count.
     */
    private const val MAX_WEB_VIEW_HTML_BYTES = 2 * 1024 * 1024
    /**
     * The loop appends at most one character per pass, so the fallback text never exceeds this
     * many characters.
     */
    private const val MAX_LIGHTWEIGHT_TEXT_CHARACTERS = 200_000

    /**
     * All meta patterns use (?is): case-insensitive, with the dot matching newlines so that
     * multi-line tags are found.
     */
    private val charsetMetaPattern = Regex(
        pattern = """(?is)<meta[^>]*charset\s*=\s*['"]?[^'"\s>]+['"]?[^>]*>""",
    )
    private val contentTypeMetaPattern = Regex(
        pattern = """(?is)<meta[^>]*http-equiv\s*=\s*['"]?content-type['"]?[^>]*>""",
    )
    private val contentSecurityPolicyMetaPattern = Regex(
        pattern = """(?is)<meta[^>]*http-equiv\s*=\s*['"]?content-security-policy['"]?[^>]*>""",
    )
    private val viewportMetaPattern = Regex(
        pattern = """(?is)<meta[^>]*name\s*=\s*['"]?viewport['"]?[^>]*>""",
    )
    private val xmlEncodingPattern = Regex(
        pattern = """(?is)<\?xml[^>]*encoding\s*=\s*['"]?[^'"\s>]+['"]?[^>]*\?>""",
    )
    /**
     * Group 1 catches a width attribute and group 2 a CSS pixel width. There is no left boundary,
     * so "max-width: 700px" also yields 700.
     */
    private val fixedWidthPattern = Regex(
        pattern = """(?i)(?:width\s*=\s*["']?(\d+)|width\s*:\s*(\d+)px)""",
    )
    /**
     * A possessive run of unquoted text or quoted strings, so a '>' inside a quoted attribute
     * value does not end the tag.
     */
    private val imageTagPattern = Regex(
        pattern = """(?i)<img(?=\s|/?>)(?:[^'">]++|"[^"]*"|'[^']*')*+>""",
    )
    /**
     * Group 1 is the name; groups 2, 3 and 4 hold a double-quoted, single-quoted or unquoted
     * value.
     */
    private val imageAttributePattern = Regex(
        pattern = """([^\s"'<>/=]+)(?:\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s>]+)))?""",
    )
    /**
     * Used only for non-detail documents; detail documents load the layout stylesheet instead.
     */
    private val documentStyle = """
        <style>
          html, body { margin: 0 !important; padding: 0 !important; }
          html { overflow-x: visible !important; }
          body { -webkit-text-size-adjust: 100%; overflow-wrap: anywhere; }
          .mail-body-notice { color: #6b7280; font-size: 14px; }
          .mail-image-placeholder { color: #6b7280; font-size: 13px; }
        </style>
    """.trimIndent()

    /**
     * Builds a plain-text fallback document from the visible text of the HTML, headed by a notice that the
     * content was simplified.
     */
    private fun createLightweightDocument(html: String, text: (String) -> String): String {
        // Both the notice and the extracted text are escaped, and the pre element keeps the line
        // breaks from extractVisibleText.
        val visibleText = extractVisibleText(html)
        return """
            <html><body><p class="mail-body-notice">${escapeHtml(text("mail.detail.content_simplified"))}</p><pre>${escapeHtml(visibleText)}</pre></body></html>
        """.trimIndent()
    }

    /**
     * A small tag/text scanner, not a full HTML parser. It skips `script` and `style` blocks and turns
     * `br`, `/p`, `/div` and `/li` tags into line breaks.
     */
    private fun extractVisibleText(html: String): String =
        buildString {
            var index = 0
            // Character entities are copied as they appear, without decoding.
            while (index < html.length && length < MAX_LIGHTWEIGHT_TEXT_CHARACTERS) {
                if (html[index] != '<') {
                    append(html[index])
                    index += 1
                    continue
                }

                val tagStart = index + 1
                // A '<' with no later '>' ends the scan and drops the rest of the input.
                val tagEnd = html.indexOf('>', tagStart).takeIf { it >= 0 }
                    ?: break
                val isScript = html.hasTagName(tagStart, "script")
                val isStyle = html.hasTagName(tagStart, "style")
                when {
                    isScript || isStyle -> {
                        val closeTag = if (isScript) "</script" else "</style"
                        // Skips to the matching close tag, searching case-insensitively; if none
                        // exists, the rest of the input is skipped.
                        val closeStart = html.indexOf(closeTag, tagEnd + 1, ignoreCase = true)
                        index = if (closeStart < 0) {
                            html.length
                        } else {
                            html.indexOf('>', closeStart + 1).takeIf { it >= 0 }?.plus(1)
                                ?: html.length
                        }
                    }

                    html.hasTagName(tagStart, "br") ||
                        html.hasTagName(tagStart, "/p") ||
                        html.hasTagName(tagStart, "/div") ||
                        html.hasTagName(tagStart, "/li") -> {
                        append('\n')
                        index = tagEnd + 1
                    }

                    else -> {
                        index = tagEnd + 1
                    }
                }
            }
        }

    /**
     * After optional whitespace following '<', does a case-insensitive prefix match without
     * checking where the name ends, so "<bra" counts as "br". regionMatches returns false when the
     * range runs past the end.
     */
    private fun String.hasTagName(start: Int, tagName: String): Boolean {
        var index = start
        while (index < length && this[index].isWhitespace()) {
            index += 1
        }
        return regionMatches(index, tagName, 0, tagName.length, ignoreCase = true)
    }

    /**
     * Public path: with no inline image store, data images over budget become placeholders, and
     * scripts are blocked entirely by the 'none' policy.
     */
    fun createDocument(
        html: String?,
        textProvider: (String) -> String = LanguageManager::text,
        blockRemoteImages: Boolean = false,
    ): WebViewMailDocument = createDocument(
        html = html,
        text = textProvider,
        blockRemoteImages = blockRemoteImages,
        inlineImages = null,
        detailLayout = false,
    )

    /**
     * Detail path: remote images are allowed, a store takes data images over budget, and scripts
     * from 'self' are permitted for the layout code.
     */
    internal fun createDetailDocument(html: String): WebViewMailDocument = createDocument(
        html = html,
        text = LanguageManager::text,
        blockRemoteImages = false,
        inlineImages = MailDetailInlineImages(),
        detailLayout = true,
    )

    /**
     * Returns the largest width in range, or 0. Example: width="100", width="600" and
     * "width:1200px" give 100 (dropped), 600 and 1200, so the result is 1200.
     */
    fun detectLayoutWidth(html: String?): Int {
        if (html.isNullOrBlank()) return 0
        return fixedWidthPattern.findAll(html)
            .mapNotNull { match ->
                match.groupValues.drop(1).firstOrNull { it.isNotEmpty() }?.toIntOrNull()
            }
            .filter { it in MIN_FIXED_LAYOUT_WIDTH..MAX_FIXED_LAYOUT_WIDTH }
            .maxOrNull() ?: 0
    }

    /**
     * Rebuilds a detail document from cached HTML; returns null when cached inline images are given but
     * cannot be restored.
     */
    internal fun restoreDetailDocument(
        html: String,
        layoutWidthPx: Int,
        cachedInlineImages: ByteArray?,
    ): WebViewMailDocument? {
        val inlineImages = MailDetailInlineImages.restoreFromCache(cachedInlineImages)
        // A null result counts as failure only when cache bytes were supplied; the stored HTML is
        // used as-is, without re-processing.
        if (cachedInlineImages != null && inlineImages == null) return null
        return WebViewMailDocument(
            documentHtml = html,
            fixedLayoutWidth = layoutWidthPx,
            inlineImages = inlineImages,
        )
    }

    /**
     * Replaces only the first marker. HTML built without the marker, as in non-detail documents,
     * comes back unchanged.
     */
    internal fun applyDetailTheme(html: String, background: String): String =
        html.replaceFirst(
            oldValue = DETAIL_THEME_STYLE,
            newValue = "<style>html{--emailkit-theme-background:$background;" +
                "background-color:var(--emailkit-theme-background)}</style>",
        )

    private fun createDocument(
        html: String?,
        text: (String) -> String,
        blockRemoteImages: Boolean,
        inlineImages: MailDetailInlineImages?,
        detailLayout: Boolean,
    ): WebViewMailDocument {
        // The size cap runs before wrapping; ensureHtmlDocument returns the untrimmed input when
        // it already has an html or body tag.
        val preparedHtml = ensureHtmlDocument(prepareWebViewHtml(html, text, inlineImages))
        val documentHtml = if (detailLayout) {
            prepareDetailLayout(preparedHtml)
        } else {
            preparedHtml
        }
        // Width is measured before head injection, so a source viewport meta such as width=600
        // still counts even though injectDocumentHead removes it.
        val layoutWidthPx = detectLayoutWidth(documentHtml)
        val wrapped = injectDocumentHead(documentHtml, blockRemoteImages, detailLayout)
        return WebViewMailDocument(
            documentHtml = wrapped,
            fixedLayoutWidth = layoutWidthPx,
            inlineImages = inlineImages?.takeIf { !it.isEmpty() },
        )
    }

    /** Wraps the body content in the layout viewport and root containers and appends the layout scripts. */
    private fun prepareDetailLayout(html: String): String {
        val document = Jsoup.parse(html)
        // Pretty printing is off, so the output keeps the source whitespace and the body text
        // layout stays unchanged.
        document.outputSettings().prettyPrint(false)
        document.selectFirst("html")?.attr("data-emailkit-document", DOCUMENT_ID_PLACEHOLDER)
        val body = document.body()
        // Skipped when the containers already exist, so processing the same document again does
        // not nest them twice.
        if (body.selectFirst("#emailkit-viewport #emailkit-root") == null) {
            val viewport = document.createElement("div").attr("id", "emailkit-viewport")
            val root = document.createElement("div").attr("id", "emailkit-root")
            // Copied with toList because appendChild moves each node out of the body's live child
            // list.
            body.childNodes().toList().forEach(root::appendChild)
            viewport.appendChild(root)
            body.appendChild(viewport)
        }
        // Both scripts are deferred and appended after the viewport container, so they run after
        // the body has been parsed.
        body.appendElement("script")
            .attr("src", "$LAYOUT_RESOURCE_BASE/email-layout-core.js")
            .attr("defer", "")
        body.appendElement("script")
            .attr("src", "$LAYOUT_RESOURCE_BASE/email-layout-adapter.js")
            .attr("defer", "")
        return document.outerHtml()
    }

    /**
     * Caps the HTML size for WebView: data images beyond the inline budget are moved out or replaced with a
     * placeholder, and HTML still over the byte limit falls back to the plain-text document.
     */
    private fun prepareWebViewHtml(
        html: String?,
        text: (String) -> String,
        inlineImages: MailDetailInlineImages?,
    ): String? {
        // Null or blank input passes through; ensureHtmlDocument later turns it into an empty
        // document.
        if (html.isNullOrBlank()) return html
        // Without a store, oversized HTML falls back right away, skipping the image scan; with a
        // store, moving images out may bring it under the limit.
        if (inlineImages == null && html.isUtf8LengthOverLimit(MAX_WEB_VIEW_HTML_BYTES)) {
            return createLightweightDocument(html, text)
        }
        val withSafeImages = replaceOversizedInlineImages(html, text, inlineImages)
        return if (withSafeImages.isUtf8LengthOverLimit(MAX_WEB_VIEW_HTML_BYTES)) {
            createLightweightDocument(withSafeImages, text)
        } else {
            withSafeImages
        }
    }

    private fun replaceOversizedInlineImages(
        html: String,
        text: (String) -> String,
        inlineImages: MailDetailInlineImages?,
    ): String {
        // Fast path: no data image can match, so the regex pass is skipped.
        if (!html.contains("data:image/", ignoreCase = true)) return html
        var inlineImageCount = 0
        var totalInlineImageBytes = 0L
        return imageTagPattern.replace(html) { tagMatch ->
            val source = imageAttributePattern.findAll(tagMatch.value, startIndex = 4)
                .firstOrNull { it.groupValues[1].equals("src", ignoreCase = true) }
                ?: return@replace tagMatch.value
            // The group range is relative to the tag text, which lets replaceRange below swap just
            // the value.
            val sourceValue = source.groups[2]
                ?: source.groups[3]
                ?: source.groups[4]
                ?: return@replace tagMatch.value
            if (!sourceValue.value.startsWith("data:image/", ignoreCase = true)) {
                return@replace tagMatch.value
            }

            val estimatedImageBytes = estimateDataImageBytes(sourceValue.value)
            // Greedy in document order. Example: three 400 KiB images give totals of 400 and 800,
            // but the third would reach 1200 > 1024, so it is moved out; a later, smaller image
            // can still fit.
            val shouldInline = inlineImageCount < MAX_INLINE_IMAGE_COUNT &&
                estimatedImageBytes <= MAX_INLINE_IMAGE_BYTES &&
                totalInlineImageBytes + estimatedImageBytes <= MAX_INLINE_IMAGE_TOTAL_BYTES
            if (shouldInline) {
                inlineImageCount += 1
                totalInlineImageBytes += estimatedImageBytes
                return@replace tagMatch.value
            }

            // The store returns a replacement src, which keeps the quotes and other attributes;
            // without a store the whole img tag becomes a placeholder span.
            val inlineSource = inlineImages?.add(sourceValue.value)
                ?: return@replace inlineImagePlaceholder(text)
            tagMatch.value.replaceRange(sourceValue.range, inlineSource)
        }
    }

    /**
     * Base64 size estimate: payload length × 3 / 4. Example: "data:image/png;base64,AAAA" has a
     * 4-character payload, giving 3 bytes. A missing comma or empty payload gives 0, so such an
     * image always stays inline.
     */
    private fun estimateDataImageBytes(sourceValue: String): Long {
        val payloadStart = sourceValue.indexOf(',') + 1
        if (payloadStart <= 0 || payloadStart >= sourceValue.length) return 0L
        return (sourceValue.length - payloadStart).toLong() * 3L / 4L
    }

    private fun inlineImagePlaceholder(text: (String) -> String): String =
        "<span class=\"mail-image-placeholder\">${escapeHtml(text("mail.detail.inline_image_removed"))}</span>"

    /** Counts UTF-8 bytes without encoding the string, stopping as soon as the limit is exceeded. */
    private fun String.isUtf8LengthOverLimit(maxBytes: Int): Boolean {
        var bytes = 0
        var index = 0
        while (index < length) {
            val character = this[index]
            bytes += when {
                // UTF-8 widths: under 0x80 is 1 byte, under 0x800 is 2, a surrogate pair is 4
                // (both chars consumed), and everything else is 3. Example: "é" is 2, "€" is 3,
                // and an emoji pair is 4.
                character.code < 0x80 -> 1
                character.code < 0x800 -> 2
                character.isHighSurrogate() &&
                    index + 1 < length &&
                    this[index + 1].isLowSurrogate() -> {
                    index += 1
                    4
                }

                else -> 3
            }
            if (bytes > maxBytes) return true
            index += 1
        }
        return false
    }

    private fun ensureHtmlDocument(html: String?): String {
        // The contains checks run on a trimmed copy but accept a match anywhere, even inside text.
        if (html.isNullOrBlank()) return "<html><body></body></html>"
        val normalizedHtml = html.trim()
        if (normalizedHtml.contains("<html", ignoreCase = true) ||
            normalizedHtml.contains("<body", ignoreCase = true)
        ) {
            return html
        }
        return "<html><body>$html</body></html>"
    }

    private fun injectDocumentHead(html: String, blockRemoteImages: Boolean, detailLayout: Boolean): String {
        // Every matching tag in the whole document is removed, so only the tags inserted below
        // remain.
        val withoutConflictingMeta = html
            .replace(charsetMetaPattern, "")
            .replace(contentTypeMetaPattern, "")
            .replace(contentSecurityPolicyMetaPattern, "")
            .replace(viewportMetaPattern, "")
            .replace(xmlEncodingPattern, "")
        val viewport = if (detailLayout) {
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, " +
                "minimum-scale=1, user-scalable=yes, viewport-fit=cover\">"
        } else {
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes\">"
        }
        val headContent = buildString {
            append("<meta http-equiv=\"Content-Security-Policy\" content=\"script-src ")
            // Detail documents allow same-origin scripts so the layout scripts can run. Without
            // 'unsafe-inline', inline scripts are blocked in both modes.
            append(if (detailLayout) "'self'" else "'none'")
            append("; object-src 'none'")
            if (blockRemoteImages) {
                // Only data: images may load, and frames are blocked.
                append("; img-src data:; frame-src 'none'; child-src 'none'")
            }
            append("\">")
            append("<meta charset=\"UTF-8\">")
            append(viewport)
            if (detailLayout) {
                append(DETAIL_THEME_STYLE)
                append(
                    "<link rel=\"stylesheet\" " +
                        "href=\"$LAYOUT_RESOURCE_BASE/email-layout.css\">",
                )
            } else {
                append(documentStyle)
            }
        }
        // Inserted right after the opening head tag; \b stops "<header" from matching.
        val headMatch = Regex("(?is)<head\\b([^>]*)>").find(withoutConflictingMeta)
        val htmlWithHead = if (headMatch != null) {
            withoutConflictingMeta.replaceRange(
                headMatch.range,
                headMatch.value + headContent,
            )
        } else {
            // Without a head, one is created just after the html tag. The final branch wraps
            // everything, which covers HTML that has a body tag but no html tag.
            val htmlMatch = Regex("(?is)<html\\b([^>]*)>").find(withoutConflictingMeta)
            if (htmlMatch != null) {
                withoutConflictingMeta.replaceRange(
                    htmlMatch.range,
                    htmlMatch.value + "<head>$headContent</head>",
                )
            } else {
                "<html><head>$headContent</head><body>$withoutConflictingMeta</body></html>"
            }
        }
        // An existing doctype is removed only when it leads the text; the standard one is then
        // prepended.
        return "<!DOCTYPE html>" + htmlWithHead.replaceFirst(Regex("(?is)^\\s*<!doctype[^>]*>"), "")
    }

    /**
     * '&' is replaced first so the entities added later are not escaped again.
     */
    private fun escapeHtml(text: String): String =
        text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
}
