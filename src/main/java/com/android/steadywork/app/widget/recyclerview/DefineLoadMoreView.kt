/*
 * The list drives this footer through the LoadMoreView callbacks. onLoading shows the spinner,
 * onLoadFinish hides the footer or shows the no-more text, onWaitToLoadMore shows the tap text,
 * and onLoadError shows the message. Once a listener is stored, a tap anywhere on the footer
 * switches to the loading look and asks that listener for the next page. The footer stays GONE
 * until the first callback.
 */
package com.android.steadywork.app.widget.recyclerview

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.android.steadywork.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * The footer of a SwipeRecyclerView that loads more on scrolling: a spinner while loading, then
 * "no more" when the list is complete, or a tap-to-retry text after an error.
 */
class DefineLoadMoreView(context: Context) : LinearLayout(context), SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    private val progressBar = ProgressBar(context)
    private val message = TextView(context)
    private var loadMoreListener: SwipeRecyclerView.LoadMoreListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val size = (20 * resources.displayMetrics.density).toInt()
        addView(progressBar, LayoutParams(size, size))
        addView(message)
        visibility = GONE
        setOnClickListener(this)
    }

    fun setmLoadMoreListener(listener: SwipeRecyclerView.LoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setLoadViewColor(color: ColorStateList) {
        progressBar.indeterminateTintList = color
    }

    override fun onLoading() {
        visibility = VISIBLE
        progressBar.visibility = VISIBLE
        // The spinner is made visible again because the other states hide it.
        message.setText(R.string.load_more_loading)
    }

    override fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean) {
        if (!hasMore) {
            visibility = VISIBLE
            progressBar.visibility = GONE
            // An empty list shows its own empty state, so the footer says nothing then.
            if (dataEmpty) {
                visibility = GONE
            } else {
                message.setText(R.string.load_more_no_more)
            }
        } else {
            // INVISIBLE keeps the footer's space while showing nothing until the next page loads.
            visibility = INVISIBLE
        }
    }

    /**
     * Stores the list's listener so that a tap on the footer can start the load.
     */
    override fun onWaitToLoadMore(loadMoreListener: SwipeRecyclerView.LoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
        visibility = VISIBLE
        progressBar.visibility = GONE
        message.setText(R.string.load_more_tap)
    }

    override fun onLoadError(errorCode: Int, errorMessage: String?) {
        visibility = VISIBLE
        progressBar.visibility = GONE
        // A null message leaves the text empty. A tap still calls the stored listener, if there is
        // one.
        message.text = errorMessage
    }

    override fun onClick(v: View?) {
        loadMoreListener?.let {
            // onLoading comes first because a listener that finishes at once and calls
            // onLoadFinish would otherwise have its state covered by the loading look.
            onLoading()
            it.onLoadMore()
        }
    }
}
