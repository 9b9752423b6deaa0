/*
 * Suspending pass-through that sends a calendar creation request for one tenant through
 * apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.CreateCalendarReq
import com.android.steadywork.data.model.bean.calendar.CreateCalendarResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 *  创建日历
 */
suspend fun createCalendar(req: CreateCalendarReq, tenantId: Int): ApiResponse<CreateCalendarResp?> {
    // The response's payload type is nullable, so callers must handle a missing CreateCalendarResp
    // even when a response object comes back.
    return apiService.createCalendar(req,tenantId)
}
