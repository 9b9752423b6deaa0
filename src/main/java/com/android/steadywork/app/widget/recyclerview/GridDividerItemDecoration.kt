package com.android.steadywork.app.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.steadywork.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private lateinit var divider: Drawable

    /**
     * If the drawable resolves to null, divider stays unassigned.
     */
    constructor(context: Context) {
        ContextCompat.getDrawable(context, R.drawable.shape_grid_divider)?.let {
            divider = it
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, divider.intrinsicWidth, divider.intrinsicHeight)
    }

    /**
     * Each child gets a strip along its bottom edge and one along its right edge. getItemOffsets
     * reserves space for them, and onDraw paints beneath the children.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0..<childCount) {
            val child = parent.getChildAt(i)

            // Draw the divider below the child view
            var left = child.left
            var right = child.right
            var top = child.bottom
            var bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)

            // Draw the divider to the right of the child view
            left = child.right
            right = left + divider.intrinsicWidth
            top = child.top
            bottom = child.bottom
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
