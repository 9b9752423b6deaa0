/*
 * Suspending wrapper that asks apiService for a list of EnterpriseInfo entries and returns the
 * response unchanged.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.EnterpriseInfo
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 获取所有的租户信息列表
 * @return BaseResponse<MutableList<EnterpriseInfo>?>
 */
suspend fun fetchEnterpriseListRequest(): ApiResponse<MutableList<EnterpriseInfo>?> {
    // The flag is fixed to false here, so callers cannot choose its value through this function.
    return apiService.getEnterprise(false)
}
