/*
 * Sends a set-host request for a meeting to meetingApiService, putting the target user ID into a
 * SetHostReq body.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.SetHostReq
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

internal suspend fun getMeetingSetHost(
    meetingId: String,
    targetUserId: String
): BaseResponse<Boolean> = meetingApiService.getMeetingSetHost(
    meetingId,
    SetHostReq(targetUserId)
)
