/*
 * Draws a horizontal percentage bar: a rounded track across the full view, then a rounded fill
 * whose width follows percent. Setting percent clamps it and redraws only on change, and onDraw
 * reads it. onMeasure picks a 6dp default height unless the parent fixes one.
 */
package com.valdenia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.android.steadywork.R

class VoteProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var percent: Int = 0
        set(value) {
            // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
            val clamped = value.coerceIn(0, 100)
            if (clamped != field) {
                field = clamped
                invalidate()
            }
        }

    // 背景轨道
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.vote_progress_track)
    }
    // 填充进度用主题色
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The fill color is read once, when the view is built.
        color = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor()
    }

    private val rect = RectF()

    public override fun onDraw(canvas: Canvas) {
        // Half the height as corner radius gives pill-shaped ends.
        val radius = height / 2f
        // 画轨道
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // 画填充
        if (percent > 0) {
            // The fill is at least one full pill wide so small values still look round. With width
            // 200, height 6 and percent 1, 2f is raised to 6f. It is also capped at the view
            // width.
            val fillWidth = (width * percent / 100f).coerceAtLeast(radius * 2).coerceAtMost(width.toFloat())
            rect.set(0f, 0f, fillWidth, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
    }

    private companion object {
        const val BAR_HEIGHT_DP = 6f
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = (BAR_HEIGHT_DP * resources.displayMetrics.density).toInt()
        // Only an EXACTLY height spec is honored; AT_MOST and UNSPECIFIED both get the default.
        val h = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            MeasureSpec.getSize(heightMeasureSpec) else defaultHeight
        // A zero width size falls back to suggestedMinimumWidth.
        val w = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 } ?: suggestedMinimumWidth
        setMeasuredDimension(w, h)
    }
}
