package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.CompleteTodoReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 完成Todo
 */
suspend fun completeTodo(completeTodoReq: CompleteTodoReq,tenantId: Int): ApiResponse<Any> {
    // With no try/catch, any thrown failure reaches the caller's coroutine.
    return apiService.completeTodo(completeTodoReq,tenantId)
}
