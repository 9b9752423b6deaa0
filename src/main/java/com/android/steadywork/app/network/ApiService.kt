/*
 * Declares the Retrofit contract through which the app talks to its backend: each abstract method
 * pairs one HTTP verb and relative path with a Kotlin signature, and Retrofit builds the request
 * from the parameter annotations on every call. Most methods are suspend functions that resolve to
 * an ApiResponse envelope produced by the converter the Retrofit instance was built with, so a
 * non-2xx status surfaces as a thrown HttpException rather than as a returned value. Many calls
 * take a tenantId, or a similarly named tenant value, that the caller must supply in the query or
 * path. A few endpoints differ in shape: one Call-returning method sends nothing until it is
 * executed, one streaming PDF download hands back the raw Response, and the upload methods carry
 * an isUpload header together with a baseUrl header. getApiService at the end returns the
 * apiService value typed as this interface.
 */
package com.android.steadywork.app.network

import com.android.steadywork.data.model.MessageCountBean
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.data.model.bean.CountryRespBean
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.TokenBean
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.WebConfigResponse
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import com.android.steadywork.data.model.bean.calendar.AddMeetingRoomReq
import com.android.steadywork.data.model.bean.calendar.AllCalendarBean
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CreateCalendarReq
import com.android.steadywork.data.model.bean.calendar.CreateCalendarResp
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.DealScheduleReq
import com.android.steadywork.data.model.bean.calendar.DeleteCalendarReq
import com.android.steadywork.data.model.bean.calendar.DeleteScheduleReq
import com.android.steadywork.data.model.bean.calendar.ExitCalendarReq
import com.android.steadywork.data.model.bean.calendar.HomeTodoPageBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import com.android.steadywork.data.model.bean.calendar.SearchCalendarReq
import com.android.steadywork.data.model.bean.calendar.SearchCalendarResp
import com.android.steadywork.data.model.bean.calendar.SubscribeToreMindReq
import com.android.steadywork.data.model.bean.calendar.TeamStatisticsBean
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.android.steadywork.data.model.bean.calendar.TodoInfoBean
import com.android.steadywork.data.model.bean.calendar.TodoSoreReq
import com.android.steadywork.data.model.bean.calendar.UpdateCalendarReq
import com.android.steadywork.data.model.bean.calendar.UpdateScheduleReq
import com.android.steadywork.data.model.bean.chat.ReadListBean
import com.android.steadywork.data.model.bean.config.WaterMarkBean
import com.android.steadywork.data.model.bean.contact.AddFriendReq
import com.android.steadywork.data.model.bean.contact.CompanyTagResp
import com.android.steadywork.data.model.bean.contact.ContactTreeOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.VerificationFlowInstanceReq
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceConsultUserBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalPageResp
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceModuleBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitAssignUserBean
import com.android.steadywork.data.model.bean.customerservice.MyCustomerServiceBean
import com.android.steadywork.data.model.bean.friend.AddGroupMembersReq
import com.android.steadywork.data.model.bean.friend.DeleteGroupReq
import com.android.steadywork.data.model.bean.friend.EditGroupReq
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberAgreeBean
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberBean
import com.android.steadywork.data.model.bean.friend.Member
import com.android.steadywork.data.model.bean.friend.NewGroupReq
import com.android.steadywork.data.model.bean.friend.SaveGroupReq
import com.android.steadywork.data.model.bean.friend.SearchUserInfo
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.login.RegisterCountryBean
import com.android.steadywork.data.model.bean.me.AccountSettingResp
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.data.model.bean.me.DeviceListResp
import com.android.steadywork.data.model.bean.me.EnterpriseSearchBean
import com.android.steadywork.data.model.bean.me.JoinEnterpriseApplyBean
import com.android.steadywork.data.model.bean.me.LimitDeviceResp
import com.android.steadywork.data.model.bean.me.LogoutDeviceBean
import com.android.steadywork.data.model.bean.me.UpdateDeviceInfo
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesCandidateBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesDetailBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesPermissionsBean
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesSummariesReq
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesSummaryBean
import com.android.steadywork.data.model.bean.meeting.MeetingRecordListBean
import com.android.steadywork.data.model.bean.meeting.MeetingTranscriptionBean
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesPermissionsReq
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesReq
import com.android.steadywork.data.model.bean.message.SystemMessageResponse
import com.android.steadywork.data.model.bean.pc.PcInfoBean
import com.android.steadywork.data.model.bean.pc.PcLockDeviceBean
import com.android.steadywork.data.model.bean.pc.PcLoginOutDeviceBean
import com.android.steadywork.data.model.bean.pc.PcUnLockDeviceBean
import com.android.steadywork.data.model.bean.punch.ConnectedWifiInfoReq
import com.android.steadywork.data.model.bean.punch.MonthSummaryBean
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.data.model.bean.req.AddMeetingMembersReq
import com.android.steadywork.data.model.bean.req.AgreeFriendReq
import com.android.steadywork.data.model.bean.req.AgreeInviteGroupMemberReq
import com.android.steadywork.data.model.bean.req.AskLeaveDataReq
import com.android.steadywork.data.model.bean.req.AssignStaffCustomerServiceReq
import com.android.steadywork.data.model.bean.req.BoundOpenidReq
import com.android.steadywork.data.model.bean.req.BusinessCardExchangeReadReq
import com.android.steadywork.data.model.bean.req.CallMemberReq
import com.android.steadywork.data.model.bean.req.CheckAccountReq
import com.android.steadywork.data.model.bean.req.CheckSmsCodeReq
import com.android.steadywork.data.model.bean.req.ChunkFilMergeReq
import com.android.steadywork.data.model.bean.req.ClockInByPhoneReq
import com.android.steadywork.data.model.bean.req.CreateEnterpriseReq
import com.android.steadywork.data.model.bean.req.CreateFriendGroupReq
import com.android.steadywork.data.model.bean.req.CreateNoticeReq
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.req.CustomerServiceCloseReq
import com.android.steadywork.data.model.bean.req.CustomerServiceEndReq
import com.android.steadywork.data.model.bean.req.CustomerServiceRateReq
import com.android.steadywork.data.model.bean.req.CustomerServiceRequestCloseReq
import com.android.steadywork.data.model.bean.req.CustomerServiceTransferModuleReq
import com.android.steadywork.data.model.bean.req.DeleteFriendReq
import com.android.steadywork.data.model.bean.req.DeleteFriendRequestReq
import com.android.steadywork.data.model.bean.req.DocUploadEnterpriseReq
import com.android.steadywork.data.model.bean.req.EmailAccountLoginReq
import com.android.steadywork.data.model.bean.req.EmailAccountOutLoginReq
import com.android.steadywork.data.model.bean.req.ExitGroupReq
import com.android.steadywork.data.model.bean.req.FestivalTabRankReq
import com.android.steadywork.data.model.bean.req.GetCustomerServiceConsultGroupReq
import com.android.steadywork.data.model.bean.req.GetInstanceStatusReq
import com.android.steadywork.data.model.bean.req.GroupMemberBatchReq
import com.android.steadywork.data.model.bean.req.HandleEnterpriseReq
import com.android.steadywork.data.model.bean.req.HandleMyApplyReq
import com.android.steadywork.data.model.bean.req.JoinGroupReq
import com.android.steadywork.data.model.bean.req.LanguageReq
import com.android.steadywork.data.model.bean.req.LoginByEmailCodeReq
import com.android.steadywork.data.model.bean.req.LoginByPhoneCodeReq
import com.android.steadywork.data.model.bean.req.ModifyfriendaliasReq
import com.android.steadywork.data.model.bean.req.OfflinePinDisableBySmsReq
import com.android.steadywork.data.model.bean.req.OfflinePinModifyReq
import com.android.steadywork.data.model.bean.req.OfflinePinPinReq
import com.android.steadywork.data.model.bean.req.OfflinePinResetBySmsReq
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.PostChatTopReq
import com.android.steadywork.data.model.bean.req.PostSystemMessageReq
import com.android.steadywork.data.model.bean.req.PushNotificationReq
import com.android.steadywork.data.model.bean.req.ReadSystemMessageReq
import com.android.steadywork.data.model.bean.req.ReportReq
import com.android.steadywork.data.model.bean.req.RequestUploadFileReq
import com.android.steadywork.data.model.bean.req.SaveCompanyOrderReq
import com.android.steadywork.data.model.bean.req.SaveEmailNickNameReq
import com.android.steadywork.data.model.bean.req.SaveTabBarReq
import com.android.steadywork.data.model.bean.req.SaveUserEnterpriseAppSettingsReq
import com.android.steadywork.data.model.bean.req.ScanRQCodeReq
import com.android.steadywork.data.model.bean.req.SendBusinessCardExchangeReq
import com.android.steadywork.data.model.bean.req.SendQrCodeReq
import com.android.steadywork.data.model.bean.req.SendSignReq
import com.android.steadywork.data.model.bean.req.SendSmsReq
import com.android.steadywork.data.model.bean.req.SetCalendarColorReq
import com.android.steadywork.data.model.bean.req.SetGroupMemberMuteStatesReq
import com.android.steadywork.data.model.bean.req.SetGroupMuteStatesReq
import com.android.steadywork.data.model.bean.req.SetMessageSelfDestructReq
import com.android.steadywork.data.model.bean.req.SystemStyleReq
import com.android.steadywork.data.model.bean.req.TransferenceGroupLeaderReq
import com.android.steadywork.data.model.bean.req.UnBoundOpenidReq
import com.android.steadywork.data.model.bean.req.UpdateAvatarReq
import com.android.steadywork.data.model.bean.req.UpdateElectronicBusinessCardAvatarReq
import com.android.steadywork.data.model.bean.req.UpdateEnterpriseApplicationReq
import com.android.steadywork.data.model.bean.req.UpdateExternalCommunicationReq
import com.android.steadywork.data.model.bean.req.UpdateGroupAllowAutoJoinReq
import com.android.steadywork.data.model.bean.req.UpdateGroupAnnouncementReq
import com.android.steadywork.data.model.bean.req.UpdateGroupAvatarReq
import com.android.steadywork.data.model.bean.req.UpdateGroupDissolutionReq
import com.android.steadywork.data.model.bean.req.UpdateGroupNameReq
import com.android.steadywork.data.model.bean.req.UpdateGroupNoDisturbReq
import com.android.steadywork.data.model.bean.req.UpdateNoticeReq
import com.android.steadywork.data.model.bean.req.UpdateVisibleRangeReq
import com.android.steadywork.data.model.bean.req.WebRQLoginReq
import com.android.steadywork.data.model.bean.resp.AddFriendResp
import com.android.steadywork.data.model.bean.resp.AppearanceSettingsBean
import com.android.steadywork.data.model.bean.resp.BasePageResp
import com.android.steadywork.data.model.bean.resp.BusinessCardExchangeListResp
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.resp.CreateChannelResp
import com.android.steadywork.data.model.bean.resp.EmailAccountLoginUserResp
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.EnterpriseApplicationStatusBean
import com.android.steadywork.data.model.bean.resp.GetBasePageCountResp
import com.android.steadywork.data.model.bean.resp.GetChatTopSetResp
import com.android.steadywork.data.model.bean.resp.GetCustomerServiceConsultGroupResp
import com.android.steadywork.data.model.bean.resp.GetGroupAnnouncementResp
import com.android.steadywork.data.model.bean.resp.GetLeaveFlowBean
import com.android.steadywork.data.model.bean.resp.GetVisibleRangeRes
import com.android.steadywork.data.model.bean.resp.GroupQRCodeResp
import com.android.steadywork.data.model.bean.resp.InvoiceDetailResp
import com.android.steadywork.data.model.bean.resp.IsCanClockInByPhoneResp
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import com.android.steadywork.data.model.bean.resp.LoginQrCodeResp
import com.android.steadywork.data.model.bean.resp.LoginResp
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.data.model.bean.resp.OfflinePinPinHashResp
import com.android.steadywork.data.model.bean.resp.OfflinePinStatusResp
import com.android.steadywork.data.model.bean.resp.PollingResp
import com.android.steadywork.data.model.bean.resp.QueryExternalCommunicationModel
import com.android.steadywork.data.model.bean.resp.ReissueLimitResp
import com.android.steadywork.data.model.bean.resp.SearchUserOrChannelResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.subscription.CompleteTodoReq
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.android.steadywork.data.model.bean.subscription.CreateTodoReq
import com.android.steadywork.data.model.bean.subscription.ScanQRCodeResp
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.data.model.bean.subscription.UpdateCalendarSubscribeStateReq
import com.android.steadywork.data.model.bean.subscription.UpdateDescriptionReq
import com.android.steadywork.data.model.bean.subscription.UpdateTodoReq
import com.android.steadywork.data.model.bean.subscription.UpdateTypeReq
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.bean.workspace.AskLeaveDataBean
import com.android.steadywork.data.model.bean.workspace.ClockInDetailsBean
import com.android.steadywork.data.model.bean.workspace.ClockInRuleBean
import com.android.steadywork.data.model.bean.workspace.InstanceStatusBean
import com.android.steadywork.data.model.bean.workspace.MineStatisticsAfterResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.bean.workspace.MineStatisticsTodayResp
import com.android.steadywork.data.model.bean.workspace.NewPersonStatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.PersonStatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsResp
import com.android.steadywork.data.model.bean.workspace.PunchRuleBean
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsListBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.ui.fragment.announcement.bean.AnnouncementListBean
import com.dalralia.data.model.DealnotificationReq
import com.dalralia.data.model.InMeetBean
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCreateBean
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingMemberBean
import com.dalralia.data.model.QuickMeetingReq
import com.dalralia.data.model.SimpleInfoBean

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * 网络请求api配置类
 */
interface ApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it beneath the base URL's own path,
     * while paths that begin with / replace that path from the host root; the two forms agree only
     * when the base URL has no path. No parameters or body are sent, and the result type is the
     * same LoginResp that loginByPhoneCode yields, so one handler can process both logins.
     */
    @GET("rest/api/login/autologin")
    suspend fun autoLogin(): ApiResponse<LoginResp>

    /**
     * Both flags default to true. The Kotlin caller fills in omitted defaults before the proxy is
     * invoked, so Retrofit always receives a value and sends it as the literal text true or false.
     */
    @GET("/rest/api/chatsession")
    suspend fun getChatSession(
        @Query("isSingleChat") isSingleChat: Boolean = true,
        @Query("allEnterprise") allEnterprise: Boolean = true
    ): ApiResponse<ChatSessionResp>

    /**
     * The result is a MutableList, so the caller can reorder or edit the pinned entries in place
     * before sending them back through batchPostChatTop.
     */
    @GET("rest/api/chattop")
    suspend fun getChatTop(): ApiResponse<MutableList<GetChatTopSetResp>>

    /**
     * Replaces the pinned set in a single request built from PostChatTopReq. The reply payload is
     * a plain String that nothing here interprets.
     */
    @POST("rest/api/chatsession/setsessiontop")
    suspend fun batchPostChatTop(@Body req: PostChatTopReq): ApiResponse<String>

    @GET("/rest/api/group?isSingleChat=true")
    suspend fun getGroup(): ApiResponse<List<SGroupInfoBean>>

    /**
     * Takes the same GroupMemberBatchReq body as getBatchGroup but returns member records rather
     * than groups, so one request object can drive both lookups.
     */
    @POST("/rest/api/groupmember/batch")
    suspend fun getGroupUser(
        @Body req: GroupMemberBatchReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<SGroupUserInfoBean>>

    /**
     * The Long is written into the path with toString(). Retrofit percent-encodes path values, so
     * the timestamp becomes exactly one URL segment.
     */
    @GET("rest/api/friend/{lastTimeStamp}")
    suspend fun getFriend(@Path("lastTimeStamp") lastTimeStamp: Long): ApiResponse<List<ContactUserBean>>

    /**
     * Deprecation only produces compiler and IDE warnings; the request built by the method below
     * is unchanged. ReplaceWith lets the IDE rewrite callers to getAllEnterpriseFriends, which
     * returns the same list type.
     */
    @Deprecated(message = "修改为获取所有企业下外部好友",
        replaceWith = ReplaceWith("getAllEnterpriseFriends()")
    )
    @GET("/rest/api/friend/getfriends")
    suspend fun getFriends(): ApiResponse<List<ContactUserBean>>

    /**
     * Returns the same ContactUserBean list shape as getFriend and getFriends, so one adapter can
     * display the result of any of the three.
     */
    @GET("/rest/api/friend/allenterprise")
    suspend fun getAllEnterpriseFriends(): ApiResponse<List<ContactUserBean>>

    /**
     * This overload shares its path with the three-argument getUserInfo. Kotlin picks between them
     * by argument count at compile time, and this one sends only userId, with no UserTenantId or
     * tenantId query.
     */
    @GET("rest/api/user/getuser")
    suspend fun getUserInfo(@Query("userId") userId: Long): ApiResponse<ContactUserBean>

    /**
     * @param userId：用户id
     * @param userTenantId：用户所在 租户id
     * @param tenantId：用户选择的当前租户id
     */
    @GET("rest/api/user/getuser")
    suspend fun getUserInfo(
        @Query("userId") userId: Long,
        @Query("UserTenantId") userTenantId: Int, @Query("tenantId") tenantId: Int
    ): ApiResponse<ContactUserBean>

    /**
     * 获取服务端配置
     */
    @Headers("isConfig:true")
    @GET("api/config")
    suspend fun getConfig(
        @HeaderMap header: Map<String, String>,
        @Query("AppVersion") version: String,
        @Query("ConfigType") configType: Int
    ): ApiResponse<ConfigResponse>

    /**
     * 获取web端服务端配置
     */
    @Headers("isConfig:true")
    @GET("api/config/web")
    suspend fun getWebConfig(@HeaderMap header: Map<String, String>, @Query("AppVersion") version: String): ApiResponse<WebConfigResponse>

    /**
     * 上传普通文件
     * @param file 参数固定的MultipartBody.Part, 例如：MultipartBody.Part.createFormData("file", file.getName(), body) 或 RequestBody
     * @param baseUrl 文件服务器地址
     */
    @Headers("isUpload:true")
    @Multipart
    @POST("/api/file/file")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<UploadFileResp>

    /**
     * 上传图片
     * @param file 参数固定的MultipartBody.Part, 例如：MultipartBody.Part.createFormData("file", file.getName(), RequestBody ) 或 RequestBody
     * @param baseUrl 文件服务器地址
     */
    @Headers("isUpload:true")
    @Multipart
    @POST("/api/file/image")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<UploadFileResp>

    /**
     * 上传视频
     * @param file 参数固定的MultipartBody.Part, 例如：MultipartBody.Part.createFormData("file", file.getName(), RequestBody ) 或 RequestBody
     * @param baseUrl 文件服务器地址
     */
    @Headers("isUpload:true")
    @Multipart
    @POST("/api/file/video")
    suspend fun uploadVideo(
        @Part file: MultipartBody.Part, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<UploadFileResp>

    /**上传头像*/
    @Headers("isUpload:true")
    @Multipart
    @POST("/api/file/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part, @Header("tenantId") tenantId: Int): ApiResponse<String>

    /**
     * 大文件 分片上传
     *
     * 请求大文件分片上传， 生成FileId
     */
    @Headers("isUpload:true")
    @POST("/api/file/requestuploadfile")
    suspend fun chunkRequestUploadFile(
        @Body req: RequestUploadFileReq,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<String>

    /**
     * 上传分片文件
     * FormData 表单
     * @param baseUrl 文件服务器地址
     */
    @Headers("isUpload:true")
    @Multipart
    @POST("/api/file/chunkuploadfile")
    suspend fun chunkUploadFile(
        @Part file: MultipartBody.Part, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<Any>

    /**
     * 获取断点续传数据
     * @param  fileId 请求大文件分片上传， 生成的FileId
     * @return  需要上传的所有 ChunkNo 列表
     */
    @Headers("isUpload:true")
    @GET("/api/file/resumefile/{fileId}")
    suspend fun chunkResumeFile(
        @Path("fileId") fileId: String,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<List<Int>>

    /**
     * 大文件上传 合并文件操作
     */
    @Headers("isUpload:true")
    @POST("/api/file/filemerge")
    suspend fun chunkFileMerge(
        @Body req: ChunkFilMergeReq,
        @Header("baseUrl") baseUrl: String = "",
        @Header("tenantId") tenantId: Int
    ): ApiResponse<UploadFileResp>

    /**
     * Takes the same GroupMemberBatchReq body as getGroupUser but reads back group records; only
     * the path and the result type differ.
     */
    @POST("/rest/api/group/batch")
    suspend fun getBatchGroup(
        @Body req: GroupMemberBatchReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<SGroupInfoBean>>

    @Multipart
    @POST("/rest/api/group/channel")
    suspend fun createChannel(
        @Part file: MultipartBody.Part?, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<CreateChannelResp?>

    /**
     * Shares the CreateGroupResp result with createGroup; the two differ only in path and request
     * type, friendgroup with CreateFriendGroupReq here versus the bare group route with
     * CreateTenantGroupReq.
     */
    @POST("/rest/api/group/friendgroup")
    suspend fun createFriendGroup(
        @Body req: CreateFriendGroupReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<CreateGroupResp?>

    /**
     * Posts to the bare group resource. The POST verb, not a path suffix, separates it from the
     * GET routes under /rest/api/group.
     */
    @POST("/rest/api/group")
    suspend fun createGroup(
        @Body req: CreateTenantGroupReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<CreateGroupResp?>

    /**
     * The paging names here are lowercase pageIndex and pageSize, while other list calls send
     * PageIndex with Limit or PageSize. Query names go out exactly as written, so a paging helper
     * cannot assume one naming across endpoints.
     */
    @GET("/rest/api/group/getgroupannouncement")
    suspend fun getGroupAnnouncement(
        @Query("groupId") groupId: String,
        @Query("tenantId") tenantId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ):ApiResponse<GetGroupAnnouncementResp?>

    /**
     * The payload is typed Any, so the signature gives the returned data no shape and callers have
     * nothing typed to read beyond the envelope.
     */
    @POST("/rest/api/group/exit")
    suspend fun exitGroup(
        @Body req: ExitGroupReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Any>

    @GET("rest/api/group/getjoingroupmembersdetail/{groupNo}")
    suspend fun getJoinGroupMembersDetail(@Path("groupNo") lastTimeStamp: String, @Query("tenantId") tenantId: Int): ApiResponse<MutableList<Member>?>

    /**
     * Unlike its neighbour, this path is sent in mixed case and with no tenant argument; the next
     * method is the all-lowercase, all-enterprise counterpart.
     */
    @GET("/rest/api/group/getInitiateJoinGroupCount")
    suspend fun getInitiateJoinGroupCount(): ApiResponse<Int?>
    /**
     * Counts join requests across all enterprises without a tenant value, the group-side match of
     * getAllInitiateFriendCount.
     */
    @GET("/rest/api/group/getallinitiatejoingroupcount")
    suspend fun getAllInitiateJoinGroupCount(): ApiResponse<Int?>

    /**
     * Uses the same AgreeInviteGroupMemberReq body and InviteGroupMemberAgreeBean result as
     * agreeInviteGroupMember. Only the path decides whether the pending join entry is removed or
     * approved.
     */
    @POST("rest/api/group/deletejoingroupmember")
    suspend fun deleteInviteGroupMember(
        @Body req: AgreeInviteGroupMemberReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<InviteGroupMemberAgreeBean?>

    /**
     * Approval twin of deleteInviteGroupMember, so switching between the two changes only which
     * method is called, not the request object the caller builds.
     */
    @POST("rest/api/group/agreejoingroupmember")
    suspend fun agreeInviteGroupMember(
        @Body req: AgreeInviteGroupMemberReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<InviteGroupMemberAgreeBean?>

    /**
     * Uses capitalised PageIndex and Limit for paging. IsContainsMember is sent as the literal
     * text true or false, and tenantId stays lowercase.
     */
    @GET("rest/api/group/getjoingrouplist")
    suspend fun getInviteGroupMemberList(
        @Query("PageIndex") pageIndex: Int,
        @Query("Limit") limit: Int,
        @Query("IsContainsMember") isContainsMember: Boolean,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<InviteGroupMemberBean?>

    /**
     * This is not a suspend function. It returns a Retrofit Call, so no request leaves the device
     * until execute() or enqueue() is invoked. A Call can run only once, so clone() it to send
     * again. execute() blocks its thread, so it must stay off the main thread.
     */
    @POST("/rest/api/group/setmessageselfdestruct")
    fun setMessageSelfDestructCall(
        @Body req: SetMessageSelfDestructReq,
        @Query("tenantId") tenantId: Int
    ): Call<ApiResponse<Any>>

    /**
     * Sends the avatar change as a body object converted by the configured converter, not as a
     * multipart file, and reads back a nullable Boolean.
     */
    @POST("rest/api/group/updategroupavatar")
    suspend fun updateGroupAvatar(
        @Body req: UpdateGroupAvatarReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Boolean?>

    /**
     * Counts pending friend requests across all enterprises; getInitiateFriendCount is the
     * per-context variant, whose result is typed non-null.
     */
    @GET("/rest/api/friend/getallinitiatefriendcount")
    suspend fun getAllInitiateFriendCount(): ApiResponse<Int?>

    /**
     * Returns the same FriendRequestBean list type as the deprecated getInitiateFriends, which is
     * why the ReplaceWith on that method can point here.
     */
    @GET("/rest/api/friend/getallinitiatefriends")
    suspend fun getAllInitiateFriends(): ApiResponse<List<FriendRequestBean>>

    /**
     * Returns ContactOrgResp entries, which differ in type from the flat ContactUserBean list that
     * getAllOrgUserList returns from a sibling route.
     */
    @GET("rest/api/orguser/getallorguser")
    suspend fun getAllOrgUser():ApiResponse<List<ContactOrgResp>>

    /**
     * Flat user list under all organisations. The tenant-scoped counterpart is getOrgUserList,
     * which unlike this one may resolve to null.
     */
    @GET("rest/api/orguser/getallorguserlist")
    suspend fun getAllOrgUserList():ApiResponse<List<ContactUserBean>>

    /**
     * Despite the get prefix, this posts credentials in EmailAccountLoginReq and only receives a
     * Boolean, so account details must be fetched afterwards through getEmailAccountLoginUser.
     */
    @POST("/rest/api/emailaccount/login")
    suspend fun getEmailAccountLogin(@Body req: EmailAccountLoginReq): ApiResponse<Boolean>

    /**
     * Returns a list, so more than one email account can come back for the current user.
     */
    @GET("/rest/api/emailaccount/getaccount")
    suspend fun getEmailAccountLoginUser(): ApiResponse<List<EmailAccountLoginUserResp>>

    /**
     * Sign-out is a POST with a body, so the account to sign out travels inside
     * EmailAccountOutLoginReq rather than in the URL.
     */
    @POST("/rest/api/emailaccount/signout")
    suspend fun getEmailAccountOutLogin(@Body req: EmailAccountOutLoginReq): ApiResponse<Boolean>

    /**
     * The address is placed in a path segment. Retrofit percent-encodes characters that are not
     * allowed there and encodes a slash too, so the value cannot split into extra segments.
     */
    @GET("/rest/api/emailaccount/getemailnickname/{email}")
    suspend fun getEmailNickName(@Path("email") email: String): ApiResponse<String?>

    @POST("/rest/api/emailmanage/resetnewemailcount")
    suspend fun resetNewEmailCount():ApiResponse<Any>

    /**
     * Writes the nickname that getEmailNickName reads back, though that method may resolve to a
     * null String.
     */
    @POST("/rest/api/emailaccount/saveemailnickname")
    suspend fun saveEmailNickName(@Body req: SaveEmailNickNameReq): ApiResponse<Boolean>

    /**
     * The scanned content goes in ScanRQCodeReq and the tenant in the query. The nullable
     * ScanQRCodeResp lets callers handle a scan that resolved to nothing.
     */
    @POST("/rest/api/qrcode/getcontent")
    suspend fun getUserInfoByQRCode(@Body req: ScanRQCodeReq,  @Query("tenantId") tenantId: Int): ApiResponse<ScanQRCodeResp?>

    /**
     * Sends a friend request scoped by tenantId. The pending request then appears in the lists
     * from getAllInitiateFriends, where agreeInitiateFriends can accept it.
     */
    @POST("/rest/api/friend/initiatefriends")
    suspend fun addFriend(
        @Body req: AddFriendReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<AddFriendResp?>

    /**
     * Accepting returns a ContactUserBean, the same type that the friend lists hold.
     */
    @POST("/rest/api/friend/agreeinitiatefriends")
    suspend fun agreeInitiateFriends(
        @Body req: AgreeFriendReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<ContactUserBean?>

    /**
     * Unlike getAllInitiateFriendCount, the count here is typed non-null, although the converter
     * could still hand back a null at runtime.
     */
    @GET("/rest/api/friend/getinitiatefriendcount")
    suspend fun getInitiateFriendCount():ApiResponse<Int>

    /**
     * Deprecated in favour of getAllInitiateFriends. This only changes compiler and IDE warnings;
     * the GET request itself is unaffected.
     */
    @Deprecated(message = "修改为获取所有企业下的外部好友申请列表",
        replaceWith = ReplaceWith("getAllInitiateFriends()")
    )
    @GET("/rest/api/friend/getinitiatefriends")
    suspend fun getInitiateFriends() : ApiResponse<List<FriendRequestBean>>

    /**
     * Carries no tenant value, unlike deleteFriend below, so whatever scoping is needed must sit
     * inside DeleteFriendRequestReq.
     */
    @POST("/rest/api/friend/deletefriendrequest")
    suspend fun deleteFriendRequest(@Body req: DeleteFriendRequestReq): ApiResponse<Any?>

    /**
     * Removal of an existing friend is scoped by the tenantId query, in contrast to the request
     * deletion above.
     */
    @POST("/rest/api/friend/deletefriend")
    suspend fun deleteFriend(@Body req: DeleteFriendReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Flat list of external contacts; the grouped view of the same contacts comes from
     * getExternalFriendsGroup as GroupItemNode entries.
     */
    @GET("/rest/api/externalcontact/getexternalcontacts")
    suspend fun getExternalContacts() : ApiResponse<MutableList<ContactUserBean>?>

    /**
     * The returned GroupItemNode type is the same one newGroup hands back, so a newly created
     * group can be inserted straight into this list.
     */
    @GET("/rest/api/externalcontact/getallexternalcontact")
    suspend fun getExternalFriendsGroup() : ApiResponse<MutableList<GroupItemNode>?>

    /**
     * Returns the created node as a GroupItemNode, so callers can insert it without refetching the
     * whole tree.
     */
    @POST("/rest/api/externalcontact/newgroup")
    suspend fun newGroup(@Body req: NewGroupReq): ApiResponse<GroupItemNode?>

    /**
     * Payload is Any?, so the signature gives the caller nothing typed to read beyond the
     * envelope.
     */
    @POST("/rest/api/externalcontact/deletegroup")
    suspend fun deleteGroup(@Body req: DeleteGroupReq): ApiResponse<Any?>

    /**
     * Edits details of one external-contact group. saveGroup, by contrast, posts to the plural
     * savegroups route with a different request type.
     */
    @POST("/rest/api/externalcontact/savegroupdetail")
    suspend fun editGroup(@Body req: EditGroupReq): ApiResponse<Any?>

    /**
     * Takes SaveGroupReq, a different request type from editGroup's EditGroupReq.
     */
    @POST("/rest/api/externalcontact/savegroups")
    suspend fun saveGroup(@Body req: SaveGroupReq): ApiResponse<Any?>

    /**
     * Shares AddGroupMembersReq with removeGroupMembers; the same object built for adding can be
     * posted to the deletion route.
     */
    @POST("/rest/api/externalcontact/addgroupmembers")
    suspend fun addGroupMembers(@Body req: AddGroupMembersReq): ApiResponse<Any?>

    /**
     * Despite the add-named request type, this posts to the deletegroupmembers route.
     */
    @POST("/rest/api/externalcontact/deletegroupmembers")
    suspend fun removeGroupMembers(@Body req: AddGroupMembersReq): ApiResponse<Any?>

    /**
     * The groupId is encoded into one path segment. The nullable GroupQRCodeResp lets callers
     * handle a group with no seed returned.
     */
    @GET("/rest/api/group/generategroupseed/{groupId}")
    suspend fun generateGroupSeed(@Path("groupId") groupId: String): ApiResponse<GroupQRCodeResp?>

    /**
     * Joining reports back as a nullable JoinGroupResp, so callers must handle a null payload even
     * on a successful response.
     */
    @POST("/rest/api/group/join")
    suspend fun joinGroup(@Body req: JoinGroupReq, @Query("tenantId") tenantId: Int): ApiResponse<JoinGroupResp?>

    /**
     * Argument order does not matter to Retrofit: the annotations place groupId in the path,
     * tenantId in the query and the request in the body. updateGroupDissolution below lists the
     * same three in a different order.
     */
    @POST("/rest/api/group/updategroupannouncement/{groupId}")
    suspend fun updateGroupAnnouncement(
        @Path("groupId") groupId: String,
        @Query("tenantId") tenantId: Int,
        @Body req: UpdateGroupAnnouncementReq
    ): ApiResponse<Any?>

    /**
     * Same path, query and body layout as updateGroupAnnouncement, differing only in the route
     * suffix and the UpdateGroupNameReq body.
     */
    @POST("/rest/api/group/updategroupname/{groupId}")
    suspend fun updateGroupName(
        @Path("groupId") groupId: String,
        @Query("tenantId") tenantId: Int,
        @Body req: UpdateGroupNameReq
    ): ApiResponse<Any?>

    /**
     * Here the body comes before tenantId in the signature. That changes nothing on the wire, but
     * named arguments keep callers readable across these sibling methods.
     */
    @POST("/rest/api/group/updategroupdissolution/{groupId}")
    suspend fun updateGroupDissolution(
        @Path("groupId") groupId: String,
        @Body req: UpdateGroupDissolutionReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * Sends the channel name as the ChannelName query and reads back a bare String. The request
     * carries no body.
     */
    @GET("rest/api/agora")
    suspend fun agora(@Query("ChannelName") channelName: String, @Query("tenantId") tenantId: Int): ApiResponse<String>

    /**
     * Here the tenant query is spelled TenantId with a capital T, unlike the lowercase tenantId
     * used by most other calls; the name is sent exactly as written.
     */
    @GET("/rest/api/electronicbusinesscard/exchange/list")
    suspend fun getBusinessExchangeList(
        @Query("PageIndex") pageIndex: Int,
        @Query("Limit") limit: Int,
        @Query("TenantId") tenantId: Int
    ): ApiResponse<BusinessCardExchangeListResp?>

    /**
     * The tenant goes into the path, not the query, and the count comes back as a nullable Long.
     */
    @GET("/rest/api/electronicbusinesscard/exchange/unread-count/{tenantId}")
    suspend fun getBusinessCardExchangeUnreadCount(
        @Path("tenantId") tenantId: Int
    ): ApiResponse<Long?>

    /**
     * The read marker travels in the body with no tenant query, unlike sendBusinessCardExchange,
     * which adds TenantId.
     */
    @POST("/rest/api/electronicbusinesscard/exchange/read")
    suspend fun markBusinessCardExchangeRead(@Body req: BusinessCardExchangeReadReq): ApiResponse<Boolean?>

    /**
     * The tenant is sent as the capitalised TenantId query, matching the other business-card
     * calls.
     */
    @POST("/rest/api/electronicbusinesscard/exchange/send")
    suspend fun sendBusinessCardExchange(
        @Body req: SendBusinessCardExchangeReq,
        @Query("TenantId") tenantId: Int
    ): ApiResponse<Boolean?>

    /**
     * Two tenant values travel separately: tenantId fills the path next to userId, while
     * currentTenantId is sent as the TenantId query, so the path tenant and the caller's current
     * tenant can differ.
     */
    @GET("/rest/api/electronicbusinesscard/businesscardsettinginfo/{tenantId}/{userId}")
    suspend fun getBusinessSettingInfo(
        @Path("tenantId") tenantId: Int,
        @Path("userId") userId: Long,
        @Query("TenantId") currentTenantId: Int
    ): ApiResponse<BusinessSettingInfoBean?>

    /**
     * Business-card avatar change, distinct from updateUserAvatar; this one uses the capitalised
     * TenantId query.
     */
    @POST("/rest/api/electronicbusinesscard/avatar/update")
    suspend fun updateElectronicBusinessCardAvatar(
        @Body req: UpdateElectronicBusinessCardAvatarReq,
        @Query("TenantId") tenantId: Int
    ): ApiResponse<Boolean?>

    /**
     * Form-encoded overload: each map entry becomes a name=value field built with the value's
     * toString() and URL-encoded by Retrofit. A null map throws IllegalArgumentException before
     * any request is sent.
     */
    @POST("rest/api/user/update")
    @FormUrlEncoded
    suspend fun updateUserInfo(
        @FieldMap parms: Map<String, @JvmSuppressWildcards Any>,
        @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Same name and route as the form overload. Kotlin picks this one when a MultipartBody.Part is
     * passed, and then the body is multipart/form-data instead of a urlencoded form.
     */
    @POST("rest/api/user/update")
    @Multipart
    suspend fun updateUserInfo(
        @Part parms: MultipartBody.Part,
        @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    @GET("rest/api/user/searchbysteadyid/{steayID}")
    suspend fun searchBySteadyId(@Path("steayID") steadyId: String): ApiResponse<SearchUserInfo?>

    /**
     * The path name IMUserId must match the placeholder exactly, including its case, or Retrofit
     * rejects the method when it builds it.
     */
    @GET("rest/api/user/searchbyimuserid/{IMUserId}")
    suspend fun searchByImUserId(@Path("IMUserId") imUserId: String): ApiResponse<SearchUserInfo?>

    /**
     * Reuses the steayID placeholder spelling. The nullable result covers a lookup that finds
     * neither a user nor a channel.
     */
    @GET("rest/api/search/searchuserorchannel/{steayID}")
    suspend fun searchUserOrChannel(@Path("steayID") steadyId: String): ApiResponse<SearchUserOrChannelResp?>

    /**
     * Reads the current offline PIN state. The setup, modify, reset, verify and disable calls
     * below are the routes that change or check it.
     */
    @GET("rest/api/offlinepin/status")
    suspend fun getOfflinePinStatus(): ApiResponse<OfflinePinStatusResp?>

    /**
     * Setup sends OfflinePinPinReq and, like modify and reset, reads back an
     * OfflinePinPinHashResp.
     */
    @POST("rest/api/offlinepin/setup")
    suspend fun setupOfflinePin(@Body req: OfflinePinPinReq): ApiResponse<OfflinePinPinHashResp?>

    /**
     * Uses a different request type, OfflinePinModifyReq, but shares the hash response type with
     * setup and reset.
     */
    @POST("/rest/api/offlinepin/update")
    suspend fun modifyOfflinePin(@Body req: OfflinePinModifyReq): ApiResponse<OfflinePinPinHashResp?>

    /**
     * SMS-based reset returns the same hash response type as setup, so one handler can store the
     * result of either.
     */
    @POST("rest/api/offlinepin/resetbysmscheckflag")
    suspend fun resetOfflinePinBySms(@Body req: OfflinePinResetBySmsReq): ApiResponse<OfflinePinPinHashResp?>

    /**
     * Verification shares OfflinePinPinReq with setup and closeOfflinePin. The route alone decides
     * the effect, and the payload is untyped.
     */
    @POST("rest/api/offlinepin/verify")
    suspend fun verifyOfflinePin(@Body req: OfflinePinPinReq): ApiResponse<Any?>

    /**
     * Disables the PIN through the same request type used to verify it; disableOfflinePinBySms is
     * the SMS-based alternative.
     */
    @POST("/rest/api/offlinepin/disable")
    suspend fun closeOfflinePin(@Body req: OfflinePinPinReq): ApiResponse<Any?>

    /**
     * SMS-based disable that takes its own OfflinePinDisableBySmsReq instead of the PIN request
     * type.
     */
    @POST("/rest/api/offlinepin/disablebysms")
    suspend fun disableOfflinePinBySms(@Body req: OfflinePinDisableBySmsReq): ApiResponse<Any?>


    /**
     * 获取用户信息
     */
    @GET("rest/api/user/{userId}")
    suspend fun userInfo(@Path("userId") userId: String, @Query("tenantId") tenantId: Int): ApiResponse<UserInfo?>

    /**
     * No user id is sent, so this fetches the caller's own record; userInfo is the variant that
     * takes an id and a tenant.
     */
    @GET("rest/api/user/me")
    suspend fun myUserInfo(): ApiResponse<UserInfo?>

    /**
     * POST with no body, so Retrofit sends an empty body. The new value comes back as a nullable
     * String.
     */
    @POST("/rest/api/user/resetqrcode")
    suspend fun resetQRCode(): ApiResponse<String?>

    /**
     * The list of tenant ids is the whole request body. With the defaults, the request still
     * carries tenantId=0 and useTenantId=false, because Retrofit omits only null query values, not
     * zero or false.
     */
    @POST("/rest/api/common/polling")
    suspend fun polling(
        @Body tenantIds: List<Int>,
        @Query("tenantId") tenantId: Int = 0,
        @Query("useTenantId") useTenantId: Boolean = false
    ):ApiResponse<PollingResp?>


    /**
     * Parameterless counter read; the payload may be null, so callers need a fallback count.
     */
    @GET("rest/api/user/messagecount")
    suspend fun getMessageCount(): ApiResponse<MessageCountBean?>

    /**
     * Returns PostChatStarReq.StarGroup entries, the same nested type the request of
     * updateAsterisk contains, so entries read here share the shape of the ones posted there.
     */
    @GET("rest/api/group/getallasterisk")
    suspend fun getAllAsterisk(): ApiResponse<List<PostChatStarReq.StarGroup>?>

    /**
     * Pairs with getAllAsterisk above; the Boolean payload is the only typed signal of the
     * outcome.
     */
    @POST("rest/api/chatsession/setsessionasterisk")
    suspend fun updateAsterisk(@Body req: PostChatStarReq): ApiResponse<Boolean>

    /**
     * Takes no tenant value, unlike most account-scoped calls in this interface.
     */
    @GET("rest/api/accountsettings")
    suspend fun accountsettings(): ApiResponse<AccountSettingResp>

    /**
     * Sits outside the rest/api prefix, like the config calls, and its payload is untyped, so
     * callers can only look at whether the call succeeds.
     */
    @GET("api/health")
    suspend fun getHealth(): ApiResponse<Any>

    /**
     * Binding sends BoundOpenidReq; unBoundOpenid below posts a separate UnBoundOpenidReq to its
     * own route.
     */
    @POST("rest/api/accountsettings/boundopenid")
    suspend fun boundOpenid(@Body req: BoundOpenidReq): ApiResponse<Any>

    /**
     * Mirror of boundOpenid with its own request type; the payload is untyped.
     */
    @POST("rest/api/accountsettings/unboundopenid")
    suspend fun unBoundOpenid(@Body req: UnBoundOpenidReq): ApiResponse<Any>

    /**
     * The only DELETE in this interface that carries no path id; Retrofit sends it with no body.
     */
    @DELETE("/rest/api/accountsettings/logoff")
    suspend fun closeAccount(): ApiResponse<Any>


    /**
     * 上传更换头像
     */
    @POST("/rest/api/employees/updateuseravatar")
    suspend fun updateUserAvatar(@Body req: UpdateAvatarReq, @Query("tenantId") tenantId: Int): ApiResponse<Boolean?>

    /**
     * This overload puts groupId in the path and adds a tenantId query, while the one below posts
     * the same request type to the bare route.
     */
    @POST("/rest/api/group/updategroupnodisturb/{groupId}")
    suspend fun updateGroupNoDisturb(@Path("groupId") groupId: String,@Query("tenantId") tenantId: Int, @Body req: UpdateGroupNoDisturbReq): ApiResponse<Any?>

    /**
     * Same name and same UpdateGroupNoDisturbReq body, but with no group path segment and no
     * tenant query. Kotlin selects it when only the request object is passed.
     */
    @POST("/rest/api/group/updategroupnodisturb")
    suspend fun updateGroupNoDisturb(@Body req: UpdateGroupNoDisturbReq): ApiResponse<Any>

    /**
     * Registration country list as RegisterCountryBean, a different type from the CountryRespBean
     * list returned by getCountryList.
     */
    @GET("/rest/api/country/getcountrylist")
    suspend fun getRegisterCountryList(): ApiResponse<MutableList<RegisterCountryBean>?>

    /**
     * Separate country endpoint with its own bean; its results are not interchangeable with
     * getRegisterCountryList.
     */
    @GET("rest/api/country")
    suspend fun getCountryList(): ApiResponse<List<CountryRespBean>?>

    /**
     * Sends the SMS code request. checkSmsCode below verifies the code the user types in.
     */
    @POST("rest/api/verificationcode/sendsmscode")
    suspend fun sendSmsCode(@Body req: SendSmsReq): ApiResponse<Boolean?>

    /**
     * The check reports through the envelope only, since its payload is Any?.
     */
    @POST("rest/api/verificationcode/checksmscode")
    suspend fun checkSmsCode(@Body req: CheckSmsCodeReq): ApiResponse<Any?>

    /**
     * The Boolean payload answers the account check, and it may be null.
     */
    @POST("rest/api/register/checkaccount")
    suspend fun checkAccount(@Body req: CheckAccountReq): ApiResponse<Boolean?>

    /**
     * Phone-code login returns LoginResp, the same type as autoLogin, while email-code login below
     * returns only a TokenBean.
     */
    @POST("rest/api/login/phonebycode")
    suspend fun loginByPhoneCode(@Body req: LoginByPhoneCodeReq): ApiResponse<LoginResp?>

    /**
     * Yields a TokenBean rather than the fuller LoginResp that the phone-code login returns.
     */
    @POST("rest/api/login/emailbycode")
    suspend fun loginByEmailCode(@Body req: LoginByEmailCodeReq): ApiResponse<TokenBean?>

    /**
     * Multipart OAuth login: a null file Part is skipped by Retrofit, so the form can consist of
     * the parts map alone. Each map key names a form-data part.
     */
    @Multipart
    @POST("rest/api/login/byoauth")
    suspend fun loginByOauth(
        @Part file: MultipartBody.Part?, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>
    ): ApiResponse<TokenBean?>

    /**
     * The signature travels in SendSignReq, with the tenant passed as a query value.
     */
    @POST("rest/api/user/updatesignature")
    suspend fun updateSignature(@Body req: SendSignReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Fetches QR login details from SendQrCodeReq; getCancelQRLogin posts the same request type to
     * cancel.
     */
    @POST("rest/api/login/qrcode")
    suspend fun getQrCodeInfo(@Body req: SendQrCodeReq): ApiResponse<LoginQrCodeResp?>

    /**
     * Shares SendQrCodeReq with getQrCodeInfo, so the object built for the QR code can be reused
     * to cancel it.
     */
    @POST("/rest/api/login/qrcancellogin")
    suspend fun getCancelQRLogin(@Body req: SendQrCodeReq): ApiResponse<Any?>

    /**
     * Uses WebRQLoginReq like webQRCodeLogin below; the two differ in path and in payload type.
     */
    @POST("/rest/api/qrcode/cancellationbyqrcodeasync")
    suspend fun cancelLoginByQrcode(
        @Body req: WebRQLoginReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * This path keeps its mixed case, unlike the lowercase routes around it. The String payload
     * may be null.
     */
    @POST("/rest/api/qrcode/ConfirmUserLoginByQRCode")
    suspend fun webQRCodeLogin(
        @Body req: WebRQLoginReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<String?>

    /**
     * Lists online PC devices as PcInfoBean. The lock, unlock and manual-exit calls below each
     * take their own bean type.
     */
    @GET("/rest/api/userdevice/onlinepcdevices")
    suspend fun getPcLoginList(): ApiResponse<MutableList<PcInfoBean>?>

    /**
     * Lock and unlock use separate bean types, so a PcLockDeviceBean cannot be passed to
     * unLockDevice.
     */
    @POST("/rest/api/userdevice/lockdevice")
    suspend fun lockDevice(@Body req: PcLockDeviceBean): ApiResponse<Any?>

    /**
     * Counterpart of lockDevice with its own request type.
     */
    @POST("/rest/api/userdevice/unlockdevice")
    suspend fun unLockDevice(@Body req: PcUnLockDeviceBean): ApiResponse<Any?>

    /**
     * Manual exit takes PcLoginOutDeviceBean, a different type from the LogoutDeviceBean that
     * logoutDevice sends.
     */
    @POST("/rest/api/userdevice/manualexitdevice")
    suspend fun logoutManualExitDevice(@Body req: PcLoginOutDeviceBean): ApiResponse<Any?>

    /**
     * The result may be null; saveTabBar writes the bar back using SaveTabBarReq rather than this
     * list type.
     */
    @GET("/rest/api/tabbar")
    suspend fun getTabBar(): ApiResponse<List<TabBarSettingBean>?>

    /**
     * 保存底部导航
     * */
    @POST("/rest/api/tabbar/save")
    suspend fun saveTabBar(@Body req: SaveTabBarReq): ApiResponse<Any>

    //获取当前用户所有租户
    @GET("rest/api/enterprise")
    suspend fun getEnterprise(@Query("useCache") useCache: Boolean = true): ApiResponse<MutableList<EnterpriseInfo>?>

    //获取用户所组织列表
    @GET("/rest/api/user/allme")
    suspend fun getAllMe(): ApiResponse<MutableList<UserInfo>?>

    //    #节日日历预留接口
    @POST("/rest/api/calendar/festivaltyperank")
    suspend fun setFestivalTabRank(@Body req: FestivalTabRankReq): ApiResponse<String>

    //消息已读未读回执
    @GET("/rest/api/groupmessage/readlist")
    suspend fun getReadList(@Query("groupId") groupId: String, @Query("messageId") messageId: String, @Query("tenantId") tenantId: Int): ApiResponse<List<ReadListBean>?>

    //消息已读未读回执
    @GET("/rest/api/groupmessage/unreadlist")
    suspend fun getUnReadList(@Query("groupId") groupId: String, @Query("messageId") messageId: String, @Query("tenantId") tenantId: Int): ApiResponse<List<ReadListBean>?>

    //可用日历查询
    @GET("/rest/api/calendar/calendarfestivaltype")
    suspend fun calendarfestivaltype(@Query("defaultsort") defaultSort: Int): ApiResponse<List<CalendarFestivalTypeModelListBaseResp>>

    /**
     *设置分组成员禁言
     */
    @POST("/rest/api/group/setgroupmembermutestatus/{groupId}")
    suspend fun setGroupMemberMuteStatus(
        @Path("groupId") groupId: String,
        @Body req: SetGroupMemberMuteStatesReq, @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * 设置/取消禁言
     */
    @POST("/rest/api/group/setgroupmutestatus/{groupId}")
    suspend fun setGroupMuteStatus(
        @Path("groupId") groupId: String,
        @Body req: SetGroupMuteStatesReq, @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * 设置/取消转让群主
     */
    @POST("/rest/api/group/setgrouplead/{groupId}")
    suspend fun setAsGroupLeader(
        @Path("groupId") groupId: String,
        @Query("tenantId") tenantId: Int, @Body req: TransferenceGroupLeaderReq
    ): ApiResponse<Any?>


    //获取外链信息
    @GET("/rest/api/externalcommunication/getcommunicationlist/{tenantId}")
    suspend fun getExternalCommunicationList(@Path("tenantId") tenantId: Int): ApiResponse<QueryExternalCommunicationModel?>

    //设置外链
    @POST("/rest/api/externalcommunication/updatecommunicationlist")
    suspend fun updateExternalCommunication(@Body req: UpdateExternalCommunicationReq): ApiResponse<Any?>


    /**
     * The groupId fills the path and the tenantId goes in the query; the body type is
     * UpdateTypeReq.
     */
    @POST("/rest/api/group/updatechanneltype/{groupId}")
    suspend fun updateChannelType(@Path("groupId") groupId: String, @Body req: UpdateTypeReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    //设置频道描述
    @POST("/rest/api/group/updatedescription/{groupId}")
    suspend fun updateChannelDescription(@Path("groupId") groupId: String, @Body req: UpdateDescriptionReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    //是否允许自动入群
    @POST("/rest/api/group/updategroupallowautojoin/{groupId}")
    suspend fun updateGroupAllowAutoJoin(@Path("groupId") groupId: String,  @Body req: UpdateGroupAllowAutoJoinReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>


    /**
     * Reads device limits with no parameters; the list is typed non-null.
     */
    @GET("/rest/api/userdevice/limitdevice")
    suspend fun getLimitDevice(): ApiResponse<List<LimitDeviceResp>>

    /**
     * The whole UpdateDeviceInfo object becomes the request body.
     */
    @POST("/rest/api/login/updatedeviceinfo")
    suspend fun updateDeviceLoginType(@Body uploadDeviceInfo: UpdateDeviceInfo): ApiResponse<Any?>


    /**
     * Returns a single DeviceListResp rather than a list type.
     */
    @GET("/rest/api/login/getdeviceloginlist")
    suspend fun getdeviceloginlist(): ApiResponse<DeviceListResp>;


    /**
     * Watermark settings arrive as a nullable list, so callers must handle an absent payload.
     */
    @GET("/rest/api/watermark")
    suspend fun getWaterMarkInfo(): ApiResponse<List<WaterMarkBean>?>

    /**
     * Sends LogoutDeviceBean as the body; its reply payload is untyped.
     */
    @POST("/rest/api/login/deviceloginout")
    suspend fun logoutDevice(@Body logoutDeviceBean: LogoutDeviceBean): ApiResponse<Any>

    //切换系统语言
    @POST("rest/api/accountsettings/changelanguage")
    suspend fun changeLanguage(@Body language: LanguageReq): ApiResponse<Any>

    //推送通知
    @POST("rest/api/accountsettings/changenotification")
    suspend fun changeNotification(@Body notification: PushNotificationReq): ApiResponse<Any>


    //切换系统样式
    @POST("rest/api/accountsettings/changesystemstyle")
    suspend fun changeSystemStyle(@Body systemStyleReq: SystemStyleReq): ApiResponse<Any>


    /**
     * The enterprise details travel as the request body; the payload is untyped.
     */
    @POST("/rest/api/enterprise/createenterprise")
    suspend fun createEnterprise(@Body companyInfo: CreateEnterpriseReq): ApiResponse<Any?>

    /**
     * Pairs with getDocUploadEnterprise, which returns this same DocUploadEnterpriseReq type, so
     * data read there has the shape posted here.
     */
    @POST("/rest/api/enterprise/docuploadenterprise")
    suspend fun docUploadEnterprise(@Body req: DocUploadEnterpriseReq): ApiResponse<Any?>

    /**
     * Reads back the DocUploadEnterpriseReq type that docUploadEnterprise posts, with the tenant
     * in the path.
     */
    @GET("/rest/api/enterprise/getdocuploadenterprise/{tenantId}")
    suspend fun getDocUploadEnterprise(@Path("tenantId") tenantId: Int): ApiResponse<DocUploadEnterpriseReq?>


    /**
     * Both integers are path segments, in the order applicationType then tenantId. getVisibleRange
     * uses the same layout.
     */
    @GET("/rest/api/enterpriseapplication/getapplicationstatus/{applicationType}/{tenantId}")
    suspend fun getApplicationStatus(
        @Path("applicationType") applicationType: Int,
        @Path("tenantId") tenantId: Int
    ): ApiResponse<EnterpriseApplicationStatusBean?>

    /**
     * 获取全量组织架构人员
     */
    @GET("rest/api/orguser/getorguser")
    suspend fun getOrgUser(@Query("tenantId") tenantId: Int): ApiResponse<ContactOrgResp>


    /**
     * Flat user list with no tenant argument, whereas getOrgUser requires a tenantId and returns a
     * ContactOrgResp.
     */
    @GET("rest/api/orguser/getorguserlist")
    suspend fun getOrgUserList(): ApiResponse<List<ContactUserBean>?>

    /**
     * Name is always sent, even when empty. PageIndex and Limit page through a BasePageResp
     * wrapper.
     */
    @GET("/rest/api/enterprise/getall")
    suspend fun getEnterpriseSearchList(
        @Query("Name") name: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("Limit") limit: Int
    ): ApiResponse<BasePageResp<EnterpriseSearchBean>?>

    //获取我的申请列表
    @GET("/rest/api/enterprise/getmyapply")
    suspend fun getMyApplyList(
        @Query("PageIndex") pageIndex: Int,
        @Query("Limit") limit: Int
    ): ApiResponse<BasePageResp<JoinEnterpriseApplyBean>?>

    //获取可见范围
    @GET("/rest/api/enterpriseapplication/visiblerange/{applicationType}/{tenantId}")
    suspend fun getVisibleRange(
        @Path("applicationType") applicationType: Int,
        @Path("tenantId") tenantId: Int
    ): ApiResponse<MutableList<GetVisibleRangeRes>>

    //处理申请
    @POST("/rest/api/enterprise/handleenterprise")
    suspend fun handleEnterprise(@Body enterprise: HandleEnterpriseReq): ApiResponse<Any?>

    /**
     * Pending invitations come back as a nullable list of CompanyInvitationBean.
     */
    @GET("/rest/api/enterprise/pendenterpriselist")
    suspend fun getPendingEnterpriseList(): ApiResponse<MutableList<CompanyInvitationBean>?>

    //处理申请
    @POST("/rest/api/enterprise/handlemyapply")
    suspend fun handleMyApply(@Body handleApply: HandleMyApplyReq): ApiResponse<Any?>

    //更新对外可见性
    @POST("/rest/api/enterpriseapplication/updatevisiblerange")
    suspend fun updateVisibleRange(@Body visibleRangeReq: UpdateVisibleRangeReq): ApiResponse<Any?>


    /**
     * Toggles an application through UpdateEnterpriseApplicationReq; the payload is untyped.
     */
    @POST("/rest/api/enterpriseapplication/applicationenable")
    suspend fun applicationEnable(@Body applicationEnableReq: UpdateEnterpriseApplicationReq): ApiResponse<Any?>

    /**
     * 用户选择企业
     */
    @POST("rest/api/enterprise/selectenterprise/{tenantId}")
    suspend fun selectEnterprise(@Path("tenantId") tenantId: Int): ApiResponse<UserInfo?>

    /**
     * Both scheduleId and tenantId are nullable, and Retrofit omits a query parameter whose value
     * is null. Passing null therefore drops that key from the URL instead of sending an empty
     * value.
     */
    @GET("rest/api/meetingschedule/meetingroomlist")
    suspend fun getMeetingroomlist(
        @Query("date") date: String,
        @Query("scheduleId") scheduleId: String?,
        @Query("tenantId") tenantId: Int?
    ): ApiResponse<MutableList<MeetingRoomBean>>

    /**
     * 预定日程
     */
    @POST("rest/api/calendar/getschedule")
    suspend fun getCalendarSchedule(@Body req: ScheduleEventReq): ApiResponse<MutableList<ScheduleEventBean>>

    @GET("rest/api/meetingschedule/gettodo")
    suspend fun getTodo(@Query("toDoId") id: Int, @Query("todoTenantId") tenantId: Int): ApiResponse<TodoCompleteBean>

    @DELETE("/rest/api/meetingschedule/deletetodo/{toDoId}")
    suspend fun deleteTodo(@Path("toDoId") id: Int, @Query("todoTenantId") tenantId: Int): ApiResponse<Any>

    /**
     * Cancels a calendar subscription using ExitCalendarReq plus a tenant query; subscribeTo is
     * the route that subscribes.
     */
    @POST("/rest/api/calendar/cancellation")
    suspend fun cancelSubscribeTo(@Body req: ExitCalendarReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    @GET("rest/api/meetingschedule/gettodolist")
    suspend fun getTodoList(@Query("tenantId") tenantId: Int): ApiResponse<MutableList<TodoCompleteBean>>

    @POST("rest/api/meetingschedule/completetodo")
    suspend fun completeTodo(@Body cTodoReq: CompleteTodoReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * Same shape as completeTodo with the UpdateTodoReq body.
     */
    @POST("rest/api/meetingschedule/updatetodo")
    suspend fun updateTodo(@Body cTodoReq: UpdateTodoReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    @POST("rest/api/meetingschedule/createtodo")
    suspend fun createTodo(@Body cTodoReq: CreateTodoReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * 待办列表详情分页
     */
    @GET("/rest/api/meetingschedule/gettodopage")
    suspend fun getTodoPage(
        @Query("Type") type: Int,
        @Query("KeyWords") keyWords: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("Limit") limit: Int
    ): ApiResponse<HomeTodoPageBean>

    @GET("/rest/api/meetingschedule/gettodocount")
    suspend fun getTodoCount(): ApiResponse<TodoInfoBean?>

    @POST("/rest/api/meetingschedule/settoptodo")
    suspend fun setTopToDo(@Body req: TodoSoreReq): ApiResponse<String?>

    /**
     * The body carries the busy-time query and tenantId scopes it; the result is a list of
     * BusyListBean.
     */
    @POST("/rest/api/meetingschedule/getuserbusy")
    suspend fun getUserBusy(@Body req: BusyListReq, @Query("tenantId") tenantId: Int): ApiResponse<MutableList<BusyListBean>>


    /**
     * Returns MeetingScheduleSaveResp, the same type as addMeetingRoom; updateSchedule also
     * returns it, typed non-null.
     */
    @POST("/rest/api/meetingschedule/create")
    suspend fun createSchedule(@Body req: CreateNewScheduleReq, @Query("tenantId") tenantId: Int): ApiResponse<MeetingScheduleSaveResp?>

    /**
     * Accepting or refusing returns the updated ScheduleDetailResp, the same type
     * getScheduleDetail reads.
     */
    @POST("/rest/api/meetingschedule/acceptrefuse")
    suspend fun dealSchedule(@Body req: DealScheduleReq, @Query("tenantId") tenantId: Int): ApiResponse<ScheduleDetailResp?>


    /**
     * Schedule deletion is a POST with a body here, not a DELETE; the result is a nullable
     * Boolean.
     */
    @POST("/rest/api/meetingschedule/deleteschedule")
    suspend fun deleteSchedule(@Body req: DeleteScheduleReq, @Query("tenantId") tenantId: Int): ApiResponse<Boolean?>

    @GET("/rest/api/meetingschedule/getschedulereminder")
    suspend fun getScheduleReminder(): ApiResponse<MutableList<ScheduleRemindBean>>

    @GET("/rest/api/meetingschedule/gettodoreminder")
    suspend fun getTodoReminder(): ApiResponse<MutableList<TodoRemindBean>>


    /**
     * Booking a room returns the same nullable MeetingScheduleSaveResp type as createSchedule.
     */
    @POST("/rest/api/meetingschedule/addmeetingroom")
    suspend fun addMeetingRoom(
        @Body req: AddMeetingRoomReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MeetingScheduleSaveResp?>


    /**
     * Subscribed calendars for one tenant, distinct from getTenantCalendar, which takes no tenant
     * argument.
     */
    @GET("/rest/api/calendar/getmysubscribecalendar")
    suspend fun getMyCalendar(@Query("tenantId") tenantId: Int): ApiResponse<MutableList<CalendarBean>>

    /**
     * Update, create and delete of calendars each post a body with a tenant query; only creation
     * returns a typed result.
     */
    @POST("/rest/api/calendar/updatecalendar")
    suspend fun updateCalendar(@Body calendarReq: UpdateCalendarReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * The only calendar write here with a typed, nullable CreateCalendarResp payload.
     */
    @POST("/rest/api/calendar/createcalendar")
    suspend fun createCalendar(
        @Body calendarReq: CreateCalendarReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<CreateCalendarResp?>

    /**
     * Calendar deletion also uses POST with a body rather than the DELETE verb.
     */
    @POST("/rest/api/calendar/deletecalendar")
    suspend fun deleteCalendar(@Body calendarReq: DeleteCalendarReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * Color changes take no tenant query; everything needed travels in SetCalendarColorReq.
     */
    @POST("/rest/api/calendar/setcolor")
    suspend fun setCalendarColor(@Body req: SetCalendarColorReq): ApiResponse<Any>

    /**
     * Subscription state is sent through UpdateCalendarSubscribeStateReq; cancelSubscribeTo is the
     * separate cancel route.
     */
    @POST("/rest/api/calendar/subscribeto")
    suspend fun subscribeTo(@Body state: UpdateCalendarSubscribeStateReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * Reminder settings for a subscription are sent with no tenant query.
     */
    @POST("/rest/api/calendar/setsubscribetoremind")
    suspend fun setSubscribeToreMind(@Body req: SubscribeToreMindReq): ApiResponse<Any>

    //获取当前租户的所有日历
    @GET("/rest/api/calendar/gettenantcalendar")
    suspend fun getTenantCalendar(): ApiResponse<MutableList<AllCalendarBean>>

    /**
     * 获取我的考勤列表
     */
    @GET("rest/api/clockin/personalstatistics")
    suspend fun getPersonalClockIn(
        @Query("UserId") userId: Long,
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String, @Query("tenantId") tenantId: Int
    ): ApiResponse<PersonalStatisticsResp?>

    /**
     * 获取休假明细
     */
    @GET("/rest/api/clockin/personalleaveattendancedetailbydate")
    suspend fun getPersonStatisticsHolidayMonth(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("UserId") userId: Long,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<PersonStatisticsHolidayBean?>

    /**
     * Same four query values as getPersonStatisticsHolidayMonth, but this summary route returns a
     * single StatisticsHolidayBean.
     */
    @GET("/rest/api/clockin/leaveattendancesummary")
    suspend fun getPersonStatisticsHoliday(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("UserId") userId: Long,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<StatisticsHolidayBean?>

    /**
     * The punch data is the body and tenantId the query; whether punching is allowed is checked
     * separately through isCanClockInByPhone.
     */
    @POST("/rest/api/clockin/byphone")
    suspend fun clockInByPhone(@Body clockInByPhoneReq: ClockInByPhoneReq,  @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Coordinates and the Wi-Fi bssid are Strings, so the caller chooses their formatting and
     * Retrofit sends the text as given.
     */
    @GET("/rest/api/clockin/iscanclockinbyphone")
    suspend fun isCanClockInByPhone(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("bssid") bssid: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<IsCanClockInByPhoneResp?>

    /**
     * Takes a VerificationFlowInstanceReq plus a tenant query; the payload is untyped.
     */
    @POST("/rest/api/flowinstance/verification")
    suspend fun verificationFlowInstance(
        @Body verificationFlowInstanceReq: VerificationFlowInstanceReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * Location-only check with no bssid, unlike isCanClockInByPhone. The Boolean payload may be
     * null.
     */
    @GET("/rest/api/clockin/isbelonglocationrange")
    suspend fun isInClockLimit(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Boolean?>

    @GET("/rest/api/flowinstance/getaskleave/{Type}")
    suspend fun getAskLeave(
        @Path("Type") type: Int,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<String?>

    /**
     * Returns a nullable Int count for one tenant.
     */
    @GET("/rest/api/clockin/abnormalnum")
    suspend fun abnormalNum(@Query("tenantId") tenantId: Int): ApiResponse<Int?>


    /**
     * Takes a body plus a tenant query and returns a non-null list type of AskLeaveDataBean.
     */
    @POST("/rest/api/flowinstance/getaskleavedata")
    suspend fun getAskLeaveData(
        @Body req: AskLeaveDataReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<AskLeaveDataBean>>

    /**
     * Lists leave flows for a tenant as GetLeaveFlowBean.
     */
    @GET("/rest/api/flowinstance/getleaveflow")
    suspend fun getLeaveFlow(@Query("tenantId") tenantId: Int): ApiResponse<MutableList<GetLeaveFlowBean>>

    /**
     * The request object selects which flow instances to report; the result is a list of
     * InstanceStatusBean.
     */
    @POST("/rest/api/flowinstance/getinstancestatus")
    suspend fun getInstanceStatus(
        @Body req: GetInstanceStatusReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<InstanceStatusBean>>

    @GET("/rest/api/flowinstance/topdf")
    @Streaming
    suspend fun toPdf(
        @Query("instanceId") instanceId: String,
        @Query("tenantId") tenantId: Int
    ): Response<ResponseBody>

    /**
     * Parameter names say startData and endData, but they fill StartDate and EndDate; keyword is
     * always sent, even when it is empty.
     */
    @GET("/rest/api/clockin/groupstatistics")
    suspend fun getTeamStatistics(
        @Query("StartDate") startData: String,
        @Query("EndDate") endData: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<TeamStatisticsBean?>


    /**
     * Unlike most clock-in calls, the user id goes in a lowercase userId query, while other calls
     * use UserId.
     */
    @GET("/rest/api/clockin/summary")
    suspend fun getMineStatisticsBeforeRecord(
        @Query("userId") userId: Long,
        @Query("StartDate") startData: String,
        @Query("EndDate") endData: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<MineStatisticsBeforeResp>>


    /**
     *我的考勤，某天考勤信息
     */
    @GET("/rest/api/clockin/commutingtimebydate")
    suspend fun getMineStatisticsAfterRecord(
        @Query("userId") userId: Long,
        @Query("Date") date: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MineStatisticsAfterResp?>

    /**
     * 我的考勤，今日考勤信息
     */
    @GET("/rest/api/clockin/todayrecord")
    suspend fun getMineStatisticsTodayRecord(
        @Query("userId") userId: Long,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MineStatisticsTodayResp?>

    /**
     * Same queries as getTeamStatistics, but this route returns a list of TeamStatisticsListBean
     * instead of one summary.
     */
    @GET("/rest/api/clockin/groupstatisticslist")
    suspend fun getTeamStatisticsList(
        @Query("StartDate") startData: String,
        @Query("EndDate") endData: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<MutableList<TeamStatisticsListBean>>

    /**
     * The rule id is a path segment and the tenant a query value.
     */
    @GET("/rest/api/clockin/rule/{clockInRuleId}")
    suspend fun getClockInRule(
        @Path("clockInRuleId") clockInRuleId: Int,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<ClockInRuleBean?>

    /**
     * 某一天的考勤信息(团队考勤详情)
     */
    @GET("/rest/api/clockin/groupstatisticsdetailbyday")
    suspend fun getTeamClockInDetailsDay(
        @Query("date") date: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<MutableList<ClockInDetailsBean>>

    /**
     * 一个月考勤信息 (团队考勤详情）
     */
    @GET("/rest/api/clockin/groupstatisticsdetailbymonth")
    suspend fun getTeamClockInDetailsMonth(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<MutableList<ClockInDetailsBean>>

    /**
     * Week variant of the team detail calls; it takes the same four queries as the month route and
     * returns the same ClockInDetailsBean list.
     */
    @GET("/rest/api/clockin/groupstatisticsdetailbyweek")
    suspend fun getTeamClockInDetailsWeek(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<MutableList<ClockInDetailsBean>>

    /**
     * No leading slash in the path, so it resolves under the base URL path unlike most clock-in
     * routes. Keyword is not sent here.
     */
    @GET("rest/api/clockin/groupstatisticsrulebydate")
    suspend fun getTeamRuleRange(
        @Query("StartDate") startData: String,
        @Query("EndDate") endData: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<PunchRuleBean>?>


    /**
     * 返回用户某天的信息
     */
    @GET("/rest/api/clockin/groupstatisticsrulebyday/{date}")
    suspend fun getTeamRuleDay(
        @Path("date") date: String,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<PunchRuleBean>?>

    /**
     * Joins with JoinReq and returns a nullable MeetingCreateBean, the same type
     * createQuickMeeting returns, typed non-null.
     */
    @POST("/rest/api/meetingmanage/join")
    suspend fun join(@Body req: JoinReq, @Query("tenantId") tenantId: Int): ApiResponse<MeetingCreateBean?>

    /**
     * Takes no arguments; the String payload may be null.
     */
    @GET("/rest/api/meetingmanage/meetingtoken")
    suspend fun getMeetingToken(): ApiResponse<String?>


    /**
     * Returns the meeting the user is in, as a nullable InMeetBean.
     */
    @GET("/rest/api/meetingmanage/getuserinprocess")
    suspend fun getUserInProcess(): ApiResponse<InMeetBean?>

    /**
     * The IM group id is sent as the imGroupId query.
     */
    @GET("/rest/api/meetingmanage/meetinggroupmember")
    suspend fun getMeetingGroupMember(@Query("imGroupId") imGroupId: String): ApiResponse<MeetingMemberBean?>

    /**
     * Shares StartAndEndTimeReq with getRoomListIdle, so one time range can query both busy and
     * idle rooms.
     */
    @POST("/rest/api/meetingschedule/getroombusy")
    suspend fun getMeetingRoomBusy(
        @Body timeReq: StartAndEndTimeReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<BusyMeetingRoomBean>?>

    /**
     * Idle-room counterpart of getMeetingRoomBusy with the same body and tenant query.
     */
    @POST("/rest/api/meetingschedule/getroomlistidle")
    suspend fun getRoomListIdle(
        @Body timeReq: StartAndEndTimeReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MutableList<MeetingRoomIdleResp>?>

    /**
     * The meeting number is a path segment; the result is typed non-null.
     */
    @GET("/rest/api/meetingmanage/getsimpleinfo/{meetingNo}")
    suspend fun getsimpleinfo(@Path("meetingNo") meetingNo: String): ApiResponse<SimpleInfoBean>

    /**
     * Despite the get name this is a POST, and its body carries the schedule id inside
     * ScheduleDetailReq.
     */
    @POST("/rest/api/meetingschedule/getschedule")
    suspend fun getScheduleDetail(@Body scheduleId: ScheduleDetailReq): ApiResponse<ScheduleDetailResp>

    /**
     * Quick meeting creation returns MeetingCreateBean, the same type the join call returns.
     */
    @POST("/rest/api/meetingmanage/createquickmeeting")
    suspend fun createQuickMeeting(@Body createMeetingReq: QuickMeetingReq, @Query("tenantId") tenantId: Int): ApiResponse<MeetingCreateBean>

    @GET("/rest/api/meetingschedule/getschedulebymeetingid/{meetingId}")
    suspend fun getMeetingScheduleById(@Path("meetingId") scheduleId: String): ApiResponse<ScheduleDetailResp>

    /**
     * The notification decision travels in DealnotificationReq; the payload is untyped.
     */
    @POST("/rest/api/meetingmanage/dealnotification")
    suspend fun getDealNotification(@Body dealnotification: DealnotificationReq): ApiResponse<Any>

    /**
     * Detail lookup by meeting id; the result may be null.
     */
    @GET("/rest/api/meetingmanage/detail/{meetingId}")
    suspend fun getMeetingDetailById(@Path("meetingId") meetingId: String): ApiResponse<MeetingDetailResp?>

    /**
     * Sends CallMemberReq to the notify route; the reply is untyped.
     */
    @POST("/rest/api/meetingmanage/notify")
    suspend fun getNotify(@Body callMemberReq: CallMemberReq): ApiResponse<Any?>

    /**
     * Transcription and minutes reads share the meetingId path layout and nullable results.
     */
    @GET("/rest/api/meetingtranscription/{meetingId}")
    suspend fun getMeetingTranscription(@Path("meetingId") meetingId: String): ApiResponse<MeetingTranscriptionBean?>

    /**
     * Returns MeetingMinutesDetailBean, the same type saveMeetingMinutes returns after a write.
     */
    @GET("/rest/api/meetingminutes/{meetingId}")
    suspend fun getMeetingMinutesDetail(@Path("meetingId") meetingId: String): ApiResponse<MeetingMinutesDetailBean?>

    /**
     * Writes minutes for the meeting in the path and returns the same detail type as the read, so
     * the response can replace the cached copy.
     */
    @POST("/rest/api/meetingminutes/{meetingId}")
    suspend fun saveMeetingMinutes(
        @Path("meetingId") meetingId: String,
        @Body req: SaveMeetingMinutesReq
    ): ApiResponse<MeetingMinutesDetailBean?>

    /**
     * Returns candidates as a nullable list scoped by the meeting id in the path.
     */
    @GET("/rest/api/meetingminutes/{meetingId}/candidates")
    suspend fun getMeetingMinutesCandidates(@Path("meetingId") meetingId: String): ApiResponse<MutableList<MeetingMinutesCandidateBean>?>

    /**
     * Reads permissions from the same path that saveMeetingMinutesPermissions writes to with PUT.
     */
    @GET("/rest/api/meetingminutes/{meetingId}/permissions")
    suspend fun getMeetingMinutesPermissions(@Path("meetingId") meetingId: String): ApiResponse<MeetingMinutesPermissionsBean?>

    /**
     * PUT to the same permissions path as the GET above; it returns the permissions bean type that
     * the GET reads.
     */
    @PUT("/rest/api/meetingminutes/{meetingId}/permissions")
    suspend fun saveMeetingMinutesPermissions(
        @Path("meetingId") meetingId: String,
        @Body req: SaveMeetingMinutesPermissionsReq
    ): ApiResponse<MeetingMinutesPermissionsBean?>

    /**
     * Summaries for several meetings in one POST, with the selection carried in
     * MeetingMinutesSummariesReq.
     */
    @POST("/rest/api/meetingminutes/summaries")
    suspend fun getMeetingMinutesSummaries(@Body req: MeetingMinutesSummariesReq): ApiResponse<MutableList<MeetingMinutesSummaryBean>?>

    /**
     * PageSize defaults to 10, and Kotlin fills that default before Retrofit sees the call.
     * InProcess is sent as true or false.
     */
    @GET("/rest/api/meetingmanage/list")
    suspend fun getMeetingRecordList(
        @Query("InProcess") isProcess: Boolean,
        @Query("SearchKey") searchKey: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int = 10,
    ): ApiResponse<MeetingRecordListBean?>

    /**
     * Members are added through the request body with no tenant query.
     */
    @POST("/rest/api/meetingmanage/addmeetingmembers")
    suspend fun addMeetingMembers(@Body req: AddMeetingMembersReq): ApiResponse<Any>

    /**
     * deleteMeeting uses DELETE while cancelMeeting below uses POST; both carry only the meeting
     * id in the path.
     */
    @DELETE("/rest/api/meetingmanage/delete/{meetingId}")
    suspend fun deleteMeeting(@Path("meetingId") meetingId: String): ApiResponse<Any>

    /**
     * Cancel is a POST on a path that holds the id, so Retrofit sends a zero-length body.
     */
    @POST("/rest/api/meetingmanage/cancel/{meetingId}")
    suspend fun cancelMeeting(@Path("meetingId") meetingId: String): ApiResponse<Any>

    /**
     * Tag list for enterprises; may be null.
     */
    @GET("/rest/api/enterprise/getalltaglist")
    suspend fun getAllTagList(): ApiResponse<List<CompanyTagResp>?>

    /**
     * Returns an SGroupInfoBean, the same type as the group lists, for the given tenant.
     */
    @GET("/rest/api/group/getfileassistant")
    suspend fun getFileAssistant( @Query("tenantId") tenantId: Int): ApiResponse<SGroupInfoBean>

    /*公司公告*/
    @GET("rest/api/systemmessage")
    suspend fun getSystemMessage(
        @Query("PageIndex") PageIndex: Int,
        @Query("Limit") limit: Int,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<SystemMessageResponse?>


    /**
     * Shares its path with getSystemMessage; only the verb separates listing from posting.
     */
    @POST("rest/api/systemmessage")
    suspend fun postSystemMessage(
        @Body systemMessageReq: PostSystemMessageReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<Any?>

    /**
     * Marks messages read via the body with no tenant query.
     */
    @POST("rest/api/systemmessage/readsystemmessage")
    suspend fun readSystemMessage(@Body systemMessageReq: ReadSystemMessageReq): ApiResponse<Any?>

    /**
     * Three query values, including source, pick which detail is returned; the id is sent as a
     * Long.
     */
    @GET("/rest/api/systemmessage/detail")
    suspend fun getNoticeDetail(
        @Query("systemMessageId") systemMessageId: Long,
        @Query("tenantId") tenantId: Int, @Query("source") source: Int
    ): ApiResponse<NoticeDetailResp?>

    /**
     * Returns a non-null GetBasePageCountResp for the tenant.
     */
    @GET("/rest/api/performance/getbasepagecount")
    suspend fun getPerformanceBasePageCount( @Query("tenantId") tenantId: Int): ApiResponse<GetBasePageCountResp>

    /**
     * Returns a non-null Int count.
     */
    @GET("/rest/api/performance/todocount")
    suspend fun getPerformanceTodoCount( @Query("tenantId") tenantId: Int): ApiResponse<Int>

    /**
     * Creation posts CreateNoticeReq with the tenant in the query.
     */
    @POST("/rest/api/systemmessage/create")
    suspend fun createNotice(@Body req: CreateNoticeReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Posts to the same withdrawal route as withdrawalSystemMessage, but takes the id as a String
     * and reads an Any? payload instead of String?.
     */
    @POST("/rest/api/systemmessage/withdrawal/{id}")
    suspend fun revokeNotice(@Path("id") id: String,@Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * Update returns a nullable String rather than the untyped payload that create returns.
     */
    @POST("/rest/api/systemmessage/update")
    suspend fun updateNotice(@Body updateNoticeReq: UpdateNoticeReq,  @Query("tenantId") tenantId: Int): ApiResponse<String?>

    /**
     * Two tenant values are sent: the Kotlin tenant fills the tenantId query, and the Kotlin
     * tenantId fills QueryTenantId. Title defaults to an empty String.
     */
    @GET("/rest/api/systemmessage/getmysent")
    suspend fun getMySentList(
        @Query("tenantId") tenant: Int,
        @Query("PageIndex") PageIndex: Int,
        @Query("Limit") limit: Int,
        @Query("Title") title: String = "",
        @Query("Type") type: Int,
        @Query("QueryTenantId") tenantId: Int
    ): ApiResponse<AnnouncementListBean?>

    /**
     * Updating returns a non-null MeetingScheduleSaveResp, the same type createSchedule returns
     * nullable.
     */
    @POST("/rest/api/meetingschedule/updateschedule")
    suspend fun updateSchedule(
        @Body scheduleReq: UpdateScheduleReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<MeetingScheduleSaveResp>

    /**
     * DELETE with the message id in the path and the tenant in the query.
     */
    @DELETE("/rest/api/systemmessage/delete/{systemMessageId}")
    suspend fun deleteSystemMessage(@Path("systemMessageId") Id: Long, @Query("tenantId") tenantId: Int): ApiResponse<String?>

    /**
     * Sends no body, only the id in the path and the tenant query, so Retrofit posts an empty
     * body.
     */
    @POST("/rest/api/systemmessage/updatecontent/{Id}")
    suspend fun updateSystemMessageContent(@Path("Id") Id: Long,@Query("tenantId") tenantId: Int): ApiResponse<String?>

    /**
     * Same route as revokeNotice but with a Long id and a String? payload.
     */
    @POST("/rest/api/systemmessage/withdrawal/{Id}")
    suspend fun withdrawalSystemMessage(@Path("Id") Id: Long,@Query("tenantId") tenantId: Int): ApiResponse<String?>

    /**
     * The type path segment defaults to 1 when the caller omits it.
     */
    @GET("/rest/api/enterprise/customthemecolorssetting/getappearancesettings/{type}")
    suspend fun getAppearanceSettings(@Path("type") type: Int = 1): ApiResponse<MutableList<AppearanceSettingsBean>?>

    /**
     * Returns the tenant's enterprise apps as a non-null list type.
     */
    @GET("/rest/api/user/getenterpriseapp")
    suspend fun getEnterpriseApp(@Query("tenantId") tenantId: Int): ApiResponse<MutableList<EnterpriseAppBean>>

    /**
     * Count of waiting flow instances for one tenant; may be null.
     */
    @GET("/rest/api/flowinstance/flowinstancecountwithwait")
    suspend fun getFlowInstanceCountWithWait(@Query("tenantId") tenantId: Int): ApiResponse<Int?>

    /** The approvals of one customer-service action type (CustomerServiceChatActionTypeItemEnum) in a status. */
    @GET("/rest/api/flowinstance/flowinstancecount")
    suspend fun getFlowInstanceCount(@Query("actionType") actionType: Int, @Query("status") status: Int): ApiResponse<Int?>

    /**
     * Shares ScheduleEventReq with getCalendarSchedule but adds a tenant query and a nullable List
     * result.
     */
    @POST("rest/api/calendar/getmybookschedule")
    suspend fun getMyBookSchedule(@Body req: ScheduleEventReq, @Query("tenantId") tenantId: Int): ApiResponse<List<ScheduleEventBean>?>


    //月统计
    @GET("/rest/api/clockin/monthsummary")
    suspend fun punchPersonMonthSummary(@Query("tenantId") tenantId: Int): ApiResponse<List<MonthSummaryBean>>?


    //休假明细（新）
    @GET("/rest/api/clockin/newpersonalleaveattendancedetailbydate")
    suspend fun getNewPersonStatisticsHolidayMonth(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("UserId") userId: Long,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<NewPersonStatisticsHolidayBean>

    /**
     * 获取所有非离职员工
     *
     * @param tenantId 当前租户id
     */
    @GET("rest/api/orguser/getorgtree")
    suspend fun getOrgTree(@Query("tenantId") tenantId: Int,@Query("hasFilter") hasFilter: Boolean): ApiResponse<List<ContactTreeOrgBean>>

    //提交上班wifi信息
    @POST("/rest/api/clockin/submitclockinrulewifi")
    suspend fun uploadPunchWifiInfo(@Body wifiReq: ConnectedWifiInfoReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * 团队 休假
     */
    @GET("/rest/api/clockin/getgroupleaveattendancedetailbyday")
    suspend fun getTeamStatisticsHoliday(
        @Query("date") date: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<List<StatisticsHolidayBean>>

    /**
     * 团队 休假(日期范围)
     */
    @GET("/rest/api/clockin/getgroupleaveattendancedetailbydate")
    suspend fun getTeamStatisticsHolidayMonth(
        @Query("StartDate") startDate: String,
        @Query("EndDate") endDate: String,
        @Query("tenantId") tenantId: Int,
        @Query("keyword") keyword: String
    ): ApiResponse<List<StatisticsHolidayBean>>

    //设置为管理员
    @POST("/rest/api/group/setgroupmanager/{groupId}")
    suspend fun setGroupManager(
        @Path("groupId") groupId: String,
        @Query("tenantId") tenantId: Int,
        @Body req: AddGroupManagerReq
    ): ApiResponse<Any>

    /*给好友设置备注名称*/
    @POST("rest/api/friend/modifyfirendalias")
    suspend fun modifyFriendAlias(@Body req: ModifyfriendaliasReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    //退出登陆
    @POST("rest/api/login/logout")
    suspend fun logout(): ApiResponse<Any?>

    /**
     * Posts SaveCompanyOrderReq; the detail variant below sends a whole EnterpriseInfo.
     */
    @POST("/rest/api/enterpriseusersetting/save")
    suspend fun setEnterpriseUserSetting(@Body groupSetBean: SaveCompanyOrderReq): ApiResponse<Any?>


    /**
     * Saves app settings with a tenant query, unlike the two enterprise user setting routes
     * nearby.
     */
    @POST("rest/api/enterprise/saveusersettings")
    suspend fun saveUserEnterpriseAppSettings(@Body groupSetBean: SaveUserEnterpriseAppSettingsReq, @Query("tenantId") tenantId: Int): ApiResponse<Any?>

    /**
     * The full EnterpriseInfo object, the same type getEnterprise lists, is used as the request
     * body.
     */
    @POST("/rest/api/enterpriseusersetting/savedetail")
    suspend fun setEnterpriseUserSettingDetail(@Body groupSetBean: EnterpriseInfo): ApiResponse<Any?>

    /**
     * All application statuses for a tenant, against getApplicationStatus, which returns one
     * status by type.
     */
    @GET("/rest/api/enterpriseapplication/getallapplicationstatus/{tenantId}")
    suspend fun getAllApplicationStatus(@Path("tenantId") tenantId: Int): ApiResponse<MutableList<EnterpriseApplicationStatusBean>?>

    //  #获取重新签发额度
    @GET("/rest/api/apply/reissuelimit")
    suspend fun reissueLimit(@Query("date") date: String, @Query("tenantId") tenantId: Int): ApiResponse<ReissueLimitResp?>

    /**
     * Two tenant values: calendarTenantId identifies the calendar's tenant, and tenantId is sent
     * separately.
     */
    @GET("/rest/api/calendar/getcalendardetail")
    suspend fun getCalendarDetail(@Query("calendarId") calendarId: Long,@Query("calendarTenantId") calendarTenantId: Int, @Query("tenantId") tenantId: Int): ApiResponse<CalendarDetail?>

    //获得预定会议列表
    @POST("/rest/api/meetingschedule/searchschedulelist")
    suspend fun searchCalendar(@Body searchCalendarReq: SearchCalendarReq): ApiResponse<List<SearchCalendarResp>?>

    /**
     * The report goes in ReportReq with the tenant in the query.
     */
    @POST("rest/api/userwhistleblowing")
    suspend fun report(@Body req: ReportReq, @Query("tenantId") tenantId: Int): ApiResponse<Any>

    /**
     * Invoice id and tenant are both query values.
     */
    @GET("/rest/api/enterpriseinvoice/detail")
    suspend fun getInvoiceDetail(@Query("id") id: Int, @Query("tenantId") tenantId: Int): ApiResponse<InvoiceDetailResp?>

    /**
     * Lists the caller's customer services with no parameters.
     */
    @GET("/rest/api/customerservicesetting/staff/services")
    suspend fun getMyCustomerServices(): ApiResponse<List<MyCustomerServiceBean>?>

    /**
     * Fetches a consult group through a POST body plus a tenant query.
     */
    @POST("/rest/api/customerserviceconsultgroup")
    suspend fun getCustomerServiceConsultGroup(
        @Body req: GetCustomerServiceConsultGroupReq,
        @Query("tenantId") tenantId: Int
    ): ApiResponse<GetCustomerServiceConsultGroupResp?>

    /**
     * Paging uses PageIndex and PageSize here, and the service user id is a required query.
     */
    @GET("/rest/api/customerserviceconsultgroup/staff/consult-users")
    suspend fun getCustomerServiceConsultUsers(
        @Query("ServiceIMUserId") serviceImUserId: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
    ): ApiResponse<BasePageResp<CustomerServiceConsultUserBean>?>

    /**
     * Same query layout as getCustomerServiceConsultUsers, returning users waiting to be assigned.
     */
    @GET("/rest/api/customerserviceconsultgroup/staff/waitassign-users")
    suspend fun getCustomerServiceWaitAssignUsers(
        @Query("ServiceIMUserId") serviceImUserId: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
    ): ApiResponse<BasePageResp<CustomerServiceWaitAssignUserBean>?>

    /**
     * Both the service user id and the IM group id are required queries.
     */
    @GET("/rest/api/customerserviceconsultgroup/staff/modules")
    suspend fun getCustomerServiceStaffModules(
        @Query("ServiceIMUserId") serviceImUserId: String,
        @Query("IMGroupId") imGroupId: String
    ): ApiResponse<List<CustomerServiceModuleBean>?>

    /**
     * KeyWords defaults to an empty String, so omitting it still sends the key.
     */
    @GET("/rest/api/customerservicesetting/external")
    suspend fun getCustomerServiceExternalList(
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Query("KeyWords") keyWords: String = ""
    ): ApiResponse<CustomerServiceExternalPageResp?>

    /**
     * Assignment goes in the body with no tenant query, like the other staff actions below.
     */
    @POST("/rest/api/customerserviceconsultgroup/staff/assign-staff")
    suspend fun assignStaffCustomerService(@Body req: AssignStaffCustomerServiceReq): ApiResponse<Any?>

    /**
     * Module transfer is sent through CustomerServiceTransferModuleReq.
     */
    @POST("/rest/api/customerserviceconsultgroup/staff/transfer-module")
    suspend fun transferCustomerServiceModule(@Body req: CustomerServiceTransferModuleReq): ApiResponse<Any?>

    /**
     * The reply payload is untyped.
     */
    @POST("/rest/api/customerserviceconsultgroup/staff/request-close")
    suspend fun requestCloseCustomerServiceConsult(@Body req: CustomerServiceRequestCloseReq): ApiResponse<Any?>

    @POST("/rest/api/customerserviceconsultgroup/staff/request-close")
    suspend fun closeCustomerServiceConsult(@Body req: CustomerServiceCloseReq): ApiResponse<Boolean?>

    /**
     * Ending a consult returns a nullable Boolean.
     */
    @POST("/rest/api/customerserviceconsultgroup/end")
    suspend fun endCustomerServiceConsult(@Body req: CustomerServiceEndReq): ApiResponse<Boolean?>

    /**
     * The rating travels in CustomerServiceRateReq; the reply is a nullable Boolean.
     */
    @POST("/rest/api/customerserviceconsultgroup/rate")
    suspend fun rateCustomerServiceConsult(@Body req: CustomerServiceRateReq): ApiResponse<Boolean?>
}

/**
 * Returns the top-level apiService value typed as this interface, so callers depend only on
 * ApiService.
 */
fun getApiService(): ApiService = apiService
