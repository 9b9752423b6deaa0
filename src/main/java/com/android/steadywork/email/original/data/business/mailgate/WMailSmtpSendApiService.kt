/*
 * Sends mail through the gateway's SMTP endpoint as a multipart form. Unlike the scheduled-mail
 * send, it returns Retrofit's Response, so the caller sees the HTTP status and error body as well
 * as the ApiResponse.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.android.steadywork.email.original.data.network.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface WMailSmtpSendApiService {

    /**
     * POST rest/wmail/v1/mailgateprotocol/smtp/send，multipart：request 部分 + records 中的各个 part。
     */
    @Multipart
    @POST("rest/wmail/v1/mailgateprotocol/smtp/send")
    suspend fun send(@Part("request") requestJson: RequestBody, @Part records: List<MultipartBody.Part>): Response<ApiResponse<WMailSmtpSendResult>>
}
