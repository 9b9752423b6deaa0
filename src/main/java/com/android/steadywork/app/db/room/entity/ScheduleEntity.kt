package com.android.steadywork.app.db.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.android.steadywork.data.model.bean.calendar.CustomRemind

/**
 * The unique index makes calendarId, scheduleId and steadyWorkId together identify one row, so
 * inserting a second row with the same three values violates the constraint unless the insert sets
 * a conflict strategy. Leaving id at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "schedule", indices = [Index(value = ["calendarId", "scheduleId", "steadyWorkId"], unique = true)])
data class ScheduleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val steadyWorkId: String,// steadywork id
    val scheduleId: String,// 日程id
    val tenantId: Int,// 店铺id
    val calendarId: Long,
    val calendarFestivalType: Int,//假日分类
    val calendarFestivalTypeId: Int,//假日子分类id
    val extendValue1: String,//额外字段
    val calendarUserId: Int,//用户id
    val organizer: Long,//组织者标识
    val organizerTenantId: Int,//组织者门店id
    val createSource: Int,//数据来源
    val content: String?,//内容
    val createdBy: String,//日程拥有者
    val startTime: String,// 开始时间
    val endTime: String,// 结束时间
    val startTimeMark: Int,
    val endTimeMark: Int,
    val isAllDay: Boolean,// true整天
    val isOrganizer: Boolean,// 是不是组织者 true 组织者
    val name: String,// 标题
    val repeat: Int,  // 重复类型
    val repeatEndTime: String,// 重复结束时间
    val membersJson: String,// 参会人员信息 json
    val meetingRoomsJson: String,// 会议信息 json
    val roomName: String,
    val roomTenantName: String,
    val roomTenantColor: String,
    val parentCalendarId: Long,
    val age: Int,
    val timeShowType: Int,
    val userType: Int,// 用户类型
    val color: String,// 日程颜色
    val place: String,// 地点
    val busyType: Int, // 日程显示状态
    val remind: MutableList<Int>?,// 日程提醒
    val customRemind: MutableList<CustomRemind>? = null,
)
