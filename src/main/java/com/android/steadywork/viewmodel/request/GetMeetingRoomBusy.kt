/*
 * Queries which meeting rooms are busy between a start time and an end time for one tenant.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Both arguments go straight to the API service, and a null list in the response is left for the
 * caller to handle.
 */
suspend fun getMeetingRoomBusy(timeRange: StartAndEndTimeReq,
                               tenantId: Int): ApiResponse<MutableList<BusyMeetingRoomBean>?> =
    getApiService().getMeetingRoomBusy(timeRange, tenantId)
