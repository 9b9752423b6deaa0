/*
 * Pairs schedule members with start and end time strings; scheduleId is optional and defaults to
 * null.
 */
package com.android.steadywork.data.model.bean.subscription

import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq

data class BusyListReq(
    val members: List<CreateNewScheduleReq.ScheduleMember>,
    val startTime: String,
    val endTime: String,
    val scheduleId: String? = null
)
