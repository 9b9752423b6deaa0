/*
 * Asks the meeting API to lift the microphone mute for the given meeting and returns its response
 * unchanged.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 申请解除麦克风静音* */
suspend fun applyMicUnmute(meetingId: String): BaseResponse<Boolean> {
    return meetingApiService.applyMicUnmute(meetingId)
}
