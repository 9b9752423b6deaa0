package com.android.steadywork.data.model.bean.calendar

import java.util.Calendar

/** A span of time taken by someone (0 for the user's own selection): busy, or a room booked. */
data class MeetingTimeRange(
    val userId: Long,
    val startTime: Calendar,
    val endTime: Calendar
)
