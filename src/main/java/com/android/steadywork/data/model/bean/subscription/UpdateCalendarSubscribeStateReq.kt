package com.android.steadywork.data.model.bean.subscription

/** Subscribes to calendars, each named by its id and enterprise. */
data class UpdateCalendarSubscribeStateReq(
    val calendars: MutableList<Calendar>
) {
    data class Calendar(
        val calendarId: Long,
        val tenantId: Int
    )
}
