package com.android.steadywork.data.model.bean.calendar

import com.chad.library.adapter.base.entity.node.BaseNode

/** A month group of a calendar's schedule list: the month ("yyyy-MM") over its schedules. */
class CalendarDetailMonth(
    val startTime: String,
    val scheduleList: MutableList<ScheduleEventBean.Schedule>
) : BaseNode() {
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>
        get() = scheduleList as MutableList<BaseNode>
}
