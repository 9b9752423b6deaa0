package com.android.steadywork.data.model.enums

import android.content.Context
import androidx.annotation.StringRes
import com.android.steadywork.R

/** The equipment of a meeting room, by the type code the server gives it. */
enum class MeetingRoomDeviceType(val type: Int, @StringRes val stringResId: Int) {
    Projector(1, R.string.meeting_room_device_projector),
    Display(2, R.string.meeting_room_device_display),
    Whiteboard(3, R.string.meeting_room_device_whiteboard),
    VideoConference(4, R.string.meeting_room_device_video_conference);

    companion object {
        fun fromType(type: Int): MeetingRoomDeviceType? = entries.firstOrNull { it.type == type }

        /** The names of the known devices, joined by single spaces; unknown codes are left out. */
        fun formatDevicesDisplay(context: Context, devices: List<Int>?): String =
            devices.orEmpty().mapNotNull { fromType(it) }.joinToString(" ") { context.getString(it.stringResId) }
    }
}
