/*
 * Draws group header bands for a list backed by a BaseAdapter. getItemOffsets leaves a gap of
 * groupHeaderHeight above each item for which isGroupHeader is true, onDraw paints the band and
 * getGroupName text into that gap, and onDrawOver pins the first visible item's group name to the
 * top of the list, pushing it up as the next group scrolls in. The shared paints take their
 * colours in refreshTheme, which can be called again after a theme change. showGroupHeader
 * switches all three drawing steps off.
 */
package com.android.steadywork.ui.adapter.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.ScreenUtil

class CountryCodeItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Band height in pixels, converted from 35dp; used both as the reserved top offset and as the
     * drawn band height.
     */
    private val groupHeaderHeight = ScreenUtil.dip2px(35F)

    /**
     * Text x position, measured from the canvas left edge rather than from the padded left of the
     * band.
     */
    private val headLeftMargin = ScreenUtil.dip2px(21F)

    private val headPaint = Paint()

    private val textPaint = Paint()

    /**
     * Reused across draws; holds the bounds of the header text measured last.
     */
    private val textRect = Rect()

    /**
     * Read on each layout and draw pass; changing it does not itself trigger a redraw.
     */
    var showGroupHeader = true

    init {
        val dimension = App.getInstance().resources.getDimension(R.dimen.text_size_6)
        textPaint.textSize = dimension
        textPaint.typeface = Typeface.DEFAULT
        refreshTheme()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (showGroupHeader) {
            val adapter = parent.adapter
            val friendAdapter = if (adapter is BaseAdapter<*, *>) adapter else null
            if (friendAdapter != null) {
                // Layout positions count header rows, so subtracting headerLayoutCount gives a
                // data index; with one header, layout position 3 becomes data index 2.
                var groupNamePosition = parent.getChildLayoutPosition(view)
                if (friendAdapter.hasHeaderLayout()) {
                    groupNamePosition -= friendAdapter.headerLayoutCount
                }
                // After that subtraction the footer row lands at data.size, one past the last data
                // index, and gets no offset.
                if (friendAdapter.hasFooterLayout() && groupNamePosition == friendAdapter.data.size) {
                    return
                }
                if (groupNamePosition >= 0 && friendAdapter.isGroupHeader(groupNamePosition)) {
                    // Only the top is offset, opening the gap that onDraw fills with the band.
                    outRect.set(0, groupHeaderHeight, 0, 0)
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (showGroupHeader) {
            val adapter = parent.adapter
            val friendAdapter = if (adapter is BaseAdapter<*, *>) adapter else null
            if (friendAdapter != null) {
                val headLeft = parent.paddingLeft
                val headRight = parent.width - parent.paddingRight
                for (i in 0 until parent.childCount) {
                    val view = parent.getChildAt(i)
                    // The same header subtraction as in getItemOffsets keeps drawn bands aligned
                    // with the gaps reserved there.
                    var groupNamePosition = parent.getChildLayoutPosition(view)
                    if (friendAdapter.hasHeaderLayout()) {
                        groupNamePosition -= friendAdapter.headerLayoutCount
                    }
                    if (friendAdapter.hasFooterLayout() && groupNamePosition == friendAdapter.data.size) {
                        return
                    }
                    if (groupNamePosition < 0) {
                        continue
                    }
                    if (friendAdapter.isGroupHeader(groupNamePosition)) {
                        // A band that would start above the top padding is not drawn here; the top
                        // strip belongs to the pinned header from onDrawOver.
                        if (view.top - groupHeaderHeight - parent.paddingTop < 0) { }
                        else {
                            val headerName = friendAdapter.getGroupName(groupNamePosition)
                            c.drawRect(headLeft.toFloat(), (view.top - groupHeaderHeight).toFloat(), headRight.toFloat(), view.top.toFloat(), headPaint)
                            textPaint.getTextBounds(headerName, 0, headerName.length, textRect)
                            // The baseline sits half a band above the item top plus half the text
                            // height, which roughly centres the text; with a 105 px band and 30 px
                            // text it lands 37.5 px above view.top.
                            c.drawText(headerName, headLeftMargin.toFloat(), view.top - groupHeaderHeight / 2f + textRect.height() / 2f, textPaint)
                        }
                    }
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (showGroupHeader) {
            try {
                val adapter = parent.adapter
                val friendAdapter = if (adapter is BaseAdapter<*, *>) adapter else null
                if (friendAdapter != null) {
                    val manager = parent.layoutManager
                    // The pinned header is drawn only with CustomLinearLayoutManager, since
                    // findFirstVisibleItemPosition comes from it.
                    val linearLayoutManager = if (manager is CustomLinearLayoutManager) manager else null
                    if (linearLayoutManager != null) {
                        // With a header layout, adapter position 0 is that header, which gets no
                        // pinned band, and the first data index is pos minus 1.
                        var pos = linearLayoutManager.findFirstVisibleItemPosition()
                        if (friendAdapter.hasHeaderLayout()) {
                            if (pos < 1) {
                                return
                            }
                            pos -= 1
                        } else {
                            if (pos < 0) {
                                return
                            }
                        }
                        val firstVisibleItemName = friendAdapter.getGroupName(pos)
                        // An item whose group name is blank or whitespace shows no pinned header.
                        if (firstVisibleItemName.trim().isEmpty()) {
                            return
                        }
                        // The data index is turned back into an adapter position to find the view
                        // on screen; when that view is not bound, nothing is drawn.
                        val firstVisibleView = parent.findViewHolderForAdapterPosition(
                            if (friendAdapter.hasHeaderLayout()) pos + 1 else pos
                        )?.itemView ?: return
                        // isFirst is true when the item after the first visible one starts a new
                        // group, so the pinned band must make way for that group's own band.
                        val isFirst =
                            if (parent.childCount == 1) friendAdapter.isGroupHeader(0) else friendAdapter.isGroupHeader(pos + 1)
                        val headLeft = parent.paddingLeft
                        val headRight = parent.width - parent.paddingRight
                        val headTop = parent.paddingTop
                        val headBottom = headTop + groupHeaderHeight
                        textPaint.getTextBounds(firstVisibleItemName, 0, firstVisibleItemName.length, textRect)
                        if (isFirst) {
                            // The band shrinks to the first view's remaining height: with a 105 px
                            // band and that view's bottom 60 px below the padding, top is 60 and
                            // the text moves up by 45 px with it.
                            val top = groupHeaderHeight.coerceAtMost(firstVisibleView.bottom - parent.paddingTop)
                            c.drawRect(
                                headLeft.toFloat(), headTop.toFloat(),
                                headRight.toFloat(), (headTop + top).toFloat(), headPaint
                            )
                            // The clip keeps the text inside the shrinking band. It is restored once
                            // the text is drawn, and the call returns at once.
                            val saveCount = c.save()
                            c.clipRect(headLeft, headTop, headRight, headTop + top)
                            c.drawText(
                                firstVisibleItemName, headLeftMargin.toFloat(),
                                top - groupHeaderHeight / 2f + textRect.height() / 2f +
                                        headTop, textPaint
                            )
                            c.restoreToCount(saveCount)
                            return
                        }
                        // Otherwise a full-height band is pinned just below the top padding, with
                        // the text centred the same way as in onDraw.
                        c.drawRect(headLeft.toFloat(), headTop.toFloat(), headRight.toFloat(), headBottom.toFloat(), headPaint)
                        c.drawText(
                            firstVisibleItemName, headLeftMargin.toFloat(),
                            groupHeaderHeight / 2f + textRect.height() / 2f + headTop, textPaint
                        )
                    }
                }
            } catch (e : Exception) { }
        }
    }

    /**
     * Only the paint colours change here; bands already on screen keep their old colours until the
     * list draws again.
     */
    fun refreshTheme() {
        val themeData = ThemeManager.getInstance().getCurrentTheme()
        headPaint.color = themeData.getListBgColor()
        textPaint.color = themeData.getTextSecondaryColor()
    }

}
