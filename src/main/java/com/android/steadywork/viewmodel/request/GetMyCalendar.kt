package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Failures propagate to the caller, with no retry or mapping here.
 */
suspend fun getMyCalendar(tenantId: Int): BaseResponse<List<CalendarBean>> =
    getApiService().getMyCalendar(tenantId)
