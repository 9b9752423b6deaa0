package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 登出
 * @return BaseResponse<Any>
 */
suspend fun logoutRequest(): BaseResponse<Any> {
    // Nothing is caught here, and any local session cleanup is left to the caller.
    return apiService.logout()
}
