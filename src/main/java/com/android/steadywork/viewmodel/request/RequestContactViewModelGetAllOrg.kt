/*
 * Suspending request that returns the organization list from the API service's getAllOrgUser call
 * unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Nothing here catches exceptions, so network failures reach the caller.
 */
internal suspend fun RequestContactViewModel.getAllOrg(): ApiResponse<List<ContactOrgResp>> = apiService.getAllOrgUser()
