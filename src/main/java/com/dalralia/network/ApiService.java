/*
 * Declares the Retrofit interface for the meeting backend, covering identity, joining, leaving and
 * ending meetings, and host controls over members' mic, camera, name and removal. It also covers
 * meeting polling, screen sharing, resolution, Agora token refresh, whiteboard rooms, the waiting
 * room, speech-to-text, transcription and mic-unmute requests. Each method follows the Kotlin
 * suspend-function convention: it takes a trailing Continuation and returns Object. Kotlin callers
 * therefore invoke these methods as ordinary suspend calls and receive an ApiResponse wrapping the
 * typed payload. Retrofit fills each {meetingId} or {version} placeholder from its @Path argument,
 * serializes each @Body argument as the request body, and sends muid as a query parameter.
 */
package com.dalralia.network;

import com.android.steadywork.data.model.bean.ApiResponse;
import com.dalralia.data.model.CameraReq;
import com.dalralia.data.model.IdentityReq;
import com.dalralia.data.model.JoinReq;
import com.dalralia.data.model.MeetingCallingTypeReq;
import com.dalralia.data.model.MeetingFullBean;
import com.dalralia.data.model.MeetingPollingBean;
import com.dalralia.data.model.MeetingRemoveReq;
import com.dalralia.data.model.MeetingRoomStateReq;
import com.dalralia.data.model.MeetingShareBean;
import com.dalralia.data.model.MicApplyHandleReq;
import com.dalralia.data.model.MicOccupiedReq;
import com.dalralia.data.model.MicReq;
import com.dalralia.data.model.RefuseMicReq;
import com.dalralia.data.model.ResolutionReq;
import com.dalralia.data.model.SelectNameReq;
import com.dalralia.data.model.SetHostReq;
import com.dalralia.data.model.ShareScreenReq;
import com.dalralia.data.model.WaitingHandleResultBean;
import com.dalralia.data.model.WaitingMoveReq;
import com.dalralia.data.model.WaitingPollBean;
import com.dalralia.data.model.WaitingTargetsReq;
import com.dalralia.data.model.WhiteboardCredentialsBean;
import com.dalralia.data.model.WhiteboardDestroyResultBean;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths beginning with "/" resolve against the host root of the base URL, while
 * "api/v1/Auth/Identity" has no leading slash and resolves relative to the base URL's own path.
 * For example, with a base URL whose path is /app/, identity goes to /app/api/v1/Auth/Identity,
 * but getMeetingJoin goes to /api/v1/sdk/RealTime/Join. refreshAgoraToken is the only GET and
 * destroyWhiteboardRoom the only DELETE; every other call is a POST, and several POSTs send no
 * body. waitingAdmit and waitingRemove return one result per target rather than a single Boolean.
 */
public interface ApiService {

    /** 身份认证 */
    @POST("api/v1/Auth/Identity")
    Object identity(@Body @NonNull IdentityReq body,
                    @NonNull Continuation<? super ApiResponse<String>> continuation);

    /** 加入会议 */
    @POST("/api/v1/sdk/RealTime/Join")
    Object getMeetingJoin(@Body @NonNull JoinReq body,
                          @NonNull Continuation<? super ApiResponse<Object>> continuation);

    /** 离开会议 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/leave")
    Object getMeetingLeave(@Path("meetingId") @NonNull String meetingId,
                           @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 结束会议 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/end")
    Object getMeetingEnd(@Path("meetingId") @NonNull String meetingId,
                         @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 成员移出 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/remove")
    Object getMeetingRemove(@Path("meetingId") @NonNull String meetingId,
                            @Body @NonNull MeetingRemoveReq body,
                            @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置主持人 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/host")
    Object getMeetingSetHost(@Path("meetingId") @NonNull String meetingId,
                             @Body @NonNull SetHostReq body,
                             @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 静音/解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic")
    Object getMeetingMic(@Path("meetingId") @NonNull String meetingId,
                         @Body @NonNull MicReq body,
                         @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 关闭/开启视频 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/camera")
    Object getMeetingCamera(@Path("meetingId") @NonNull String meetingId,
                            @Body @NonNull CameraReq body,
                            @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置会议室状态 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/status")
    Object getMeetingRoomState(@Path("meetingId") @NonNull String meetingId,
                               @Body @NonNull MeetingRoomStateReq body,
                               @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置用户名 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/username")
    Object getMeetingSelectUserName(@Path("meetingId") @NonNull String meetingId,
                                    @Body @NonNull SelectNameReq body,
                                    @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 拒绝开启麦克风 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/refuse/mic")
    Object getMeetingRefuseMic(@Path("meetingId") @NonNull String meetingId,
                               @Body @NonNull RefuseMicReq body,
                               @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 拒绝开启摄像头 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/refuse/camera")
    Object getMeetingRefuseCamera(@Path("meetingId") @NonNull String meetingId,
                                  @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取会议完整信息 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/full")
    Object getMeetingFull(@Path("meetingId") @NonNull String meetingId,
                          @NonNull Continuation<? super ApiResponse<MeetingFullBean>> continuation);

    /** 轮询会议数据 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/polling/{version}")
    Object getMeetingPolling(@Path("meetingId") @NonNull String meetingId,
                             @Path("version") @NonNull String version,
                             @NonNull Continuation<? super ApiResponse<MeetingPollingBean>> continuation);

    /** 屏幕共享 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/shareScreen")
    Object getMeetingShareScreen(@Path("meetingId") @NonNull String meetingId,
                                 @Body @NonNull ShareScreenReq body,
                                 @NonNull Continuation<? super ApiResponse<MeetingShareBean>> continuation);

    /** 设置会议分辨率 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/resolution")
    Object setResolutionType(@Path("meetingId") @NonNull String meetingId,
                             @Body @NonNull ResolutionReq body,
                             @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取声网Token */
    @GET("/api/v1/sdk/RealTime/{meetingId}/refreshAgoraToken")
    Object refreshAgoraToken(@Path("meetingId") @NonNull String meetingId,
                             @Query("muid") int muid,
                             @NonNull Continuation<? super ApiResponse<String>> continuation);

    /** 设置呼叫类型 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/calling")
    Object setCallingType(@Path("meetingId") @NonNull String meetingId,
                          @Body @NonNull MeetingCallingTypeReq body,
                          @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置麦克风占用 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/occupied")
    Object setMicOccupied(@Path("meetingId") @NonNull String meetingId,
                          @Body @NonNull MicOccupiedReq body,
                          @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 创建共享白板 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/room")
    Object createWhiteboardRoom(@Path("meetingId") @NonNull String meetingId,
                                @NonNull Continuation<? super ApiResponse<WhiteboardCredentialsBean>> continuation);

    /** 销毁共享白板 */
    @DELETE("/api/v1/sdk/Whiteboard/{meetingId}/room")
    Object destroyWhiteboardRoom(@Path("meetingId") @NonNull String meetingId,
                                 @NonNull Continuation<? super ApiResponse<WhiteboardDestroyResultBean>> continuation);

    /** 共享白板发布到会议 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/share/publish")
    Object publishWhiteboardShare(@Path("meetingId") @NonNull String meetingId,
                                  @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取共享白板凭证 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/shared/credentials")
    Object getSharedWhiteboardCredentials(@Path("meetingId") @NonNull String meetingId,
                                          @NonNull Continuation<? super ApiResponse<WhiteboardCredentialsBean>> continuation);

    /** 等候室 - 轮询 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/poll")
    Object getWaitingPoll(@Path("meetingId") @NonNull String meetingId,
                          @NonNull Continuation<? super ApiResponse<WaitingPollBean>> continuation);

    /** 等候室 - 移入 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/move")
    Object waitingMove(@Path("meetingId") @NonNull String meetingId,
                       @Body @NonNull WaitingMoveReq body,
                       @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 等候室 - 允许入会 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/admit")
    Object waitingAdmit(@Path("meetingId") @NonNull String meetingId,
                        @Body @NonNull WaitingTargetsReq body,
                        @NonNull Continuation<? super ApiResponse<List<WaitingHandleResultBean>>> continuation);

    /** 等候室 - 移出 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/remove")
    Object waitingRemove(@Path("meetingId") @NonNull String meetingId,
                         @Body @NonNull WaitingTargetsReq body,
                         @NonNull Continuation<? super ApiResponse<List<WaitingHandleResultBean>>> continuation);

    /** 等候室 - 离开 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/leave")
    Object getWaitingLeave(@Path("meetingId") @NonNull String meetingId,
                           @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转文字 - 开启 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/speechToText/start")
    Object startSpeechToText(@Path("meetingId") @NonNull String meetingId,
                             @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转文字 - 关闭 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/speechToText/stop")
    Object stopSpeechToText(@Path("meetingId") @NonNull String meetingId,
                            @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转录 - 开启 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/transcription/start")
    Object startTranscription(@Path("meetingId") @NonNull String meetingId,
                              @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转录 - 关闭 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/transcription/stop")
    Object stopTranscription(@Path("meetingId") @NonNull String meetingId,
                             @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 申请解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic/apply")
    Object applyMicUnmute(@Path("meetingId") @NonNull String meetingId,
                          @NonNull Continuation<? super ApiResponse<Boolean>> continuation);

    /** 处理申请解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic/apply/handle")
    Object handleMicUnmuteApply(@Path("meetingId") @NonNull String meetingId,
                                @Body @NonNull MicApplyHandleReq body,
                                @NonNull Continuation<? super ApiResponse<Boolean>> continuation);
}
