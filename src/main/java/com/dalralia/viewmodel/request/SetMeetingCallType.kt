/*
 * Passes one meeting's calling-type change straight to the meeting API service.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * The request object goes through unchanged, without local checks.
 */
suspend fun setMeetingCallType(meetingId: String, meetingCallingType: MeetingCallingTypeReq): BaseResponse<Boolean> =
    meetingApiService.setCallingType(meetingId, meetingCallingType)
