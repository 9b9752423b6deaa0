/*
 * Asks the meeting API service to stop transcription for the given meeting.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun stopTranscription(meetingId: String): BaseResponse<Boolean> =
    meetingApiService.stopTranscription(meetingId)
