/*
 * Loads the meeting room list for a given date, schedule id and tenant through the API service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * date and scheduleId are passed on as strings without any parsing, and the response is returned
 * without unwrapping.
 */
suspend fun getMeetingRoomList(date: String, scheduleId: String,
                               tenantId: Int): ApiResponse<MutableList<MeetingRoomBean>> =
    getApiService().getMeetingroomlist(date, scheduleId, tenantId)
