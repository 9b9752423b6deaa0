/*
 * Turns a Bitmap into a PNG data-URI string and produces a desaturated copy of a Bitmap, using
 * only Android graphics and Base64 APIs.
 */
package com.android.steadywork.app.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Returns null for a null bitmap, or when encoding throws, because result is only assigned after
 * the whole encoding succeeds.
 */
fun bitmapToBase64(bitmap: Bitmap?): String? {
    var result: String? = null
    var baos: ByteArrayOutputStream? = null
    try {
        if (bitmap == null) return null

        baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

        val bitmapBytes: ByteArray = baos.toByteArray()
        val base64: String
        // NO_WRAP keeps the Base64 text on one line, so the data URI has no embedded line breaks.
        base64 = "data:image/png;base64,${
            Base64.encodeToString(
                bitmapBytes, Base64.NO_WRAP
            )
        }"
        result = base64;
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

fun Bitmap.toGrayscale(bmpOriginal: Bitmap): Bitmap {
    val width: Int
    val height: Int

    height = bmpOriginal.height
    width = bmpOriginal.width

    // The copy takes its size from the argument, not the receiver, and RGB_565 stores no alpha
    // channel, so transparent pixels do not stay transparent.
    val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val c = Canvas(bmpGrayscale)
    val paint = Paint()
    val cm = ColorMatrix()
    // A saturation of 0 maps every colour to its gray level when the paint draws the original onto
    // the new bitmap.
    cm.setSaturation(0f)
    val f = ColorMatrixColorFilter(cm)
    paint.setColorFilter(f)
    c.drawBitmap(bmpOriginal, 0f, 0f, paint)
    return bmpGrayscale
}
