/*
 * Sends a meeting's resolution setting to the meeting API service.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.ResolutionReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * The Int is wrapped in ResolutionReq unchecked.
 */
suspend fun setMeetingResolution(meetingId: String, resolution: Int): BaseResponse<Boolean> =
    meetingApiService.setResolutionType(meetingId, ResolutionReq(resolution))
