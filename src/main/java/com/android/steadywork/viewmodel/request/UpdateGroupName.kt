/*
 * Sends a new name for one group to apiService and returns its response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupNameReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 更新群名称
 */
suspend fun updateGroupName(groupId:String,myTenantId:Int,groupName:String):ApiResponse<Any?> {

        val req = UpdateGroupNameReq(
                groupName = groupName
        )
    // As in the announcement call, the tenant id comes before the body.
    return apiService.updateGroupName(groupId,myTenantId,req)

}
