/*
 * Sends a group's allow-auto-join flag to apiService and returns its response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupAllowAutoJoinReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 更新群聊加入确认
 */
suspend fun updateGroupAllowAutoJoin(groupId:String,allowAutoJoin:Boolean,myTenantId:Int):ApiResponse<Any?> {

        val req = UpdateGroupAllowAutoJoinReq(
                allowAutoJoin = allowAutoJoin,
        )
    // Argument order is group id, body, then tenant id, unlike the announcement call.
    return apiService.updateGroupAllowAutoJoin(groupId,req,myTenantId)

}
