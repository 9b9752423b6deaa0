/*
 * Requests whiteboard room credentials for one meeting from the meeting API and returns the
 * wrapped WhiteboardCredentialsBean response without processing it.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 创建白板房间* */
suspend fun createWhiteboardRoom(meetingId: String): BaseResponse<WhiteboardCredentialsBean> {
    return meetingApiService.createWhiteboardRoom(meetingId)
}
