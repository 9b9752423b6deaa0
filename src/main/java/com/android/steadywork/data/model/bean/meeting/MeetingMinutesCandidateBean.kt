/*
 * Every field has a default; isOrganizer is false unless it is passed.
 */
package com.android.steadywork.data.model.bean.meeting

data class MeetingMinutesCandidateBean(
    val steadyWorkUserId: String = "",
    val name: String = "",
    val avatar: String = "",
    val isOrganizer: Boolean = false
)
