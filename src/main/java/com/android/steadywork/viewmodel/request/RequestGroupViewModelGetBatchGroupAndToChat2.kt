/*
 * Wraps groupIds in a GroupMemberBatchReq and fetches the matching SGroupInfoBean list from
 * getBatchGroup under tenantId in one suspending call.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getBatchGroupAndToChat2(
    groupIds: List<String>,
    tenantId: Int
): ApiResponse<MutableList<SGroupInfoBean>> {
    // An empty groupIds list is sent unchecked.
    return apiService.getBatchGroup(GroupMemberBatchReq(groupIds),tenantId)
}
