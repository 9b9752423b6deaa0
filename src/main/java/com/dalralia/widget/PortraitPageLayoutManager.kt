/*
 * Places the seats by hand in horizontal pages: each page is one RecyclerView width wide and holds
 * columns() × rows() cells. Item n goes to page n / pageSize at slot n % pageSize, and the slots
 * fill row by row. A single pixel offset, offsetX, is the whole scroll state. Scrolling, page
 * jumps and relayouts clamp it to [0, maxOffset] and then rebuild the visible cells from scratch.
 * PagingScrollHelper reads the offset, extent and range reported here to pick and snap pages.
 */
package com.dalralia.widget

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Lays the video seats out in horizontal pages: a grid of two columns (three in landscape) and two
 * rows a page, or one seat a page in speaker mode. Pages scroll sideways; [PagingScrollHelper]
 * snaps them.
 */
class PortraitPageLayoutManager : RecyclerView.LayoutManager() {

    private var speakerMode = false
    private var landScreen = false
    private var layoutHeight = 0
    /**
     * Horizontal scroll position in pixels; page p starts at p * width.
     */
    private var offsetX = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    fun enableSpeakerMode(enable: Boolean) {
        if (speakerMode == enable) return
        speakerMode = enable
        // Page size changes with the mode, so the old offset would point at other seats; the view
        // goes back to the first page.
        offsetX = 0
        requestLayout()
    }

    fun setLandScreen(land: Boolean) {
        landScreen = land
        requestLayout()
    }

    fun setLayoutHeight(height: Int) {
        layoutHeight = height
        requestLayout()
    }

    private fun columns() = if (speakerMode) 1 else if (landScreen) 3 else 2

    private fun rows() = if (speakerMode) 1 else 2

    private fun pageSize() = columns() * rows()

    /**
     * A positive layoutHeight caps the cell area below the view height; zero or less uses the full
     * height.
     */
    private fun pageHeight() = if (layoutHeight > 0) min(layoutHeight, height) else height

    /**
     * Ceiling division: 5 seats at 4 a page give (5 + 3) / 4 = 2 pages; no items give 0.
     */
    fun getTotalPageCount(): Int = (itemCount + pageSize() - 1) / pageSize()

    /**
     * Rounds to the nearest page: width 1000 and offset 1600 give (1600 + 500) / 1000 = 2.
     */
    fun getCurrentPage(): Int = if (width == 0) 0 else (offsetX + width / 2) / width

    fun scrollToPage(page: Int) {
        // With no items the min gives -1 and the max lifts it to page 0; a page past the end lands
        // on the last one.
        offsetX = max(0, min(page, getTotalPageCount() - 1)) * width
        requestLayout()
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the page that holds the item: position 5 at 4 a page is page 1.
        scrollToPage(position / pageSize())
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The item count or width may have changed since the offset was set, so it is clamped
        // again before laying out.
        offsetX = max(0, min(offsetX, maxOffset()))
        fill(recycler, state)
    }

    private fun maxOffset() = max(0, (getTotalPageCount() - 1) * width)

    private fun fill(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every pass scraps all children and re-adds only the visible cells.
        detachAndScrapAttachedViews(recycler)
        if (state.itemCount == 0 || width == 0) return
        // Integer division: 1080 px across three landscape columns gives 360 px cells, and any
        // remainder stays empty.
        val cellWidth = width / columns()
        val cellHeight = pageHeight() / rows()
        for (position in 0 until state.itemCount) {
            val page = position / pageSize()
            val index = position % pageSize()
            // Example: width 1000, offsetX 0, two columns; position 5 is page 1, slot 1, so left =
            // 1000 + 500 = 1500, and the check below skips it.
            val left = page * width - offsetX + (index % columns()) * cellWidth
            if (left + cellWidth <= 0 || left >= width) continue
            val top = (index / columns()) * cellHeight
            val view = recycler.getViewForPosition(position)
            addView(view)
            val params = view.layoutParams
            // Exact pixel sizes in the params make the measure below give each cell exactly that
            // size.
            params.width = cellWidth
            params.height = cellHeight
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + cellHeight)
        }
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Example: offset 1900, dx 300 and maxOffset 2000 give target 2000, so the method returns
        // 100 and RecyclerView learns that the rest hit the edge.
        val target = max(0, min(offsetX + dx, maxOffset()))
        val consumed = target - offsetX
        offsetX = target
        fill(recycler, state)
        return consumed
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int = offsetX

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int = width

    /**
     * At least one width, so PagingScrollHelper's (range - 1) / width gives the page count minus
     * 1, or 0 when there are no items.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int = max(width, getTotalPageCount() * width)
}
