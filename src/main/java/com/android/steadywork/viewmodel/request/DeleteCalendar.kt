/*
 * Suspending pass-through that forwards a calendar delete request and tenant id to apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.DeleteCalendarReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * desc   :  删除日历
 */
suspend fun deleteCalendar(req: DeleteCalendarReq,tenantId: Int): ApiResponse<Any> {
    // The result is returned as is, with no payload handling.
    return apiService.deleteCalendar(req, tenantId)
}
