/*
 * Declares Retrofit suspend calls for the business backend's mail account settings, each wrapping
 * its data in ApiResponse. Tenant and mailbox go either as query parameters or inside request
 * bodies.
 */
package com.android.steadywork.email.original.data.business.accountsettings

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 路由前缀 <c>rest/wmail/v1/accountsettings</c>。
 *
 * <ul>
 *   <li><c>GET /mailconfig</c>：读取租户邮件配置；</li>
 *   <li><c>POST /avatar/update</c>：更新头像；</li>
 *   <li><c>GET /signature/list</c>/<c>/signature/default</c>：拉签名列表与某模块的默认签名；</li>
 *   <li><c>POST /signature/default</c>：写某模块的默认签名（<c>signatureType 1=NewMail 2=ReplyForward</c>）。</li>
 * </ul>
 *
 * <b>头像接口鉴权：</b>通过 <c>Authorization</c> 头携带 Bearer token。
 */
interface WMailAccountSettingsApiService {

    /** 读取当前租户邮件配置。 */
    @GET("rest/wmail/v1/accountsettings/mailconfig")
    suspend fun getMailConfig(): ApiResponse<TenantMailConfigModel>

    /** 更新头像；authorization 为 Bearer 形式的令牌，可为空。 */
    @POST("rest/wmail/v1/accountsettings/avatar/update")
    suspend fun updateAvatar(@Header("Authorization") authorization: String?, @Body request: UpdateAvatarRequest): ApiResponse<Unit>

    /**
     * Sends tenantId as a query parameter and returns every signature item of that tenant as a
     * list.
     */
    @GET("rest/wmail/v1/accountsettings/signature/list")
    suspend fun getSignatures(@Query("tenantId") tenantId: Int): ApiResponse<List<TenantSignatureItemModel>>

    /**
     * Picks one signature by tenant, company mailbox (tenantEmailId) and signatureType, all sent
     * as query parameters, and returns a single UserDefaultSignatureModel.
     */
    @GET("rest/wmail/v1/accountsettings/signature/default")
    suspend fun getUserDefaultSignature(@Query("tenantId") tenantId: Int, @Query("tenantEmailId") tenantEmailId: Long, @Query("signatureType") signatureType: Int): ApiResponse<UserDefaultSignatureModel>

    /**
     * Uses the same path as the GET above; only the HTTP method and the request body tell the two
     * apart.
     */
    @POST("rest/wmail/v1/accountsettings/signature/default")
    suspend fun setUserDefaultSignature(@Body request: SetUserDefaultSignatureRequest): ApiResponse<Unit>
}
