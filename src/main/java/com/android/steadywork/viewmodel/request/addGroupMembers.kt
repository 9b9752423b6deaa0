/*
 * Adds contacts to one group by forwarding the group id and contact ids to apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.AddGroupMembersReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * externalContactIds is passed on as given, so an empty list still makes the call.
 */
suspend fun addGroupMembers(
    groupId: Int,
    externalContactIds: List<Int>
): ApiResponse<Any?> =
    apiService.addGroupMembers(
        AddGroupMembersReq(
            groupId = groupId,
            externalContactIds = externalContactIds
        )
    )
