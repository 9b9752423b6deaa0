package com.android.steadywork.data.model.bean.calendar

/**
 * A bookable meeting room of an enterprise: its name, capacity and equipment (type codes of
 * MeetingRoomDeviceType), and the times it is already booked.
 */
data class MeetingRoomBean(
    var roomId: Int = 0,
    var name: String = "",
    var tenantId: Int = 0,
    var limitPersons: Int = 0,
    var devices: List<Int>? = null,
    var deviceList: List<Int>? = null,
    var roomOccupations: MutableList<RoomOccupationsBean>? = null
) {
    /** A booking of the room: who made it, from when to when. */
    data class RoomOccupationsBean(
        var createdBy: Long = 0,
        var startTime: String = "",
        var endTime: String = ""
    )
}
