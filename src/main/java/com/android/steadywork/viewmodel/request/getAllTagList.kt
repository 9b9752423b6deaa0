package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService

//获取租户企业标签
suspend fun getAllTagList() = getApiService().getAllTagList()
