/*
 * Grants group manager rights to the given members. It calls the same endpoint as
 * removeGroupManager and differs only in the flag.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:设置群管理员
 */
suspend fun setGroupManager(
    groupId: String?,
    tenantId: Int,
    members: MutableList<AddGroupManagerReq.ManagerBean>?
): ApiResponse<Any> {
    // True marks the members as managers to add; the same request with false removes them.
    val req = AddGroupManagerReq(true, members)
    // A null groupId is sent as an empty string.
    return apiService.setGroupManager(groupId.orEmpty(), tenantId, req)
}
