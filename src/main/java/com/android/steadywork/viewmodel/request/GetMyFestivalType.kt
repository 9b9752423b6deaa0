/*
 * Suspend wrapper that fetches festival type lists through the shared apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The Boolean is sent as an Int: true becomes 1 and false becomes 0.
 */
suspend fun getMyFestivalType(defaultSort: Boolean): ApiResponse<List<CalendarFestivalTypeModelListBaseResp>> =
    apiService.calendarfestivaltype(if(defaultSort) 1 else 0)
