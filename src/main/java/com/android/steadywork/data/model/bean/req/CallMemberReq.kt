package com.android.steadywork.data.model.bean.req

/** Calls members of a meeting's group into it: the caller's tenant and the members to ring. */
data class CallMemberReq(
    val meetingId: String,
    val tenantId: Long,
    val userList: List<User>
) {
    data class User(
        val nickname: String?,
        val steadyworkUserId: String?
    )
}
