package com.android.steadywork.data.model.bean.friend

/**
 * The answer to handling a join request: whether someone else had already handled it, how
 * (GroupJoinMemberstatusEnum), and who.
 */
data class InviteGroupMemberAgreeBean(
    var applicationProcessed: Boolean = false,
    var processStatus: Int = 0,
    var processName: String = "",
    var processIMUserId: String = ""
)
