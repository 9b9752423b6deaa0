/*
 * Suspend wrapper with no arguments that fetches the tenant calendar list through the shared
 * apiService and returns its response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.AllCalendarBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getTenantCalendar(): ApiResponse<MutableList<AllCalendarBean>> = apiService.getTenantCalendar()
