/*
 * Suspending pass-through that fetches calendar schedule events for a request bean through
 * apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * desc   :  获取日历安排
 */
suspend fun getCalendarSchedule(bean: ScheduleEventReq): ApiResponse<MutableList<ScheduleEventBean>> {
    // Unlike the other request helpers, no tenant id is passed separately; whatever scoping exists
    // must come from the bean itself.
    return apiService.getCalendarSchedule(bean)
}
