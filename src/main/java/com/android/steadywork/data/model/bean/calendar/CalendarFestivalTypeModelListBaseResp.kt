package com.android.steadywork.data.model.bean.calendar

import java.io.Serializable

/**
 * A schedule type of the calendar (meeting, holiday, birthday, ...) of an enterprise, with its
 * icon, and whether it is ticked in the calendar filter and in the new-schedule type list.
 */
data class CalendarFestivalTypeModelListBaseResp(
    var calendarFestivalTypeId: Int = 0,
    var calendarFestivalType: Int = 0,
    var calendarFestivalTypeName: String = "",
    var iconUrl: String = "",
    var tenantId: Int = 0,
    var isCalendarSelect: Boolean = true,
    var isNewScheduleSelect: Boolean = false,
    var status: Int = 0,
    var isFilterSelect: Boolean = true,
    var isNew: Boolean = false,
    var rank: Int = 0
) : Serializable
