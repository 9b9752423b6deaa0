/*
 * Suspending request that fetches one contact's details and chooses which tenant to send as the
 * caller's own.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

internal suspend fun RequestContactViewModel.getUserInfo(userId: Long, tenantId: Int, myTenantId :Int): ApiResponse<ContactUserBean> {
    // Any positive myTenantId is used directly, so callers can name their tenant explicitly.
    if (myTenantId > 0) {
        return apiService.getUserInfo(userId, tenantId, myTenantId)
    } else {
        // For myTenantId 0 or less, the app-wide current tenant is used instead, and 0 is sent if
        // that value is null.
        val currentTenantId = appViewModel.currentTenantId.value ?: 0
        return apiService.getUserInfo(userId, tenantId, currentTenantId)
    }
}
