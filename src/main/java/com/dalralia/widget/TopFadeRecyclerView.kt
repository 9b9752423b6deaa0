/*
 * Draws the list into an offscreen layer, then paints a gradient over the top fadeHeight pixels
 * with DST_IN, so the content keeps only the gradient's alpha there. It is transparent at the top
 * edge, 115/255 alpha at 70% of the fade, and opaque at its bottom. Setting fadeHeight rebuilds
 * the gradient and redraws.
 */
package com.dalralia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.coerceAtLeast

/**
 * RecyclerView whose content fades out towards the top edge.
 */
class TopFadeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the drawn pixels scaled by this paint's alpha; its color is ignored.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * 30dp in pixels, e.g. 90px at density 3.
     */
    var fadeHeight: Float = FADE_HEIGHT_DP * resources.displayMetrics.density
        set(value) {
            field = value
            applyShader()
            invalidate()
        }

    init {
        applyShader()
    }

    public override fun dispatchDraw(canvas: Canvas) {
        if (height <= 0 || fadeHeight <= 0f) {
            super.dispatchDraw(canvas)
            return
        }

        // The layer confines DST_IN to this view's own drawing, leaving what lies beneath
        // untouched.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), fadeHeight, fadePaint)
        canvas.restoreToCount(saveCount)
    }

    private fun applyShader() {
        fadePaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            fadeHeight.coerceAtLeast(1f),
            intArrayOf(Color.TRANSPARENT, Color.argb(115, 255, 255, 255), Color.BLACK),
            floatArrayOf(0f, 0.7f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    companion object {
        private const val FADE_HEIGHT_DP = 30f
    }
}
