/*
 * Declares the Retrofit calls to the wmail REST endpoints for login accounts, protocol
 * credentials, mailbox password setup and pending mail-move passwords. Every call takes the
 * caller's header map, so authorization is supplied with each request rather than by the client.
 * The first three return a Retrofit Response, so callers check the HTTP status and unwrap the body
 * themselves. The two mail-move calls return the decoded body directly, so a non-2xx status
 * surfaces as an HttpException.
 */
package com.android.steadywork.email

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.auth.WMailAccountListRequest
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.business.mailmove.MailMoveSubmitPasswordRequest
import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

internal interface WMailAuthorizedLoginService {
    /**
     * The body defaults to a fresh WMailAccountListRequest, so callers may pass only the headers.
     */
    @POST("rest/wmail/v1/login/accountlist")
    suspend fun accounts(
        @HeaderMap headers: Map<String, String>,
        @Body request: WMailAccountListRequest = WMailAccountListRequest(),
    ): Response<ApiResponse<List<WMailAccountListItem>>>

    @GET("rest/wmail/v1/mailgateprotocol/protocol/credential")
    suspend fun protocolCredential(
        @HeaderMap headers: Map<String, String>,
        @Query("email") email: String,
    ): Response<WMailCredentialResponse>

    @POST("rest/wmail/v1/login/initializemailboxpassword")
    suspend fun initializeMailboxPassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: WMailInitializeMailboxPasswordRequest,
    ): Response<ApiResponse<Boolean>>

    @GET("rest/wmail/v1/mailmove/mail-move/pending-passwords")
    suspend fun pendingMailMovePasswords(
        @HeaderMap headers: Map<String, String>,
    ): ApiResponse<List<MailMovePendingPasswordItemModel>>

    @POST("rest/wmail/v1/mailmove/mail-move/submit-password")
    suspend fun submitMailMovePassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: MailMoveSubmitPasswordRequest,
    ): ApiResponse<Any>
}
