package com.android.steadywork.data.model.bean.friend

/**
 * A request to bring people into a group (the group's join approval list): the group, who asked
 * and why, how many, when, its state (GroupJoinMemberstatusEnum) and who handled it.
 */
data class InviteInfoBean(
    var groupNo: String = "",
    var imGroupId: String = "",
    var groupName: String = "",
    var groupAvatar: String = "",
    var tenantId: Int = 0,
    var createIMUserId: String = "",
    var createName: String? = null,
    var avatar: String = "",
    var applyReason: String = "",
    var applyMemberTotalCnt: Int = 0,
    var createDate: String = "",
    var auditStatus: Int = 0,
    var isProcess: Boolean = false,
    var processName: String = "",
    var processIMUserId: String = ""
)
