package com.android.steadywork.data.model.bean.calendar

/**
 * A public calendar of an enterprise: its name and colour (with or without "#"), the user's
 * relation to it (2 subscribed, 4 created by the user) and how many subscribe to it.
 */
data class AllCalendarBean(
    var calendarId: Long = 0,
    var calendarName: String = "",
    var color: String = "",
    var tenantId: Int = 0,
    var subscribeType: Int = 0,
    var subscribeUserCount: Int = 0
)
