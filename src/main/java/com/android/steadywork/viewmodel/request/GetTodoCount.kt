package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.TodoInfoBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Takes no tenant id, unlike getTodoList. The result stays wrapped in BaseResponse.
 */
suspend fun getTodoCount():ApiResponse<TodoInfoBean?> = apiService.getTodoCount()
