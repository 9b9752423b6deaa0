/*
 * Turns the room errors from a schedule save into one toast text, or null when there is nothing to
 * show. Each error becomes a "label,message" line. The label is the room name, followed by
 * "@tenant" when a tenant name is present, and the message is chosen by the error code.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp

fun formatMeetingRoomErrorToast(errors: List<MeetingScheduleSaveResp.MeetingRoomError>?): String? {
    if (errors.isNullOrEmpty()) return null

    val messages = errors.mapNotNull { item ->
        val roomName = item.roomName.orEmpty().ifBlank { "会议室" }
        val tenantName = item.meetingRoomTenantName.orEmpty()
        val roomLabel = if (tenantName.isNotBlank()) "$roomName@$tenantName" else roomName
        val errorMessage = mapMeetingRoomErrorMessage(item.code, roomName)
        // A blank message drops the entry. For example, errors with codes 4 and 9 give only one
        // line, since 9 maps to "".
        if (errorMessage.isBlank()) null else "${roomLabel},$errorMessage"
    }

    // If every entry was dropped, this returns null rather than an empty string.
    return if (messages.isEmpty()) null else messages.joinToString(separator = "\n")
}

private fun mapMeetingRoomErrorMessage(code: Int, roomName: String): String {
    // Codes 4 to 6 look up strings by name through StrUtil. Code 7 formats a resource string with
    // the room name. Any other code yields "", which the caller filters out.
    return when (code) {
        4 -> {
            StrUtil.getStrByName(App.instance, "E174")
        }
        5 -> StrUtil.getStrByName(App.instance, "E175")
        6 -> StrUtil.getStrByName(App.instance, "E176")
        7 -> App.instance.getString(R.string.x_meeting_room_occupied, roomName)
        else -> ""
    }
}
