/*
 * Wraps a camera operation on one target user into a CameraReq and sends it with the meeting id to
 * the meeting API.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.CameraReq
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 操作会议摄像* */
suspend fun getMeetingCamera(
    meetingId: String,
    operation: Int,
    targetUserId: String,
): BaseResponse<Boolean> {
    // Kotlin accepts the positional targetUserId after a named argument only because operation is
    // in its own position, so targetUserId fills the second parameter.
    val req = CameraReq(operation = operation, targetUserId)
    return meetingApiService.getMeetingCamera(meetingId, req)
}
