/*
 * Fetches shared whiteboard credentials for a meeting by passing only the meeting ID to
 * meetingApiService, with no request body.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

internal suspend fun getSharedWhiteboardCredentials(meetingId: String): BaseResponse<WhiteboardCredentialsBean> {
    return meetingApiService.getSharedWhiteboardCredentials(meetingId)
}
