package com.android.steadywork.data.model.bean.calendar

/** A [MeetingTimeRange] as fractions of the drawn day, where the busy bar paints it. */
data class MeetingTimeWidthRange(
    val userId: Long,
    val startXPercentage: Float,
    val endXPercentage: Float
)
