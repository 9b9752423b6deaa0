/*
 * Sends a group number to apiService.deleteInviteGroupMember, using the same request type that is
 * used for agreeing to an invite.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberAgreeBean
import com.android.steadywork.data.model.bean.req.AgreeInviteGroupMemberReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun deleteInviteGroupMember(
    groupNo:String,
    myTenantId:Int
):ApiResponse<InviteGroupMemberAgreeBean?> {
    // This body matches the one agreeInviteGroupMember builds; only the service method differs,
    // and myTenantId is passed beside the body.
    val req = AgreeInviteGroupMemberReq(groupNo)
    return apiService.deleteInviteGroupMember(req,myTenantId)
}
