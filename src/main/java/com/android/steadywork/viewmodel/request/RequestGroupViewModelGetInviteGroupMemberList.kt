/*
 * Fetches a paged InviteGroupMemberBean from getInviteGroupMemberList, forwarding page, limit and
 * myTenantId.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getInviteGroupMemberList(
    page: Int,
    limit: Int,
    myTenantId: Int
): ApiResponse<InviteGroupMemberBean?> {
    // The third argument is always false, so callers cannot change it.
    return apiService.getInviteGroupMemberList(page,limit,false,myTenantId)
}
