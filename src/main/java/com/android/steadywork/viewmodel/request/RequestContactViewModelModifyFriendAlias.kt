/*
 * Suspending request that sets a friend's alias by building a request body and sending it with the
 * caller's tenant.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.ModifyfriendaliasReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

internal suspend fun RequestContactViewModel.modifyFriendAlias(userId: Long, tenantId: Int, imGroupId: String, alias: String, myTenantId: Int): ApiResponse<Any> {
    // The user id, tenant id, IM group id and alias go into the body in this order.
    val req = ModifyfriendaliasReq(userId, tenantId, imGroupId, alias)
    // myTenantId travels separately from the body.
    return apiService.modifyFriendAlias(req, myTenantId)
}
