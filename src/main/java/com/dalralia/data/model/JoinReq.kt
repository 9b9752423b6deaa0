/*
 * Holds the settings for joining a meeting; only meetingId has no default, so callers must always
 * supply it.
 */
package com.dalralia.data.model

data class JoinReq(
    var cameraEnabled: Boolean = true,
    var meetingId :String,
    var micEnabled : Boolean = true,
    var psw : String = "",
    var name : String = ""


)
