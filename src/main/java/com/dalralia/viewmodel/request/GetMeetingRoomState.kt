/*
 * Passes a caller-built MeetingRoomStateReq for a meeting straight to meetingApiService and
 * returns its Boolean BaseResponse.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingRoomStateReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Nothing in the request is checked or changed here.
 */
internal suspend fun getMeetingRoomState(
    meetingId: String,
    roomStateReq: MeetingRoomStateReq
): BaseResponse<Boolean> = meetingApiService.getMeetingRoomState(
    meetingId,
    roomStateReq
)
