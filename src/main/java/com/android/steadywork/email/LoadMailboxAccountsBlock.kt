/*
 * Fetches the mailbox account list while holding the account refresh mutex, and caches it only
 * when nothing changed during the request. The identity, host login generation and email base URL
 * are recorded before the network call and compared again afterwards. The result is returned
 * either way.
 */
package com.android.steadywork.email

import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

internal suspend fun CoroutineScope.loadMailboxAccountsBlock(): ApiResult<List<WMailAccountListItem>> {
    // Holding accountRefreshMutex for the whole fetch-and-save makes concurrent refreshes run one
    // at a time, so their cache writes cannot interleave.
    return WMailAuthorizedLogin.accountRefreshMutex.withLock {
        val identityAtStart = WorkImEmailSessionProvider.currentIdentity()
        val generationAtStart = WMailAuthorizedLogin.hostLoginGeneration.get()
        val emailBaseUrlAtStart = UrlConfig.email
        // A non-successful status is thrown as HttpException inside the block, and a successful
        // response with a null body fails checkNotNull.
        val result = NetworkExecutor.executeNonNull {
            val (service, authorization) = WMailAuthorizedLogin.mailMoveRequest()
            val response = service.accounts(authorization.headers())
            response.errorBody()?.close()
            authorization.headers()
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            checkNotNull(response.body())
        }
        // Only cache the list if the session and config did not change while the request was running.
        if (
            identityAtStart != null &&
            generationAtStart == WMailAuthorizedLogin.hostLoginGeneration.get() &&
            UrlConfig.email == emailBaseUrlAtStart &&
            WorkImEmailSessionProvider.currentIdentity() == identityAtStart &&
            result is ApiResult.Success
        ) {
            // The list is stored under the identity captured at the start. For example, if the
            // generation moved from 3 to 4 mid-request, nothing is saved but the result is still
            // returned.
            WMailAccountListStore(App.instance).save(identityAtStart, result.data)
        }
        result
    }
}
