/*
 * Suspending pass-through that fetches one calendar's detail through apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 *  获取日历详情
 */
suspend fun getCalendarDetail(calendarId: Long, calendarTenantId: Int, tenantId: Int): ApiResponse<CalendarDetail?> {
    // Both tenant ids are Int, so swapping calendarTenantId and tenantId still compiles; keep this
    // order.
    return apiService.getCalendarDetail(calendarId,calendarTenantId,tenantId)
}
