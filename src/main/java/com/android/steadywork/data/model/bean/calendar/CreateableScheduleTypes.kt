/*
 * One festival schedule type with id, name and icon; isFilterSelect is a mutable selection flag,
 * false by default.
 */
package com.android.steadywork.data.model.bean.calendar

import java.io.Serializable

data class CreateableScheduleTypes(
    val calendarFestivalTypeId: Int,//日历节日类型id
    val calendarFestivalType: Int,//日历节日类型
    val calendarFestivalTypeName: String,//日历节日类型名称
    val iconUrl: String,//节日icon
    var isFilterSelect: Boolean = false
) : Serializable
