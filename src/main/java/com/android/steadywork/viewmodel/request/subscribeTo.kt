/*
 * Subscribes to one calendar by wrapping its id and tenant id in an
 * UpdateCalendarSubscribeStateReq and sending it through apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.subscription.UpdateCalendarSubscribeStateReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//订阅
suspend fun subscribeTo(calendarIds:Long,tenantId:Int):ApiResponse<Any>{
    // The request holds a list, but only one entry is added here: the calendar built from the two
    // arguments.
    val updateCalendarSubscribeStateReq = UpdateCalendarSubscribeStateReq(
        mutableListOf(UpdateCalendarSubscribeStateReq.Calendar(calendarIds,tenantId))
    )
    // The tenant id is sent twice, once inside the list entry and once as a separate argument.
    return apiService.subscribeTo(updateCalendarSubscribeStateReq,tenantId)
}
