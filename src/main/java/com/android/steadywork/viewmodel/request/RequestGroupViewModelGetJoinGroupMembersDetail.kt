package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.Member
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Takes a groupNo rather than a groupId, passed straight through with myTenantId.
 */
suspend fun getJoinGroupMembersDetail(
    groupNo: String,
    myTenantId: Int
): BaseResponse<List<Member>> {
    return apiService.getJoinGroupMembersDetail(groupNo,myTenantId)
}
