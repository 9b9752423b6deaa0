/*
 * Sends an SMTP mail request. The request is serialized to JSON with the account's tenant id and a
 * fallback sender, then posted along with optional multipart file parts. The HTTP result is
 * unwrapped into either the parsed response body or a failure.
 */
package com.android.steadywork.email.original.data.business.mailgate

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.network.ApiResponse
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WMailSmtpSendRepository(
    private val service: WMailSmtpSendApiService,
    private val access: EmailRemoteFileAccess,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun send(
        request: WMailSmtpSendRequest,
        files: List<MultipartBody.Part> = emptyList()
    ): ApiResult<ApiResponse<WMailSmtpSendResult>> = withContext(ioDispatcher) {
        // Everything in this block runs inside executeResponse, which yields the ApiResult matched
        // below; this includes the header request and the account check.
        val result = NetworkExecutor.executeResponse {
            access.requestHeaders()

            // Requires a positive tenant id and a non-blank account address. Otherwise check
            // throws IllegalStateException before anything is serialized or sent.
            check(access.tenantEmailId > 0L && access.emailAddress.isNotBlank())

            // Fall back to the account address when the request carries no sender
            val json = Gson().toJson(
                request.copy(
                    request.email ?: access.emailAddress,
                    access.tenantEmailId
                )
            )

            // The JSON string becomes the body with the shared media type; files defaults to an
            // empty list.
            service.send(json.toRequestBody(JSON_MEDIA_TYPE), files)
        }

        // A Failure result is returned unchanged, with its own code and message.
        when (result) {
            is ApiResult.Success -> {
                // A successful call whose body() is null becomes Failure(-1001).
                val response = result.data.body()
                if (response != null) ApiResult.Success(response)
                else ApiResult.Failure(-1001, "Response body is empty")
            }
            is ApiResult.Failure -> result
        }
    }

    private companion object {
        /**
         * Built once and reused for every send; its charset makes toRequestBody encode the JSON as
         * UTF-8.
         */
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}
