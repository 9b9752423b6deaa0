package com.dalralia.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a sideways scrolling RecyclerView into pages: when a drag or fling ends, it settles on the
 * nearest page and reports the page index to its [OnPageChangeListener].
 */
class PagingScrollHelper {

    interface OnPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var listener: OnPageChangeListener? = null
    private var startOffset = 0
    private var currentPage = -1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> startOffset = recyclerView.computeHorizontalScrollOffset()
                RecyclerView.SCROLL_STATE_IDLE -> settle(recyclerView)
            }
        }
    }

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    /** Starts over from the first page after the recycler gets a new layout manager. */
    fun updateLayoutManager() {
        startOffset = 0
        currentPage = -1
    }

    fun scrollToPosition(position: Int) {
        val rv = recyclerView ?: return
        rv.scrollToPosition(position)
        rv.post { report(pageOf(rv, rv.computeHorizontalScrollOffset())) }
    }

    private fun pageOf(rv: RecyclerView, offset: Int): Int {
        val pageWidth = rv.width
        return if (pageWidth == 0) 0 else (offset + pageWidth / 2) / pageWidth
    }

    /** A drag of more than a quarter page moves on by one page; a shorter one springs back. */
    private fun settle(rv: RecyclerView) {
        val pageWidth = rv.width
        if (pageWidth == 0) return
        val offset = rv.computeHorizontalScrollOffset()
        val startPage = startOffset / pageWidth
        val moved = offset - startOffset
        var page = when {
            moved > pageWidth / 4 -> startPage + 1
            moved < -pageWidth / 4 -> startPage - 1
            else -> pageOf(rv, offset)
        }
        val lastPage = (rv.computeHorizontalScrollRange() - 1).coerceAtLeast(0) / pageWidth
        page = page.coerceIn(0, lastPage)
        startOffset = page * pageWidth
        if (page * pageWidth != offset) rv.smoothScrollBy(page * pageWidth - offset, 0)
        report(page)
    }

    private fun report(page: Int) {
        if (page == currentPage) return
        currentPage = page
        listener?.onPageChange(page)
    }
}
