/*
 * A singleton that wraps meetingApiService calls as suspend functions. The token and polling calls
 * read the muid, the share muid or the polling version from ConferenceController when they are
 * called. refreshMeetingToken is the only call that goes to the app's main apiService.
 */
package com.dalralia.manager

import com.android.steadywork.app.network.apiService
import com.dalralia.data.model.MicOccupiedReq
import com.dalralia.network.meetingApiService

/**
 * 轮询所用的会议接口：在 meetingApiService 之上补齐当前会议的 muid 与轮询版本号。
 */
class MeetingApi private constructor() {

    suspend fun setSystemMicPhone(meetingId: String, req: MicOccupiedReq) =
        meetingApiService.setMicOccupied(meetingId, req)

    suspend fun refreshAgoraToken(meetingId: String) =
        meetingApiService.refreshAgoraToken(meetingId, ConferenceController.getInstance().userState.myMUid.get())

    /** 屏幕共享频道用共享流的 muid 取 token。 */
    suspend fun refreshAgoraTokenByShare(meetingId: String) =
        meetingApiService.refreshAgoraToken(meetingId, ConferenceController.getInstance().roomState.screenShareMuid.get())

    suspend fun fullRequest(meetingId: String) = meetingApiService.getMeetingFull(meetingId)

    /** 还没有版本号时，轮询取全量。 */
    suspend fun pollingFull(meetingId: String) = meetingApiService.getMeetingFull(meetingId)

    /**
     * The version is read on each call, so each poll sends whatever the polling state holds at
     * that moment.
     */
    suspend fun polling(meetingId: String) =
        meetingApiService.getMeetingPolling(meetingId, ConferenceController.getInstance().pollingState.version)

    suspend fun refreshMeetingToken() = apiService.getMeetingToken()

    companion object {
        private val instance = MeetingApi()

        @JvmStatic
        fun getInstance(): MeetingApi = instance
    }
}
