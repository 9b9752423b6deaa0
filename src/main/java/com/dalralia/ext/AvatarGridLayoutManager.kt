/*
 * Recomputes the span count from the measured width before each measure pass, so the grid layout
 * and the decoration both see the current column count.
 */
package com.dalralia.ext

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** 列数随可用宽度自动算（`(宽度 + 间距) / (itemWidth + 间距)`），至少 1 列。 */
internal class AvatarGridLayoutManager(
    context: Context,
    private val itemWidthPx: Int,
    private val gapPx: Int,
) : GridLayoutManager(context, 1) {

    private fun syncSpanCount(widthSpec: Int) {
        if (itemWidthPx <= 0) return
        val availableWidth = View.MeasureSpec.getSize(widthSpec) - paddingLeft - paddingRight
        if (availableWidth <= 0) return
        // Example: available width 360, item 120, gap 30 gives (360 + 30) / 150 = 2 columns.
        // Integer division drops the remainder, and the result is never below 1.
        val newSpanCount = ((availableWidth + gapPx) / (itemWidthPx + gapPx)).coerceAtLeast(1)
        if (newSpanCount != spanCount) {
            spanCount = newSpanCount
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        // Must run before super.onMeasure so the measure and layout in this pass use the new span
        // count.
        syncSpanCount(widthSpec)
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }
}
