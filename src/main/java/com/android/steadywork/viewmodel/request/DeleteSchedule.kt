/*
 * Suspending pass-through that forwards a schedule delete request and tenant id to apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.DeleteScheduleReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 删除日程
 */
suspend fun deleteSchedule(bean: DeleteScheduleReq,tenantId: Int): ApiResponse<Boolean?> {
    // The Boolean payload is nullable, so callers should not treat null as false without checking.
    return apiService.deleteSchedule(bean,tenantId)
}
