/*
 * Turns base64 image data URIs into decoded, size-bounded byte resources keyed by random virtual
 * https URLs, and serves them back as WebResourceResponses when those URLs are requested. add
 * validates and decodes each URI, passes it through sample for downscaling, and records processing
 * counters; intercept looks resources up by URL and counts requests in atomics. serializeForCache
 * writes the counters and resources in one binary layout that restoreFromCache reads back field by
 * field with bounds checks, so both must change together. Only the two request counters are
 * atomic; the map and the other counters are plain fields.
 */
package com.android.steadywork.email.original.presentation.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Inline image resources extracted from base64 data URIs in the email HTML body and served to
 * the WebView under generated virtual URLs.
 *
 * Request statistics are kept in atomics.
 */
class MailDetailInlineImages {
    data class Resource(
        val mimeType: String,
        val bytes: ByteArray
    )

    data class Stats(
        val processedCount: Int,
        val sourceByteCount: Long,
        val sampledByteCount: Long,
        val failedCount: Int,
        val requestCount: Int,
        val requestedByteCount: Long
    )

    private val resources = mutableMapOf<String, Resource>()
    private val requestCount = AtomicInteger()
    private val requestedByteCount = AtomicLong()
    private var processedCount = 0
    private var sourceByteCount = 0L
    private var sampledByteCount = 0L
    private var failedCount = 0

    /**
     * Returns a new URL for an accepted image, or null. Every call increments processedCount and
     * every null return increments failedCount, so failedCount never exceeds processedCount for
     * instances built through add.
     */
    internal fun add(source: String): String? {
        processedCount += 1

        val separator = source.indexOf(',')
        if (separator < 0) {
            failedCount += 1
            return null
        }

        val metadata = source.substring(0, separator)
        if (!metadata.endsWith(";base64", ignoreCase = true)) {
            failedCount += 1
            return null
        }

        // Skips the five-character scheme prefix and drops parameters, so
        // "data:image/PNG;base64,..." yields "image/png", which must match IMAGE_MIME_TYPE.
        val mimeType = source
            .substring("data:".length, separator)
            .substringBefore(';')
            .lowercase(Locale.ROOT)
        if (!IMAGE_MIME_TYPE.matches(mimeType)) {
            failedCount += 1
            return null
        }

        val decoded = try {
            val encoded = source.substring(separator + 1)
            Base64.decode(encoded, Base64.DEFAULT)
        } catch (_: IllegalArgumentException) {
            failedCount += 1
            return null
        }
        // Counts decoded bytes before the empty and sampling checks, so images that later fail
        // still add to sourceByteCount.
        sourceByteCount += decoded.size
        if (decoded.isEmpty()) {
            failedCount += 1
            return null
        }

        // sample may return the original bytes or a re-encoded PNG or JPEG with a different
        // mimeType, and sampledByteCount records the size after sampling.
        val resource = sample(Resource(mimeType = mimeType, bytes = decoded))
        if (resource == null) {
            failedCount += 1
            return null
        }
        sampledByteCount += resource.bytes.size

        // A random UUID per call means identical data URIs still get separate entries and URLs.
        val url = "$INLINE_RESOURCE_PREFIX${UUID.randomUUID()}"
        resources[url] = resource
        return url
    }

    /**
     * Only URLs created by add or restored from cache match; any other URL returns null. Each
     * response gets a fresh stream over the shared byte array, and a null encoding is passed.
     */
    internal fun intercept(url: String): WebResourceResponse? {
        val resource = resources[url] ?: return null
        requestCount.incrementAndGet()
        requestedByteCount.addAndGet(resource.bytes.size.toLong())
        return WebResourceResponse(resource.mimeType, null, ByteArrayInputStream(resource.bytes))
    }

    /**
     * False when there are more than 64 entries or the summed bytes exceed 48 MiB.
     */
    internal fun isCacheable(): Boolean {
        if (resources.size > MAX_CACHED_RESOURCE_COUNT) return false
        val totalBytes = resources.values.sumOf { it.bytes.size.toLong() }
        return totalBytes <= MAX_CACHED_RESOURCE_BYTES
    }

    internal fun isEmpty(): Boolean = resources.isEmpty()

    /**
     * Unknown URLs are returned unchanged. Known ones are rebuilt as a single-line data URI from
     * the stored bytes, so the mime type and bytes reflect sampling rather than the original
     * source.
     */
    internal fun previewSource(url: String): String {
        val resource = resources[url] ?: return url
        return buildString {
            append("data:")
            append(resource.mimeType)
            append(";base64,")
            append(Base64.encodeToString(resource.bytes, Base64.NO_WRAP))
        }
    }

    internal fun resourceSizeBytes(url: String): Int? = resources[url]?.bytes?.size

    /**
     * Layout: version, processedCount, sourceByteCount, sampledByteCount, failedCount, entry
     * count, then for each entry UTF url, UTF mime type, int length and raw bytes. Sorting by URL
     * keeps the output independent of map order. Request counters are not written, so a restored
     * instance starts them at zero.
     */
    internal fun serializeForCache(): ByteArray? {
        if (resources.isEmpty() || !isCacheable()) return null
        return ByteArrayOutputStream().use { output ->
            DataOutputStream(output).use { stream ->
                stream.writeInt(CACHE_FORMAT_VERSION)
                stream.writeInt(processedCount)
                stream.writeLong(sourceByteCount)
                stream.writeLong(sampledByteCount)
                stream.writeInt(failedCount)
                stream.writeInt(resources.size)
                resources.toSortedMap().forEach { (url, resource) ->
                    stream.writeUTF(url)
                    stream.writeUTF(resource.mimeType)
                    stream.writeInt(resource.bytes.size)
                    stream.write(resource.bytes)
                }
            }
            output.toByteArray()
        }
    }

    internal fun stats(): Stats = Stats(
        processedCount = processedCount,
        sourceByteCount = sourceByteCount,
        sampledByteCount = sampledByteCount,
        failedCount = failedCount,
        requestCount = requestCount.get(),
        requestedByteCount = requestedByteCount.get()
    )

    /**
     * The first decode reads only the header. The loop doubles sampleSize until the longer edge
     * fits: 5000x3000 gives 5000, then 2500, then 1250, so sampleSize is 4. An undecodable header
     * leaves the bounds non-positive, so sampleSize stays 1.
     */
    private fun sample(resource: Resource): Resource? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(resource.bytes, 0, resource.bytes.size, bounds)
        val width = bounds.outWidth
        val height = bounds.outHeight

        var sampleSize = 1
        while (Math.max(width, height) / sampleSize > MAX_IMAGE_EDGE) {
            sampleSize *= 2
        }
        // Images that need no downscaling and are at most 10 MiB are kept byte for byte, with no
        // re-encode.
        if (sampleSize == 1 && resource.bytes.size <= MAX_PREVIEW_BYTES) return resource

        val decoded = BitmapFactory.decodeByteArray(
            resource.bytes,
            0,
            resource.bytes.size,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: return null

        // Alpha images become PNG and others become JPEG at quality 85. A failed compress or
        // output over 10 MiB yields null. The finally block recycles the bitmap on every path,
        // including those early returns.
        return try {
            val hasAlpha = decoded.hasAlpha()
            val stream = ByteArrayOutputStream()
            val format = if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            if (!decoded.compress(format, 85, stream) || stream.size() > MAX_PREVIEW_BYTES) {
                return null
            }
            Resource(
                mimeType = if (hasAlpha) "image/png" else "image/jpeg",
                bytes = stream.toByteArray()
            )
        } finally {
            decoded.recycle()
        }
    }

    companion object {
        const val CACHE_FORMAT_VERSION = 1
        private const val INLINE_RESOURCE_PREFIX = "https://email.local/inline/"
        const val MAX_CACHED_RESOURCE_BYTES = 48L * 1024 * 1024
        const val MAX_CACHED_RESOURCE_COUNT = 64
        const val MAX_IMAGE_EDGE = 2048
        const val MAX_PREVIEW_BYTES = 10 * 1024 * 1024
        val IMAGE_MIME_TYPE = Regex("image/[a-z0-9.+-]+")

        /**
         * Returns null for null or oversized input, and for any failed require or read error, such
         * as truncated data, because runCatching catches them.
         */
        internal fun restoreFromCache(data: ByteArray?): MailDetailInlineImages? {
            if (data == null || data.size > MAX_CACHED_RESOURCE_BYTES + 64 * 1024) return null
            return runCatching {
                DataInputStream(data.inputStream()).use { stream ->
                    require(stream.readInt() == CACHE_FORMAT_VERSION)
                    val restored = MailDetailInlineImages()
                    restored.processedCount = stream.readInt().also { require(it >= 0) }
                    restored.sourceByteCount = stream.readLong().also { require(it >= 0) }
                    restored.sampledByteCount = stream.readLong().also { require(it >= 0) }
                    restored.failedCount = stream.readInt().also { require(it >= 0) }

                    val resourceCount = stream.readInt()
                    // A count of zero is rejected, which matches serializeForCache never writing
                    // an empty set.
                    require(resourceCount in 1..MAX_CACHED_RESOURCE_COUNT)
                    var totalBytes = 0L
                    repeat(resourceCount) {
                        val url = stream.readUTF()
                        val mimeType = stream.readUTF()
                        val size = stream.readInt()
                        require(url.startsWith(INLINE_RESOURCE_PREFIX))
                        require(IMAGE_MIME_TYPE.matches(mimeType))
                        // Each entry is capped at 10 MiB, and the running total is checked before
                        // its array is allocated.
                        require(size in 1..MAX_PREVIEW_BYTES)
                        totalBytes += size
                        require(totalBytes <= MAX_CACHED_RESOURCE_BYTES)
                        val bytes = ByteArray(size)
                        stream.readFully(bytes)
                        restored.resources[url] = Resource(mimeType, bytes)
                    }
                    // Any trailing bytes after the last entry make the whole payload invalid.
                    require(stream.read() == -1)
                    restored
                }
            }.getOrNull()
        }
    }
}
