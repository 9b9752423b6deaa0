/*
 * Holds the body of a request that creates a calendar schedule. One mutable data class carries the
 * schedule's name, times, repeat, reminders, place, attachments, people and meeting options, and
 * three immutable nested types cover the grouped parts: ScheduleMember is used by both
 * scheduleMembers and notifiers, MeetingRoom by meetingRooms, and MeetingSetting by meeting.
 * Fields with defaults can be left out when constructing it: the lists default to null,
 * isEmailNotice and isAllowAddMeetingRoom to false, and birthDayType and holidayType to 1. Every
 * other field must be passed, even when its value is null. Gson reads and writes customRemind
 * through the adapter class named in its @JsonAdapter annotation instead of through its default
 * reflection.
 */
package com.android.steadywork.data.model.bean.calendar

import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * 新建日程请求
 */
data class CreateNewScheduleReq(
    /**
     * 日程分类ID
     */
    var  calendarFestivalTypeId: Int?,
    /**
     * 日程分类类型
     */
    var  calendarFestivalType: Int?,
    /**
     * 日程图片
     */
    var images: List<UploadFileResp>? = null,
    /**
     * 日程视频
     */
    var videos: List<UploadFileResp>? = null,
    /**
     * 日程附件
     */
    var files: List<UploadFileResp>? = null,
    /**
     * 日历id
     */
    var calendarId: Long?,
    /**
     * 日历所属租户id
     */
    var calendarTenantId: Int?,
    /**
     * 日程名称
     */
    var name: String,
    /**
     * 参与人
     */
    var members: String,
    /**
     * 日程参与人
     */
    var scheduleMembers: List<ScheduleMember>? = null,
    /**
     * 通知人
     */
    var notifiers: List<ScheduleMember>? = null,
    /**
     * 开始时间
     */
    var startTime: String,
    /**
     * 开始时间标记
     */
    var startTimeMark: Int?,
    /**
     * 结束时间
     */
    var endTime: String,
    /**
     * 结束时间标记
     */
    var endTimeMark: Int?,
    /**
     * 全天事件
     */
    var isAllDay: Boolean,
    /**
     * 会议室id
     */
    var roomId: Int?,
    /**
     * 会议室所属租户id
     */
    var roomTenantId: Int?,
    /**
     * 地点
     */
    var place: String,
    /**
     * 描述
     */
    var content: String,
    /**
     * 提醒
     */
    var remind: String,
    /**
     * 重复
     */
    var repeat: Int,
    /**
     * 忙碌状态
     */
    var busyType: Int?,
    /**
     * 重复的截止时间
     */
    var repeatEndTime: String?,
    /**
     * 邮件通知
     */
    var isEmailNotice: Boolean? = false,
    /**
     * 组织者的用户id
     */
    var organizer: Long?,
    /**
     * 组织者所属租户id
     */
    var organizerTenantId: Int?,
    /**
     * 会议设置
     */
    var meeting: MeetingSetting?,
    /**
     * 生日日程类型
     */
    var birthDayType: Int? = 1,
    /**
     * 节假日日程类型
     */
    var holidayType: Int? = 1,
    /**
     * 会议室
     */
    var meetingRooms: List<MeetingRoom>? = null,
    /**
     * 是否允许添加会议室
     */
    var isAllowAddMeetingRoom: Boolean? = false,
    /**
     * 时区
     */
    var timeZone: String? = null,
    /**
     * 自定义提醒时间
     */
    @JsonAdapter(CustomRemindsTypeAdapter::class)
    var customRemind: List<CustomRemind>? = null
) {

    /**
     * Groups the meeting options held in the meeting field. It is the only nested type that
     * implements Serializable, so only it can be passed where java.io serialization is required.
     * waitingRoomEnabled defaults to false, so callers may omit it.
     */
    data class MeetingSetting(
        /**
         * 会议禁音
         */
        val meetingMute: Int,
        /**
         * 会议提醒
         */
        val meetingRemind: Int,
        /**
         * 会议类型
         */
        val meetingType: Int,
        /**
         * 会议密码
         */
        val password: String?,
        /**
         * 是否启用密码
         */
        val passwordEnable: Boolean,
        /**
         * 是否启用等候室
         */
        val waitingRoomEnabled:Boolean=false
    ): Serializable

    /**
     * One entry of meetingRooms, pairing a room or device id with the tenant that created it. sort
     * defaults to 0, so entries built without it all share the same sort value.
     */
    data class MeetingRoom(
        /**
         * 会议室或者设备id
         */
        val roomId: Int,
        /**
         * 会议室设备创建租户id
         */
        val roomTenantId: Int,
        /**
         * 排序
         */
        val sort: Int = 0
    )

    /**
     * One person in scheduleMembers or notifiers, identified by tenantId and userId together.
     * email stays null, isMeetingRemind false and sort 0 unless given, so a member can be built
     * from the two ids alone.
     */
    data class ScheduleMember(
        /**
         * 日程参与人所属租户id
         */
        val tenantId: Int,
        /**
         * 日程参与人id
         */
        val userId: Long,
        /**
         * 邮箱
         */
        val email: String?=null,
        /**
         * 是否会议提醒
         */
        val isMeetingRemind: Boolean=false,
        /**
         * 排序
         */
        val sort: Int = 0,

    )
}
