package com.android.steadywork.data.model.bean.friend

/** A member of a group join request, as the request's detail lists them. */
data class Member(
    var userId: Long = 0,
    var tenantId: Int = 0,
    var imUserId: String = "",
    var name: String = "",
    var nickName: String = "",
    var avatar: String = ""
)
