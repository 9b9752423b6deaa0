/*
 * Suspending request that returns the organization user list from the API service unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * No arguments are sent, and failures propagate to the caller.
 */
internal suspend fun RequestContactViewModel.getUserList(): ApiResponse<List<ContactUserBean>> = apiService.getAllOrgUserList()
