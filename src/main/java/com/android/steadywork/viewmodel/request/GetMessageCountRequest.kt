package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.MessageCountBean

import me.hgj.jetpackmvvm.network.BaseResponse

class GetMessageCountRequest {

    /**
     * Holds no state, so each call issues a fresh getMessageCount request.
     */
    suspend operator fun invoke(): BaseResponse<MessageCountBean> = apiService.getMessageCount()
}
