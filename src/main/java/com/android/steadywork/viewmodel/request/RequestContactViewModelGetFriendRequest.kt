/*
 * Suspending request that returns the friend requests from the API service's getAllInitiateFriends
 * call.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * The response passes through untouched, so callers check its status themselves.
 */
internal suspend fun RequestContactViewModel.getFriendRequest(): ApiResponse<List<FriendRequestBean>> = apiService.getAllInitiateFriends()
