package com.android.steadywork.data.model.bean.workspace

/** A member's leave days over a date range. */
data class PersonStatisticsHolidayBean(
    var leaves: List<LeaveBean> = emptyList()
)
