/*
 * Fetches booked schedule events for a request bean and tenant from the API service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The list in the response is nullable, so callers must handle a missing list as well as the
 * response status.
 */
suspend fun getMyBookSchedule(bean: ScheduleEventReq, tenantId: Int): ApiResponse<List<ScheduleEventBean>?> =
    getApiService().getMyBookSchedule(bean, tenantId)
