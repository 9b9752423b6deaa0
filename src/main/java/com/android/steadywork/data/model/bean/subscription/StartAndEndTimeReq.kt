package com.android.steadywork.data.model.bean.subscription

/**
 * A time span asked about (meeting room busy or free times); [scheduleId] leaves out the schedule
 * being edited.
 */
data class StartAndEndTimeReq(
    val startTime: String,
    val endTime: String,
    val scheduleId: String? = null
)
