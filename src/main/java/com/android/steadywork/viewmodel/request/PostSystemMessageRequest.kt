/*
 * Captures message ids and a tenant id. On invocation, it wraps the ids in a PostSystemMessageReq
 * body and posts it together with the tenant id.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.PostSystemMessageReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

class PostSystemMessageRequest(
    private var ids: MutableList<Long>,
    private val myTenantId: Int
) {
    suspend operator fun invoke() : ApiResponse<Any?> {
        return apiService.postSystemMessage(PostSystemMessageReq(ids), myTenantId)
    }
}
