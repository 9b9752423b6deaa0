/*
 * Describes one transcribed cue, with its text, optional speaker and user details, and start and
 * end times in seconds that default to zero.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingTranscriptionCueBean(
    val sourceKey: String = "",
    val cueId: String? = null,
    val speaker: String? = null,
    val rtcUid: String? = null,
    val user: MeetingTranscriptionUserBean? = null,
    val text: String = "",
    val startSeconds: Double = 0.0,
    val endSeconds: Double = 0.0,
    val timeBase: String = "",
    val timelineId: String = ""
)
