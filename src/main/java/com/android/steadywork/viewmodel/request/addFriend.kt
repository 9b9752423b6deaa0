/*
 * Sends a friend request with a single suspend call to apiService.addFriend and returns its
 * response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.AddFriendReq
import com.android.steadywork.data.model.bean.resp.AddFriendResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Arguments are renamed as they go into AddFriendReq: tenantId becomes userTenantId,
 * authenticationInformation becomes message, and remark becomes userAlias. myTenantId is not in
 * the body and is passed as the second argument.
 */
suspend fun addFriend(
    userId: Long,
    tenantId: Int,
    imUserId: String,
    authenticationInformation: String,
    remark: String,
    sourceType: Int,
    myTenantId: Int
): ApiResponse<AddFriendResp?> =
    apiService.addFriend(
        AddFriendReq(
            userId = userId,
            userTenantId = tenantId,
            imUserId = imUserId,
            message = authenticationInformation,
            userAlias = remark,
            sourceType = sourceType
        ),
        myTenantId
    )
