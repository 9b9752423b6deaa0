/*
 * Sends a dissolution time string for one group to apiService and returns its response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupDissolutionReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 解散群
 */
suspend fun updateGroupDissolution(groupId:String,date:String,myTenantId:Int):ApiResponse<Any?> {

        // The date string is forwarded unchecked as dissolutionTime.
        val req = UpdateGroupDissolutionReq(
                dissolutionTime = date,
        )
    return apiService.updateGroupDissolution(groupId,req,myTenantId)

}
