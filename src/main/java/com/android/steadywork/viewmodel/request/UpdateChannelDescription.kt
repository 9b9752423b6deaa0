/*
 * Sends a new description for one channel group to apiService and returns its ApiResponse without
 * inspecting it.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.UpdateDescriptionReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun updateChannelDescription(groupId:String,description:String,myTenantId:Int):ApiResponse<Any?> {

        val req = UpdateDescriptionReq(
            description = description,
        )

    // Named arguments tie each value to its parameter.
    return apiService.updateChannelDescription(groupId = groupId,req = req,tenantId = myTenantId)

}
