/*
 * Holds the share type, defaulting to none, plus optional share identifiers.
 */
package com.dalralia.data.model

data class ShareState(
    val type: Int = MeetingShareType.None.value,
    val screenMuid: Int? = null,
    val whiteboardRoomUuid: String? = null,
)
