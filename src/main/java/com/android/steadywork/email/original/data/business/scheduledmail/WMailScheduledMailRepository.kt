/*
 * Runs on the IO dispatcher to fetch headers from access and check that the request names no other
 * account. It then stamps the account's address and tenant id into the request and posts it as
 * JSON with the file parts.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class WMailScheduledMailRepository(
    private val service: WMailScheduledMailApiService,
    private val access: EmailRemoteFileAccess,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WMailScheduledMailGateway {
    override suspend fun send(
        request: ScheduledMailRequest,
        files: List<MultipartBody.Part>,
    ): ApiResult<ScheduledMailResponse> = withContext(ioDispatcher) {
        NetworkExecutor.executeNonNull {
            access.requestHeaders()
            // Requires a positive tenant id and a non-blank address from access; these are read
            // after requestHeaders runs.
            check(access.tenantEmailId > 0L && access.emailAddress.isNotBlank())
            // Zero means the request leaves the tenant unset; any other value must equal the
            // account's.
            check(request.tenantEmailId == 0L || request.tenantEmailId == access.tenantEmailId)
            check(request.email == null || request.email.equals(access.emailAddress, ignoreCase = true))
            // The payload takes the address casing from access, not from the request.
            val payloadJson = Gson().toJson(request.copy(
                email = access.emailAddress,
                tenantEmailId = access.tenantEmailId,
            ))
            service.send(payloadJson.toRequestBody(JSON_MEDIA_TYPE), files)
        }
    }

    private companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
