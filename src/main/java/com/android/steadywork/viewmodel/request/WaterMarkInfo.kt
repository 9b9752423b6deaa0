/*
 * Fetches the watermark settings as a list that may be null and passes the service's response
 * straight back.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.config.WaterMarkBean

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 请求水印信息接口
 */
suspend fun waterMarkInfo(): ApiResponse<List<WaterMarkBean>?> {
    return getApiService().getWaterMarkInfo()
}
