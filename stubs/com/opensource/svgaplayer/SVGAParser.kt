// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (not served by a registry; the
// animation format is not decoded): reads the animation's stream off the main thread and reports
// on the main thread an entity for a non-empty stream, or an error.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.util.concurrent.Executors

class SVGAParser(context: Context) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false
    ) {
        worker.execute {
            val size = try {
                inputStream.readBytes().size
            } catch (e: Exception) {
                0
            } finally {
                if (closeInputStream) inputStream.close()
            }
            main.post { if (size > 0) callback?.onComplete(SVGAVideoEntity(size)) else callback?.onError() }
        }
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
        val main = Handler(Looper.getMainLooper())
    }
}
