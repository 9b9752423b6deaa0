/*
 * Suspending wrapper that sends a logout call through apiService and returns its response.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 登出
 * @return BaseResponse<Any>
 */
suspend fun logoutRequest(): ApiResponse<Any?> {
    // The payload is typed Any?, so nothing beyond the response itself is read here.
    return apiService.logout()
}
