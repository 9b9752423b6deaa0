/*
 * Suspending call that wraps one calendar id and tenant id into a single-entry ExitCalendarReq
 * list and sends it through apiService.cancelSubscribeTo.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.ExitCalendarReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//CancelSubscribeTo
 /**
* 取消订阅
*/
suspend fun cancelSubscribeTo(calendarId: Long, tenantId:Int):ApiResponse<Any>{
    // tenantId goes out twice, inside the request entry and as the separate argument.
    return apiService.cancelSubscribeTo(ExitCalendarReq(mutableListOf(ExitCalendarReq.ExitCalendar(calendarId,tenantId))), tenantId)
}
