package com.android.steadywork.data.model.bean.req

/** Adds contacts to a meeting's attendees. */
data class AddMeetingMembersReq(
    val meetingId: String,
    val members: List<AddMeetingMember>
)

data class AddMeetingMember(
    val tenantId: Int,
    val userId: Long,
    val imUserId: String,
    val nickName: String
)
