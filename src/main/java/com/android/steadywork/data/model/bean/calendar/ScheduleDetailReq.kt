/*
 * Request parameters for one schedule's detail; every field has a default, so callers set only the
 * ones they need.
 */
package com.android.steadywork.data.model.bean.calendar

import java.io.Serializable

data class ScheduleDetailReq(
    val scheduleId:String="",
    val startTime:String="",
    val repeat:Int=0,
    val calendarId:Long=0L,
    val source:Int=1
): Serializable
