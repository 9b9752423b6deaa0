package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * desc   : 删除Todo
 */
suspend fun deleteTodo(toDoId: Int,bean: TodoCompleteBean): ApiResponse<Any> {
    // Only tenantId is read from the bean; its other fields are not sent.
    return apiService.deleteTodo(toDoId, bean.tenantId)
}
