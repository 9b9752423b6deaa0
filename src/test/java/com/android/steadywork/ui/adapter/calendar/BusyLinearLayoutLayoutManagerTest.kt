/*
 * Lays three bare items out in a 300 by 50 px horizontal list and checks that the layout manager
 * gives each an equal, adjacent share of the row.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BusyLinearLayoutLayoutManagerTest {
    /** A row of three items 300 px wide: each takes a third, side by side. */
    @Test
    fun theRowsItemsShareItsWidthEqually() {
        val context = RuntimeEnvironment.getApplication()
        val row = RecyclerView(context)
        row.layoutManager = BusyLinearLayoutLayoutManager(context, RecyclerView.HORIZONTAL, false)
        row.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The item views are given no size of their own, so any width they end up with comes
            // from the layout manager.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
        // Exact specs fix the row at 300 by 50 px, so the expected split does not depend on the
        // device's screen.
        row.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY))
        row.layout(0, 0, 300, 50)
        // Worked example: 300 px / 3 items = 100 px each, giving edges (0,100), (100,200) and
        // (200,300) in order.
        assertEquals(listOf(0 to 100, 100 to 200, 200 to 300), (0 until row.childCount).map { row.getChildAt(it).let { v -> v.left to v.right } })
    }
}
