package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * tenantId passes through unchanged, and the caller unwraps the list from BaseResponse.
 */
suspend fun getTodoList(tenantId : Int): ApiResponse<MutableList<TodoCompleteBean>> = apiService.getTodoList(tenantId)
