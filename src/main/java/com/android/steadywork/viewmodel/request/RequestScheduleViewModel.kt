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
 * both deleteSchedule overloads share scheduleDeleteResult, so observers of those fields get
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
    var dealScheduleResult = UnPeekLiveData<ResultState<Any>>()
    var todoScheduleResult = UnPeekLiveData<ResultState<Any>>()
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
        meetingId: Long,
        startDateTime: String,
        endDateTime: String,
        meetingRooms: List<CreateNewScheduleReq.MeetingRoom>,
        tenantId: Int,
    ) {
        // startDateTime and endDateTime are sent as startTime and endTime.
        val params = AddMeetingRoomReq(
            scheduleId = scheduleId,
            meetingId = meetingId,
            startTime = startDateTime,
            endTime = endDateTime,
            meetingRooms = meetingRooms,
        )
        // tenantId travels beside the body rather than inside AddMeetingRoomReq. This call passes
        // true as the third argument, as create and update do; detail, type and delete calls pass
        // false.
        request({ getApiService().addMeetingRoom(params, tenantId) },
            addMeetingRoomResult,
            true,
            "")
    }

    /**
     * 获取日程类型
     */
    fun calendarfestivaltype(defaultSort: Boolean = true) {
        // The flag is sent as an integer: true gives 1, false gives 0.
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
        scheduleStartTime: String,
        scheduleType: Int,
        dealStatus: Int,
        isLoading: Boolean,
        tenantId: Int,
        expireTime: Long,
    ) {
        val params = DealScheduleReq(
            scheduleId = scheduleId,
            scheduleStartTime = scheduleStartTime,
            scheduleType = scheduleType,
            dealStatus = dealStatus,
            expireTime = expireTime
        )
        // isLoading is passed through so the caller decides per call. The third argument stays
        // false here.
        request({ getApiService().dealSchedule(params, tenantId) },
            dealScheduleResult,
            false,
            "",
            isLoading)

    }


    /**
     * 处理可生成日程类型请求
     */
    fun todoSchedule(
        scheduleId: String,
        scheduleStartTime: String,
        scheduleType: Int,
        dealStatus: Int,
        isLoading: Boolean,
        tenantId: Int,
    ) {
        val params = DealScheduleReq(
            scheduleId = scheduleId,
            scheduleStartTime = scheduleStartTime,
            scheduleType = scheduleType,
            dealStatus = dealStatus
        )
        request({ getApiService().dealSchedule(params, tenantId) },
            todoScheduleResult,
            false,
            "",
            isLoading)

    }

    /**
     * 创建日程
     */
    fun newSchedule(
        type: Int?,
        grade: Int?,
        calendarTenantId: Int,
        fileList: List<UploadFileResp>? = null,
        imageList: List<UploadFileResp>? = null,
        videoList: List<UploadFileResp>? = null,
        expire: Long?,
        name: String,
        person: List<Long>?,
        scheduleMembers: List<CreateNewScheduleReq.ScheduleMember>,
        notifiers: List<CreateNewScheduleReq.ScheduleMember>,
        startTime: String,
        repeatType: Int?,
        endTime: String,
        repeatInterval: Int?,
        isAllDay: Boolean,
        meetingId: Int?,
        meetingNum: Int?,
        place: String,
        content: String,
        remind: List<Int> = arrayListOf(3),
        repeatCount: Int,
        remindAdvance: Int?,
        remindDesc: String?,
        checkbox: Boolean? = false,
        endRepeat: Long?,
        monthWeekDay: Int?,
        meetingSetting: CreateNewScheduleReq.MeetingSetting? = null,
        createMeeting: Int? = null,
        meetingState: Int? = 1,
        meetingData: List<CreateNewScheduleReq.MeetingRoom>? = null,
        wxCard: Boolean = false,
        callPhone: String? = null,
        repeatAfter: List<CustomRemind>? = null,
    ) {
        // Meeting rooms resolve in this order: meetingData wins when given. Otherwise a null or 0
        // meetingId means no rooms. Any other id gives one room, e.g. meetingId 12 with meetingNum
        // null gives roomId 12, capacity 0, voiceFirst 0.
        val mutableListOf: List<CreateNewScheduleReq.MeetingRoom>?
        if (meetingData == null) {
            mutableListOf = if (meetingId == null || meetingId == 0) {
                null
            } else {
                mutableListOf(
                    CreateNewScheduleReq.MeetingRoom(
                        roomId = meetingId,
                        meetingRoomCapacity = meetingNum ?: 0,
                        voiceFirst = 0
                    )
                )
            }
        } else {
            mutableListOf = meetingData
        }
        // The member id list is sent as a JSON string in joinNumber, e.g. [1,2], not as a list.
        val personString = GsonUtil.toJsonString(person)
        // Remind values pass through submitRemindTypes before serialization, and the server
        // receives them as one JSON string. The default remind list is a single 3.
        val replaceRemindTypes = GsonUtil.toJsonString(submitRemindTypes(remind))
        // videoList is passed by position among named arguments. This only compiles while every
        // argument before it sits at its declared position and the fifth constructor parameter
        // accepts it, so reordering those arguments breaks the call.
        val params = CreateNewScheduleReq(
            scheduleType = type,
            scheduleLevel = grade,
            calendarFile = fileList,
            calendarImage = imageList,
            videoList,
            scheduleExpireTime = expire,
            tenantId = calendarTenantId,
            scheduleName = name,
            joinNumber = personString,
            joinPeople = scheduleMembers,
            remindPeople = notifiers,
            scheduleStartTime = startTime,
            scheduleRepeatType = repeatType,
            scheduleEndTime = endTime,
            scheduleRepeatInterval = repeatInterval,
            isAllDay = isAllDay,
            meetingId = meetingId,
            meetingNum = meetingNum,
            scheduleSite = place,
            scheduleIntro = content,
            remindTypes = replaceRemindTypes,
            scheduleRepeatNum = repeatCount,
            remindTime = remindAdvance,
            remindDesc = remindDesc,
            isNeedGenerateCalendar = checkbox,
            scheduleRepeatExpire = endRepeat,
            weekOfMonth = monthWeekDay,
            meetingSetting = meetingSetting,
            createMeeting = createMeeting,
            meetingState = meetingState,
            joinedMeetingRoom = mutableListOf,
            isCardMessage = wxCard,
            callPhone = callPhone,
            repeatAfter = repeatAfter,
        )
        request({ getApiService().createSchedule(params, calendarTenantId) },
            createScheduleReqResult,
            true,
            "")
    }

    /**
     * 更新日程
     */
    fun updateSchedule(
        type: Int?,
        grade: Int?,
        calendarTenantId: Int,
        fileList: List<UploadFileResp>? = null,
        imageList: List<UploadFileResp>? = null,
        fileDelete: String?,
        calendarImageDeleted: String?,
        calendarFileDeleted: String?,
        scheduleId: String,
        remindPageType: Int,
        upStartTime: String,
        originStartTime: Long?,
        originEndTime: Long?,
        name: String,
        person: List<Long>?,
        scheduleMembers: List<CreateNewScheduleReq.ScheduleMember>,
        notifiers: List<CreateNewScheduleReq.ScheduleMember>,
        startTime: String,
        repeatType: Int?,
        endTime: String,
        repeatInterval: Int?,
        isAllDay: Boolean,
        meetingId: Int?,
        meetingNum: Int?,
        place: String,
        content: String,
        remind: List<Int> = arrayListOf(3),
        repeatCount: Int,
        monthWeekDay: Int,
        remindAdvance: Int?,
        remindDesc: String?,
        checkbox: Boolean? = false,
        endRepeat: Long?,
        weekOfMonth: Int?,
        meetingSetting: CreateNewScheduleReq.MeetingSetting? = null,
        createMeeting: Int? = null,
        meetingState: Int? = 1,
        meetingData: List<CreateNewScheduleReq.MeetingRoom>? = null,
        wxCard: Boolean = false,
        callPhone: String? = null,
        repeatAfter: List<CustomRemind>? = null,
    ) {
        // Same meeting room resolution as newSchedule: meetingData wins, a null or 0 meetingId
        // means none, and any other id gives one room built from meetingId and meetingNum.
        val mutableListOf: List<CreateNewScheduleReq.MeetingRoom>?
        if (meetingData == null) {
            mutableListOf = if (meetingId == null || meetingId == 0) {
                null
            } else {
                mutableListOf(
                    CreateNewScheduleReq.MeetingRoom(
                        roomId = meetingId,
                        meetingRoomCapacity = meetingNum ?: 0,
                        voiceFirst = 0
                    )
                )
            }
        } else {
            mutableListOf = meetingData
        }
        val personString = GsonUtil.toJsonString(person)
        val replaceRemindTypes = GsonUtil.toJsonString(submitRemindTypes(remind))
        // Unlike newSchedule, monthWeekDay fills dayInMonth here, and weekOfMonth comes from its
        // own parameter. remindPageType is sent as scheduleIndexInRepeat, and fileDelete as
        // calendarVideoDeleted. This request carries no new video list.
        val params = UpdateScheduleReq(
            scheduleType = type,
            scheduleLevel = grade,
            calendarFile = fileList,
            calendarFileDeleted = calendarFileDeleted,
            calendarImage = imageList,
            calendarImageDeleted = calendarImageDeleted,
            calendarVideoDeleted = fileDelete,
            originScheduleId = scheduleId,
            scheduleIndexInRepeat = remindPageType,
            scheduleModificationStartTime = upStartTime,
            originScheduleStartTime = originStartTime,
            originScheduleEndTime = originEndTime,
            tenantId = calendarTenantId,
            scheduleName = name,
            joinNumber = personString,
            joinPeople = scheduleMembers,
            remindPeople = notifiers,
            scheduleStartTime = startTime,
            scheduleRepeatType = repeatType,
            scheduleEndTime = endTime,
            scheduleRepeatInterval = repeatInterval,
            isAllDay = isAllDay,
            meetingId = meetingId,
            meetingNum = meetingNum,
            scheduleSite = place,
            scheduleIntro = content,
            remindTypes = replaceRemindTypes,
            scheduleRepeatNum = repeatCount,
            remindTime = remindAdvance,
            remindDesc = remindDesc,
            isNeedGenerateCalendar = checkbox,
            scheduleRepeatExpire = endRepeat,
            weekOfMonth = weekOfMonth,
            meetingSetting = meetingSetting,
            createMeeting = createMeeting,
            meetingState = meetingState,
            joinedMeetingRoom = mutableListOf,
            isCardMessage = wxCard,
            callPhone = callPhone,
            repeatAfter = repeatAfter, dayInMonth = monthWeekDay
        )
        // Posts to createScheduleReqResult, so create and update results arrive on the same field.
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
        scheduleStartTime: String,
        remindPageType: Int,
        scheduleDateForEdit: Long,
        remindCount: Int = 1,
        position: Pair<Int, Int> = Pair(first = 0, second = 0),
    ) {
        // Arguments are positional, so their order must match the ScheduleDetailReq constructor.
        // remindCount defaults to 1.
        val params = ScheduleDetailReq(
            scheduleId,
            scheduleStartTime,
            remindPageType,
            scheduleDateForEdit,
            remindCount
        )
        // position is handed on to request together with the result field. Its default is (0, 0).
        request({ getApiService().getScheduleDetail(params) },
            scheduleDetailResult,
            false,
            "",
            position)
    }

    /**
     * 获取会议详情
     */
    fun getMeetingDetailById(
        id: String,
        isLoading: Boolean = true
    ) {
        // isLoading defaults to true, so callers must pass false to change it.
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
        scheduleStartTime: String,
        type: Int,
        deleteDate: Long,
        editKindOf: Int,
        tenantId: Int,
    ) {
        // editKindOf is sent as scheduleDeleteType and deleteDate as scheduleDeleteTime.
        val params = DeleteScheduleReq(
            scheduleId = scheduleId,
            scheduleStartTime = scheduleStartTime,
            scheduleType = type,
            scheduleDeleteTime = deleteDate,
            scheduleDeleteType = editKindOf
        )
        request({ getApiService().deleteSchedule(params, tenantId) },
            scheduleDeleteResult,
            false,
            "")
    }

    /**
     * 删除日程
     */
    fun deleteSchedule(
        scheduleId: String,
        scheduleStartTime: String,
        type: Int,
        deleteDate: Long,
        editKindOf: Int,
        tenantId: Int,
        position: Int,
    ) {
        // Same request as the overload above. The only difference is that position is passed on to
        // request.
        val params = DeleteScheduleReq(
            scheduleId = scheduleId,
            scheduleStartTime = scheduleStartTime,
            scheduleType = type,
            scheduleDeleteTime = deleteDate,
            scheduleDeleteType = editKindOf
        )
        request({ getApiService().deleteSchedule(params, tenantId) },
            scheduleDeleteResult,
            false,
            "",
            position)
    }

}
