/*
 * Requests info for several groups in one call by wrapping groupIds in a GroupMemberBatchReq and
 * passing tenantId to apiService.getBatchGroup.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getBatchGroup(
    groupIds:List<String>,
    tenantId:Int
):ApiResponse<MutableList<SGroupInfoBean>> {
    // The id list goes to the service as given, and this function does not check it for emptiness
    // or duplicates.
    val reqBean = GroupMemberBatchReq(
        groupIds = groupIds
    )
    return apiService.getBatchGroup(reqBean,tenantId)
}
