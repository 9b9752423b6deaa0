/*
 * Defines what the email feature asks of the host: opening mail sessions, caching the mailbox, and
 * loading or changing account data. Only openSession() and saving or removing a third-party
 * account must be implemented; the other members either delegate or default to null, an empty
 * result, or a Failure with code -1.
 */
package com.android.steadywork.email.api

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface EmailHomeSessionGateway : EmailSessionProvider {
    /**
     * Calls cachedMailbox() on Dispatchers.Default, off the caller's dispatcher.
     */
    suspend fun loadCachedMailbox(): EmailAccountSummary? = withContext(Dispatchers.Default) {
        cachedMailbox()
    }

    suspend fun loadLegacyAccounts(identity: EmailHostIdentity): List<LegacyThirdPartyEmailAccount>? =
        emptyList()

    /**
     * Default ignores its arguments and fails with code -1.
     */
    suspend fun submitMailMovePassword(
        ownerUserId: Long,
        password: String,
    ): ApiResult<Unit>? = ApiResult.Failure(-1, "Mail move is unavailable")

    suspend fun loadMailboxAccounts(): ApiResult<List<WMailAccountListItem>>? = ApiResult.Failure(-1, "Mailbox accounts are unavailable")

    suspend fun loadPendingMailMovePasswords(): ApiResult<List<MailMovePendingPasswordItemModel>>? = ApiResult.Failure(-1, "Mail move is unavailable")

    /**
     * Default flow completes without emitting.
     */
    fun observeAccountChanges(): Flow<EmailAccountChange> = emptyFlow()

    /**
     * The per-owner overload below delegates here by default and ignores ownerUserId.
     */
    suspend fun openSession(): EmailHomeSession?

    suspend fun openSession(ownerUserId: Long): EmailHomeSession? = openSession()

    suspend fun openContactAccess(accountId: Long?): EmailRemoteFileAccess? = null

    suspend fun saveThirdPartyAccount(
        identity: EmailHostIdentity,
        binding: EmailThirdPartyAccountBinding,
    )

    suspend fun removeThirdPartyAccount(
        identity: EmailHostIdentity,
        email: String,
    )

    fun cachedMailbox(): EmailAccountSummary? = null
}
