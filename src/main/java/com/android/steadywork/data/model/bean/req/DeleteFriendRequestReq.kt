package com.android.steadywork.data.model.bean.req

/**
 * 删除好友申请
 */
data class DeleteFriendRequestReq(
    var friendRequestId: Long//好友申请记录Id
)
