/*
 * Wraps a group number in an AgreeInviteGroupMemberReq and sends it through
 * apiService.agreeInviteGroupMember, returning the service's ApiResponse unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberAgreeBean
import com.android.steadywork.data.model.bean.req.AgreeInviteGroupMemberReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun agreeInviteGroupMember(
    groupNo:String,
    tenantId:Int
):ApiResponse<InviteGroupMemberAgreeBean?>{
    // The request body carries only groupNo, while tenantId is passed as a separate argument to
    // the service call.
    val req = AgreeInviteGroupMemberReq(groupNo)
    return apiService.agreeInviteGroupMember(req,tenantId)
}
