/*
 * Builds a CreateFriendGroupReq for another user and passes it, together with the caller's
 * myTenantId, to apiService.createFriendGroup, returning that response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.CreateFriendGroupReq
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 创建好友群
 */
suspend fun createFriendGroup(
    userId:Long,
    imUserId: String,
    userTenantId:Int,
    myTenantId:Int
):ApiResponse<CreateGroupResp?> {
    // userTenantId goes in the request body, while myTenantId stays out of it and is passed only
    // to the service call.
    val reqBean = CreateFriendGroupReq(
        userId = userId,
        imUserId = imUserId,
        userTenantId = userTenantId
    )
    return apiService.createFriendGroup(reqBean,myTenantId)
}
