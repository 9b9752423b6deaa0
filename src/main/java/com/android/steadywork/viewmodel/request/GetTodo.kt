package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getTodo(toDoId: Int, tenantId: Int): ApiResponse<TodoCompleteBean> = apiService.getTodo(toDoId, tenantId)
