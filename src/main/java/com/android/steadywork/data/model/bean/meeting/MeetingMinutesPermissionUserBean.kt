package com.android.steadywork.data.model.bean.meeting

// 会议纪要授权用户信息
data class MeetingMinutesPermissionUserBean(
    val steadyWorkUserId: String = "",
    val permission: Int = 0,
    val imUserId: String = "",
    val tenantId: Int = 0
)
