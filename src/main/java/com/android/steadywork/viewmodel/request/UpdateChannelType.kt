/*
 * Sends a channel group's new type number to apiService and returns its response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.UpdateTypeReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun updateChannelType(groupId:String,type:Int,myTenantId:Int):ApiResponse<Any?> {

        // The type Int is passed through without any range check here.
        val req = UpdateTypeReq(
            type = type,
        )

    return apiService.updateChannelType(groupId = groupId,req = req,tenantId = myTenantId)

}
