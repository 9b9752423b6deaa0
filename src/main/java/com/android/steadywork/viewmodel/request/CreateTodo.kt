package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.CreateTodoReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
* create Todo
*/
suspend fun createTodo(createTodoReq: CreateTodoReq, tenantId: Int): ApiResponse<Any> {
    // Nothing is checked or changed before sending, and failures propagate.
    return apiService.createTodo(createTodoReq,tenantId)
}
