package com.android.steadywork.data.model.bean.calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A calendar the user can see: their own, a colleague's shared one, a public or subscribed one;
 * whose it is, its colour, and the schedule types that may be created in it.
 */
@Parcelize
data class CalendarBean(
    var avatar: String = "",
    var calendarId: Long = 0,
    var calendarName: String = "",
    var calendarType: Int = 0,
    var color: String = "",
    var name: String = "",
    var subscribeType: Int = 0,
    var userId: Long = 0,
    var subscribeTenantId: Int = 0,
    var tenantId: Int = 0,
    var nickName: String = "",
    var isOtherDefaultCalendar: Boolean = false,
    var createableScheduleTypes: List<CreateableScheduleTypes>? = null,
    var myCreateableScheduleTypes: List<CreateableScheduleTypes>? = null,
    var defaultDataSource: Int = 0,
    var email: String = "",
    var subscribeRole: Int = 0,
    var objectId: String = "",
    var myDefaultCalendarId: Long = 0,
    var selected: Boolean = false,
    var subscribeUserCount: Int = 0
) : Parcelable
