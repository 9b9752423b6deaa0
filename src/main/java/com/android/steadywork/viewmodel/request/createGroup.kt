/*
 * Packs a group type, a name and a member list into a CreateTenantGroupReq and submits it with
 * myTenantId through apiService.createGroup.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun createGroup(
    groupType:Int,
    groupName:String,
    members:List<CreateTenantGroupReq.MemberBean>,
    myTenantId:Int
):ApiResponse<CreateGroupResp?>{
    // These arguments are positional, so their order must follow the order of
    // CreateTenantGroupReq's constructor parameters.
    val reqBean = CreateTenantGroupReq(
        groupType,
        groupName,
        members
    )
    return apiService.createGroup(reqBean,myTenantId)
}
