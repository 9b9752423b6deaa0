package com.android.steadywork.data.model.bean.req

/** Accepts a friend request: the request, and who sent it. */
data class AgreeFriendReq(
    val friendRequestId: Long,
    val imUserId: String,
    val tenantId: Int,
    val userId: Long
)
