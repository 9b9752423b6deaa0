/*
 * Suspend wrapper that asks the shared apiService for idle meeting rooms in a start and end time
 * range.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The returned list is nullable, so callers must handle null.
 */
suspend fun getRoomListIdle(req : StartAndEndTimeReq, tenantId:Int) : ApiResponse<MutableList<MeetingRoomIdleResp>?> =
    apiService.getRoomListIdle(req,tenantId)
