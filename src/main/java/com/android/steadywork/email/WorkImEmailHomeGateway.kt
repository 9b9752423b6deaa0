/*
 * Implements the email home session contract by forwarding every call, adding no logic of its own.
 * Session opening, mailbox account lists, mail-move passwords, contact access and the cached
 * mailbox go to WMailAuthorizedLogin. Legacy third-party accounts are loaded, saved and removed
 * through WMailLegacyEmailAccounts, keyed by the host identity. The current identity comes from
 * WorkImEmailSessionProvider, and account changes come from observeWorkImEmailAccountChanges.
 * Being a stateless singleton, it returns whatever the delegates return, including null and failed
 * ApiResult values.
 */
package com.android.steadywork.email

import com.android.steadywork.email.api.EmailAccountChange
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.api.EmailThirdPartyAccountBinding
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import kotlinx.coroutines.flow.Flow

internal object WorkImEmailHomeGateway : EmailHomeSessionGateway {
    override suspend fun openSession(): EmailHomeSession? {
        return WMailAuthorizedLogin.openEmailSession()
    }

    /**
     * Same delegate as the parameterless overload, but it passes the chosen accountId through.
     */
    override suspend fun openSession(accountId: Long): EmailHomeSession? {
        return WMailAuthorizedLogin.openEmailSession(accountId)
    }

    override suspend fun loadMailboxAccounts(): ApiResult<List<WMailAccountListItem>> {
        return WMailAuthorizedLogin.loadMailboxAccounts()
    }

    override suspend fun loadPendingMailMovePasswords(): ApiResult<List<MailMovePendingPasswordItemModel>> {
        return WMailAuthorizedLogin.loadPendingMailMovePasswords()
    }

    override suspend fun submitMailMovePassword(accountId: Long, password: String): ApiResult<Unit> {
        return WMailAuthorizedLogin.submitMailMovePassword(accountId, password)
    }

    /**
     * mailboxId is passed on unchanged, null included.
     */
    override suspend fun openContactAccess(mailboxId: Long?): EmailRemoteFileAccess? {
        return WMailAuthorizedLogin.openContactAccess(mailboxId)
    }

    /**
     * Legacy accounts are scoped by the identity the caller passes in, not by currentIdentity.
     */
    override suspend fun loadLegacyAccounts(identity: EmailHostIdentity): List<LegacyThirdPartyEmailAccount> {
        return WMailLegacyEmailAccounts.load(identity)
    }

    override suspend fun saveThirdPartyAccount(
        identity: EmailHostIdentity,
        binding: EmailThirdPartyAccountBinding
    ) {
        WMailLegacyEmailAccounts.save(identity, binding)
    }

    override suspend fun removeThirdPartyAccount(identity: EmailHostIdentity, accountKey: String) {
        WMailLegacyEmailAccounts.remove(identity, accountKey)
    }

    /**
     * Not suspending, so the identity is read synchronously from the provider; null is passed
     * straight through.
     */
    override fun currentIdentity(): EmailHostIdentity? = WorkImEmailSessionProvider.currentIdentity()

    /**
     * Each call returns whatever flow observeWorkImEmailAccountChanges creates.
     */
    override fun observeAccountChanges(): Flow<EmailAccountChange> {
        return observeWorkImEmailAccountChanges()
    }

    override fun cachedMailbox(): EmailAccountSummary? = WMailAuthorizedLogin.cachedMailbox()
}
