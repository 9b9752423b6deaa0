package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService

//获取账号设置
suspend fun getAccountSettings() = getApiService().accountsettings()
