/*
 * Wraps the calendar and meeting API calls for screens that create, edit, answer, delete and look
 * up schedules. Each public method turns its arguments into a request body, often normalising
 * nullable values along the way. It then hands a lambda around getApiService() to request,
 * together with the UnPeekLiveData field that receives the ResultState, so callers observe a field
 * rather than reading a return value. The methods keep no state of their own between calls, so any
 * of them can be called in any order. Two methods share one endpoint, and one method has two
 * overloads.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.ext.submitRemindTypes
import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.AddMeetingRoomReq
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.calendar.DealScheduleReq
import com.android.steadywork.data.model.bean.calendar.DeleteScheduleReq
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.UpdateScheduleReq
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.im.imsdk.gson.GsonUtil
import com.dalralia.data.model.MeetingDetailResp
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Each request posts to one result field. Create and update share createScheduleReqResult, and
 * every deleteSchedule call shares scheduleDeleteResult, so observers of those fields get
 * results from either call.
 */
class RequestScheduleViewModel : BaseViewModel() {

    /**
     * 创建/编辑日程result
     */
    var createScheduleReqResult = UnPeekLiveData<ResultState<MeetingScheduleSaveResp>>()

    /**
     * 日程详情result
     */
    var scheduleDetailResult = UnPeekLiveData<ResultState<ScheduleDetailResp>>()

    /**
     * 日程删除Result
     */
    var scheduleDeleteResult = UnPeekLiveData<ResultState<Boolean>>()

    /**
     * 处理日程result
     */
    var dealScheduleResult = UnPeekLiveData<ResultState<ScheduleDetailResp>>()
    var todoScheduleResult = UnPeekLiveData<ResultState<ScheduleDetailResp>>()
    /**
     * Filled only by addMeetingRooms. It carries the same MeetingScheduleSaveResp type as create
     * and update, though it is a separate field from createScheduleReqResult.
     */
    var addMeetingRoomResult = UnPeekLiveData<ResultState<MeetingScheduleSaveResp>>()

    /**
     * 会议详情
     */
    var meetingDetailResult = UnPeekLiveData<ResultState<MeetingDetailResp>>()


    /**
     * 获取日程类型
     */
    var scheduleTypeResult = UnPeekLiveData<ResultState<List<CalendarFestivalTypeModelListBaseResp>>>()


    /**
     * 添加会议室
     */
    fun addMeetingRooms(
        scheduleId: String,
        calendarId: Long,
        startDateTime: String,
        endDateTime: String,
        meetingRooms: List<CreateNewScheduleReq.MeetingRoom>,
        tenantId: Int,
    ) {
        // The caller's startDateTime and endDateTime are renamed to the body's startTime and
        // endTime. tenantId is not placed in the body; it is passed to the API call as its own
        // argument.
        val params = AddMeetingRoomReq(
            scheduleId = scheduleId,
            calendarId = calendarId,
            startTime = startDateTime,
            endTime = endDateTime,
            meetingRooms = meetingRooms,
        )
        // The third argument is the flag that getMeetingDetailById feeds from isLoading. Here it
        // is true, so adding rooms shows the loading indicator.
        request({ getApiService().addMeetingRoom(params, tenantId) },
            addMeetingRoomResult,
            true,
            "")
    }

    /**
     * 获取日程类型
     */
    fun calendarfestivaltype(defaultSort: Boolean = true) {
        // The Boolean is sent as a number. calendarfestivaltype() sends 1, and
        // calendarfestivaltype(false) sends 0. The flag is false, so no loading indicator appears.
        request({ getApiService().calendarfestivaltype(if (defaultSort) 1 else 0) },
            scheduleTypeResult,
            false,
            "")
    }

    /**
     * 处理日程请求
     */
    fun dealSchedule(
        scheduleId: String,
        startTime: String,
        repeat: Int,
        type: Int,
        alert: Boolean,
        tenantId: Int,
        attendeeId: Long,
    ) {
        // type is the user's answer (scheduleUserStatus); attendeeId the calendar the schedule is
        // in. alert (true for accepting) travels with the result, which the detail reads back.
        val params = DealScheduleReq(
            scheduleId = scheduleId,
            startTime = startTime,
            repeat = repeat,
            scheduleUserStatus = type,
            calendarId = attendeeId
        )
        // alert is passed as the fifth argument to request, alongside the result posted to
        // dealScheduleResult. No loading indicator is shown.
        request({ getApiService().dealSchedule(params, tenantId) },
            dealScheduleResult,
            false,
            "",
            alert)

    }


    /**
     * 处理可生成日程类型请求
     */
    fun todoSchedule(
        scheduleId: String,
        startTime: String,
        repeat: Int,
        todoStatus: Int,
        isComplete: Boolean,
        tenantId: Int,
    ) {
        val params = DealScheduleReq(
            scheduleId = scheduleId,
            startTime = startTime,
            repeat = repeat,
            scheduleUserStatus = todoStatus
        )
        // isComplete travels with the result, so the list can mark the to-do done or undone.
        request({ getApiService().dealSchedule(params, tenantId) },
            todoScheduleResult,
            false,
            "",
            isComplete)

    }

    /**
     * 创建日程
     */
    fun newSchedule(
        calendarFestivalTypeId: Int?,
        calendarFestivalType: Int?,
        calendarTenantId: Int,
        images: List<UploadFileResp>?,
        videos: List<UploadFileResp>?,
        files: List<UploadFileResp>?,
        calendarId: Long?,
        name: String,
        members: String?,
        scheduleMembers: List<CreateNewScheduleReq.ScheduleMember>?,
        notifiers: List<CreateNewScheduleReq.ScheduleMember>?,
        startTime: String,
        startTimeMark: Int?,
        endTime: String,
        endTimeMark: Int?,
        isAllDay: Boolean?,
        roomId: Int?,
        roomTenantId: Int?,
        place: String?,
        content: String?,
        remind: List<Int> = arrayListOf(3),
        repeat: Int,
        busyType: Int?,
        repeatEndTime: String?,
        isEmailNotice: Boolean?,
        organizer: Long?,
        organizerTenantId: Int?,
        meeting: CreateNewScheduleReq.MeetingSetting?,
        birthDayType: Int? = 1,
        holidayType: Int? = 1,
        meetingRoomList: List<CreateNewScheduleReq.MeetingRoom>? = null,
        allowAddMeetingRoom: Boolean? = false,
        timeZone: String? = null,
        customRemindList: List<CustomRemind>? = null,
    ) {
        // Remind values pass through submitRemindTypes, and the server receives them as one JSON
        // string. The default remind list is a single 3.
        val params = CreateNewScheduleReq(
            calendarFestivalTypeId, calendarFestivalType, images, videos, files, calendarId,
            calendarTenantId, name, members.orEmpty(), scheduleMembers, notifiers, startTime,
            startTimeMark, endTime, endTimeMark, isAllDay == true, roomId, roomTenantId,
            place.orEmpty(), content.orEmpty(), GsonUtil.toJsonString(submitRemindTypes(remind)),
            repeat, busyType, repeatEndTime, isEmailNotice, organizer, organizerTenantId, meeting,
            birthDayType, holidayType, meetingRoomList, allowAddMeetingRoom, timeZone, customRemindList
        )
        // CreateNewScheduleReq is built from positional arguments. Reordering its constructor, or
        // swapping two neighbouring parameters of the same type such as startTimeMark and
        // endTimeMark, would silently shift values instead of failing to compile. While building
        // it, isAllDay == true turns null into false, and orEmpty turns a null members, place or
        // content into an empty string. calendarTenantId is used twice: once inside the body and
        // once as the API's tenant argument.
        request({ getApiService().createSchedule(params, calendarTenantId) },
            createScheduleReqResult,
            true,
            "")
    }

    /**
     * 更新日程
     */
    fun updateSchedule(
        calendarFestivalTypeId: Int?,
        calendarFestivalType: Int?,
        calendarTenantId: Int,
        images: List<UploadFileResp>?,
        videos: List<UploadFileResp>?,
        imageUrls: String?,
        videoUrls: String?,
        fileUrls: String?,
        scheduleId: String,
        scope: Int,
        upStartTime: String,
        calendarId: Long?,
        oldCalendarId: Long?,
        name: String,
        members: String?,
        scheduleMembers: List<CreateNewScheduleReq.ScheduleMember>?,
        notifiers: List<CreateNewScheduleReq.ScheduleMember>?,
        startTime: String,
        startTimeMark: Int?,
        endTime: String,
        endTimeMark: Int?,
        isAllDay: Boolean?,
        roomId: Int?,
        roomTenantId: Int?,
        place: String?,
        content: String?,
        remind: List<Int> = arrayListOf(3),
        repeat: Int,
        oldRepeat: Int,
        busyType: Int?,
        repeatEndTime: String?,
        isEmailNotice: Boolean?,
        organizer: Long?,
        organizerTenantId: Int?,
        meeting: CreateNewScheduleReq.MeetingSetting?,
        birthDayType: Int? = 1,
        holidayType: Int? = 1,
        meetingRoomList: List<CreateNewScheduleReq.MeetingRoom>? = null,
        allowAddMeetingRoom: Boolean? = false,
        timeZone: String? = null,
        customRemindList: List<CustomRemind>? = null,
    ) {
        // The images, videos and files the schedule keeps go as JSON strings (imageUrls ...);
        // images and videos are the new uploads. scope says which occurrences change.
        val params = UpdateScheduleReq(
            calendarFestivalTypeId, calendarFestivalType, images, videos, imageUrls, videoUrls,
            fileUrls, scheduleId, scope, upStartTime, calendarId, calendarTenantId, oldCalendarId,
            name, members.orEmpty(), scheduleMembers, notifiers, startTime, startTimeMark, endTime,
            endTimeMark, isAllDay == true, roomId, roomTenantId, place.orEmpty(), content.orEmpty(),
            GsonUtil.toJsonString(submitRemindTypes(remind)), repeat, busyType, oldRepeat,
            repeatEndTime, isEmailNotice, organizer, organizerTenantId, meeting, birthDayType,
            holidayType, meetingRoomList, allowAddMeetingRoom, timeZone, customRemindList
        )
        // UpdateScheduleReq is positional too, and its order differs from the create body.
        // calendarTenantId sits between calendarId and oldCalendarId, and oldRepeat follows
        // busyType, so copying the create call's argument order would misplace values. The same
        // null-to-false and null-to-empty normalisation is applied here as in newSchedule.
        request({ getApiService().updateSchedule(params, calendarTenantId) },
            createScheduleReqResult,
            true,
            "")
    }


    /**
     * 获取日程详情
     */
    fun getScheduleDetail(
        scheduleId: String,
        startTime: String,
        repeat: Int,
        calendarId: Long,
        source: Int = 1,
        position: Pair<Int, Int> = Pair(first = 0, second = 0),
    ) {
        // ScheduleDetailReq is positional: id, occurrence start, repeat, calendar and source.
        // source defaults to 1 when the caller omits it.
        val params = ScheduleDetailReq(scheduleId, startTime, repeat, calendarId, source)
        // position defaults to Pair(0, 0) and goes as the fifth argument to request. No loading
        // indicator is shown while the detail loads.
        request({ getApiService().getScheduleDetail(params) },
            scheduleDetailResult,
            false,
            "",
            position)
    }

    /**
     * 获取日程详情: a schedule by its id alone, at its first occurrence (the detail needs no
     * tenant; tenantId is the caller's).
     */
    fun getScheduleDetail(scheduleId: String, tenantId: Int) {
        // ScheduleDetailReq(scheduleId) leaves every other request field at its default. Pair(0,
        // 0) matches the other overload's default position, so observers of scheduleDetailResult
        // get the same shape from both calls.
        request({ getApiService().getScheduleDetail(ScheduleDetailReq(scheduleId)) },
            scheduleDetailResult,
            false,
            "",
            Pair(0, 0))
    }

    /**
     * 获取会议详情
     */
    fun getMeetingDetailById(
        id: String,
        isLoading: Boolean = true
    ) {
        // isLoading feeds request's loading flag and defaults to true. Pass false for a background
        // refresh that should not show the indicator.
        request({ getApiService().getMeetingDetailById(id) },
            meetingDetailResult,
            isLoading,
            "")
    }

    /**
     * 删除日程
     */
    fun deleteSchedule(
        scheduleId: String,
        startTime: String,
        scope: Int,
        calendarId: Long,
        repeat: Int,
        tenantId: Int,
        position: Int? = null,
    ) {
        // scope says which occurrences go (deleteAll); position, when given, travels with the
        // result so a list can drop its row.
        val params = DeleteScheduleReq(
            id = scheduleId,
            startTime = startTime,
            deleteAll = scope,
            calendarId = calendarId,
            scheduleType = repeat
        )
        // The caller's repeat goes in the body as scheduleType, and scope goes as deleteAll.
        // position stays null unless the caller gives one. No loading indicator is shown.
        request({ getApiService().deleteSchedule(params, tenantId) },
            scheduleDeleteResult,
            false,
            "",
            position)
    }

}
