/*
 * Deletes one friend request by wrapping only its id in a DeleteFriendRequestReq body.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.DeleteFriendRequestReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The suspend call has no try or catch here, so any exception it throws reaches the caller.
 */
suspend fun deleteFriendRequest(
    friendRequestId: Long
): ApiResponse<Any?> =
    apiService.deleteFriendRequest(
        DeleteFriendRequestReq(
            friendRequestId = friendRequestId
        )
    )
