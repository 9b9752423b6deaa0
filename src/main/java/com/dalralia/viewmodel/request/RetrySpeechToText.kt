package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 重新开启文字记录
 */
internal suspend fun retrySpeechToText(meetingId: String): BaseResponse<Boolean> =
    meetingApiService.startSpeechToText(meetingId)
