/*
 * Fetches schedule events for a request bean from the shared API service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Returns the response as is, so any error code or failed status is left for the caller to handle.
 */
suspend fun getCalendarScheduleWithTime(bean: ScheduleEventReq): ApiResponse<MutableList<ScheduleEventBean>> =
    getApiService().getCalendarSchedule(bean)
