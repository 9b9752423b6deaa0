package com.android.steadywork.app.util

import android.graphics.Bitmap

/** Bitmap helpers of the chat screens. */
object Utilities {

    /**
     * Blurs [bitmap] in place: two passes of a box blur of [radius] pixels, across then down, so
     * each pixel becomes the average of the (2 × radius + 1)² square around it (clipped at the
     * edges). The bitmap must be mutable (as one made by Bitmap.createBitmap or copy(…, true));
     * an immutable one, or a radius below 1, is left as it is.
     */
    @JvmStatic
    fun stackBlurBitmap(bitmap: Bitmap, radius: Int) {
        if (radius < 1 || !bitmap.isMutable) return
        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) return
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val temp = IntArray(w * h)
        blurLines(pixels, temp, w, h, radius, 1, w)
        blurLines(temp, pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /**
     * Averages each of [lines] lines of [length] pixels (pixel step [step], line step [lineStep])
     * over a sliding window of 2r+1 pixels, the window shrinking at the line's ends.
     */
    private fun blurLines(src: IntArray, dst: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            var a = 0
            var red = 0
            var g = 0
            var b = 0
            var n = 0
            // The window for pixel 0 is [0, r].
            for (k in 0..minOf(r, length - 1)) {
                val c = src[base + k * step]
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
            }
            for (i in 0 until length) {
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                // Slides the window one pixel on: the pixel at i - r leaves, the one at i + r + 1 enters.
                val out = i - r
                if (out >= 0) {
                    val c = src[base + out * step]
                    a -= c ushr 24; red -= (c shr 16) and 0xFF; g -= (c shr 8) and 0xFF; b -= c and 0xFF; n--
                }
                val into = i + r + 1
                if (into < length) {
                    val c = src[base + into * step]
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
            }
        }
    }
}
