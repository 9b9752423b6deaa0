package com.android.steadywork.data.model.bean.req

/**
 * @description 根据群ids获取成员信息
 */
data class GroupMemberBatchReq(
    val groupIds: List<String>
)
