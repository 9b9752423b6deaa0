package com.android.steadywork.data.model.bean.calendar

/** Unsubscribes from calendars, each named by its id and enterprise. */
data class ExitCalendarReq(
    val calendars: MutableList<ExitCalendar>
) {
    data class ExitCalendar(
        val calendarId: Long,
        val tenantId: Int
    )
}
