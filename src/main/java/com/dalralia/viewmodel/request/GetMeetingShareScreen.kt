package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 开启/关闭会议共享
 */
internal suspend fun getMeetingShareScreen(
    meetingId: String,
    operation: Int,
    shareType: Int
): BaseResponse<MeetingShareBean> = meetingApiService.getMeetingShareScreen(
    meetingId,
    ShareScreenReq(operation, shareType)
)
