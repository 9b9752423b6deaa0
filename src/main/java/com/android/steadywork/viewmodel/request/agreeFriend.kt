/*
 * Accepts a friend request through apiService.agreeInitiateFriends and returns its ContactUserBean
 * response, whose payload is nullable.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.req.AgreeFriendReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The four ids go into AgreeFriendReq under the same names. As in addFriend, myTenantId is kept
 * out of the body and passed as the second argument.
 */
suspend fun agreeFriend(
    friendRequestId: Long,
    imUserId: String,
    tenantId: Int,
    userId: Long,
    myTenantId: Int
): ApiResponse<ContactUserBean?> =
    apiService.agreeInitiateFriends(
        AgreeFriendReq(
            friendRequestId = friendRequestId,
            imUserId = imUserId,
            tenantId = tenantId,
            userId = userId
        ),
        myTenantId
    )
