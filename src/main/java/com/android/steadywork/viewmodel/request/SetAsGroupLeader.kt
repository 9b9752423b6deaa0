/*
 * Transfers group ownership directly to another member. Three fields of the chosen
 * SGroupUserInfoBean are copied into a TransferenceGroupLeaderReq, which is sent under the
 * caller's own tenant id.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.TransferenceGroupLeaderReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:直接转让群主权限
 */
suspend fun setAsGroupLeader(
    groupId: String?,
    myTenantId: Int,
    userInfoBean: SGroupUserInfoBean
): ApiResponse<Any?> {
    val imUserId = userInfoBean.imUserId
    // The user id is converted with toLong() before it goes into the request.
    val userId = userInfoBean.userId.toLong()
    val nickName = userInfoBean.nickName
    val req = TransferenceGroupLeaderReq(imUserId, userId, nickName)
    // A null groupId is sent as an empty string.
    return apiService.setAsGroupLeader(groupId.orEmpty(), myTenantId, req)
}
