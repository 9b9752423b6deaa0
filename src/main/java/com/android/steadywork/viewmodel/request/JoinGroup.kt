/*
 * Submits an application to join a group by packing the arguments into a JoinGroupReq. The
 * tenantId goes into the request body and is also passed as a separate argument to
 * apiService.joinGroup.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.req.JoinGroupReq
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:申请入群
 */
suspend fun joinGroup(
    groupId: String?,
    tenantId: Int,
    members: MutableList<CreateTenantGroupReq.MemberBean>?,
    applyReason: String,
    incidentalMessageIds: MutableList<Long>
): ApiResponse<JoinGroupResp?> {
    // Unlike the other group calls here, a null groupId or null members list goes into the request
    // as is and is not replaced with an empty value.
    val req = JoinGroupReq(groupId, tenantId, members, applyReason, incidentalMessageIds)
    return apiService.joinGroup(req, tenantId)
}
