package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BusyLinearLayoutLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    // The row measures itself below: RecyclerView then knows its item count before onMeasure runs,
    // which getViewForPosition checks each position against.
    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onMeasure(
        recycler: RecyclerView.Recycler, state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)
        // The guard keeps the width division below from dividing by zero when there are no items.
        if (itemCount > 0) {
            //测量RecyclerView的宽高
            val width = View.MeasureSpec.getSize(widthSpec)
            val height = View.MeasureSpec.getSize(heightSpec)
            //确定item的宽高
            val childWidth: Int = width / itemCount
            //测量item宽高并布局
            // The row's views are taken back first, so each position gets its own view again
            // without a rebind. The width set on each stays when the layout pass measures it anew.
            detachAndScrapAttachedViews(recycler)
            for (i in 0 until itemCount) {
                val view: View = recycler.getViewForPosition(i)
                addView(view)
                view.layoutParams.width = childWidth
                measureChildWithMargins(view, width - childWidth, 0)
                val left = childWidth * i
                layoutDecoratedWithMargins(
                    view, left, 0, left + childWidth,
                    getDecoratedMeasuredHeight(view)
                )
            }
        }
    }
}
