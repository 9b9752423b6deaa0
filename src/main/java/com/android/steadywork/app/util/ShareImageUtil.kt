package com.android.steadywork.app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Pictures of views, for sharing a card or a QR code as an image. */
object ShareImageUtil {

    /** What [view] shows, drawn into a bitmap of its size; null while it has no size. */
    @JvmStatic
    fun getViewBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
