/*
 * Fetches and saves a meeting's minutes, transcription, candidate list and permissions through
 * apiService, with one method per endpoint. Each method first drops the call when the meeting id
 * is empty. Otherwise it hands the call to the library's request helper, which posts the outcome
 * as a ResultState into that method's own LiveData field. Screens observe those fields, and no
 * state is shared between calls, so they can run in any order.
 */
package com.dalralia.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesDetailBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionsBean
import com.android.steadywork.data.model.bean.meeting.MeetingTranscriptionBean
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesPermissionsReq
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesReq

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestMeetingMinutesViewModel : BaseViewModel() {
    /**
     * Each field receives results only from the one method that names it; detailResult and
     * saveResult carry the same bean type but stay separate, so a save reply never arrives as a
     * fresh detail load.
     */
    var detailResult = UnPeekLiveData<ResultState<MeetingMinutesDetailBean>>()
    var saveResult = UnPeekLiveData<ResultState<MeetingMinutesDetailBean>>()
    var candidatesResult = UnPeekLiveData<ResultState<List<MeetingMinutesCandidateBean>>>()
    var permissionsResult = UnPeekLiveData<ResultState<MeetingMinutesPermissionsBean>>()
    var savePermissionsResult = UnPeekLiveData<ResultState<MeetingMinutesPermissionsBean>>()
    var transcriptionResult = UnPeekLiveData<ResultState<MeetingTranscriptionBean>>()

    fun loadDetail(meetingId: String, isShowDialog: Boolean = true) {
        // An empty id returns without any request, so observers get no value at all, neither
        // loading nor error.
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.getMeetingMinutesDetail(meetingId) },
            resultState = detailResult,
            isShowDialog = isShowDialog,
            loadingMessage = ""
        )
    }

    fun loadTranscription(meetingId: String, isShowDialog: Boolean = true) {
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.getMeetingTranscription(meetingId) },
            resultState = transcriptionResult,
            isShowDialog = isShowDialog,
            loadingMessage = ""
        )
    }

    /**
     * Candidates and permissions load without a dialog by default, while detail and transcription
     * show one unless told otherwise.
     */
    fun loadCandidates(meetingId: String, isShowDialog: Boolean = false) {
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.getMeetingMinutesCandidates(meetingId) },
            resultState = candidatesResult,
            isShowDialog = isShowDialog,
            loadingMessage = ""
        )
    }

    /**
     * Save has no dialog parameter, so the dialog is always shown while the save runs.
     */
    fun save(meetingId: String, req: SaveMeetingMinutesReq) {
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.saveMeetingMinutes(meetingId, req) },
            resultState = saveResult,
            isShowDialog = true,
            loadingMessage = ""
        )
    }

    fun loadPermissions(meetingId: String, isShowDialog: Boolean = false) {
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.getMeetingMinutesPermissions(meetingId) },
            resultState = permissionsResult,
            isShowDialog = isShowDialog,
            loadingMessage = ""
        )
    }

    /**
     * The reply goes to savePermissionsResult, and permissionsResult keeps its last loaded value
     * until loadPermissions runs again.
     */
    fun savePermissions(
        meetingId: String,
        req: SaveMeetingMinutesPermissionsReq,
        isShowDialog: Boolean = false
    ) {
        if (meetingId.isEmpty()) return
        request(
            block = { apiService.saveMeetingMinutesPermissions(meetingId, req) },
            resultState = savePermissionsResult,
            isShowDialog = isShowDialog,
            loadingMessage = ""
        )
    }
}
