/*
 * Holds the id of a newly created calendar, 0 unless given.
 */
package com.android.steadywork.data.model.bean.calendar

data class CreateCalendarResp(
    val calendarId: Long=0//日历Id
)
