/*
 * Carries the outcome of adding a friend; each field defaults to empty, false or zero.
 */
package com.android.steadywork.data.model.bean.resp

data class AddFriendResp(
    val imGroupId: String = "", // 群组id，
    val isFriend: Boolean = false, // 是否好友，
    val friendRequestId: Long = 0L, // 好友申请单据ID，
    val tenantId: Int = 0 // 租户id
)
