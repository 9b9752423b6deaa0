/*
 * Looks up one contact's user details as a ContactUserBean by forwarding the three ids unchanged
 * to apiService.getUserInfo.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:获取用户信息
 */
suspend fun getUserInfo(
    userId: Long,
    userTenantId: Int,
    tenantId: Int
): ApiResponse<ContactUserBean> {
    // Both tenant ids are Int, so swapping them would still compile; the argument order must match
    // the service signature.
    return apiService.getUserInfo(userId, userTenantId, tenantId)
}
