/*
 * Sends a caller-built UpdateCalendarReq, together with a tenant id, to apiService and returns its
 * response without changing the request.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.UpdateCalendarReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//修改日历
suspend fun updateCalendar(req: UpdateCalendarReq,tenantId: Int):ApiResponse<Any>{
    return apiService.updateCalendar(req,tenantId)
}
