/*
 * Tells the meeting API that the camera request for this meeting is refused and returns its
 * response.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 拒绝开启摄像* */
suspend fun getMeetingRefuseCamera(meetingId: String): BaseResponse<Boolean> {
    return meetingApiService.getMeetingRefuseCamera(meetingId)
}
