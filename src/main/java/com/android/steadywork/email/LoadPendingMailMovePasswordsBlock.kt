/*
 * Requests the pending mail-move password list using the shared mail-move service and
 * authorization. A successful null body becomes an empty list, and failures pass through
 * unchanged.
 */
package com.android.steadywork.email

import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadPendingMailMovePasswordsBlock():
    ApiResult<List<MailMovePendingPasswordItemModel>> {
    // executeNullable accepts a successful response without a body, so result.data may be null
    // afterwards.
    return NetworkExecutor.executeNullable {
        val (service, authorization) = WMailAuthorizedLogin.mailMoveRequest()
        val response = service.pendingMailMovePasswords(authorization.headers())
        authorization.headers()
        response
    }.let { result ->
        // Null data means no pending moves.
        if (result is ApiResult.Success) ApiResult.Success(result.data.orEmpty()) else result as ApiResult.Failure
    }
}
