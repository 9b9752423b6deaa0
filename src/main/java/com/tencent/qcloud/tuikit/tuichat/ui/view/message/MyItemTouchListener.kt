package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Taps on the rows of the merged-images list while it is in multi-select mode: each tap hands the
 * row's position to onItemClick and is kept from the row's own views.
 */
class MyItemTouchListener(
    context: Context,
    private val recyclerView: RecyclerView,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if ((recyclerView.adapter as? MergerImageMessageAdapter)?.isMultiSelectMode != true) return false
        if (!gestureDetector.onTouchEvent(e)) return false
        val child = rv.findChildViewUnder(e.x, e.y) ?: return false
        val position = rv.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION) return false
        onItemClick(position)
        return true
    }
}
