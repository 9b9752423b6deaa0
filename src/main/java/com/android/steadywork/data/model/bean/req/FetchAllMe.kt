/*
 * Suspending wrapper that requests every UserInfo record from the shared apiService and returns
 * its response as is.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 获取所有我的Me信息
 * @return BaseResponse<MutableList<UserInfo>?>
 */
suspend fun fetchAllMeRequest(): ApiResponse<MutableList<UserInfo>?> {
    // No parameters are sent, and a null list inside the response is passed on for the caller to
    // handle.
    return apiService.getAllMe()
}
