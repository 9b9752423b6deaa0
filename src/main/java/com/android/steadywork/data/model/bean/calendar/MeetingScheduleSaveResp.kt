package com.android.steadywork.data.model.bean.calendar

/** The answer to saving a schedule or adding rooms to it: the rooms that could not be booked. */
data class MeetingScheduleSaveResp(
    var meetingRoomError: List<MeetingRoomError>? = null
) {
    /** A room that was not booked, and why (code 4 to 7). */
    data class MeetingRoomError(
        var code: Int = 0,
        var roomName: String? = null,
        var meetingRoomTenantName: String? = null
    )
}
