/*
 * Pairs a schedule id and start time with a completed flag.
 */
package com.android.steadywork.app.event

data class CalendarTodoStatusChangedEvent(
    val scheduleId: String,
    val startTime: String,
    val completed: Boolean
)
