package com.dalralia.viewmodel.request

import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 处理麦克风解除静音申请
 */
internal suspend fun handleMicUnmuteApply(
    meetingId: String,
    req: MicApplyHandleReq
): BaseResponse<Boolean> = meetingApiService.handleMicUnmuteApply(meetingId, req)
