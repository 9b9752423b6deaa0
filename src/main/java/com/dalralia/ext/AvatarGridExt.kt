/*
 * Wires the meeting avatar grid by converting dp sizes to pixels and pairing the width-driven
 * layout manager with the spacing decoration.
 */
package com.dalralia.ext

import androidx.recyclerview.widget.RecyclerView
import me.hgj.jetpackmvvm.ext.util.dp2px

const val DEFAULT_GAP_DP = 10
const val DEFAULT_ITEM_WIDTH_DP = 40
const val DEFAULT_ROW_SPACING_DP = 10

/**
 * 会议页头像网格：设置 [AvatarGridLayoutManager]，并在尚无装饰时添加 [AvatarGridDecoration]，
 * 列数按可用宽度自动计算。
 */
fun RecyclerView.wrapAvatarGrid(
    itemWidthDp: Int = DEFAULT_ITEM_WIDTH_DP,
    gapDp: Int = DEFAULT_GAP_DP,
    rowSpacingDp: Int = DEFAULT_ROW_SPACING_DP,
) {
    val itemWidthPx = context.dp2px(itemWidthDp)
    val gapPx = context.dp2px(gapDp)
    // The layout manager is replaced on every call. The decoration is added only when the view has
    // none, so repeated calls don't stack offsets, and any existing decoration blocks this one.
    layoutManager = AvatarGridLayoutManager(context, itemWidthPx, gapPx)
    if (itemDecorationCount == 0) {
        // A non-positive row spacing becomes 0 instead of being converted.
        val rowSpacingPx = if (rowSpacingDp > 0) context.dp2px(rowSpacingDp) else 0
        addItemDecoration(AvatarGridDecoration(itemWidthPx, rowSpacingPx))
    }
}
