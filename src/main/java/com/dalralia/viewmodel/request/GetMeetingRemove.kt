package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingRemoveReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 移除参会人
 */
internal suspend fun getMeetingRemove(
    meetingId: String,
    targetUserId: String
): BaseResponse<Boolean> = meetingApiService.getMeetingRemove(
    meetingId,
    MeetingRemoveReq(targetUserId)
)
