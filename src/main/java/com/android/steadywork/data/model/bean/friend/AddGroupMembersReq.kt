package com.android.steadywork.data.model.bean.friend

/** Adds external contacts to (or removes them from) one of the user's contact groups. */
data class AddGroupMembersReq(
    val groupId: Int,
    val externalContactIds: List<Int>
)
