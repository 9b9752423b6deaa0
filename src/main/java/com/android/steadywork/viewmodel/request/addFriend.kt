package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.AddFriendReq
import com.android.steadywork.data.model.bean.resp.AddFriendResp
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Sends a friend request. myTenantId goes to apiService as a separate argument outside
 * AddFriendReq, so it is distinct from tenantId in the body.
 */
suspend fun addFriend(
    userId: Long,
    tenantId: Int,
    imUserId: String,
    authenticationInformation: String,
    remark: String,
    sourceType: Int,
    myTenantId: Int
): BaseResponse<AddFriendResp> =
    apiService.addFriend(
        AddFriendReq(
            userId = userId,
            tenantId = tenantId,
            imUserId = imUserId,
            authenticationInformation = authenticationInformation,
            remark = remark,
            sourceType = sourceType
        ),
        myTenantId
    )
