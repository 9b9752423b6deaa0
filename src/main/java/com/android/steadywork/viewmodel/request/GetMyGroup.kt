/*
 * Fetches group chat sessions by passing straight through to apiService.getChatSession and
 * returning its ApiResponse unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 描述　:获取群聊会话
 */
suspend fun getMyGroup(): ApiResponse<ChatSessionResp> {
    return apiService.getChatSession()
}
