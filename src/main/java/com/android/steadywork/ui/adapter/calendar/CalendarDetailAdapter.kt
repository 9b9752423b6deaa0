/*
 * Shows calendar detail as a node tree with two providers that each span the full row; rows are
 * typed by the class of each node.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.data.model.bean.calendar.CalendarDetailMonth
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class CalendarDetailAdapter : BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(CalendarDetailNodeProvider())
        addFullSpanNodeProvider(CalendarDetailItemProvider())
    }

    /**
     * A month node gives 0 and a schedule gives 1; any other node gives -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is CalendarDetailMonth -> 0
            is ScheduleEventBean.Schedule -> 1
            else -> -1
        }
    }

}
