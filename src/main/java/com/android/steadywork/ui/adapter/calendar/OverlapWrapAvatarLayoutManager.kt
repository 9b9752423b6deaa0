/*
 * Lays out fixed-size avatar children from left to right, advancing by stepPx, so a step smaller
 * than the avatar size makes neighbours overlap. It wraps to a new row when the next avatar would
 * cross the right padding. Scrolling is off and auto-measure is on, so the RecyclerView sizes
 * itself from the children placed here. Every layout pass scraps all children and places every
 * item again.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class OverlapWrapAvatarLayoutManager(
    private val avatarSizePx: Int,
    private val stepPx: Int,
    private val rowGapPx: Int = 0,
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(avatarSizePx, avatarSizePx)
    }

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            return
        }
        // Before the first measure the width is 0, so the pass returns with all children still
        // scrapped.
        val availableWidth: Int = width.takeIf { it > 0 }
            ?: return
        val maxX: Int = availableWidth - paddingRight
        var currentX: Int = paddingLeft
        var currentY: Int = paddingTop
        var rowMaxHeight: Int = 0
        for (index in 0 until itemCount) {
            val view: View = recycler.getViewForPosition(index)
            addView(view)
            // Every child is forced to a square of avatarSizePx, whatever size its own layout
            // parameters asked for.
            val params: RecyclerView.LayoutParams = (
                view.layoutParams as? RecyclerView.LayoutParams
                    ?: RecyclerView.LayoutParams(avatarSizePx, avatarSizePx)
                ).apply {
                width = avatarSizePx
                height = avatarSizePx
            }
            view.layoutParams = params
            measureChildWithMargins(view, 0, 0)
            // Wrap to a new row when the avatar would overflow the right edge
            if (currentX > paddingLeft && currentX + avatarSizePx > maxX) {
                currentX = paddingLeft
                // rowMaxHeight only ever holds avatarSizePx, so each new row starts avatarSizePx +
                // rowGapPx below the previous one.
                currentY += rowMaxHeight + rowGapPx
                rowMaxHeight = 0
            }
            layoutDecoratedWithMargins(
                view,
                currentX,
                currentY,
                currentX + avatarSizePx,
                currentY + avatarSizePx,
            )
            // Later avatars are drawn on top of earlier ones
            view.translationZ = index.toFloat()
            currentX += stepPx
            rowMaxHeight = max(rowMaxHeight, avatarSizePx)
        }
    }
}
