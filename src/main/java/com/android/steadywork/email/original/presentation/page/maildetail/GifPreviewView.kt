/*
 * Draws a Movie scaled to fit and centered, choosing each frame by the time since the movie was
 * set or the view was attached, and keeps redrawing while the duration is positive.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import kotlin.math.min

internal class GifPreviewView(context: Context) : View(context) {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var movie: Movie? = null
    private var animationStartTime: Long = 0

    fun setMovie(value: Movie) {
        // The identity check means setting the same Movie again does not restart the animation
        // clock.
        if (movie === value) return
        movie = value
        animationStartTime = SystemClock.uptimeMillis()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationStartTime = SystemClock.uptimeMillis()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentMovie = movie ?: return
        // Clamping to 1 keeps the scale division from dividing by zero when a movie reports zero
        // size.
        val movieWidth = currentMovie.width().coerceAtLeast(1)
        val movieHeight = currentMovie.height().coerceAtLeast(1)
        // Fit the movie inside the view, keeping its aspect ratio
        val scale = min(width / movieWidth.toFloat(), height / movieHeight.toFloat())
        // The scale is zero before layout, or not finite, so there is nothing to draw.
        if (!scale.isFinite() || scale <= 0f) return

        val duration = currentMovie.duration()
        val elapsed = (SystemClock.uptimeMillis() - animationStartTime).coerceAtLeast(0L)
        // Loops playback: with a duration of 1000 ms and 2500 ms elapsed, the frame time is 500,
        // and a zero duration stays on the first frame.
        currentMovie.setTime(if (duration > 0) (elapsed % duration).toInt() else 0)

        val drawWidth = movieWidth * scale
        val drawHeight = movieHeight * scale
        val left = (width - drawWidth) / 2f
        val top = (height - drawHeight) / 2f
        canvas.save()
        canvas.translate(left, top)
        canvas.scale(scale, scale)
        currentMovie.draw(canvas, 0f, 0f, paint)
        canvas.restore()

        if (duration > 0 && isAttachedToWindow) {
            postInvalidateOnAnimation()
        }
    }
}
