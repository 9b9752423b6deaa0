package com.android.steadywork.email.original.data.business.mailgate

import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.network.ApiResult
import java.io.IOException
import okhttp3.MultipartBody

/**
 * Sends a message through the company mail gateway of the current business session; a refused or
 * failed send throws, with the server's message when it gave one.
 */
class WMailGateClient {
    suspend fun send(request: WMailSmtpSendRequest, files: List<MultipartBody.Part>): WMailSmtpSendResult? =
        when (val result = BusinessComponent.smtpSendRepository.send(request, files)) {
            is ApiResult.Success -> {
                if (!result.data.isSuccess()) throw IOException(result.data.message ?: "Mail gateway refused the message")
                result.data.data
            }
            is ApiResult.Failure -> throw IOException(result.message, result.cause)
        }
}
