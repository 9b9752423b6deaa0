/*
 * Data classes model one calendar and the schedule entries it holds. A ScheduleEventBean carries
 * the calendar's owner, color and subscription fields plus its list of Schedule items. Each
 * Schedule is a leaf node for BaseNode-based adapters and holds nested member and meeting room
 * lists.
 */
package com.android.steadywork.data.model.bean.calendar

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * Only color, calendarNickName, name and scheduleList have no default, so any Kotlin call that
 * builds one must pass these four, while every numeric field falls back to zero.
 */
data class ScheduleEventBean(
    val tenantId: Int = 0,
    val calendarId: Long = 0L,
    val calendarType: Int = 0,
    val calendarUserId: Int = 0,
    val color: String,
    val calendarNickName: String,
    val name: String,
    val scheduleList: List<Schedule>,
    val subscribeRole: Int = 0,
    val subscribeType: Int = 0,
) {
    /**
     * Leaf of a BaseNode tree. Being Serializable, it needs serializable member and meeting room
     * elements. customRemind is mapped by CustomRemindsTypeAdapter instead of Gson's default
     * mapping.
     */
    data class Schedule(
        val tenantId: Int = 0,
        var color: String = "",
        val calendarFestivalType: Int = 0,
        val calendarFestivalTypeId: Int = 0,
        var calendarId: Long = 0L,
        val extendValue1: String,
        val calendarUserId: Int = 0,
        val organizer: Long = 0L,
        val organizerTenantId: Int = 0,
        val createSource: Int = 0,
        var content: String? = "",
        val createdBy: String = "",
        val endTime: String = "",
        val endTimeMark: Int = 1,
        val isAllDay: Boolean = false,
        val isOrganizer: Boolean = false,
        var name: String = "",
        val repeat: Int = 0,
        val repeatEndTime: String = "",
        val members: List<Member>? = emptyList(),
        val meetingRooms: List<MeetingRoom>? = emptyList(),
        val roomName: String = "",
        val roomTenantName: String = "",
        val roomTenantColor: String = "",
        val scheduleId: String = "",
        val startTime: String = "",
        val startTimeMark: Int = 1,
        var parentCalendarId : Long = 0L,
        var age: Int = 0, //年龄
        var timeShowType: Int = 0,  //时间计算类型
        var userType: Int = 0,  //用户分类
        var place: String = "",  //地点
        var busyType: Int = 0,  //忙碌状态
        val remind: List<Int>? = emptyList(),
        @JsonAdapter(CustomRemindsTypeAdapter::class)
        val customRemind: List<CustomRemind>? = null,
    ) : BaseNode(), Serializable {
        /**
         * The getter returns null on every read, so each Schedule reports no children and a
         * BaseNode tree stops at this level.
         */
        override val childNode: MutableList<BaseNode>?
            get() = null
        /**
         * A participant tied back to its schedule through scheduleId; name is the only nullable
         * string here, so code reading it must handle null.
         */
        data class Member(
            val scheduleId: String = "",
            val name: String? = "",
            val tenantId: Int = 0,
            val userId: Long = 0L,
            val picture: String = "",
            val sort: Int = 0,
            val type: Int = 0,
        ) : Serializable

        /**
         * A booked room that carries its own tenant id, name and color next to isMyTenant, so
         * rooms from several tenants can sit in one list.
         */
        data class MeetingRoom(
            val scheduleId: String = "",
            val isMyTenant: Boolean = false,
            val meetingRoomName: String = "",
            val meetingRoomTenantName: String = "",
            val meetingRoomTenantColor: String = "",
            val sort: Int = 0,
            val meetingRoomId: Long = 0L,
            val meetingRoomTenantId: Int = 0,
        ) : Serializable
    }
}
