package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.SearchCalendarReq
import com.android.steadywork.data.model.bean.calendar.SearchCalendarResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 搜索日历
 */
suspend fun searchCalendar(req :SearchCalendarReq): ApiResponse<List<SearchCalendarResp>?> = apiService.searchCalendar(req)
