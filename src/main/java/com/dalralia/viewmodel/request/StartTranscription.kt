/*
 * Asks the meeting API service to start transcription for the given meeting.
 */
package com.dalralia.viewmodel.request

import com.dalralia.network.meetingApiService

import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun startTranscription(meetingId: String): BaseResponse<Boolean> =
    meetingApiService.startTranscription(meetingId)
