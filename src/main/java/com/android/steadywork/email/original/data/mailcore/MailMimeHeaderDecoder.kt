/*
 * Turns raw mail header bytes into display data: a decoded subject, attachment file names, display
 * names keyed by lowercased address, the raw From value and the Message-ID. decode reads the bytes
 * as ISO-8859-1 and splits them into header blocks with parseHeaderBlocks. The first block feeds
 * decodeMainFields, and every block is checked for a filename or name parameter. Values pass
 * through decodeHeaderValue, which repairs raw UTF-8 and decodes B and Q encoded words. Parameters
 * come from findParameter, which joins numbered sections and marks the extended form that
 * decodeFilename percent-decodes.
 */
package com.android.steadywork.email.original.data.mailcore

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale

object MailMimeHeaderDecoder {
    /**
     * Groups are charset, encoding letter and payload. For example, "=?UTF-8?Q?a_b?=" yields
     * "UTF-8", "Q" and "a_b".
     */
    private val encodedWordPattern =
        Regex("=\\?([^?\\s]+)\\?([bBqQ])\\?([^?]*)\\?=")
    /**
     * Matches only whitespace that sits between a closing "?=" and an opening "=?". Removing it
     * joins adjacent encoded words without a gap.
     */
    private val encodedWordSeparatorPattern =
        Regex("(?<=\\?=)[ \\t\\r\\n]+(?==\\?)")
    /**
     * Group 1 is the name, group 2 the whole star suffix, group 3 the section number and group 4 a
     * trailing star. Groups 5 to 7 hold a double-quoted, single-quoted or bare value.
     * "filename*0*=UTF-8''a" gives "*0*", "0" and "*".
     */
    private val parameterPattern =
        Regex(
            "(?is)(?:^|;)\\s*" +
                "(filename|name)(\\*(?:(\\d+)(\\*)?)?)?\\s*=\\s*" +
                "(?:\"([^\"]*)\"|'([^']*)'|([^;\\s]*))",
        )
    private val angleAddressPattern = Regex("<\\s*([^<>\\s]+@[^<>\\s]+)\\s*>")

    data class Result(
        val subject: String? = null,
        val attachmentNames: List<String> = emptyList(),
        val addressNames: Map<String, String> = emptyMap(),
        val rawFrom: String? = null,
        val messageId: String? = null,
    )

    fun decode(bytes: ByteArray?): Result {
        if (bytes == null || bytes.isEmpty()) return Result()

        // ISO-8859-1 maps each byte to exactly one char, so decodeRawUtf8 can later rebuild the
        // original bytes.
        val headerText = String(bytes, Charsets.ISO_8859_1)
        val blocks = parseHeaderBlocks(headerText)
        val mainHeaders = blocks.firstOrNull()?.fields.orEmpty()
        val result = decodeMainFields(mainHeaders)
        // First subject of any block that is not blank once decoded.
        val subject = blocks.asSequence()
            .mapNotNull { it.fields["subject"] }
            .map(::decodeHeaderValue)
            .map { it.trim() }
            .firstOrNull { it.isNotBlank() }

        val names = mutableListOf<String>()
        blocks.forEach { block ->
            val disposition = block.fields["content-disposition"].orEmpty()
            val contentType = block.fields["content-type"].orEmpty()
            // A filename from Content-Disposition is preferred over a name from Content-Type, so
            // each block adds at most one name. Duplicate names across blocks are kept.
            val parameter =
                findParameter(disposition, "filename")
                    ?: findParameter(contentType, "name")
            val decoded =
                parameter?.let(::decodeParameter)?.trim()?.takeIf { it.isNotBlank() }
            if (decoded != null) {
                names += decoded
            }
        }

        return result.copy(
            subject = subject,
            attachmentNames = names,
        )
    }

    /**
     * Raw UTF-8 is repaired first, then separators are removed, then encoded words are decoded. An
     * encoded word whose bytes or charset cannot be decoded stays as its original text.
     */
    private fun decodeHeaderValue(value: String): String {
        val trimmed = value.trim()
        val normalized = decodeRawUtf8(trimmed)
        val normalizedEncodedWords =
            encodedWordSeparatorPattern.replace(normalized, "")
        return encodedWordPattern.replace(normalizedEncodedWords) { match ->
            val charset = match.groupValues[1]
            val encoding = match.groupValues[2].lowercase(Locale.ROOT)
            val payload = match.groupValues[3]
            val bytes =
                if (encoding == "b") {
                    // A payload that the MIME decoder rejects gives null, so the match text is
                    // kept.
                    runCatching { Base64.getMimeDecoder().decode(payload) }.getOrNull()
                } else {
                    decodeQuotedPrintable(payload)
                }
            bytes?.let { MailDisplayTextResolver.decodeHeaderBytes(it, charset) } ?: match.value
        }
    }

    // Re-reads text that holds raw UTF-8 bytes read as ISO-8859-1; leaves it as is if that fails.
    private fun decodeRawUtf8(value: String): String {
        // Text with no char in 0x80..0xFF has no high bytes that could need re-reading.
        if (value.none { character -> character.code in 0x80..0xFF }) {
            return value
        }
        // A char above 0xFF cannot come from an ISO-8859-1 byte, so the text is already decoded.
        if (value.any { character -> character.code > 0xFF }) {
            return value
        }
        return runCatching {
            // REPORT makes malformed input throw, and getOrDefault then returns the input. For
            // example, "Ã©" (0xC3 0xA9) becomes "é".
            StandardCharsets.UTF_8
                .newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(value.toByteArray(Charsets.ISO_8859_1)))
                .toString()
        }.getOrDefault(value)
    }

    private fun decodeParameter(value: ParameterValue): String =
        if (value.extended && value.value.split('\'', limit = 3).size == 3) {
            decodeFilename(value.value)
        } else {
            decodeHeaderValue(value.value)
        }

    private fun findParameter(
        header: String,
        name: String,
    ): ParameterValue? {
        val parsed =
            parameterPattern.findAll(header)
                .filter { it.groupValues[1].equals(name, ignoreCase = true) }
                .map { match ->
                    val encodedSuffix = match.groupValues[2]
                    // The section is null when the suffix has no number, as in "name" or "name*".
                    val section = match.groupValues[3].toIntOrNull()
                    // A value counts as extended when it has a trailing star after a number
                    // ("*0*") or when the suffix is exactly "*".
                    val isExtended =
                        match.groupValues[4] == "*" ||
                            (match.groupValues[2] == "*" && match.groupValues[3].isEmpty())
                    // Takes the first non-empty alternative, so an empty quoted value becomes "".
                    val value =
                        match.groupValues.drop(5).firstOrNull { it.isNotEmpty() }.orEmpty()
                    ParsedParameter(encodedSuffix, section, isExtended, value)
                }
                .toList()

        // Numbered sections are joined only when they run 0, 1, 2, ... without gaps.
        val sections =
            parsed
                .filter { it.section != null }
                .sortedBy { it.section }
        // Duplicate numbers fail this check. For example, 0, 0, 1 fails because index 1 holds
        // section 0, so the code falls back to an unnumbered parameter.
        if (
            sections.isNotEmpty() &&
            sections.first().section == 0 &&
            sections.indices.all { index -> sections[index].section == index }
        ) {
            return ParameterValue(
                value = sections.joinToString(separator = "") { it.value },
                extended = sections.any { it.encoded },
            )
        }

        // "name*" is preferred over a plain "name". A numbered parameter is never chosen here.
        val direct =
            parsed.firstOrNull { it.suffix == "*" }
                ?: parsed.firstOrNull { it.suffix.isEmpty() }
        return direct?.let { ParameterValue(it.value, it.encoded) }
    }

    /**
     * Decodes the Q form: "=XX" becomes that byte, '_' becomes a space, and any other char is
     * written as its code. "a_=41" gives "a A". An "=" without two hex digits after it is kept
     * literally.
     */
    private fun decodeQuotedPrintable(value: String): ByteArray {
        val result = ByteArrayOutputStream(value.length)
        var index = 0
        while (index < value.length) {
            val character = value[index]
            if (character == '=' && index + 2 < value.length) {
                val hex = value.substring(index + 1, index + 3).toIntOrNull(16)
                if (hex != null) {
                    result.write(hex)
                    index += 3
                    continue
                }
            }
            result.write(if (character == '_') ' '.code else character.code)
            index += 1
        }
        return result.toByteArray()
    }

    /**
     * The fold state is whether the current line is inside headers. A repeated field name
     * overwrites the earlier value in its block.
     */
    private fun parseHeaderBlocks(headerText: String): List<HeaderBlock> {
        val blocks = mutableListOf<HeaderBlock>()
        var current = linkedMapOf<String, String>()
        var currentName: String? = null

        // Assigns a fresh map, so a finished HeaderBlock keeps its own fields untouched. Empty
        // blocks are never added.
        fun finishCurrent() {
            if (current.isNotEmpty()) {
                blocks += HeaderBlock(current)
            }
            current = linkedMapOf()
            currentName = null
        }

        // Headers end at a blank or malformed line; a "--" boundary line starts the next header block.
        val boundaryStarted =
            headerText.lineSequence().fold(true) { insideHeaders, rawLine ->
                if (!insideHeaders) {
                    // Outside headers, every line is skipped until a "--" line. The boundary line
                    // itself is not stored, and the lines after it form the next block.
                    if (rawLine.startsWith("--")) {
                        true
                    } else {
                        false
                    }
                } else {
                    when {
                        rawLine.isBlank() -> {
                            finishCurrent()
                            false
                        }
                        rawLine.startsWith(' ') || rawLine.startsWith('\t') -> {
                            // A folded line joins the last field with a single space. A folded
                            // line that comes before any field is dropped.
                            val name = currentName
                            if (name != null) {
                                current[name] =
                                    current[name].orEmpty() + " " + rawLine.trim()
                            }
                            true
                        }
                        else -> {
                            val separator = rawLine.indexOf(':')
                            if (separator > 0) {
                                val name =
                                    rawLine.substring(0, separator).trim().lowercase(Locale.ROOT)
                                currentName = name
                                current[name] = rawLine.substring(separator + 1).trim()
                                true
                            } else {
                                finishCurrent()
                                false
                            }
                        }
                    }
                }
            }
        // Only text that ends while still inside headers needs this flush. A blank or malformed
        // line has already flushed the block.
        if (boundaryStarted) finishCurrent()
        return blocks
    }

    private fun decodeMainFields(fields: Map<String, String>): Result {
        val subject =
            fields["subject"]?.let(::decodeHeaderValue)?.trim()?.takeIf { it.isNotBlank() }
        val names = linkedMapOf<String, String>()
        // The fields are read in the order from, to, cc, bcc, and putIfAbsent keeps the first
        // display name seen for each address.
        listOf("from", "to", "cc", "bcc").forEach { field ->
            val value = fields[field].orEmpty()
            var lastIndex = 0
            // A display name is the text before this <address>, after the previous address, the
            // last unquoted comma or the field start. Addresses without angle brackets get no entry.
            angleAddressPattern.findAll(value).forEach { match ->
                val name =
                    value.substring(lastIndex, match.range.first)
                        .let(::lastAddressSegment)
                        .trim()
                        .trimStart(',')
                        .trim()
                        .let(::decodeAddressDisplayName)
                if (name.isNotBlank()) {
                    names.putIfAbsent(match.groupValues[1].lowercase(Locale.ROOT), name)
                }
                lastIndex = match.range.last + 1
            }
        }
        return Result(
            subject = subject,
            addressNames = names,
            rawFrom = fields["from"],
            messageId = fields["message-id"],
        )
    }

    /**
     * Returns the text after the last comma outside double quotes. Every '"' toggles the quoted
     * state.
     */
    private fun lastAddressSegment(text: String): String {
        var inQuotes = false
        var start = 0
        text.forEachIndexed { index, character ->
            if (character == '"') {
                inQuotes = !inQuotes
            } else if (character == ',' && !inQuotes) {
                start = index + 1
            }
        }
        return text.substring(start)
    }

    fun decodeAddressDisplayName(value: String): String =
        decodeHeaderValue(value.trim().removeSurrounding("\"").trim())
            .trim()
            .removeSurrounding("\"")
            .trim()

    fun decodeMainHeaders(bytes: ByteArray?): Result {
        if (bytes == null || bytes.isEmpty()) return Result()
        var headerEnd = bytes.size
        // The loop stops one byte short so that index + 1 is always valid. For "A: b\n\nbody",
        // headerEnd is 6. With no blank line, every byte is used.
        for (index in 0 until bytes.size - 1) {
            if (
                index + 3 < bytes.size &&
                bytes[index] == '\r'.code.toByte() &&
                bytes[index + 1] == '\n'.code.toByte() &&
                bytes[index + 2] == '\r'.code.toByte() &&
                bytes[index + 3] == '\n'.code.toByte()
            ) {
                headerEnd = index + 4
                break
            }
            if (bytes[index] == '\n'.code.toByte() && bytes[index + 1] == '\n'.code.toByte()) {
                headerEnd = index + 2
                break
            }
        }
        val headerText = String(bytes.copyOfRange(0, headerEnd), Charsets.ISO_8859_1)
        // Only the first block is used, and attachment names are not gathered.
        return decodeMainFields(parseHeaderBlocks(headerText).firstOrNull()?.fields.orEmpty())
    }

    fun decodeValue(value: String): String = decodeHeaderValue(value)

    /**
     * After header decoding, the value must look like charset'lang'text or charset"text. For
     * example, "UTF-8''a%20b.txt" becomes "a b.txt". An incomplete escape, bad hex, a non-ASCII
     * char or a charset the resolver rejects returns the header-decoded text.
     */
    fun decodeFilename(value: String): String {
        val normalized = decodeHeaderValue(value)
        val match =
            Regex("(?is)^([^'\\\"\\s]+)(?:'[^']*'|\\\")(.+)$")
                .matchEntire(normalized)
                ?: return normalized
        val charset = match.groupValues[1]
        val encoded =
            match.groupValues[2]
                .removeSuffix("\"")
        val bytes = ByteArrayOutputStream(encoded.length)
        var index = 0
        while (index < encoded.length) {
            val character = encoded[index]
            if (character == '%') {
                // A trailing "%4" lacks a second hex digit.
                if (index + 2 >= encoded.length) {
                    return normalized
                }
                val hex = encoded.substring(index + 1, index + 3).toIntOrNull(16)
                if (hex == null) {
                    return normalized
                }
                bytes.write(hex)
                index += 3
            } else if (character.code <= 0x7F) {
                bytes.write(character.code)
                index += 1
            } else {
                return normalized
            }
        }
        return MailDisplayTextResolver.decodeHeaderBytes(bytes.toByteArray(), charset)
            ?: normalized
    }

    private data class HeaderBlock(val fields: Map<String, String>)

    /**
     * Suffix holds the raw star and number text, section is the parsed number, and encoded is the
     * extended flag.
     */
    private data class ParsedParameter(
        val suffix: String,
        val section: Int?,
        val encoded: Boolean,
        val value: String,
    )

    /**
     * Extended marks a value that may carry a charset prefix and percent escapes.
     */
    private data class ParameterValue(
        val value: String,
        val extended: Boolean,
    )

}
