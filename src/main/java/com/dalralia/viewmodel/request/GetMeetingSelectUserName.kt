package com.dalralia.viewmodel.request

import com.dalralia.data.model.SelectNameReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 选择赋名
 */
internal suspend fun getMeetingSelectUserName(
    meetingId: String,
    name: String,
    targetUserId: String
): BaseResponse<Boolean> = meetingApiService.getMeetingSelectUserName(
    meetingId,
    SelectNameReq(name, targetUserId)
)
