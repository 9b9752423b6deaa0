/*
 * Draws a single circle, either filled or as a ring, centered in the view's padded content area.
 * Color, hollow mode and preferred radius are read from XML at construction, and color and hollow
 * mode can also be changed later through setters that redraw. onMeasure asks for a square twice
 * the radius plus padding. onDraw fits the circle to whatever size layout actually gave, never
 * larger than the space available.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.android.steadywork.R
import kotlin.math.min

/**
 * 颜色指示点
 *
 * set "dotColor" 改变颜色
 * set "isHollow" 设置空心
 *
 * <com.android.steadywork.app.widget.ColoredDotView
 *   android:layout_width="@dimen/x20"
 *   android:layout_height="@dimen/x20"
 *   android:layout_centerVertical="true"
 *   android:layout_toLeftOf="@id/tvRequestCount"
 *   dotColor="@{tReputation.grade.colorInt}" />
 *
 */
class ColoredDotView : View {

    private var dotColor: Int = Color.BLUE

    /**
     * When true, onDraw switches the paint to stroke style with a fixed 4px width, not scaled by
     * density.
     */
    private var isHollow: Boolean = false

    /**
     * 半径（px），XML 未设置时默认 10dp.
     */
    private var dotRadius: Float = 0f

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Every constructor enables dithering and then reads attributes, so all three paths leave the
     * paint configured the same way.
     */
    constructor(context: Context) : super(context) {
        paint.isDither = true
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.isDither = true
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.isDither = true
        init(attrs)
    }

    fun setDotColor(dotColor: Int) {
        this.dotColor = dotColor
        // The paint color is updated here as well because onDraw never reassigns it.
        paint.color = dotColor
        invalidate()
    }

    fun setIsHollow(isHollow: Boolean) {
        this.isHollow = isHollow
        // Style and stroke width are chosen at draw time, so a redraw is enough.
        invalidate()
    }

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ColoredDotView).run {
            // Without a dotColor attribute the color is 0, which as an ARGB value is fully
            // transparent.
            dotColor = getColor(R.styleable.ColoredDotView_dotColor, 0)
            isHollow = getBoolean(R.styleable.ColoredDotView_isHollow, false)
            // The default radius is 10dp converted to px, so after construction dotRadius is
            // positive unless XML sets it to zero or less.
            dotRadius = getDimension(R.styleable.ColoredDotView_dotRadius, 10f * this@ColoredDotView.resources.displayMetrics.density)
            recycle()
        }
        paint.color = dotColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when(isHollow) {
            true -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2 * 2f
            }
            false -> {
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 0f
            }
        }

        // 左侧和右侧去除 padding 后的宽度
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        if (availableWidth <= 0 || availableHeight <= 0) return

        // 去除 padding 后的中点
        val centerX = paddingLeft + availableWidth / 2f
        val centerY = paddingTop + availableHeight / 2f

        // 空心的圆点，绘制起点需要考虑真实边缘的偏移，避免绘制的圆点看起来偏移
        // 的问题. 使用 Paint 的 StrokeWidth 来描述，canvas 的绘制起点(xy)为圆心
        // 实心的圆点，直接使用 0 来描述偏移
        val cxy = when(isHollow) {
            // Half the stroke lies outside the path, so the radius shrinks by half the stroke
            // width to keep the ring inside the box.
            true -> paint.strokeWidth / 2f
            false -> 0f
        }

        // 取宽度的 1/2 减掉 路径 xy 的偏移，此处的结果为绘制圆点的实际半径
        val radius = (min(availableWidth, availableHeight) / 2f - cxy).coerceAtLeast(0f)
        // 设定了半径时，取设定半径与可用半径中较小者
        // (如果防止圆点过大，请在使用地方ConstraintLayout中手动进行约束)
        val realRadius = if (dotRadius > 0f) {
            // With 40x40px, no padding and hollow mode, the available radius is 20 - 2 = 18 and
            // the ring spans 16 to 20; a dotRadius of 30 is clamped to 18.
            min(dotRadius, radius)
        } else {
            radius
        }
        if (realRadius <= 0f) return
        canvas.drawCircle(centerX, centerY, realRadius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth: Int
        var desiredHeight: Int

        // The hollow stroke is not added to the desired size, so a hollow dot measured at its
        // preferred size is drawn with a radius smaller by half the stroke.
        if (dotRadius > 0f) {
            desiredWidth = (2 * dotRadius).toInt()
            desiredHeight = (2 * dotRadius).toInt()
        } else {
            // Reached when dotRadius is zero or negative; it falls back to 10dp, matching the
            // attribute default.
            val radius = 10f
            // dotRadius 未设置（为 0）时使用默认大小，避免尺寸为 0
            desiredWidth = (2 * radius * resources.displayMetrics.density).toInt()
            desiredHeight = (2 * radius * resources.displayMetrics.density).toInt()
        }
        desiredWidth += paddingLeft + paddingRight
        desiredHeight += paddingTop + paddingBottom

        // resolveSize takes an exact size from the parent as is, caps the desired size at an
        // AT_MOST limit, and uses the desired size when the spec is unspecified.
        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec)
        )
    }
}
