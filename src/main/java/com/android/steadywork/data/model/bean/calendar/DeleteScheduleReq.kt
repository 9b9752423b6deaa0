package com.android.steadywork.data.model.bean.calendar

/**
 * Deletes a schedule: which occurrences go (deleteAll, the scope picked), from which calendar,
 * and its repeat type.
 */
data class DeleteScheduleReq(
    val id: String,
    val startTime: String,
    val deleteAll: Int,
    val calendarId: Long,
    val scheduleType: Int
)
