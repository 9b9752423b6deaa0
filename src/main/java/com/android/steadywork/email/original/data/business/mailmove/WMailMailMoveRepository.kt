/*
 * Fetches mail move tasks awaiting a password and submits passwords for them through one injected
 * service. Each method switches to Dispatchers.IO and routes its call through NetworkExecutor,
 * handing back an ApiResult.
 */
package com.android.steadywork.email.original.data.business.mailmove

import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WMailMailMoveRepository(
    private val service: WMailMailMoveApiService
) {
    /**
     * A Failure is returned unchanged, while a Success is rebuilt with a non-null list, so callers
     * never receive null data.
     */
    suspend fun getPendingPasswords(): ApiResult<List<MailMovePendingPasswordItemModel>> = withContext(Dispatchers.IO) {
        // Null data means no pending moves.
        when (val result = NetworkExecutor.executeNullable { service.getPendingPasswords() }) {
            is ApiResult.Success -> ApiResult.Success(result.data.orEmpty())
            is ApiResult.Failure -> result
        }
    }

    suspend fun submitPassword(accountId: Long, password: String): ApiResult<Unit> = withContext(Dispatchers.IO) {
        // The account id and password go into the request exactly as passed in.
        NetworkExecutor.executeUnit {
            service.submitPassword(
                MailMoveSubmitPasswordRequest(
                    accountId = accountId,
                    password = password
                )
            )
        }
    }
}
