/*
 * Saves the user's company ordering by sending the prepared SaveCompanyOrderReq to
 * apiService.setEnterpriseUserSetting without any transformation.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.SaveCompanyOrderReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:保存企业排序
 */
suspend fun saveCompanyOrder(
    bean: SaveCompanyOrderReq
): ApiResponse<Any?> {
    return apiService.setEnterpriseUserSetting(bean)
}
