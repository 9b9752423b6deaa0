/*
 * Updates mute state in a group. The mute-all flag, a member status code and the affected members
 * are bundled into a SetGroupMemberMuteStatesReq and sent with the tenant id.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.data.model.bean.req.SetGroupMemberMuteStatesReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:群成员禁言状态处理
 */
suspend fun setGroupMemberMuteStatus(
    groupId: String?,
    muteAll: Boolean,
    memberStatus: Int,
    members: MutableList<AddGroupManagerReq.ManagerBean>?,
    tenantId: Int,
): ApiResponse<Any?> {
    // A null members list becomes an empty list, so the request always carries a list.
    // memberStatus is passed through without a range check here.
    val req = SetGroupMemberMuteStatesReq(muteAll, memberStatus, members.orEmpty())
    // A null groupId is sent as an empty string.
    return apiService.setGroupMemberMuteStatus(
        groupId.orEmpty(),
        req,
        tenantId,
    )
}
