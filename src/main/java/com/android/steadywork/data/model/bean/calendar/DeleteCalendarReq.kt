/*
 * Carries a calendar id, which defaults to 0, and a calendar tenant id, which has no default.
 */
package com.android.steadywork.data.model.bean.calendar

data class DeleteCalendarReq(
    val calendarId: Long = 0,
    val calendarTenantId: Int,
)
