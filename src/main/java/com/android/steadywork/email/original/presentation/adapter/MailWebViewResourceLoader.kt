/*
 * Serves mail WebView requests from app-side sources instead of the network. intercept downloads
 * recognised URLs through FileComponent and wraps the body in a stream capped at 10 MiB.
 * interceptLayoutAsset maps three fixed layout paths to bundled assets. A null result means the
 * WebView handles the request itself.
 */
package com.android.steadywork.email.original.presentation.adapter

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.android.steadywork.email.original.data.file.FileComponent
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

object MailWebViewResourceLoader {
    /**
     * 10 MiB, checked against the declared length and again while the body is read.
     */
    private const val MAX_RESOURCE_BYTES = 10L * 1024 * 1024

    fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        // Only URLs FileComponent recognises are intercepted. A thrown error, an unsuccessful
        // status or a missing body closes the response and returns null.
        if (!FileComponent.isDownloadUrl(url)) return null

        val response = runCatching { FileComponent.executeDownload(url) }.getOrNull() ?: return null
        if (!response.isSuccessful) {
            response.close()
            return null
        }

        val body = response.body ?: run {
            response.close()
            return null
        }
        // A declared size above the cap yields an empty 200 response instead of null, so the page
        // gets no content. An unknown length (-1) passes this check and is caught by the stream
        // limit.
        if (body.contentLength() > MAX_RESOURCE_BYTES) {
            response.close()
            return emptyResponse()
        }

        val mediaType = body.contentType()
        // Drops media type parameters, so "text/html; charset=utf-8" gives mime "text/html" and
        // charset "UTF-8".
        val mimeType = mediaType?.toString()?.substringBefore(';') ?: "application/octet-stream"
        val charset = mediaType?.charset()?.name()
        val statusCode = response.code
        // WebResourceResponse rejects an empty reason phrase, so a blank message is replaced.
        val reason = response.message.ifBlank { "OK" }
        val headers = emptyMap<String, String>()
        val stream = LimitedInputStream(body.byteStream(), MAX_RESOURCE_BYTES)
        return WebResourceResponse(mimeType, charset, statusCode, reason, headers, stream)
    }

    fun interceptLayoutAsset(context: Context, path: String?): WebResourceResponse? {
        // Paths other than these three are not handled, and a missing asset also returns null.
        val assetPath = when (path) {
            "/layout/email-layout-core.js" -> "email-layout/email-layout-core.js" to "application/javascript"
            "/layout/email-layout.css" -> "email-layout/email-layout.css" to "text/css"
            "/layout/email-layout-adapter.js" -> "email-layout/email-layout-adapter.js" to "application/javascript"
            else -> return null
        }
        val input = runCatching { context.applicationContext.assets.open(assetPath.first) }.getOrNull()
            ?: return null
        return WebResourceResponse(assetPath.second, "UTF-8", input)
    }

    private fun emptyResponse(): WebResourceResponse {
        return WebResourceResponse(
            "text/plain",
            "UTF-8",
            200,
            "OK",
            emptyMap(),
            ByteArrayInputStream(ByteArray(0)),
        )
    }

    /** Stream that fails once more than [maxBytes] bytes have been read. */
    class LimitedInputStream(
        input: InputStream,
        private val maxBytes: Long,
    ) : FilterInputStream(input) {
        /**
         * Counts the bytes returned so far. The single-array read of FilterInputStream routes
         * through the three-argument read, so it is counted too.
         */
        private var readBytes = 0L

        override fun read(): Int {
            val value = super.read()
            if (value >= 0) increaseReadBytes(1)
            return value
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val count = super.read(buffer, offset, length)
            if (count > 0) increaseReadBytes(count.toLong())
            return count
        }

        private fun increaseReadBytes(count: Long) {
            readBytes += count
            // The read that crosses the limit throws after its bytes are already in the buffer, so
            // the reader sees an error instead of a short count.
            if (readBytes > maxBytes) {
                throw IOException("Mail WebView resource is too large")
            }
        }
    }
}
