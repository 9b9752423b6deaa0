package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Suspends, so call it from a coroutine. No arguments reach apiService.
 */
suspend fun getTodoReminder(): ApiResponse<MutableList<TodoRemindBean>> = apiService.getTodoReminder()
