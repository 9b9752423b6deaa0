/*
 * Carries the fields for creating a calendar; subscribers, visibility ranges and creatable
 * schedule types may be null, and isDefaultSubscribe starts false.
 */
package com.android.steadywork.data.model.bean.calendar

data class CreateCalendarReq(
    val calendarName: String,//日历名称（必填）
    val calendarType: Int,//日历类型
    val calendarUser: List<CalendarUser>?,//可订阅用户
    val color: String,//显示颜色（必填）
    val visibilityRange: List<VisibilityRangeBean>?,
    val createableScheduleTypes:List<CreateableScheduleTypes>? = null,
    var isDefaultSubscribe: Boolean = false,
) {
    /**
     * One subscribing user with its role and optional schedule types.
     */
    data class CalendarUser(
        val subscribeRole: Int,//订阅角色
        val tenantId: Int,//企业id
        val userId: Long,//用户id
        val createableScheduleTypes:List<CreateableScheduleTypes>? = null
    )
}
