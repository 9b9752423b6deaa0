/*
 * Describes the user attached to a transcription cue; every property has a default, and only
 * steadyWorkUserId may be null.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingTranscriptionUserBean(
    val meetingUserId: String = "",
    val sub: String = "",
    val name: String = "",
    val avatar: String = "",
    val isAnonymous: Boolean = false,
    val steadyWorkUserId: String? = null
)
