/*
 * Revokes group manager rights from the given members by reusing the set-manager endpoint with a
 * false flag.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:群主解除群管理员
 */
suspend fun removeGroupManager(
    groupId: String?,
    tenantId: Int,
    members: MutableList<AddGroupManagerReq.ManagerBean>?
): ApiResponse<Any> {
    // False marks a removal; setGroupManager builds the same request with true.
    val req = AddGroupManagerReq(false, members)
    // A null groupId is sent as an empty string.
    return apiService.setGroupManager(groupId.orEmpty(), tenantId, req)
}
