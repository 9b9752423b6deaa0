package com.android.steadywork.data.model.bean.friend

/** The answer to handling a join request: whether someone else had already handled it, and who. */
data class InviteGroupMemberAgreeBean(
    var applicationProcessed: Boolean = false,
    var processName: String = "",
    var processIMUserId: String = ""
)
