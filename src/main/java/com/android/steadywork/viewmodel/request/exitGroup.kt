/*
 * Collects a group id, a member list and two flags into an ExitGroupReq and sends it with tenantId
 * through apiService.exitGroup, returning the response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.data.model.bean.req.ExitGroupReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun exitGroup(
    groupId:String,
    members:List<CreateGroupReq.MemberBean>,
    isDissolveGroup:Boolean,
    isKeepSession:Boolean,
    tenantId:Int
):ApiResponse<Any> {
    // Named arguments tie each Boolean to its own field, so isDissolveGroup and isKeepSession
    // cannot be swapped by position.
    val reqBean = ExitGroupReq(
        groupId = groupId,
        members = members,
        isDissolveGroup = isDissolveGroup,
        isKeepSession = isKeepSession
    )
    return apiService.exitGroup(reqBean,tenantId)
}
