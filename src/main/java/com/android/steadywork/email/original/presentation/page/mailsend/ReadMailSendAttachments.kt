package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import java.io.File
import java.io.IOException

/**
 * Copies each picked uri into a temporary file of the compose session; the uri string is the
 * attachment's source key. Throws when a uri can't be read.
 */
internal fun readMailSendAttachments(context: Context, uriStrings: List<String>): List<MailSendAttachment> =
    uriStrings.map { uriString ->
        val uri = Uri.parse(uriString)
        val name = attachmentDisplayName(context, uri)
        val file = composeAttachmentFile(context, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: throw IOException("Cannot read $uriString")
        MailSendAttachment(
            fileName = name,
            mimeType = attachmentMimeType(context, uri, name),
            localFile = file,
            sourceKey = uriString,
        )
    }

/**
 * Reads the body's inline images into temporary files, scaled down to the editor's width when wider
 * (a width of 0 or less keeps them as they are); each keeps its token so the body can refer to it.
 */
internal fun readMailSendInlineAttachments(
    context: Context,
    images: List<MailSendInlineImage>,
    bodyWidthPx: Int,
): List<MailSendAttachment> = images.map { image ->
    val uri = Uri.parse(image.uriString)
    val name = attachmentDisplayName(context, uri)
    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw IOException("Cannot read ${image.uriString}")
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    val data = if (bitmap != null && bodyWidthPx > 0 && bitmap.width > bodyWidthPx) {
        val scaled = Bitmap.createScaledBitmap(bitmap, bodyWidthPx, bitmap.height * bodyWidthPx / bitmap.width, true)
        java.io.ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    } else {
        bytes
    }
    val file = composeAttachmentFile(context, name).apply { writeBytes(data) }
    MailSendAttachment(
        fileName = name,
        mimeType = if (data === bytes) attachmentMimeType(context, uri, name) else "image/jpeg",
        localFile = file,
        inlineToken = image.token,
        sourceKey = image.uriString,
    )
}

private fun attachmentDisplayName(context: Context, uri: Uri): String =
    runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment?.substringAfterLast('/').orEmpty().ifBlank { "attachment" }

private fun attachmentMimeType(context: Context, uri: Uri, name: String): String =
    context.contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
        ?: "application/octet-stream"

private fun composeAttachmentFile(context: Context, name: String): File {
    val dir = File(context.cacheDir, "email/compose_attachments").apply { mkdirs() }
    return File(dir, "${System.nanoTime()}_${name.replace('/', '_')}")
}
