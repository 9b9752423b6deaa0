/*
 * Reserves a fixed column at the left of every row of the merged-images list and draws one circle
 * in it for each row now on screen, centred on that row's height. The column width, circle radius
 * and stroke width all scale with the screen density. On each pass, onDraw reads the picked
 * positions from MergerImageMessageAdapter. A row is drawn as picked when its adapter position is
 * in that set.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager

/**
 * The selection column of the merged-images list in multi-select mode: each row moves right to
 * make room for a circle, filled in the theme colour when the row is selected.
 */
class MergerImageItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * With no context the system resources supply the density; at density 2.0 the column is 80 px
     * wide and the circle radius is 18 px.
     */
    private val density = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
    private val columnWidth = (40 * density).toInt()
    private val radius = 9 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 1.5f * density }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = columnWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With any other adapter, or a null selection set, the pass draws nothing, but the column
        // is still reserved.
        val selected = (parent.adapter as? MergerImageMessageAdapter)?.selectPositions ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val cx = columnWidth / 2f
            val cy = (child.top + child.bottom) / 2f
            if (position in selected) {
                paint.style = Paint.Style.FILL
                paint.color = ThemeManager.getInstance().getCurrentTheme().themeColor
            } else {
                paint.style = Paint.Style.STROKE
                paint.color = Color.LTGRAY
            }
            c.drawCircle(cx, cy, radius, paint)
        }
    }
}
