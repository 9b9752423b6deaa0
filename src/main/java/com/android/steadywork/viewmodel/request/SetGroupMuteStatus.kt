/*
 * Sends a group's mute-all flag to apiService and returns its response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.SetGroupMuteStatesReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun setGroupMuteStatus(groupId:String,muteAll:Boolean,tenantId:Int):ApiResponse<Any?> {

        val req = SetGroupMuteStatesReq(
            muteAll,
        )
    // Argument order is group id, body, then tenant id.
    return apiService.setGroupMuteStatus(groupId,req,tenantId)

}
