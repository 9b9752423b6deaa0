/*
 * Suspending wrapper that passes a tenant id to apiService.selectEnterprise and returns the
 * resulting UserInfo response.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 选择一家租户切换
 * @param tenantId Int
 * @return BaseResponse<UserInfo>
 */
suspend fun selectEnterpriseRequest(tenantId: Int): ApiResponse<UserInfo?> {
    // The id is forwarded without checks, so zero or negative values reach the call as given.
    return apiService.selectEnterprise(tenantId)
}
