/*
 * Holds a created meeting's ids and token; of these, only meetingId has a public setter.
 */
package com.dalralia.data.model

class MeetingCreateBean {
    var mUid = 0
        private set
    var meetingId: String = ""
    val number: String = ""

    val agoraToken: String = ""

    /** IM 群 ID。 */
    val imGroupId: String = ""
}
