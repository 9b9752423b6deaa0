/*
 * Asks the meeting API service to start speech-to-text for the given meeting.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun startSpeechToText(meetingId: String): BaseResponse<Boolean> =
    meetingApiService.startSpeechToText(meetingId)
