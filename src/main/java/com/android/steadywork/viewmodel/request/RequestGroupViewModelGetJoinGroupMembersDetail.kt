/*
 * Looks up the Member list for groupNo under myTenantId through getJoinGroupMembersDetail and
 * returns the ApiResponse directly; that list may be null.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.Member
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getJoinGroupMembersDetail(
    groupNo: String,
    myTenantId: Int
): ApiResponse<MutableList<Member>?> {
    return apiService.getJoinGroupMembersDetail(groupNo,myTenantId)
}
