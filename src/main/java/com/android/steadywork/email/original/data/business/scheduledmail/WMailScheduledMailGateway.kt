/*
 * Declares one suspend call that submits a scheduled-mail request with optional multipart
 * attachment parts and returns the result wrapped in ApiResult.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.android.steadywork.email.original.data.network.ApiResult
import okhttp3.MultipartBody

interface WMailScheduledMailGateway {
    suspend fun send(
        request: ScheduledMailRequest,
        files: List<MultipartBody.Part> = emptyList(),
    ): ApiResult<ScheduledMailResponse>
}
