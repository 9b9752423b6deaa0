/*
 * Carries a required list of meeting ID strings for a minutes-summaries request.
 */
package com.android.steadywork.data.model.bean.meeting

/**
 * meetingIds has no default value, so every instance must supply the list.
 */
data class MeetingMinutesSummariesReq(
    val meetingIds: List<String>
)
