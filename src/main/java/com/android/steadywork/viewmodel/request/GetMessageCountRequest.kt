/*
 * Wraps the message-count API call in an object that callers invoke like a suspend function.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.MessageCountBean

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

class GetMessageCountRequest {

    suspend operator fun invoke(): ApiResponse<MessageCountBean?> = apiService.getMessageCount()
}
