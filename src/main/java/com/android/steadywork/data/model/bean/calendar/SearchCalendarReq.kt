/*
 * Request fields for a calendar search over a time range.
 */
package com.android.steadywork.data.model.bean.calendar

data class SearchCalendarReq(
    val startTime: String,
    val endTime: String,
    val key: String,
    val repeat: Int
)
