/*
 * Retrofit calls for mail moving: fetching the items still waiting for a password, and posting one
 * password in a MailMoveSubmitPasswordRequest. The submit reply's data is typed only as Any.
 */
package com.android.steadywork.email.original.data.business.mailmove

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WMailMailMoveApiService {

    /**
     * 获取待提交密码的邮件搬家项，无 query 参数。
     */
    @GET("rest/wmail/v1/mailmove/mail-move/pending-passwords")
    suspend fun getPendingPasswords(): ApiResponse<List<MailMovePendingPasswordItemModel>>

    /**
     * 提交邮件搬家密码：POST <c>rest/wmail/v1/mailmove/mail-move/submit-password</c>。
     */
    @POST("rest/wmail/v1/mailmove/mail-move/submit-password")
    suspend fun submitPassword(@Body body: MailMoveSubmitPasswordRequest): ApiResponse<Any>
}
