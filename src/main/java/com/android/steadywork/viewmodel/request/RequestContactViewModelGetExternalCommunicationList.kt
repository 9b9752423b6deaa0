/*
 * Suspending request that sends a tenant id to the API service and returns its external
 * communication result as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.QueryExternalCommunicationModel
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The payload type is nullable, so callers must handle a response whose data is null.
 */
internal suspend fun RequestContactViewModel.getExternalCommunicationList(tenantId: Int): ApiResponse<QueryExternalCommunicationModel?>  = apiService.getExternalCommunicationList(tenantId)
