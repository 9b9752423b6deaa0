/*
 * Fetches the calendars for one tenant from the shared API service and returns the response
 * without unwrapping it or handling errors.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getMyCalendar(tenantId: Int): ApiResponse<MutableList<CalendarBean>> =
    getApiService().getMyCalendar(tenantId)
