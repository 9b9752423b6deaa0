// Stand-in for APNG's com.linecorp.apng.ApngDrawable (the library decodes and animates APNG
// frames natively). This replacement draws one still frame, the image's default frame as
// Android's BitmapFactory decodes it, and keeps the Animatable running state.
package com.linecorp.apng

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

class ApngDrawable(private val frame: Bitmap?) : Drawable(), Animatable {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var running = false

    override fun draw(canvas: Canvas) {
        frame?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = frame?.width ?: -1

    override fun getIntrinsicHeight(): Int = frame?.height ?: -1

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    // Each view gets its own drawable over the same frame, as the library's shared state does.
    override fun getConstantState(): ConstantState = object : ConstantState() {
        override fun newDrawable(): Drawable = ApngDrawable(frame)

        override fun getChangingConfigurations(): Int = 0
    }
}
