package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService

//注销账号
suspend fun closeAccount() = getApiService().closeAccount()
