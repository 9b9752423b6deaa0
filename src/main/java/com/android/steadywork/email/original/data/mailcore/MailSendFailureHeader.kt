package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.MessageHeader

object MailSendFailureHeader {
    const val NAME = "X-HZYT-Mail-SendFail"

    fun isFailed(header: MessageHeader?): Boolean {
        // A null header or an absent value yields false; only "true", ignoring case and
        // surrounding spaces, counts as failed.
        return header?.extraHeaderValueForName(NAME)?.trim().equals("true", ignoreCase = true)
    }

    // Rewrites the raw header block, dropping any existing send-failure header and adding it again when failed.
    fun update(data: ByteArray, failed: Boolean): ByteArray {
        // Use 1-byte charset to preserve all bytes.
        val text = String(data, Charsets.ISO_8859_1)
        // Without a blank line there is no header block to edit, so the bytes come back unchanged
        // even when failed is true.
        val boundary = Regex("\r?\n\r?\n").find(text, 0) ?: return data

        // Line ending taken from the header/body separator that already exists in the MIME payload.
        val headerEndSeparator = if (
            boundary.value.startsWith("\r\n")
        ) {
            "\r\n"
        } else {
            "\n"
        }

        // Existing top-level header block, which may contain a previous send-failure header.
        val headerSection = text.substring(0, boundary.range.first)
        val headerLines = headerSection.split(Regex("\r?\n"))
        val result = ArrayList<String>()
        var replacingTopLevelHeader = false

        for (line in headerLines) {
            // Continuation lines belong to either the previous top-level header or the removed
            // marker header we just dropped; keep/drop them with the owner header instead.
            val isContinuation = line.startsWith(" ") || line.startsWith("\t")
            if (isContinuation) {
                if (!replacingTopLevelHeader) {
                    result += line
                }
                continue
            }

            // Names match ignoring case; a line without a colon is never treated as the marker.
            replacingTopLevelHeader = line
                .substringBefore(':')
                .equals(NAME, ignoreCase = true) && line.contains(':')
            if (!replacingTopLevelHeader) {
                result += line
            }
        }
        if (failed) {
            result += "$NAME: true"
        }

        // Lines are rejoined with the separator's ending, so mixed CRLF/LF headers come out
        // uniform.
        val updatedHeaderSection = result.joinToString(separator = headerEndSeparator)
        // Starts at the separator itself, keeping the blank line and body bytes intact.
        val bodyStartAndSeparator = text.substring(boundary.range.first)
        return (updatedHeaderSection + bodyStartAndSeparator).toByteArray(Charsets.ISO_8859_1)
    }
}
