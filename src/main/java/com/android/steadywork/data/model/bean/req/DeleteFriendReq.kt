package com.android.steadywork.data.model.bean.req

/**
 * 删除好友
 */
data class DeleteFriendReq(
        var userId: Long,//要被删除的好友id
        var userTenantId: Int,
        var isKeepSession: Boolean//是否保留会话
)
