/*
 * Fetches the enterprise list as a mutable list that may be null.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.EnterpriseInfo

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 企业列表接口
 */
suspend fun enterprise(useCache: Boolean): ApiResponse<MutableList<EnterpriseInfo>?> {
    // useCache is passed straight to the service call, which decides how it is used.
    return getApiService().getEnterprise(useCache)
}
