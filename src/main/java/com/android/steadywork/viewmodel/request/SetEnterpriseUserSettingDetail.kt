/*
 * Saves an enterprise's detail settings by sending the EnterpriseInfo as given to
 * apiService.setEnterpriseUserSettingDetail and returning its response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.EnterpriseInfo
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun setEnterpriseUserSettingDetail(
    data: EnterpriseInfo
): ApiResponse<Any?> {
    return apiService.setEnterpriseUserSettingDetail(data)
}
