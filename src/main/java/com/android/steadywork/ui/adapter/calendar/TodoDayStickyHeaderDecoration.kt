/*
 * Draws a pinned day header over the top of the schedule list. On each draw pass, onDrawOver walks
 * back from the first visible row to the nearest row for which the adapter reports a header date.
 * It binds that date into one reused TextView, which is measured and laid out by hand because it
 * is never attached to the list. It then finds the next header row among the visible children and
 * shifts the pinned copy upward so the incoming header pushes it off. Nothing is drawn unless the
 * list uses a LinearLayoutManager.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import java.time.LocalDate
import kotlin.math.min

class TodoDayStickyHeaderDecoration(
    private val adapter: CalendarMonthScheduleAdapter
) : RecyclerView.ItemDecoration() {
    /**
     * Inflated once by obtainAndBindHeader and reused on every frame; it is only drawn onto the
     * canvas, never added to the view tree.
     */
    private var headerView: TextView? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (state.itemCount == 0) return

        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        // The header for the first visible row may sit above the screen: with row 7 first visible
        // and the nearest dated row at 3, the result is 3.
        val headerPosition = findHeaderPosition(firstVisiblePosition)
        if (headerPosition == RecyclerView.NO_POSITION) return

        val headerDate = adapter.getDayHeaderDate(headerPosition) ?: return
        val header = obtainAndBindHeader(parent, headerDate)
        val nextHeaderTop = findNextHeaderTop(parent, headerPosition)
        val paddingTop = parent.paddingTop
        // Push the sticky header up while the next day header scrolls into its place
        val headerTop = paddingTop + if (nextHeaderTop != null) {
            // Example: paddingTop 0, header height 40, next header top 25 gives min(0, 25 - 0 -
            // 40) = -15, so the pinned header is drawn 15px above the top; with next top 60 the
            // result is min(0, 20) = 0 and it stays in place.
            min(0, nextHeaderTop - paddingTop - header.measuredHeight)
        } else {
            0
        }
        // Saving and restoring keeps the translation from affecting anything else drawn later on
        // the same canvas.
        val saveCount = c.save()
        c.translate(0f, headerTop.toFloat())
        header.draw(c)
        c.restoreToCount(saveCount)
    }

    /**
     * Scans backward one position at a time, so the cost grows with the distance to the previous
     * header; returns NO_POSITION when no row at or before the start has a date.
     */
    private fun findHeaderPosition(firstVisiblePosition: Int): Int {
        for (position in firstVisiblePosition downTo 0) {
            if (adapter.getDayHeaderDate(position) != null) return position
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Returns the smallest top among visible header rows after headerPosition, or null when none
     * is on screen. The minimum is tracked because child order is not relied on. Children
     * reporting NO_POSITION (-1) fall out at the first check, since headerPosition is at least 0.
     */
    private fun findNextHeaderTop(parent: RecyclerView, headerPosition: Int): Int? {
        var result: Int? = null
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition <= headerPosition) continue
            if (adapter.getDayHeaderDate(childPosition) == null) continue
            if (result == null || child.top < result) {
                result = child.top
            }
        }
        return result
    }

    /**
     * The view is measured at exactly the parent width with unconstrained height, then laid out at
     * the origin, because a detached view has no size otherwise. Rebinding on every frame picks up
     * the current theme colors.
     */
    private fun obtainAndBindHeader(parent: RecyclerView, date: LocalDate): View {
        val header = headerView ?: (LayoutInflater.from(parent.context)
            .inflate(R.layout.item_schedule_day_header, parent, false) as TextView)
            .also { headerView = it }
        val themeColor = ThemeManager.getInstance().getCurrentTheme()
        header.setText(DatetimeUtil.formatLocalDateToDoLocalDate(date))
        header.setTextColor(themeColor.textColor)
        header.setBackgroundColor(themeColor.contentBgColor)
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }
}
