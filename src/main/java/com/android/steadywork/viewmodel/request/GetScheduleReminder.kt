/*
 * Suspend wrapper with no arguments that fetches schedule reminders from the shared apiService, so
 * it must run in a coroutine.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getScheduleReminder(): ApiResponse<MutableList<ScheduleRemindBean>> = apiService.getScheduleReminder()
