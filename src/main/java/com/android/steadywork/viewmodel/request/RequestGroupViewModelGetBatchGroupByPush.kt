/*
 * Issues one suspending getBatchGroup call for groupIds under tenantId and returns the ApiResponse
 * unchanged; handling of errors and empty lists is left to the caller.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getBatchGroupByPush(
    groupIds: List<String>,
    tenantId: Int
): ApiResponse<MutableList<SGroupInfoBean>> {
    return apiService.getBatchGroup(GroupMemberBatchReq(groupIds),tenantId)
}
