package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService

//获取全部账号
suspend fun getAllMe() = getApiService().getAllMe()
