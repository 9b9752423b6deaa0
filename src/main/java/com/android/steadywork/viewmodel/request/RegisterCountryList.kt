/*
 * Fetches the regions offered at sign-up as a mutable list that may be null, and returns the
 * service's response unchanged to the caller.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.login.RegisterCountryBean

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 获取注册地区
 */
suspend fun registerCountryList(): ApiResponse<MutableList<RegisterCountryBean>?> {
    return getApiService().getRegisterCountryList()
}
