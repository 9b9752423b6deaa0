/*
 * Asks the meeting API service to stop speech-to-text for the given meeting.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun stopSpeechToText(meetingId: String): BaseResponse<Boolean> =
    meetingApiService.stopSpeechToText(meetingId)
