/*
 * Holds a schedule id, its start time, an integer scope and a calendar id.
 */
package com.android.steadywork.app.event

data class CalendarScheduleDeletion(
    val scheduleId: String,
    val startTime: String,
    val scope: Int,
    val calendarId: Long
)
