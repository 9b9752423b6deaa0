/*
 * Holds the result of a schedule search: a list of schedule entries and a time-period string, with
 * each Schedule carrying its calendar, timing, repeat, room and user details. All times stay as
 * plain strings, so any parsing or comparison happens elsewhere. Only extendValue1 lacks a default
 * value.
 */
package com.android.steadywork.data.model.bean.calendar

/**
 * Both properties default to empty values, so building a response without arguments gives an empty
 * list and an empty string instead of null.
 */
data class SearchCalendarResp(
    /**
     * 日程列表
     */
    val scheduleList: List<Schedule> = emptyList(),

    /**
     * 时间段
     */
    val time: String = "",
) {

    /**
     * Every construction must supply extendValue1, and content is the only property that may be
     * null. The var properties can be reassigned after creation, and the generated equals and
     * hashCode read them, so changing one alters the entry's equality and hash.
     */
    data class Schedule(
        /**
         * 租户ID
         */
        val tenantId: Int = 0,

        /**
         * 日历颜色
         */
        var color: String = "",

        /**
         * 节假日类型
         */
        val calendarFestivalType: Int = 0,

        /**
         * 节假日类型ID
         */
        val calendarFestivalTypeId: Int = 0,

        /**
         * 日历ID
         */
        var calendarId: Long = 0,

        /**
         * 日历其他标识
         */
        val extendValue1: String,

        /**
         * 日历用户ID
         */
        val calendarUserId: Int = 0,

        /**
         * 日历内容
         */
        var content: String? = "",

        /**
         * 创建人
         */
        val createdBy: String = "",

        /**
         * 结束时间
         */
        val endTime: String = "",

        /**
         * 结束时间标识
         */
        val endTimeMark: Int = 2,

        /**
         * 是否全天
         */
        val isAllDay: Boolean = false,

        /**
         * 日历名称
         */
        var name: String = "",

        /**
         * 用户昵称
         */
        val nickName: String = "",

        /**
         * 重复模式
         */
        val repeat: Int = 0,

        /**
         * 重复结束时间
         */
        val repeatEndTime: String = "",

        /**
         * 房间名称
         */
        val roomName: String = "",

        /**
         * 日程ID
         */
        val scheduleId: String = "",

        /**
         * 开始时间
         */
        val startTime: String = "",

        /**
         * 开始时间标识
         */
        val startTimeMark: Int = 1,

        /**
         * 上级日历ID
         */
        var parentCalendarId: Long = 0,

        /**
         * 年龄
         */
        var age: Int = 0,

        /**
         * 时间段显示类型
         */
        var timeShowType: Int = 0,

        /**
         * 用户类型
         */
        var userType: Int = 0,
    )
}
