/*
 * Draws a round badge in code: a filled circle in the colour that setBadgeColor sets, with a white
 * tick stroked on top. The circle and the tick are both sized from the shorter side of the view
 * and centred, so a view that is not square still shows a round badge.
 */
package com.android.steadywork.app.widget.universalIconView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.annotation.ColorInt

/** The round check badge at the end of an item: a filled circle of the badge colour with a white tick. */
class EndCheckBadgeView(context: Context) : View(context) {

    /**
     * Until setBadgeColor runs, the circle uses Paint's default colour.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * One path is kept and reset on each draw, so onDraw creates no new objects.
     */
    private val tick = Path()

    fun setBadgeColor(@ColorInt color: Int) {
        circlePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        // A view with no width or height draws nothing.
        if (size <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, size / 2f, circlePaint)
        // Stroke and tick points scale with size; for a 40 px badge the stroke is 4 px and the
        // tick starts 8.8 px left of centre.
        tickPaint.strokeWidth = size / 10f
        tick.reset()
        tick.moveTo(cx - size * 0.22f, cy)
        tick.lineTo(cx - size * 0.05f, cy + size * 0.17f)
        tick.lineTo(cx + size * 0.24f, cy - size * 0.15f)
        canvas.drawPath(tick, tickPaint)
    }
}
