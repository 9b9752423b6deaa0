package com.android.steadywork.data.model.bean.workspace

/** A member's leaves and clock-in corrections over a date range. */
data class NewPersonStatisticsHolidayBean(
    var leaves: List<NewLeaveBean> = emptyList(),
    var reissues: List<LeaveBean> = emptyList()
)
