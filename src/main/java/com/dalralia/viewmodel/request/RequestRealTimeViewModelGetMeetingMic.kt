/*
 * Packs microphone settings for the target users into a MicReq and sends it with the meeting id to
 * the meeting API.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.MicReq
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 操作会议麦克风* */
suspend fun getMeetingMic(
    meetingId: String,
    allowSelfUnMute: Boolean,
    operation: Int,
    targetUserIds: String,
): BaseResponse<Boolean> {
    // These arguments are positional, so MicReq must declare allowSelfUnMute, operation and
    // targetUserIds in this same order.
    val req = MicReq(allowSelfUnMute, operation, targetUserIds)
    return meetingApiService.getMeetingMic(meetingId, req)
}
