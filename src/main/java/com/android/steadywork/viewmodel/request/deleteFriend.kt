package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.DeleteFriendReq
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * isKeepSession goes in the request body. myTenantId is passed outside it, separately from the
 * body's tenantId.
 */
suspend fun deleteFriend(
    userId: Long,
    tenantId: Int,
    isKeepSession: Boolean,
    myTenantId: Int
): BaseResponse<Any> =
    apiService.deleteFriend(
        DeleteFriendReq(
            userId = userId,
            tenantId = tenantId,
            isKeepSession = isKeepSession
        ),
        myTenantId
    )
