/*
 * Fetches the country list in a suspend call and returns the service's response as is, whose list
 * may be null.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.CountryRespBean

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 请求国家列表信息接口
 */
suspend fun countryList(): ApiResponse<List<CountryRespBean>?> {
    return getApiService().getCountryList()
}
