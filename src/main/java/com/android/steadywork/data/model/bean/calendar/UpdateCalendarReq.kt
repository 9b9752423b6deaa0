/*
 * Request data for updating a calendar: its name, id, tenant and color, plus optional user,
 * visibility and creatable-schedule-type lists. Nested CalendarUser entries give each user a role,
 * tenant, user id and their own creatable types.
 */
package com.android.steadywork.data.model.bean.calendar

data class UpdateCalendarReq(
    val calendarName: String,
    val calendarId: Long,
    val calendarTenantId: Int,
    val calendarUser: MutableList<CalendarUser>?,
    val color: String,
    val visibilityRange: MutableList<VisibilityRangeBean>? = null,
    val createableScheduleTypes: MutableList<CreateableScheduleTypes>? = null,
    var isDefaultSubscribe:Boolean = false
) {
    /**
     * Every field defaults to zero or null, so an entry can be built from partial data.
     */
    data class CalendarUser(
        val subscribeRole: Int = 0,
        val tenantId: Int = 0,
        val userId: Long = 0,
        val createableScheduleTypes: MutableList<CreateableScheduleTypes>? = null
    )
}
