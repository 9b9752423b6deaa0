/*
 * Custom view that fills its whole area with one rounded rectangle in a single color, with an 8dp
 * corner radius converted to pixels on each draw; setViewColor swaps the color and redraws.
 */
package com.android.steadywork.ui.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.android.steadywork.app.util.DensityUtil

class CustomCheckBoxView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val backgroundPaint: Paint  = Paint().apply {
        color =  Color.parseColor("#2196F3")
        isAntiAlias = true
    }

    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //圆角半径
        val radius = DensityUtil.dp2pxF(context,8F)
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the drawn rectangle matching the view's bounds; until the first size change it is
        // empty and nothing shows.
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setViewColor(@ColorInt color: Int) {
        backgroundPaint.color = color
        invalidate()
    }
}
