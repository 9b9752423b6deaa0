/*
 * Sends a mail-move password for an account and returns the outcome as ApiResult<Unit>, with the
 * request built and sent inside the block given to NetworkExecutor.executeUnit.
 */
package com.android.steadywork.email

import com.android.steadywork.email.original.data.business.mailmove.MailMoveSubmitPasswordRequest
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor

internal suspend fun submitMailMovePasswordBody(
    accountId: Long,
    password: String
): ApiResult<Unit> {
    return NetworkExecutor.executeUnit {
        // Service and auth are obtained inside the executed block on every call.
        val (service, auth) = WMailAuthorizedLogin.mailMoveRequest()
        val headers = auth.headers()
        val request = MailMoveSubmitPasswordRequest(
            accountId,
            password
        )
        val response = service.submitMailMovePassword(headers, request)
        // The authorization headers are read once more after the request has finished.
        auth.headers()
        // The raw response is the block's result and is turned into the ApiResult by executeUnit.
        response
    }
}
