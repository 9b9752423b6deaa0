package com.android.steadywork.data.model.bean.calendar

import java.io.Serializable

/**
 * A calendar with its settings: owner, colour, enterprise, subscription and role of the user, the
 * schedule types that may be created in it, and (public calendars) its members and who may see it.
 */
data class CalendarDetail(
    var calendarId: Long = 0,
    var calendarName: String = "",
    var calendarType: Int = 0,
    var color: String = "",
    var tenantId: Int = 0,
    var userId: Long = 0,
    var avatar: String = "",
    var nickName: String = "",
    var subscribeType: Int = 0,
    var subscribeTenantId: Int = 0,
    var subscribeRole: Int = 0,
    var subscribeUserCount: Int = 0,
    var isRemind: Boolean = false,
    var isOtherDefaultCalendar: Boolean = false,
    var isDefaultSubscribe: Boolean = false,
    var canDelete: Boolean? = null,
    var defaultDataSource: Int = 0,
    var createableScheduleTypes: List<CreateableScheduleTypes>? = null,
    var myCreateableScheduleTypes: List<CreateableScheduleTypes>? = null,
    var intersectionTenantIds: List<Int>? = null,
    var user: MutableList<User> = mutableListOf(),
    var visibilityRange: List<VisibilityRangeBean>? = null
) : Serializable {

    /** A member of a public calendar and their role in it. */
    data class User(
        var headPortraitUrl: String = "",
        var tenantId: Int = 0,
        var userName: String = "",
        var subscribeRole: Int = 0,
        var subscribeType: Int = 0,
        var userId: Long = 0,
        var imUserId: String = "",
        // The pickers give the picture and name as headPortraitUrl and userName; the member rows read these.
        var avatar: String = headPortraitUrl,
        var nickName: String = userName,
        var createableScheduleTypes: MutableList<CreateableScheduleTypes>? = null
    ) : Serializable

    /** A schedule type a member may create in the calendar, and whether it is picked. */
    data class UserScheduleInfo(
        var calendarFestivalType: Int = 0,
        var calendarFestivalTypeId: Int = 0,
        var calendarFestivalTypeName: String = "",
        var iconUrl: String = "",
        var tenantId: Int = 0,
        var sort: Int = 0,
        var status: Int = 0,
        var subscribeRole: Int = 0,
        var isFilterSelect: Boolean = false
    ) : Serializable
}
