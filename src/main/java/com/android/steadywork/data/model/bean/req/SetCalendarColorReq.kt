/*
 * Sets one calendar's color string, selected by calendar id together with tenant id.
 */
package com.android.steadywork.data.model.bean.req

data class SetCalendarColorReq(
    val calendarId: Long,
    val calendarTenantId: Int,
    val color: String
)
