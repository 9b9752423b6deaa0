package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.CreateEnterpriseReq

//创建公司
suspend fun createEnterprise(req: CreateEnterpriseReq) = getApiService().createEnterprise(req)
