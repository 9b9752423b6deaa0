/*
 * Forwards an already-built SubscribeToreMindReq straight to apiService and returns its response.
 * No fields are set or checked here, so the caller must fill in the request.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.SubscribeToreMindReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun setSubscribeToreMind(bean :SubscribeToreMindReq):ApiResponse<Any>{
    return apiService.setSubscribeToreMind(bean)
}
