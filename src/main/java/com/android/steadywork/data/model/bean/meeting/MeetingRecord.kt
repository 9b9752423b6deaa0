/*
 * Models the row kinds of a meeting record list as a sealed hierarchy, so a when over
 * MeetingRecord only has to handle these three subtypes.
 */
package com.android.steadywork.data.model.bean.meeting

sealed class MeetingRecord {

    data class MeetingEmptyHead(
        val emptyText: String = "xxxx"
    ): MeetingRecord()

    data class MeetingDate(
        val time: String = "2",
        val isDate: Boolean = true
    ): MeetingRecord()

    /**
     * Only this subtype holds meeting data; host may be null and minutesTitle defaults to null.
     */
    data class MeetingRecordItem(
        val attendees: List<Attendee>,
        val endTime: String,
        val hasMinutes: Boolean = false,
        val host: Host?,
        val id: String,
        val isEnded: Boolean,
        val isInMeeting: Boolean,
        val minutesTitle: String? = null,
        val name: String,
        val number: String,
        val password: String,
        val repeat: Int,
        val startTime: String,
        val status: Int,
        val type: Int
    ): MeetingRecord()
}
