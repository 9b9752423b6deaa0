/*
 * Suspend wrapper that fetches users' busy periods for a tenant through the shared apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The request body goes first and the tenant id second, both unchanged.
 */
suspend fun getUserBusy(busyListReq : BusyListReq, tenantId : Int) : ApiResponse<MutableList<BusyListBean>> =
    apiService.getUserBusy(busyListReq,tenantId)
