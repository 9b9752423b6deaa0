/*
 * Draws a ring that fills clockwise from the top. setProgress clamps the value and asks for a
 * redraw, and onDraw paints the full faint track first, then the progress arc over it with the
 * same stroke.
 */
package com.library.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆形下载进度：灰色底环上画出 0–100 的白色进度弧
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var progress = 0
    /**
     * This is 3 dp in pixels. onDraw insets the oval by this amount so the stroke is not cut off
     * at the view's edges.
     */
    private val stroke = 3f * resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#66FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped: 150 draws a full ring and -5 an empty one.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        oval.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps 3.6 degrees per percent,
        // so 25 sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, progressPaint)
    }
}
