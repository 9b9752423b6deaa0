package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver

internal fun MailListViewModel.storeHeaderDiagnostic(
    data: ByteArray,
    folderPath: String,
    uid: Long
) {
    val headerSubject = MailDisplayTextResolver.decodeMainHeaders(data).subject.orEmpty()
    // Line breaks become spaces so the subject stays on one log line, capped at 200 characters.
    val safeSubject = headerSubject.replace('\n', ' ').replace('\r', ' ').take(200)
    Log.i(
        "MailListViewModel",
        "IMAP mail diagnostic: folder=$folderPath uid=$uid subject=$safeSubject error=MailCore ErrorParse"
    )
    diagnoseRawHeaderFormat(folderPath, uid, data)
}

/**
 * Logs what in the raw header block may have stopped the parse: whether a header end was found,
 * lines that are neither a field nor a continuation, 8-bit bytes and the line endings.
 */
private fun diagnoseRawHeaderFormat(folderPath: String, uid: Long, data: ByteArray) {
    val text = String(data, Charsets.ISO_8859_1)
    val headerEnd = text.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: text.indexOf("\n\n")
    val header = if (headerEnd >= 0) text.substring(0, headerEnd) else text
    val lines = header.split('\n').map { it.trimEnd('\r') }
    val fieldName = Regex("^[!-9;-~]+:")
    val malformedLines = lines.count { line -> line.isNotEmpty() && !line[0].isWhitespace() && !fieldName.containsMatchIn(line) }
    Log.i(
        "MailListViewModel",
        "IMAP header diagnostic: folder=$folderPath uid=$uid headerEnd=${headerEnd >= 0} lines=${lines.size} " +
            "malformedLines=$malformedLines eightBitBytes=${header.count { it.code > 0x7F }} crlf=${header.contains("\r\n")}"
    )
}
