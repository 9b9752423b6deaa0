/*
 * Turns raw mail bytes and header strings from the mailcore library into text for display. Body
 * bytes are decoded with a charset taken from the declared name, a byte-order mark, or UTF-8 as
 * the default. Header decoding is handed to MailMimeHeaderDecoder. applyRawHeaderFallback re-reads
 * the main headers from the parser's raw data and rewrites address names and the subject on the
 * MessageHeader in place. Preview and detail text pass through decodeDisplayText; previews also
 * collapse whitespace and come back empty when the text opens like a stylesheet.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.Address
import com.libmailcore.Attachment
import com.libmailcore.MessageHeader
import com.libmailcore.MessageParser
import org.jsoup.Jsoup
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.jsoup.parser.Parser

internal object MailDisplayTextResolver {
    /**
     * Lenient decoding: malformed or unmappable bytes become replacement characters instead of
     * failing, so null comes only from an exception thrown by the decode.
     */
    internal fun decodeBodyBytes(
        raw: ByteArray,
        charsetName: String?,
    ): String? {
        val charset = resolveCharset(charsetName, raw)
        return runCatching {
            val decoded =
                charset.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE)
                    .decode(ByteBuffer.wrap(raw))
                    .toString()
            // A UTF-16 decoder chosen from a byte-order mark keeps the mark as U+FEFF, so one
            // leading U+FEFF is dropped here.
            decoded.removePrefix("\uFEFF")
        }.getOrNull()
    }

    /**
     * Missing or empty raw data, or a failed decode, falls back to the library's own decoded
     * string.
     */
    fun decodeBodyPart(part: Attachment): String? {
        val bytes = part.data()
        if (bytes == null || bytes.isEmpty()) {
            return part.decodedString()
        }
        return decodeBodyBytes(bytes, part.charset()) ?: part.decodedString()
    }

    /**
     * Strict counterpart of decodeBodyBytes: any malformed or unmappable byte throws, which
     * becomes null. A blank or unknown charset name also gives null.
     */
    fun decodeHeaderBytes(
        bytes: ByteArray,
        charsetName: String,
    ): String? {
        val charset = charsetFor(charsetName) ?: return null
        return runCatching {
            charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        }.getOrNull()
    }

    fun decodeHeaders(bytes: ByteArray?): MailMimeHeaderDecoder.Result = MailMimeHeaderDecoder.decode(bytes)

    fun decodeMainHeaders(bytes: ByteArray?): MailMimeHeaderDecoder.Result = MailMimeHeaderDecoder.decodeMainHeaders(bytes)

    fun decodeHeaderValue(value: String): String = MailMimeHeaderDecoder.decodeValue(value)

    fun decodeFilename(value: String): String = MailMimeHeaderDecoder.decodeFilename(value)

    fun decodeAddressDisplayName(value: String): String = MailMimeHeaderDecoder.decodeAddressDisplayName(value)

    fun plainBody(value: String?): String = decodeDisplayText(value.orEmpty())

    fun plainPreview(value: String?): String = normalizePreview(value.orEmpty())

    fun rawFromHeader(bytes: ByteArray?): String? = decodeMainHeaders(bytes).rawFrom

    fun applyRawHeaderFallback(
        parser: MessageParser?,
        header: MessageHeader?,
    ): String {
        header ?: return ""
        val rawHeaders = decodeMainHeaders(parser?.data())
        val addresses =
            listOfNotNull(header.from()) +
                header.to().orEmpty() +
                header.cc().orEmpty() +
                header.bcc().orEmpty()
        addresses.forEach { address: Address ->
            val email = address.mailbox().orEmpty()
            val currentName = address.displayName().orEmpty()
            val decodedName = decodeAddressDisplayName(currentName)
            // The key is the mailbox lowercased with Locale.ROOT, so a mixed-case mailbox only
            // matches a lowercase key.
            val rawName = rawHeaders.addressNames[email.lowercase(Locale.ROOT)]
            // The raw name wins when the current name still changes on decoding, decodes to blank,
            // or equals the mailbox's local part (for example "ann" for ann@host).
            if (!rawName.isNullOrBlank() &&
                (
                    currentName != decodedName ||
                        decodedName.isBlank() ||
                        decodedName == email.substringBefore('@')
                )
            ) {
                address.setDisplayName(rawName)
            } else if (currentName.isBlank() && email.isNotBlank()) {
                address.setDisplayName(email.substringBefore('@'))
            }
        }

        // Priority: raw header subject, then extractedSubject, then subject. The first non-blank
        // one is decoded once more.
        val fallbackSubject =
            rawHeaders.subject.orEmpty().ifBlank {
                header.extractedSubject().orEmpty().ifBlank {
                    header.subject().orEmpty()
                }
            }
        val decodedSubject = decodeHeaderValue(fallbackSubject)
        // A blank result never clears the header's existing subject, but it is still what the
        // method returns.
        if (decodedSubject.isNotBlank() && header.subject() != decodedSubject) {
            header.setSubject(decodedSubject)
        }
        return decodedSubject
    }

    fun detailHtml(html: String): String {
        // Without "&amp;" the HTML is returned untouched and never parsed.
        if (!html.contains("&amp;", ignoreCase = true)) return html
        // Jsoup already unescapes once while parsing. For example, "&amp;lt;" parses to "&lt;",
        // decodeDisplayText turns that into "<", and outerHtml writes it back as "&lt;".
        val document = Jsoup.parse(html)
        // Turns off re-indenting, so the output keeps the input's whitespace layout.
        document.outputSettings().prettyPrint(false)
        document.select("*").forEach { element ->
            element.textNodes().forEach { node ->
                node.text(decodeDisplayText(node.wholeText))
            }
        }
        return document.outerHtml()
    }

    /**
     * Drops non-visible elements and images before taking the body text.
     */
    fun htmlPreview(value: String?): String {
        if (value.isNullOrBlank()) return ""
        val document = Jsoup.parseBodyFragment(value)
        document.select("script, style, noscript, template").remove()
        document.select("img").remove()
        return normalizePreview(document.body().text())
    }

    /**
     * Surrounding whitespace and quotes are stripped and the name is lowercased. Every GB name
     * maps to GB18030, a superset of the others. Illegal or unsupported names give null instead of
     * throwing.
     */
    private fun charsetFor(value: String?): Charset? {
        val name = value?.trim()?.trim('"', '\'')?.lowercase(Locale.ROOT) ?: return null
        return when (name) {
            "gb2312", "gbk", "gb18030", "x-gbk", "cp936", "ms936" -> Charset.forName("GB18030")
            "big5", "big5-hkscs" -> Charset.forName("Big5")
            "utf8", "utf-8" -> StandardCharsets.UTF_8
            "" -> null
            else -> runCatching { Charset.forName(name) }.getOrNull()
        }
    }

    private fun decodeDisplayText(text: String): String {
        // Unescaping twice handles double-escaped text, so "&amp;lt;" becomes "<". Zero-width
        // space, zero-width non-joiner and U+FEFF are then removed, and non-breaking spaces become
        // plain spaces.
        return Parser.unescapeEntities(Parser.unescapeEntities(text, false), false)
            .replace(Regex("[\u200B\u200C\uFEFF]"), "")
            .replace('\u00A0', ' ')
    }

    private fun normalizePreview(text: String): String {
        // The stylesheet check runs after trimStart, so leading whitespace cannot hide a CSS
        // block.
        val decoded = decodeDisplayText(text).trimStart()
        if (stylesheetPrefix.containsMatchIn(decoded)) return ""
        return decoded
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    // Matches text that begins like a CSS rule or at-rule block.
    private val stylesheetPrefix =
        Regex(
            "(?i)^(?:@(?:media|supports|container|layer|font-face|(?:-webkit-)?keyframes)\\b[^{}]{0,300}\\{|" +
                "(?:[.#][\\w-]+|\\*|html\\b|body\\b)[^{}]{0,160}\\{\\s*[-\\w]+\\s*:)",
        )

    private fun resolveCharset(
        charsetName: String?,
        bytes: ByteArray,
    ): Charset {
        // A recognised declared name always wins over any byte-order mark.
        val direct = charsetFor(charsetName)
        if (direct != null) {
            return direct
        }
        // Byte-order marks are checked only when no name is declared. An unknown non-blank name
        // goes straight to UTF-8.
        if (charsetName.isNullOrBlank()) {
            val startsWithUtf8Bom =
                bytes.size >= 3 &&
                    bytes[0] == 0xEF.toByte() &&
                    bytes[1] == 0xBB.toByte() &&
                    bytes[2] == 0xBF.toByte()
            if (startsWithUtf8Bom) return StandardCharsets.UTF_8
            val startsWithUtf16Be =
                bytes.size >= 2 &&
                    bytes[0] == 0xFE.toByte() &&
                    bytes[1] == 0xFF.toByte()
            if (startsWithUtf16Be) return StandardCharsets.UTF_16BE
            val startsWithUtf16Le =
                bytes.size >= 2 &&
                    bytes[0] == 0xFF.toByte() &&
                    bytes[1] == 0xFE.toByte()
            if (startsWithUtf16Le) return StandardCharsets.UTF_16LE
        }
        return StandardCharsets.UTF_8
    }
}
