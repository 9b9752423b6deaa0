/*
 * Suspending request that fetches the organization tree for a tenant from the API service.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactTreeOrgBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The tenant id and the hasFilter flag are both forwarded unchanged to the service.
 */
internal suspend fun RequestContactViewModel.getOrgTree(tenantId: Int, hasFilter: Boolean): ApiResponse<List<ContactTreeOrgBean>> =
    apiService.getOrgTree(tenantId, hasFilter)
