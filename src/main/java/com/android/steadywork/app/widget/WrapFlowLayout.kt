/*
 * Arranges visible children in rows left to right, starting a new row when the next child would
 * pass the content width. Horizontal and vertical gaps separate children and rows. `onMeasure`
 * sums row heights with the same wrap rule that `onLayout` uses to place children, so measured
 * height matches the layout. `fitsInMaxLines` and `computeCollapsedVisibleCount` replay that rule
 * on plain width lists, and `measureChildWidth` can supply those widths, so callers can decide how
 * many items to show before a "more" button.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.app.util.DensityUtil

/**
 * 多行流式布局；可计算收起时在限定行数内（预留「更多」按钮位置）能放下的子项个数。
 */
class WrapFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Both gaps are in pixels. Assigning them does not trigger a new measure or layout by itself.
     */
    var horizontalGapPx = DensityUtil.dp2px(context, 4)
    var verticalGapPx = DensityUtil.dp2px(context, 8)

    /**
     * 收起时在 [maxLines] 行内可放下的子项个数（不含「更多」按钮）。
     */
    fun computeCollapsedVisibleCount(
        childWidths: List<Int>,
        maxWidth: Int,
        maxLines: Int,
        moreWidth: Int,
    ): Int {
        // This tries prefixes from `size - 1` items downward, appending the more-button width to
        // each, and returns the first count that fits. Example: widths [100,100,100], maxWidth
        // 250, maxLines 1, moreWidth 40, gap 4 gives a row of 100+4+100+4+40 = 248, so the result
        // is 2.
        if (childWidths.isEmpty() || maxWidth <= 0) return 0
        for (n in childWidths.indices.reversed()) {
            val trial = ArrayList<Int>(n + 1)
            for (i in 0 until n) {
                trial.add(childWidths[i])
            }
            if (moreWidth > 0) {
                trial.add(moreWidth)
            }
            if (fitsInMaxLines(trial, maxWidth, maxLines)) {
                return n
            }
        }
        return 0
    }

    fun fitsInMaxLines(childWidths: List<Int>, maxWidth: Int, maxLines: Int): Boolean {
        // An empty list or a non-positive width counts as fitting.
        if (maxWidth <= 0 || childWidths.isEmpty()) return true
        var lines = 1
        var rowWidth = 0
        for (w in childWidths) {
            if (rowWidth > 0 && rowWidth + horizontalGapPx + w > maxWidth) {
                lines++
                if (lines > maxLines) return false
                rowWidth = w
            } else if (rowWidth == 0) {
                rowWidth = w
            } else {
                rowWidth += horizontalGapPx + w
            }
        }
        return true
    }

    fun measureChildWidth(child: View, maxWidth: Int): Int {
        // `AT_MOST` caps the child at the available width, with negatives clamped to 0, while
        // height is left unbounded. This call replaces the child's current measured size.
        child.measure(
            MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        return child.measuredWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // If the spec size is 0, `maxWidth` goes negative and every child after the first wraps
        // onto its own row.
        val maxWidth = widthSize - paddingLeft - paddingRight
        val count = childCount
        var lineWidth = 0
        var lineHeight = 0
        var totalHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // `lineWidth > 0` keeps an oversized child on an empty row instead of adding an empty
            // line.
            if (lineWidth > 0 && lineWidth + horizontalGapPx + w > maxWidth) {
                totalHeight += lineHeight + verticalGapPx
                lineWidth = w
                lineHeight = h
            } else {
                if (lineWidth > 0) {
                    lineWidth += horizontalGapPx
                }
                lineWidth += w
                lineHeight = maxOf(lineHeight, h)
            }
        }
        // The last row's height is added without a trailing vertical gap.
        totalHeight += lineHeight
        // Zero children gives a height of padding only. Children that are all `GONE` also reach
        // this, because `totalHeight` stays 0.
        val heightSize = if (count == 0) {
            paddingTop + paddingBottom
        } else {
            totalHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(
            widthSize,
            resolveSize(heightSize, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val maxWidth = width - paddingLeft - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            // `x` already includes the gap after the previous child, so this test matches
            // `onMeasure`'s `lineWidth + gap + w > maxWidth` check.
            if (x > paddingLeft && x + w > paddingLeft + maxWidth) {
                x = paddingLeft
                y += lineHeight + verticalGapPx
                lineHeight = 0
            }
            child.layout(x, y, x + w, y + h)
            x += w + horizontalGapPx
            lineHeight = maxOf(lineHeight, h)
        }
    }

    /**
     * These overrides give children `MarginLayoutParams`, so margin attributes in XML are parsed.
     * The measuring and placing code above does not read them.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(p)
    }

    class LayoutParams : ViewGroup.MarginLayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
