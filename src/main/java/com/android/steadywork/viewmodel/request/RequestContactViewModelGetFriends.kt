/*
 * Suspending request that returns the external contacts from the API service unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * Both the payload list and its absence (null) are possible results.
 */
internal suspend fun RequestContactViewModel.getFriends(): ApiResponse<MutableList<ContactUserBean>?> = apiService.getExternalContacts()
