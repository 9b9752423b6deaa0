/*
 * Spaces fixed-width avatar cells evenly across each GridLayoutManager row, and adds a gap above
 * every row after the first, using only item offsets. Span count and parent width are read again
 * on each call, so it follows span changes made by the layout manager without keeping any state.
 */
package com.dalralia.ext

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * 参会人头像网格装饰：
 * - 行间距：除第一行外每个 ItemView 顶部留 [rowSpacingPx]。
 * - 列水平分布：在 Item View 自身固定 [itemWidthPx] 的前提下，把剩余宽度均摊到各列
 *   间隙，头像平均铺满可用宽度。
 */
internal class AvatarGridDecoration(
    private val itemWidthPx: Int,
    private val rowSpacingPx: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) {
            return
        }
        // spanCount 按 1 兜底避免除零
        val spanCount = layoutManager.spanCount.coerceAtLeast(1)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // 行间距：除第一行外顶部留间距
        if (position / spanCount > 0) {
            outRect.top = rowSpacingPx
        }
        val column = position % spanCount
        // Column 0 gets no left offset, so the first avatar stays against the left edge.
        if (spanCount > 1 && column > 0 && itemWidthPx > 0) {
            val parentWidth = parent.width.toFloat()
            val availableRowWidth = parentWidth - spanCount * itemWidthPx
            // Example: parent 400, 4 spans, item 80 gives a leftover of 80 and a step of 80 + 80/3
            // ≈ 106.7. Column 1 moves from its natural 100 to 106.7, so left is 7. Column 3 moves
            // from 300 to 320, so the last avatar ends at 400.
            val columnSpacing = itemWidthPx + availableRowWidth / (spanCount - 1)
            val naturalLeft = column * (parentWidth / spanCount)
            val targetLeft = column * columnSpacing
            outRect.left = (targetLeft - naturalLeft).roundToInt().coerceAtLeast(0)
        }
    }
}
