/*
 * Sends a new avatar path for a group and returns apiService's nullable Boolean response.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupAvatarReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun updateGroupAvatar(groupId:String,path:String,myTenantId:Int):ApiResponse<Boolean?> {

        // The group id goes inside the body, not as its own argument.
        val req = UpdateGroupAvatarReq(groupId, path)
    return apiService.updateGroupAvatar(req,tenantId = myTenantId)

}
