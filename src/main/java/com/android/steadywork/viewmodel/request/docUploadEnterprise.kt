/*
 * Two docUploadEnterprise overloads call the API service: one sends a DocUploadEnterpriseReq, and
 * the other reads one back for a tenantId.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//申请注册企业
suspend fun docUploadEnterprise(req: DocUploadEnterpriseReq) = getApiService().docUploadEnterprise(req)

/**
 * 企业证件上传接口
 */
suspend fun docUploadEnterprise(tenantId: Int): ApiResponse<DocUploadEnterpriseReq?> {
    // This calls getDocUploadEnterprise rather than docUploadEnterprise, and the response payload
    // may be null.
    return getApiService().getDocUploadEnterprise(tenantId)
}
