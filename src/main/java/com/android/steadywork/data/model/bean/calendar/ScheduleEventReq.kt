/*
 * Request parameters covering a start and end time and several calendar IDs; every field must be
 * given.
 */
package com.android.steadywork.data.model.bean.calendar

data class ScheduleEventReq(
    val startTime:String,
    val endTime:String,
    val openSchedule:Int,
    val calendarIds:List<Long>
)
