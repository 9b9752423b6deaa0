package com.android.steadywork.data.model.bean.calendar

/** Whether a meeting room is booked over the asked time. */
data class BusyMeetingRoomBean(
    var roomId: Int = 0,
    var name: String? = null,
    var busy: Boolean = false
)
