package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import me.hgj.jetpackmvvm.network.BaseResponse

internal suspend fun RequestContactViewModel.getUserList(): BaseResponse<List<ContactUserBean>> = apiService.getAllOrgUserList()
