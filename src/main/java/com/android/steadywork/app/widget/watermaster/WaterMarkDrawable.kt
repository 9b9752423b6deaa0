/*
 * Draws repeated watermark text in code. Each setter stores one setting and calls invalidateSelf
 * so the host view redraws. draw splits the text at line breaks, measures the block, then tiles
 * copies of it in a grid that is rotated about the centre of the bounds.
 */
package com.android.steadywork.app.widget.watermaster

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.android.steadywork.app.App

/**
 * Tiles the watermark text over its bounds, turned by [setDegrees], one line per text line.
 */
class WaterMarkDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var text = ""
    private var degrees = 0f
    private var horizontalSpacing = 300f
    private var verticalSpacing = 300f
    private var offSpace = 200f

    fun setWaterMarkText(text: String) {
        this.text = text
        invalidateSelf()
    }

    fun setDegrees(degrees: Float) {
        this.degrees = degrees
        invalidateSelf()
    }

    /** [sp] in scaled pixels. */
    fun setTextSize(sp: Float) {
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, App.instance.resources.displayMetrics
        )
        invalidateSelf()
    }

    /** A colour such as "#70C2C2C2". */
    fun setTextColor(color: String) {
        // A colour string that cannot be parsed falls back to light grey instead of throwing.
        paint.color = runCatching { Color.parseColor(color) }.getOrDefault(Color.LTGRAY)
        invalidateSelf()
    }

    fun setWaterMarkHorizontalSpacing(spacing: Float) {
        horizontalSpacing = spacing
        invalidateSelf()
    }

    fun setWaterMarkVerticalSpacing(spacing: Float) {
        verticalSpacing = spacing
        invalidateSelf()
    }

    /** How far the tiling starts outside the bounds, so that the turned rows cover the corners. */
    fun setOffSpace(space: Float) {
        offSpace = space
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Empty text draws nothing; any other text splits into at least one line, so maxOf below
        // always has an element.
        if (text.isEmpty()) return
        val lines = text.split('\n')
        val lineHeight = paint.fontSpacing
        // Each tile is as wide as its longest line. Rows step down by lines × lineHeight +
        // verticalSpacing.
        val blockWidth = lines.maxOf { paint.measureText(it) }
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        canvas.save()
        canvas.rotate(degrees, width / 2, height / 2)
        var y = -offSpace
        while (y < height + offSpace) {
            // With width 1000, offSpace 200, block 150 and spacing 300, columns start at x = -200,
            // 250, 700 and 1150. The next one, 1600, is not below 1200, so each row has four
            // columns.
            var x = -offSpace
            while (x < width + offSpace) {
                // y is the baseline of a block's first line; each later line sits lineHeight
                // lower.
                lines.forEachIndexed { index, line -> canvas.drawText(line, x, y + index * lineHeight, paint) }
                x += blockWidth + horizontalSpacing
            }
            y += lines.size * lineHeight + verticalSpacing
        }
        // Restoring undoes the rotation, so later drawing on the canvas is not turned.
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        // Paint.color also sets alpha, so a later setTextColor replaces the alpha set here.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent, since the text covers only part of the bounds.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
