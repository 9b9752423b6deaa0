// Stand-in for XPopup's com.lxj.xpopup.core.BubbleAttachPopupView: a popup in a speech bubble
// whose arrow points at the anchor that XPopup.Builder.atView names.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

open class BubbleAttachPopupView(context: Context) : BasePopupView(context) {
    private val bubble = BubbleDrawable()

    init {
        val density = resources.displayMetrics.density
        bubble.arrowWidth = (12 * density).toInt()
        bubble.arrowHeight = (8 * density).toInt()
        bubble.radius = (6 * density).toInt()
        bubble.shadowSize = (2 * density).toInt()
    }

    fun setArrowHeight(height: Int) = apply { bubble.arrowHeight = height }
    fun setArrowWidth(width: Int) = apply { bubble.arrowWidth = width }
    fun setArrowRadius(radius: Int) = apply { bubble.arrowRadius = radius }
    fun setBubbleBgColor(color: Int) = apply { bubble.fill.color = color }
    fun setBubbleShadowColor(color: Int) = apply { bubble.shadowColor = color }
    fun setBubbleShadowSize(size: Int) = apply { bubble.shadowSize = size }
    fun setBubbleRadius(radius: Int) = apply { bubble.radius = radius }

    override fun layoutContent() {
        val anchor = anchorRect() ?: return
        val content = popupContentView
        content.background = bubble
        val above = placeAttached(content, anchor, popupInfo, width, height)
        val pad = bubble.shadowSize
        // The arrow's room moves from one edge to the other; the content keeps its height.
        if (content.paddingTop == 0 && content.paddingBottom == 0 || bubble.pointUp == above) {
            bubble.pointUp = !above
            if (above) content.setPadding(pad, pad, pad, pad + bubble.arrowHeight)
            else content.setPadding(pad, pad + bubble.arrowHeight, pad, pad)
        }
        bubble.arrowX = (anchor.centerX() - content.left).toFloat()
        bubble.invalidateSelf()
    }

    /** The bubble: a rounded box with a shadow and an arrow on its top or bottom edge. */
    private class BubbleDrawable : Drawable() {
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
        var shadowColor = 0x33000000
        var shadowSize = 0
        var arrowWidth = 0
        var arrowHeight = 0
        var arrowRadius = 0
        var radius = 0
        var arrowX = 0f
        var pointUp = true

        override fun draw(canvas: Canvas) {
            val b = bounds
            val s = shadowSize.toFloat()
            val top = b.top + s + if (pointUp) arrowHeight else 0
            val bottom = b.bottom - s - if (pointUp) 0 else arrowHeight
            val box = RectF(b.left + s, top, b.right - s, bottom)
            val path = Path()
            path.addRoundRect(box, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
            if (arrowHeight > 0 && arrowWidth > 0) {
                val x = arrowX.coerceIn(box.left + radius + arrowWidth / 2f, box.right - radius - arrowWidth / 2f)
                val arrow = Path()
                if (pointUp) {
                    arrow.moveTo(x - arrowWidth / 2f, box.top)
                    arrow.lineTo(x, box.top - arrowHeight)
                    arrow.lineTo(x + arrowWidth / 2f, box.top)
                } else {
                    arrow.moveTo(x - arrowWidth / 2f, box.bottom)
                    arrow.lineTo(x, box.bottom + arrowHeight)
                    arrow.lineTo(x + arrowWidth / 2f, box.bottom)
                }
                arrow.close()
                path.op(arrow, Path.Op.UNION)
            }
            fill.pathEffect = if (arrowRadius > 0) CornerPathEffect(arrowRadius.toFloat()) else null
            if (shadowSize > 0) fill.setShadowLayer(s, 0f, 0f, shadowColor) else fill.clearShadowLayer()
            canvas.drawPath(path, fill)
        }

        override fun setAlpha(alpha: Int) {
            fill.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fill.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Drawable")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
