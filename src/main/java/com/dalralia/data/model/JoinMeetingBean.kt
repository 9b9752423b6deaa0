/*
 * Join-meeting settings: mic and camera on by default, speaker off, text fields empty.
 */
package com.dalralia.data.model

data class JoinMeetingBean(
    var micEnabled: Boolean = true,
    var cameraEnabled: Boolean = true,
    var isSpeaker: Boolean = false,
    var psw: String = "",
    var name: String = "",
    var num: String = "",
    var meetingId: String = ""
)
