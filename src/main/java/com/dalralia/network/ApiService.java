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

import annotation.NonNull2;
import annotation.Nullable2;

import java.util.List;

import kotlin.coroutines.Continuation;

import http.Body;
import http.DELETE;
import http.GET;
import http.POST;
import http.Path;
import http.Query;

public interface ApiService {

    /** 身份认证 */
    @POST("api/v1/Auth/Identity")
    @Nullable2
    Object identity(@Body @NonNull2 IdentityReq body,
                    @NonNull2 Continuation<? super ApiResponse<String>> continuation);

    /** 加入会议 */
    @POST("/api/v1/sdk/RealTime/Join")
    @Nullable2
    Object getMeetingJoin(@Body @NonNull2 JoinReq body,
                          @NonNull2 Continuation<? super ApiResponse<Object>> continuation);

    /** 离开会议 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/leave")
    @Nullable2
    Object getMeetingLeave(@Path("meetingId") @NonNull2 String meetingId,
                           @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 结束会议 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/end")
    @Nullable2
    Object getMeetingEnd(@Path("meetingId") @NonNull2 String meetingId,
                         @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 成员移出 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/remove")
    @Nullable2
    Object getMeetingRemove(@Path("meetingId") @NonNull2 String meetingId,
                            @Body @NonNull2 MeetingRemoveReq body,
                            @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置主持人 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/host")
    @Nullable2
    Object getMeetingSetHost(@Path("meetingId") @NonNull2 String meetingId,
                             @Body @NonNull2 SetHostReq body,
                             @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 静音/解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic")
    @Nullable2
    Object getMeetingMic(@Path("meetingId") @NonNull2 String meetingId,
                         @Body @NonNull2 MicReq body,
                         @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 关闭/开启视频 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/camera")
    @Nullable2
    Object getMeetingCamera(@Path("meetingId") @NonNull2 String meetingId,
                            @Body @NonNull2 CameraReq body,
                            @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置会议室状态 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/status")
    @Nullable2
    Object getMeetingRoomState(@Path("meetingId") @NonNull2 String meetingId,
                               @Body @NonNull2 MeetingRoomStateReq body,
                               @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置用户名 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/username")
    @Nullable2
    Object getMeetingSelectUserName(@Path("meetingId") @NonNull2 String meetingId,
                                    @Body @NonNull2 SelectNameReq body,
                                    @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 拒绝开启麦克风 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/refuse/mic")
    @Nullable2
    Object getMeetingRefuseMic(@Path("meetingId") @NonNull2 String meetingId,
                               @Body @NonNull2 RefuseMicReq body,
                               @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 拒绝开启摄像头 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/refuse/camera")
    @Nullable2
    Object getMeetingRefuseCamera(@Path("meetingId") @NonNull2 String meetingId,
                                  @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取会议完整信息 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/full")
    @Nullable2
    Object getMeetingFull(@Path("meetingId") @NonNull2 String meetingId,
                          @NonNull2 Continuation<? super ApiResponse<MeetingFullBean>> continuation);

    /** 轮询会议数据 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/polling/{version}")
    @Nullable2
    Object getMeetingPolling(@Path("meetingId") @NonNull2 String meetingId,
                             @Path("version") @NonNull2 String version,
                             @NonNull2 Continuation<? super ApiResponse<MeetingPollingBean>> continuation);

    /** 屏幕共享 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/shareScreen")
    @Nullable2
    Object getMeetingShareScreen(@Path("meetingId") @NonNull2 String meetingId,
                                 @Body @NonNull2 ShareScreenReq body,
                                 @NonNull2 Continuation<? super ApiResponse<MeetingShareBean>> continuation);

    /** 设置会议分辨率 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/resolution")
    @Nullable2
    Object setResolutionType(@Path("meetingId") @NonNull2 String meetingId,
                             @Body @NonNull2 ResolutionReq body,
                             @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取声网Token */
    @GET("/api/v1/sdk/RealTime/{meetingId}/refreshAgoraToken")
    @Nullable2
    Object refreshAgoraToken(@Path("meetingId") @NonNull2 String meetingId,
                             @Query("muid") int muid,
                             @NonNull2 Continuation<? super ApiResponse<String>> continuation);

    /** 设置呼叫类型 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/calling")
    @Nullable2
    Object setCallingType(@Path("meetingId") @NonNull2 String meetingId,
                          @Body @NonNull2 MeetingCallingTypeReq body,
                          @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 设置麦克风占用 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/occupied")
    @Nullable2
    Object setMicOccupied(@Path("meetingId") @NonNull2 String meetingId,
                          @Body @NonNull2 MicOccupiedReq body,
                          @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 创建共享白板 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/room")
    @Nullable2
    Object createWhiteboardRoom(@Path("meetingId") @NonNull2 String meetingId,
                                @NonNull2 Continuation<? super ApiResponse<WhiteboardCredentialsBean>> continuation);

    /** 销毁共享白板 */
    @DELETE("/api/v1/sdk/Whiteboard/{meetingId}/room")
    @Nullable2
    Object destroyWhiteboardRoom(@Path("meetingId") @NonNull2 String meetingId,
                                 @NonNull2 Continuation<? super ApiResponse<WhiteboardDestroyResultBean>> continuation);

    /** 共享白板发布到会议 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/share/publish")
    @Nullable2
    Object publishWhiteboardShare(@Path("meetingId") @NonNull2 String meetingId,
                                  @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 获取共享白板凭证 */
    @POST("/api/v1/sdk/Whiteboard/{meetingId}/shared/credentials")
    @Nullable2
    Object getSharedWhiteboardCredentials(@Path("meetingId") @NonNull2 String meetingId,
                                          @NonNull2 Continuation<? super ApiResponse<WhiteboardCredentialsBean>> continuation);

    /** 等候室 - 轮询 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/poll")
    @Nullable2
    Object getWaitingPoll(@Path("meetingId") @NonNull2 String meetingId,
                          @NonNull2 Continuation<? super ApiResponse<WaitingPollBean>> continuation);

    /** 等候室 - 移入 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/move")
    @Nullable2
    Object waitingMove(@Path("meetingId") @NonNull2 String meetingId,
                       @Body @NonNull2 WaitingMoveReq body,
                       @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 等候室 - 允许入会 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/admit")
    @Nullable2
    Object waitingAdmit(@Path("meetingId") @NonNull2 String meetingId,
                        @Body @NonNull2 WaitingTargetsReq body,
                        @NonNull2 Continuation<? super ApiResponse<List<WaitingHandleResultBean>>> continuation);

    /** 等候室 - 移出 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/remove")
    @Nullable2
    Object waitingRemove(@Path("meetingId") @NonNull2 String meetingId,
                         @Body @NonNull2 WaitingTargetsReq body,
                         @NonNull2 Continuation<? super ApiResponse<List<WaitingHandleResultBean>>> continuation);

    /** 等候室 - 离开 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/waiting/leave")
    @Nullable2
    Object getWaitingLeave(@Path("meetingId") @NonNull2 String meetingId,
                           @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转文字 - 开启 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/speechToText/start")
    @Nullable2
    Object startSpeechToText(@Path("meetingId") @NonNull2 String meetingId,
                             @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转文字 - 关闭 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/speechToText/stop")
    @Nullable2
    Object stopSpeechToText(@Path("meetingId") @NonNull2 String meetingId,
                            @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转录 - 开启 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/transcription/start")
    @Nullable2
    Object startTranscription(@Path("meetingId") @NonNull2 String meetingId,
                              @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 语音转录 - 关闭 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/transcription/stop")
    @Nullable2
    Object stopTranscription(@Path("meetingId") @NonNull2 String meetingId,
                             @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 申请解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic/apply")
    @Nullable2
    Object applyMicUnmute(@Path("meetingId") @NonNull2 String meetingId,
                          @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);

    /** 处理申请解除静音 */
    @POST("/api/v1/sdk/RealTime/{meetingId}/mic/apply/handle")
    @Nullable2
    Object handleMicUnmuteApply(@Path("meetingId") @NonNull2 String meetingId,
                                @Body @NonNull2 MicApplyHandleReq body,
                                @NonNull2 Continuation<? super ApiResponse<Boolean>> continuation);
}
