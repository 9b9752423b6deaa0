package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.theme.ThemeManager

/**
 * The attendance ring: the share of abnormal days (red) against normal ones (theme colour); grey
 * when there is no day to count.
 */
class StatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val stroke = 12 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke }
    private val oval = RectF()
    private var abnormal = 0
    private var normal = 0

    fun setAbnormalPercent(abnormalNum: Int, normalNum: Int) {
        abnormal = abnormalNum.coerceAtLeast(0)
        normal = normalNum.coerceAtLeast(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        val left = (width - size) / 2 + stroke / 2
        val top = (height - size) / 2 + stroke / 2
        oval.set(left, top, left + size - stroke, top + size - stroke)
        val total = abnormal + normal
        if (total == 0) {
            paint.color = Color.LTGRAY
            canvas.drawArc(oval, 0f, 360f, false, paint)
            return
        }
        val abnormalSweep = 360f * abnormal / total
        paint.color = Color.rgb(244, 67, 54)
        canvas.drawArc(oval, -90f, abnormalSweep, false, paint)
        paint.color = ThemeManager.getInstance().currentTheme.themeColor
        canvas.drawArc(oval, -90f + abnormalSweep, 360f - abnormalSweep, false, paint)
    }
}
