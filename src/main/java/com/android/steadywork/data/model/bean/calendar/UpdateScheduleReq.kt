package com.android.steadywork.data.model.bean.calendar

import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.google.gson.annotations.JsonAdapter

/**
 * Request body for editing an existing schedule, serialized with Gson. It carries both the edited
 * values and the pre-edit calendarId and repeat values. customRemind is written through
 * CustomRemindsTypeAdapter rather than Gson's default field mapping. When not passed, birthDayType
 * and holidayType are 1, the two flags are false, and the list fields are null. Member, meeting
 * and room types are shared with CreateNewScheduleReq.
 */
data class UpdateScheduleReq(
    // 节日类型ID
    var calendarFestivalTypeId: Int?,  // Optional field
    // 节日类型
    var calendarFestivalType: Int?, // Optional field
    // 图片附件
    var images: List<UploadFileResp>? = null,
    var videos: List<UploadFileResp>? = null,
    var imageUrls: String?,
    var videoUrls: String?,
    var fileUrls: String?,
    // 日程业务id
    var scheduleId: String,
    // 修改类型
    var scope: Int,
    // 修改时间
    var upStartTime: String,
    // 修改后日历id
    var calendarId: Long?,
    // 修改后日历所属租户id
    var calendarTenantId: Int?,
    // 修改前日历id
    var oldCalendarId: Long?,
    // 日程标题
    var name: String,
    // 日程参与者id
    var members: String,
    // 日程参与者对象集合
    var scheduleMembers: List<CreateNewScheduleReq.ScheduleMember>? = null,
    // 日程关注者集合
    var notifiers: List<CreateNewScheduleReq.ScheduleMember>? = null,
    // 日程开始时间
    var startTime: String,
    // 日程开始时间标识
    val startTimeMark: Int?,
    // 日程结束时间
    var endTime: String,
    // 日程结束时间标识
    val endTimeMark: Int?,
    // 是否整天
    var isAllDay: Boolean,
    // 会议室id
    var roomId: Int?,
    // 会议室所属租户id
    var roomTenantId: Int?,
    // 日程地点
    var place: String,
    // 日程描述
    var content: String,
    // 系统提醒
    var remind: String,
    // 重复日程字段
    var repeat: Int,
    // 忙闲状态
    var busyType: Int?,
    // 原（编辑前）重复日程字段
    var oldRepeat: Int,
    // 重复日程结束时间
    var repeatEndTime: String?,
    // 是否邮件通知参会人员
    var isEmailNotice: Boolean? = false,
    // 主持人id
    var organizer:Long?,
    // 主持人所属租户id
    var organizerTenantId: Int?,
    // 会议设置
    var meeting: CreateNewScheduleReq.MeetingSetting?,
    // 生日类型
    var birthDayType: Int? = 1,

    // 节假日类型
    var holidayType: Int? = 1,

    // 邀请的云会议室list
    var meetingRooms: List<CreateNewScheduleReq.MeetingRoom>? = null,

    // 是否允许添加会议室
    var isAllowAddMeetingRoom: Boolean? = false,

    // 当前时区
    var timeZone: String? = null,

    // 日程自定义提醒
    @JsonAdapter(CustomRemindsTypeAdapter::class)
    var customRemind: List<CustomRemind>? = null
)
