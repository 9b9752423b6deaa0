/*
 * Requests a single SGroupInfoBean from getFileAssistant, passing tenantId as its only argument
 * and returning the ApiResponse directly.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getFileAssistant(
    tenantId: Int
): ApiResponse<SGroupInfoBean> {
    return apiService.getFileAssistant(tenantId)
}
