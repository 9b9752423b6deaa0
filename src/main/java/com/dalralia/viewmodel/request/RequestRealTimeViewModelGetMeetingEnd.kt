/*
 * Asks the meeting API to end the given meeting and returns its Boolean-typed response.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 结束会议* */
suspend fun getMeetingEnd(meetingId: String): BaseResponse<Boolean> {
    return meetingApiService.getMeetingEnd(meetingId)
}
