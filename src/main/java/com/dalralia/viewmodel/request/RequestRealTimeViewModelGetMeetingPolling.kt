/*
 * Polls the meeting API for one meeting's state and sends the version string along with the
 * meeting id.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingPollingBean
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 会议状态轮询* */
suspend fun getMeetingPolling(
    meetingId: String,
    version: String,
): BaseResponse<MeetingPollingBean> {
    // Returns the wrapped MeetingPollingBean directly; this function does not compare or store the
    // version.
    return meetingApiService.getMeetingPolling(meetingId,version)
}
