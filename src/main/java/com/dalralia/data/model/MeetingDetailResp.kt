/*
 * Holds one meeting's details as plain data: its people, times, access details, room, and flags
 * for minutes and votes. Nested records describe the attendees, the creator and the host, and the
 * companion object holds the status and permission codes. Every field after roomTenantId has a
 * default, so a record can be built without those fields.
 */
package com.dalralia.data.model

data class MeetingDetailResp(
    val attendees: List<Attendee>,
    val creator: Creator,
    val description: String,
    val endTime: String,
    val host: Host,
    val id: String,
    val meetingUrl: String,
    val name: String,
    val number: String,
    val password: String,
    val startTime: String,
    val place: String,
    val status: Int,
    val type: Int,
    val roomId: Int,
    val roomTenantId: Int,
    val attachment: String? = "",
    val roomName: String? = "",
    val isDelete: Boolean = false,
    val isInMeeting: Boolean = false,
    val hasMinutes: Boolean = false,
    val minutesPermission: Int = MINUTES_PERMISSION_NONE,
    val minutes: MeetingMinutesCardModel? = null,
    val hasVotes: Boolean = false
) {
    data class Attendee(
        val appId: String,
        val avatar: String,
        val id: String,
        val name: String,
        val status: Int,
        val sub: String,
        val tenantId: Int,
        val userId: Int
    )

    data class Creator(
        val appId: String,
        val avatar: String,
        val id: String,
        val name: String,
        val status: Int,
        val sub: String,
        val tenantId: Int,
        val userId: Int
    )

    /**
     * Same fields as Attendee and Creator, except that userId is a Long rather than an Int.
     */
    data class Host(
        val appId: String,
        val avatar: String,
        val id: String,
        val name: String,
        val status: Int,
        val sub: String,
        val tenantId: Int,
        val userId: Long
    )

    /**
     * MEETING_STATUS_END is a value of the Int field status, and the MINUTES_PERMISSION_ codes are
     * values of minutesPermission, which defaults to NONE (0).
     */
    companion object {
        const val MEETING_STATUS_END = 2
        const val MINUTES_STATUS_DRAFT = 1
        const val MINUTES_STATUS_PUBLISHED = 2

        /**
         * The permission values are not consecutive (0, 1, 3, 255), so keep comparing against
         * these constants and not against an ordered range.
         */
        const val MINUTES_PERMISSION_NONE = 0
        const val MINUTES_PERMISSION_VIEW = 1
        const val MINUTES_PERMISSION_EDIT = 3
        const val MINUTES_PERMISSION_MANAGE = 255
    }
}
