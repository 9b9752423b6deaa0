/*
 * Sends scheduled mail as a multipart form: one request part plus the record parts. Because it
 * returns a plain ApiResponse, an HTTP error status surfaces as a thrown exception.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.android.steadywork.email.original.data.network.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part


interface WMailScheduledMailApiService {

    @Multipart
    @POST("rest/wmail/v1/scheduledmail/mail/send")
    suspend fun send(@Part("request") requestJson: RequestBody, @Part records: List<MultipartBody.Part>): ApiResponse<ScheduledMailResponse>
}
