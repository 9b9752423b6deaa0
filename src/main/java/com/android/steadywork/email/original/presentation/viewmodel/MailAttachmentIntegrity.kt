/*
 * Checks whether an attachment's leading bytes fit its declared MIME type: GIF needs GIF87a or
 * GIF89a, JPEG needs FF D8 FF, and every other type passes.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import java.io.File
import java.util.Locale
import kotlin.text.Charsets

fun ByteArray.matchesAttachmentFormat(mimeType: String): Boolean {
    return matchesAttachmentFormat(mimeType, copyOf(minOf(size, 6)))
}

fun File.matchesAttachmentFormat(mimeType: String): Boolean {
    return inputStream().use { input ->
        val header = ByteArray(6)
        val read = input.read(header)
        // An empty file gives false even for types that would otherwise pass.
        if (read < 0) false else matchesAttachmentFormat(mimeType, header.copyOf(read))
    }
}

/**
 * Parameters after ';' and letter case are ignored.
 */
fun matchesAttachmentFormat(mimeType: String, header: ByteArray): Boolean = when (mimeType.substringBefore(';').trim().lowercase(Locale.ROOT)) {
    "image/gif" -> header.size >= 6 && (
        header.copyOfRange(0, 6).contentEquals("GIF87a".toByteArray(Charsets.UTF_8)) ||
            header.copyOfRange(0, 6).contentEquals("GIF89a".toByteArray(Charsets.UTF_8))
        )
    "image/jpeg" -> header.size >= 3 && header[0] == 0xff.toByte() && header[1] == 0xd8.toByte() && header[2] == 0xff.toByte()
    else -> true
}
