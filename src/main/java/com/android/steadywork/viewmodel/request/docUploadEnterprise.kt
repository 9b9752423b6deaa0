package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq

//申请注册企业
suspend fun docUploadEnterprise(req: DocUploadEnterpriseReq) = getApiService().docUploadEnterprise(req)
