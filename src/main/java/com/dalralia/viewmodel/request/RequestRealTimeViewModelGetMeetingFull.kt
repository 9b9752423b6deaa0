/*
 * Fetches the full data of one meeting from the meeting API and returns the wrapped
 * MeetingFullBean without processing it.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingFullBean
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 获取会议完整数据* */
suspend fun getMeetingFull(meetingId: String): BaseResponse<MeetingFullBean> {
    return meetingApiService.getMeetingFull(meetingId)
}
