package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.EnterpriseInfo

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 企业列表接口
 */
suspend fun enterprise(useCache: Boolean): BaseResponse<List<EnterpriseInfo>> {
    // useCache is forwarded unchanged; this wrapper does no caching itself.
    return getApiService().getEnterprise(useCache)
}
