package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Fetches members for every id in groupIds with one getGroupUser request under tenantId.
 * Same request as getGroupUser; an empty groupIds list is sent as-is without a check.
 */
suspend fun getGroupUser(
    groupIds: List<String>,
    tenantId: Int
): ApiResponse<MutableList<SGroupUserInfoBean>> {
    return apiService.getGroupUser(GroupMemberBatchReq(groupIds),tenantId)
}
