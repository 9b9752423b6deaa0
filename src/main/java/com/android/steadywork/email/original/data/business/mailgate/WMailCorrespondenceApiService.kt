/*
 * A Retrofit service for the mail gateway's IMAP correspondence query: the request goes as the
 * body, and the reply comes back as one page wrapped in ApiResponse.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.android.steadywork.email.original.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface WMailCorrespondenceApiService {

    /**
     * POST <c>rest/wmail/v1/mailgateprotocol/imap/messages/correspondence</c>。
     * Body 为 {@link WMailCorrespondenceRequest}；data 为 {@link WMailCorrespondencePage}。
     */
    @POST("rest/wmail/v1/mailgateprotocol/imap/messages/correspondence")
    suspend fun query(@Body request: WMailCorrespondenceRequest): ApiResponse<WMailCorrespondencePage>
}
