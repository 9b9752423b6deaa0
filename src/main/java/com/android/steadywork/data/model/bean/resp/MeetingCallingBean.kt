/*
 * Call notice holding the sender nickname, group id and meeting id.
 */
package com.android.steadywork.data.model.bean.resp

data class MeetingCallingBean(
    val sendNickName: String = "",
    val groupId: String = "",
    val meetingId: String = ""
)
