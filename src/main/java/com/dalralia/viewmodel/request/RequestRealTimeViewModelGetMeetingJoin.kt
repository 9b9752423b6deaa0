/*
 * Passes an already built JoinReq to the meeting API's join call; the response body is typed only
 * as Any.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.JoinReq
import com.dalralia.network.meetingApiService
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 加入会议* */
suspend fun getMeetingJoin(joinReq: JoinReq): BaseResponse<Any> {
    return meetingApiService.getMeetingJoin(joinReq)
}
