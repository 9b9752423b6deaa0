/*
 * Gives screens one view model for meeting operations. Each public method wraps a same-named
 * top-level function from this package in a lambda and hands it to the library's request helper,
 * together with the LiveData field reserved for that operation. Screens call a method and then
 * observe the matching field to receive the ResultState of that call. Apart from these fields the
 * methods share no state, and no method here has to be called before another. Starting and
 * retrying speech-to-text are the only two operations that report into the same field.
 */
package com.dalralia.viewmodel.request

import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCallingTypeReq
import com.dalralia.data.model.MeetingFullBean
import com.dalralia.data.model.MeetingPollingBean
import com.dalralia.data.model.MeetingRoomStateReq
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.data.model.RefuseMicReq
import com.dalralia.data.model.WhiteboardCredentialsBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Extending BaseViewModel is what makes the imported request extension callable inside these
 * methods, since that helper is defined on BaseViewModel.
 */
class RequestRealTimeViewModel : BaseViewModel() {

    /**
     * The result holders are declared var, so replacing one after a screen has subscribed would
     * leave that screen observing the old instance and missing later results.
     */
    var meetingFullResult: UnPeekLiveData<ResultState<MeetingFullBean>> = UnPeekLiveData()
    var meetingMicResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingMicApplyResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingMicApplyHandleResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingCameraResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    /**
     * The join result is typed Any, so observers get the payload untyped and must check its shape
     * themselves, unlike the Boolean or bean results around it.
     */
    var meetingJoinResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var meetingLeaveResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingSelectUserNameResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingSetHostResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    /**
     * Polling results land here as a MeetingPollingBean, and every getMeetingPolling call
     * overwrites the previous value in this one holder.
     */
    var meetingPollingResult: UnPeekLiveData<ResultState<MeetingPollingBean>> = UnPeekLiveData()
    var meetingRemoveResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingRoomStateResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingCallTypeResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingResolutionResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    /**
     * The share-screen holder carries a MeetingShareBean, so observers receive data from the
     * server rather than a bare success flag.
     */
    var meetingShareScreenResult: UnPeekLiveData<ResultState<MeetingShareBean>> = UnPeekLiveData()
    var meetingEndResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingRefuseMicResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingRefuseCameraResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingSpeechToTextStartResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingSpeechToTextStopResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingTranscriptionStartResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var meetingTranscriptionStopResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    /**
     * This holder and the next carry the same bean type but stay separate. Creating a whiteboard
     * room and fetching shared credentials therefore never trigger each other's observers.
     */
    var meetingWhiteboardRoomResult: UnPeekLiveData<ResultState<WhiteboardCredentialsBean>> = UnPeekLiveData()
    var sharedWhiteboardCredentialsResult: UnPeekLiveData<ResultState<WhiteboardCredentialsBean>> = UnPeekLiveData()
    /**
     * No method in this class reads or writes this field. It starts null and stays that way until
     * a caller stores a share-screen ResultState in it.
     */
    var lastHandledShareScreenResult: ResultState<MeetingShareBean>? = null

    /**
     * 获取会议详情
     */
    fun getMeetingFull(meetingId: String) {
        // The call is fully qualified because inside the class an unqualified
        // getMeetingFull(meetingId) would resolve to this member itself and recurse, not reach the
        // package-level function of the same name.
        request({ com.dalralia.viewmodel.request.getMeetingFull(meetingId) }, meetingFullResult, false, "")
    }

    /**
     * 本端或指定端开/闭麦
     */
    fun getMeetingMic(
        meetingId: String,
        isMute: Boolean,
        type: Int,
        targetUserIds: String,
        flag: Boolean = false
    ) {
        // Only this method and getMeetingCamera forward an extra fifth argument, the flag
        // parameter, which defaults to false. Every other method passes just four.
        request(
            { com.dalralia.viewmodel.request.getMeetingMic(meetingId, isMute, type, targetUserIds) },
            meetingMicResult,
            false,
            "",
            flag
        )
    }

    /**
     * 申请开麦
     */
    fun applyMicUnmute(meetingId: String) {
        // Applying to unmute needs only the meeting id. The host's answer goes through
        // handleMicUnmuteApply and a separate holder.
        request({ com.dalralia.viewmodel.request.applyMicUnmute(meetingId) }, meetingMicApplyResult, false, "")
    }

    /**
     * 处理终端开麦申请
     */
    fun handleMicUnmuteApply(meetingId: String, req: MicApplyHandleReq) {
        request({ com.dalralia.viewmodel.request.handleMicUnmuteApply(meetingId, req) }, meetingMicApplyHandleResult, false, "")
    }

    /**
     * 本端或指定端开/闭视频
     */
    fun getMeetingCamera(meetingId: String, type: Int, targetUserId: String, flag: Boolean = false) {
        // The target here is a single targetUserId, while getMeetingMic takes a targetUserIds
        // string.
        request(
            { com.dalralia.viewmodel.request.getMeetingCamera(meetingId, type, targetUserId) },
            meetingCameraResult,
            false,
            "",
            flag
        )
    }

    /**
     * 加入会议
     */
    fun getMeetingJoin(joinReq: JoinReq) {
        request({ com.dalralia.viewmodel.request.getMeetingJoin(joinReq) }, meetingJoinResult, false, "")
    }

    /**
     * 退出会议
     */
    fun getMeetingLeave(meetingId: String) {
        // Leaving passes true as the third argument, like the room-state, call-type, resolution,
        // whiteboard, speech-to-text start/stop and transcription calls. The remaining calls pass
        // false.
        request({ com.dalralia.viewmodel.request.getMeetingLeave(meetingId) }, meetingLeaveResult, true, "")
    }

    /**
     * 修改设备名称
     */
    fun getMeetingSelectUserName(meetingId: String, name: String, targetUserId: String) {
        request({ com.dalralia.viewmodel.request.getMeetingSelectUserName(meetingId, name, targetUserId) }, meetingSelectUserNameResult, false, "")
    }

    /**
     * 切换主持人
     */
    fun getMeetingSetHost(meetingId: String, targetUserId: String) {
        request({ com.dalralia.viewmodel.request.getMeetingSetHost(meetingId, targetUserId) }, meetingSetHostResult, false, "")
    }

    /**
     * 轮询
     */
    fun getMeetingPolling(meetingId: String, version: String) {
        // The version string is forwarded unchanged. Each poll is a separate request that posts
        // into the same polling holder.
        request({ com.dalralia.viewmodel.request.getMeetingPolling(meetingId, version) }, meetingPollingResult, false, "")
    }

    /**
     * 移除终端
     */
    fun getMeetingRemove(meetingId: String, targetUserId: String) {
        request({ com.dalralia.viewmodel.request.getMeetingRemove(meetingId, targetUserId) }, meetingRemoveResult, false, "")
    }

    /**
     * 会议房间设置
     */
    fun getMeetingRoomState(meetingId: String, roomStateReq: MeetingRoomStateReq) {
        // Room settings travel as one MeetingRoomStateReq object, so the caller builds the full
        // request before calling.
        request({ com.dalralia.viewmodel.request.getMeetingRoomState(meetingId, roomStateReq) }, meetingRoomStateResult, true, "")
    }

    /**
     * 设置会议呼叫类型
     */
    fun setMeetingCallType(meetingId: String, meetingCallingType: MeetingCallingTypeReq) {
        request({ com.dalralia.viewmodel.request.setMeetingCallType(meetingId, meetingCallingType) }, meetingCallTypeResult, true, "")
    }

    /**
     * 设置质量
     */
    fun setMeetingResolution(meetingId: String, resolution: Int) {
        // The resolution Int goes to the request function as-is, with no range check in this
        // class.
        request({ com.dalralia.viewmodel.request.setMeetingResolution(meetingId, resolution) }, meetingResolutionResult, true, "")
    }

    /**
     * 共享屏幕开启/关闭
     */
    fun getMeetingShareScreen(meetingId: String, displayId: Int, shareType: Int) {
        // displayId and shareType are passed through unchanged. The response arrives as a
        // MeetingShareBean in meetingShareScreenResult.
        request({ com.dalralia.viewmodel.request.getMeetingShareScreen(meetingId, displayId, shareType) }, meetingShareScreenResult, false, "")
    }

    /**
     * 关闭会议
     */
    fun getMeetingEnd(meetingId: String) {
        request({ com.dalralia.viewmodel.request.getMeetingEnd(meetingId) }, meetingEndResult, false, "")
    }

    /**
     * 不允许对端开启麦克风
     */
    fun getMeetingRefuseMic(meetingId: String, operation: RefuseMicReq.RefuseMicOperation) {
        // The refusal is described by a RefuseMicReq.RefuseMicOperation value, while the camera
        // variant below takes no operation argument at all.
        request({ com.dalralia.viewmodel.request.getMeetingRefuseMic(meetingId, operation) }, meetingRefuseMicResult, false, "")
    }

    /**
     * 不允许对端开启摄像头
     */
    fun getMeetingRefuseCamera(meetingId: String) {
        request({ com.dalralia.viewmodel.request.getMeetingRefuseCamera(meetingId) }, meetingRefuseCameraResult, false, "")
    }

    /**
     * 创建共享白板房间
     */
    fun createWhiteboardRoom(meetingId: String) {
        request({ com.dalralia.viewmodel.request.createWhiteboardRoom(meetingId) }, meetingWhiteboardRoomResult, true, "")
    }

    /**
     * 开启语音转文字
     */
    fun startSpeechToText(meetingId: String) {
        request({ com.dalralia.viewmodel.request.startSpeechToText(meetingId) }, meetingSpeechToTextStartResult, true, "")
    }

    /**
     * 关闭语音转文字
     */
    fun stopSpeechToText(meetingId: String) {
        request({ com.dalralia.viewmodel.request.stopSpeechToText(meetingId) }, meetingSpeechToTextStopResult, true, "")
    }

    /**
     * 重新开启语音转文字
     */
    fun retrySpeechToText(meetingId: String) {
        // A retry reports into meetingSpeechToTextStartResult, so observers of a start cannot tell
        // a retry result from a start result. It also passes false as the third argument, where
        // startSpeechToText passes true.
        request({ com.dalralia.viewmodel.request.retrySpeechToText(meetingId) }, meetingSpeechToTextStartResult, false, "")
    }

    /**
     * 开始会议转写
     */
    fun startTranscription(meetingId: String) {
        // Transcription start and stop use their own two holders, separate from the speech-to-text
        // holders.
        request({ com.dalralia.viewmodel.request.startTranscription(meetingId) }, meetingTranscriptionStartResult, true, "")
    }

    /**
     * 停止会议转写
     */
    fun stopTranscription(meetingId: String) {
        request({ com.dalralia.viewmodel.request.stopTranscription(meetingId) }, meetingTranscriptionStopResult, true, "")
    }

    /**
     * 获取共享白板房间凭证
     */
    fun getSharedWhiteboardCredentials(meetingId: String) {
        // The credentials result arrives in sharedWhiteboardCredentialsResult, not in
        // meetingWhiteboardRoomResult, even though both hold a WhiteboardCredentialsBean.
        request({ com.dalralia.viewmodel.request.getSharedWhiteboardCredentials(meetingId) }, sharedWhiteboardCredentialsResult, true, "")
    }
}
