/*
 * Carries a quick meeting's name and its initial microphone and camera choices.
 */
package com.dalralia.data.model

data class QuickMeetingReq(
    val meetingName: String,
    val micEnabled: Boolean,
    val cameraEnabled: Boolean
)
