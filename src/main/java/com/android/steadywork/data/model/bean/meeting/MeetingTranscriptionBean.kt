/*
 * Holds a meeting's transcription as a nullable list of cues, along with counts, status and
 * warnings, and every property has a default value.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingTranscriptionBean(
    val meetingId: String = "",
    val cues: List<MeetingTranscriptionCueBean>? = null,
    val playlistCount: Int = 0,
    val fileCount: Int = 0,
    val generatedAt: String? = null,
    val isPartial: Boolean = false,
    val warnings: List<String>? = null
)
