package com.android.steadywork.data.model.bean.calendar

import com.android.steadywork.app.util.TenantUtil
import java.io.Serializable

/**
 * A meeting room free in the asked span: its id, name, enterprise (by id and name), capacity
 * and devices (MeetingRoomDeviceType codes). [roomName] and [roomTenantId] carry the room picked
 * for a schedule.
 */
data class MeetingRoomIdleResp(
    var devices: List<Int>? = null,
    var id: Int = 0,
    var name: String = "",
    var roomId: Int = 0,
    var tenantId: Int = 0,
    var roomName: String = "",
    var roomTenantId: Int = 0,
    var limitPersons: Int = 0,
    var meetingRoomTenantName: String = ""
) : Serializable {

    /** Whether the room belongs to one of the user's enterprises. */
    fun isMyTenant(): Boolean = TenantUtil.haveThisTenant(tenantId)
}
