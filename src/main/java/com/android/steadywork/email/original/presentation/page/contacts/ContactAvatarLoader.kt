/*
 * Fetches contact avatar images over HTTP or HTTPS, shrinks them, and keeps the decoded bitmaps in
 * memory, keyed by the trimmed URL. load checks the memory cache first. On a miss it makes a
 * blocking request, reads at most about 2 MiB, picks a sample size from the image bounds, and
 * decodes. When a Context is passed, the request goes through a lazily built client that adds a
 * disk cache; otherwise it uses the shared client. cached only reads the memory cache, and any
 * failure inside load returns null.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import okhttp3.Request
import okhttp3.OkHttpClient
import okhttp3.Cache
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import com.android.steadywork.email.original.data.network.EmailHttpLogInterceptor

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.io.use
import kotlin.math.max


internal object ContactAvatarLoader {
    /**
     * Holds up to 80 bitmaps, counted by entry rather than by byte size.
     */
    private val cache = LruCache<String, Bitmap>(80)
    private val client = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .addInterceptor(EmailHttpLogInterceptor())
        .callTimeout(10, TimeUnit.SECONDS)
        .build()

    @Volatile
    private var cachedClient: OkHttpClient? = null

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock. The second check
     * inside synchronized stops two threads from each building a client over the same cache
     * directory.
     */
    private fun diskClient(context: Context): OkHttpClient =
        cachedClient ?: synchronized(this) {
            cachedClient ?: client.newBuilder()
                .cache(Cache(File(context.cacheDir, "email-contact-images"), 20L * 1024L * 1024L))
                .build()
                .also { cachedClient = it }
        }

    fun cached(url: String?): Bitmap? {
        val safeUrl = url?.trim() ?: return null
        return cache[safeUrl]
    }

    /**
     * execute() blocks, so this belongs on a background thread; any exception it throws is
     * swallowed by runCatching and becomes null.
     */
    fun load(url: String?, context: Context? = null): Bitmap? {
        val safeUrl = url?.trim() ?: return null
        if (!safeUrl.startsWith("https://", ignoreCase = true) &&
            !safeUrl.startsWith("http://", ignoreCase = true)
        ) {
            return null
        }
        cache[safeUrl]?.let { return it }
        return runCatching {
            val request = Request.Builder()
                .url(safeUrl)
                .build()
            val response = (context?.let { diskClient(it) } ?: client)
                .newCall(request)
                .execute()
            response.use { httpResponse ->
                if (!httpResponse.isSuccessful) return@use null
                val body = httpResponse.body ?: return@use null
                // contentLength is -1 when the length is unknown, so this only rejects sizes the
                // server declares; the read loop caps the rest.
                if (body.contentLength() > 2L * 1024L * 1024L) return@use null
                val bytes = body.byteStream().use { source ->
                    ByteArrayOutputStream().also { output ->
                        val buffer = ByteArray(8 * 1024)
                        // Stops once more than 2 MiB is buffered, so the output can overshoot by
                        // up to one 8 KiB read; the size check after the stream closes then
                        // rejects it.
                        while (output.size() <= 2 * 1024 * 1024) {
                            val read = source.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                        }
                    }.toByteArray()
                }
                if (bytes.size > 2 * 1024 * 1024) return@use null
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                // Halve the sample size until the longer side fits within 264 px.
                val options = BitmapFactory.Options().apply {
                    inSampleSize = 1
                    // Example: a 1000x600 image gives 1000/1, 1000/2 = 500, then 1000/4 = 250,
                    // which is at most 264, so the sample size is 4. If the bounds decode fails,
                    // outWidth stays -1 and the loop exits at 1.
                    while (max(bounds.outWidth, bounds.outHeight) / inSampleSize > 264) {
                        inSampleSize *= 2
                    }
                }
                // Only non-null bitmaps are cached, so a URL that fails to decode is fetched again
                // on every call.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options).also { bitmap ->
                    if (bitmap != null) cache.put(safeUrl, bitmap)
                }
            }
        }.getOrNull()
    }
}
