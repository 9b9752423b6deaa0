package com.android.steadywork.data.model.bean.calendar

/** Books more meeting rooms for a schedule over its time. */
data class AddMeetingRoomReq(
    val scheduleId: String,
    val calendarId: Long,
    val startTime: String,
    val endTime: String,
    val meetingRooms: List<CreateNewScheduleReq.MeetingRoom>
)
