/*
 * Suspending request that fetches a single organization record for one tenant from the API
 * service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The tenant id is sent exactly as given, with no check.
 */
internal suspend fun RequestContactViewModel.getOrg(tenantId: Int): ApiResponse<ContactOrgResp> = apiService.getOrgUser(tenantId)
