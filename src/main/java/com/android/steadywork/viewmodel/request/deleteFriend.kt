/*
 * Removes a friend through apiService.deleteFriend, putting isKeepSession unchanged into the
 * DeleteFriendReq body.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.DeleteFriendReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * tenantId is sent as userTenantId, while myTenantId goes outside the body as the second argument.
 */
suspend fun deleteFriend(
    userId: Long,
    tenantId: Int,
    isKeepSession: Boolean,
    myTenantId: Int
): ApiResponse<Any?> =
    apiService.deleteFriend(
        DeleteFriendReq(
            userId = userId,
            userTenantId = tenantId,
            isKeepSession = isKeepSession
        ),
        myTenantId
    )
