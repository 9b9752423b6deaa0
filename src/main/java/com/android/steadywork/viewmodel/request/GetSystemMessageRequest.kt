/*
 * Holds the page index, page size and tenant id for a system-message fetch. Invoking the instance
 * inside a coroutine passes them unchanged to the API service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.message.SystemMessageResponse

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

class GetSystemMessageRequest(
    private val pageIndex: Int,
    private val limit: Int,
    private val myTenantId: Int
) {
    suspend operator fun invoke() : ApiResponse<SystemMessageResponse?> =
        apiService.getSystemMessage(pageIndex, limit, myTenantId)
}
