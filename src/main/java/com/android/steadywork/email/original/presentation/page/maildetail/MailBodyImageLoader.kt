/*
 * Fetches an image from a base64 data URI, from a URL that FileComponent treats as a download, or
 * from a plain http(s) URL, and writes its bytes to output. Every branch caps the data at 10 MiB
 * (10,485,760 bytes), both up front from declared lengths and while reading through readLimited.
 * Failures are thrown by require or error, not returned, so callers must catch them.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.graphics.BitmapFactory
import android.util.Base64
import com.android.steadywork.email.original.data.file.FileComponent
import java.io.File
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MailBodyImageLoader {
    suspend fun load(
        source: String,
        output: File
    ) {
        val bytes = when {
            source.startsWith(prefix = "data:", ignoreCase = true) -> {
                // The header is the text between "data:" and the first comma, for example
                // "image/png;base64", and only base64 payloads pass.
                val separator = source.indexOf(',')
                require(separator > 0)
                val header = source.substring(startIndex = 5, endIndex = separator)
                require(header.contains(other = ";base64", ignoreCase = true))
                val encoded = source.substring(startIndex = separator + 1)
                // Base64 length of MAX_IMAGE_BYTES, with slack for padding
                require(encoded.length <= (MAX_IMAGE_BYTES + 2L) / 3L * 4L + 4L)
                val decoded = Base64.decode(encoded, Base64.DEFAULT)
                require(decoded.isNotEmpty() && decoded.size <= MAX_IMAGE_BYTES)
                // Without a declared image type, sniff the decoded bytes instead
                if (!header.substringBefore(';').trim().startsWith("image/", ignoreCase = true)) {
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeByteArray(decoded, 0, decoded.size, options)
                    require(options.outMimeType?.startsWith("image/", ignoreCase = true) == true)
                }
                decoded
            }

            // Checked before the http(s) branch, so URLs that FileComponent claims never use the
            // plain connection. A negative content length is let through, and readLimited then
            // enforces the cap.
            FileComponent.isDownloadUrl(source) -> {
                FileComponent.executeDownload(source).use { downloaded ->
                    require(downloaded.isSuccessful)
                    val body = downloaded.body ?: error("Image content is empty")
                    require(body.contentLength() <= MAX_IMAGE_BYTES || body.contentLength() < 0L)
                    body.byteStream().use(::readLimited)
                }
            }

            source.startsWith(prefix = "http://", ignoreCase = true) ||
                source.startsWith(
                    prefix = "https://",
                    ignoreCase = true
                ) -> {
                withContext(context = Dispatchers.IO) {
                    val connection = URL(source).openConnection()
                    connection.connectTimeout = 15_000
                    connection.readTimeout = 15_000
                    // contentLengthLong is -1 when no length is sent, which passes here. Both
                    // timeouts are in milliseconds.
                    require(connection.contentLengthLong <= MAX_IMAGE_BYTES)
                    connection.getInputStream().use(::readLimited)
                }
            }

            else -> error("Unsupported image source")
        }
        require(bytes.isNotEmpty() && bytes.size <= MAX_IMAGE_BYTES)
        output.parentFile?.mkdirs()
        output.writeBytes(bytes)
    }

    /**
     * Throws as soon as the next chunk would push the total past the cap, so the buffer never
     * exceeds 10 MiB and large input is rejected rather than truncated.
     */
    private fun readLimited(input: InputStream): ByteArray {
        val buffer = java.io.ByteArrayOutputStream()
        val data = ByteArray(16 * 1024)
        while (true) {
            val read = input.read(data)
            if (read < 0) break
            require(buffer.size().toLong() + read <= MAX_IMAGE_BYTES)
            buffer.write(data, 0, read)
        }
        return buffer.toByteArray()
    }

    private const val MAX_IMAGE_BYTES = 10L * 1024L * 1024L
}
