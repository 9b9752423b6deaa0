/*
 * Builds one child per adapter item and, once a positive total is set, a last text tag. Every
 * rebuild removes all children and makes them anew. Both the adapter's onDataChanged hook and
 * setTotalCount trigger a rebuild, so the two may be called in any order. The click handlers read
 * the listener fields at tap time, so listeners set after a rebuild still take effect.
 */
package com.android.steadywork.app.widget.flowLayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * A [FlowLayout] whose tags come from a [TagAdapter]. A tap on a tag goes to the tag listener;
 * with [setTotalCount] a last tag shows the total and goes to the "more" listener.
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean
    }

    fun interface OnMoreTagClickListener {
        fun onClick(view: View): Boolean
    }

    private var adapter: TagAdapter<*>? = null
    private var tagClickListener: OnTagClickListener? = null
    private var moreClickListener: OnMoreTagClickListener? = null
    private var totalCount = 0

    fun setAdapter(adapter: TagAdapter<*>) {
        // Unhooks the previous adapter, so its notifyDataChanged no longer rebuilds this layout.
        this.adapter?.onDataChanged = null
        this.adapter = adapter
        adapter.onDataChanged = { rebuild() }
        rebuild()
    }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        tagClickListener = listener
    }

    fun setOnMoreTagClickListener(listener: OnMoreTagClickListener?) {
        moreClickListener = listener
    }

    /** Shows [count] as the last tag (none when 0). */
    fun setTotalCount(count: Int) {
        totalCount = count
        rebuild()
    }

    @Suppress("UNCHECKED_CAST")
    private fun rebuild() {
        removeAllViews()
        // With no adapter set, the layout stays empty and no total tag shows either.
        val tags = adapter as TagAdapter<Any?>? ?: return
        for (position in 0 until tags.getCount()) {
            val view = tags.getView(this, position, tags.getItem(position))
            // The Boolean the listener returns is ignored here.
            view.setOnClickListener { tagClickListener?.onTagClick(it, position, this) }
            addView(view)
        }
        if (totalCount > 0) {
            val more = TextView(context).apply {
                text = totalCount.toString()
                gravity = Gravity.CENTER
                // Turns 6 dp into pixels, truncated: at density 1.75 that is 10.5, so 10 px.
                val pad = (6 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { moreClickListener?.onClick(it) }
            }
            addView(more)
        }
    }
}
