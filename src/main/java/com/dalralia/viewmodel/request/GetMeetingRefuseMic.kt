/*
 * Sends a refuse-mic request for a meeting to meetingApiService, putting the operation's value
 * into a RefuseMicReq body.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.RefuseMicReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Suspends until the service replies, then returns its BaseResponse as is.
 */
internal suspend fun getMeetingRefuseMic(
    meetingId: String,
    operation: RefuseMicReq.RefuseMicOperation
): BaseResponse<Boolean> = meetingApiService.getMeetingRefuseMic(
    meetingId,
    RefuseMicReq(operation.value)
)
