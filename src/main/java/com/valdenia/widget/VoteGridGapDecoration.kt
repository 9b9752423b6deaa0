/*
 * Computes per-item offsets for a RecyclerView grid so that every column keeps the same width. The
 * gap is split between each item's left and right sides by column, and a bottom gap is added to
 * every row except the last.
 */
package com.valdenia.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid of [spanCount] columns evenly: [gapDp] dp between columns and below each row but
 * the last.
 */
class VoteGridGapDecoration(private val gapDp: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Converts dp to pixels, rounding to the nearest pixel.
        val gap = (gapDp * view.resources.displayMetrics.density + 0.5f).toInt()
        val column = position % spanCount
        // E.g. with a 12 px gap and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0, so
        // each item gives up 8 px.
        outRect.left = column * gap / spanCount
        outRect.right = gap - (column + 1) * gap / spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        // E.g. 7 items in 3 columns gives 6 - 6 % 3 = 6, so only position 6 gets no bottom gap.
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        if (position < lastRowStart) outRect.bottom = gap
    }
}
