package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.UpdateTodoReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//更新订阅日程的待办
suspend fun updateTodo(updateTodoReq:UpdateTodoReq,tenantId: Int):ApiResponse<Any>{
    // tenantId is sent separately from updateTodoReq.
    return apiService.updateTodo(updateTodoReq,tenantId)
}
