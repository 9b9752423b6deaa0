/*
 * Suspending request that returns the external friend groups from the API service without any
 * change.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Takes no arguments, and the returned list may be null.
 */
internal suspend fun RequestContactViewModel.getExternalFriendsGroup() : ApiResponse<MutableList<GroupItemNode>?> =
    apiService.getExternalFriendsGroup()
