/*
 * Request carrying a schedule id, a set-top flag and a numeric type; every field has a default, so
 * an empty request can be built.
 */
package com.android.steadywork.data.model.bean.calendar

data class TodoSoreReq(
    val scheduleId: String = "",
    val isSetTop: Boolean = false,
    val type: Int = 0
)
