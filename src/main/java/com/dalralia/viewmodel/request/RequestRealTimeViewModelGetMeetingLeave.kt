/*
 * Asks the meeting API to leave the given meeting and returns its response as is.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 离开会议* */
suspend fun getMeetingLeave(meetingId: String): BaseResponse<Boolean> {
    return meetingApiService.getMeetingLeave(meetingId)
}
