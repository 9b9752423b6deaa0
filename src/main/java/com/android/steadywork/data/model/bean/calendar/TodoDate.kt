package com.android.steadywork.data.model.bean.calendar

/**
 * 待办日程日期Bean对象
 */
data class TodoDate(
	val calendarId: Long = 0,
	val calendarTenantId: Int = 0,
	val description: String = "",
	val endDate: String = "",
	val isAllDay: Boolean = false,
	val name: String = "",
	val color: String = "",
	val scheduleId: String = "",
	val startDate: String = "",
	val rank: String = "",
	var isTop: Boolean = false,
	val users: List<User>? = null
)
