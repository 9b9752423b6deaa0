package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.android.steadywork.email.original.domain.model.EmailProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailHomeViewModel(
    private val gateway: EmailHomeSessionGateway,
    private val context: Context
) : ViewModel() {
    private val mutableConnection = MutableStateFlow(EmailHomeConnection())
    private val mutableCachedHomeAccounts = MutableStateFlow<CachedHomeAccounts?>(null)
    private var serverThirdPartyAccountOrder: List<String> = emptyList()
    private var connectionJob: Job? = null
    private var passwordJob: Job? = null
    private var validationJob: Job? = null
    private var legacyImportJob: Job? = null
    private var legacyImportComplete = false
    private var serverConnectionJob: Job? = null
    private var noCorporateRefreshJob: Job? = null
    private var noCorporateMailboxDetected = false
    private var requestedCorporateMailboxId: Long? = null
    private var owner: EmailHostIdentity? = null
    private var corporateProtocol: EmailProtocolSession? = null
    private var directoryRepository: WMailDirectoryRepository? = null
    private var mailMoveRepository: WMailMailMoveRepository? = null
    private var mailConfigRepository: WMailAccountSettingsRepository? = null
    private var initializedAccountNamespace: String? = null
    private var passwordRequest: MailboxPasswordRequiredException? = null
    private val authorizationHintsShown = mutableSetOf<String>()

    suspend fun resolveDraftAccount(senderAddress: String): EmailProtocolSession? {
        val callerIdentity = owner ?: return null
        // Identity is rechecked after every suspension below, so a session switch while this runs
        // yields null rather than another user's account.
        if (gateway.currentIdentity() != callerIdentity) return null
        val trimmed = senderAddress.trim()
        val accounts = mutableConnection.value.settings?.state?.value?.accounts
        accounts
            ?.firstOrNull { account ->
                account.email.equals(trimmed, ignoreCase = true) ||
                    account.emailAliases.orEmpty().any { alias -> alias.equals(trimmed, ignoreCase = true) }
            }?.let { account ->
                if (account.isDisabled) return null
                val session = gateway.openSession(account.tenantEmailId)
                val protocol = session.protocol
                if (gateway.currentIdentity() != callerIdentity) return null
                // Only returns the opened protocol if it belongs to the matched account's address,
                // compared case-insensitively; otherwise null.
                return protocol.takeIf { it.account.emailAddress.equals(account.email, ignoreCase = true) }
            }
        // Fallback to the local linked-mail store. Entries with expired auth or a blank mark are
        // treated as unusable and end the lookup with null.
        val legacy = withContext(Dispatchers.IO) { LinkedMailStore.getInstance(context).find(trimmed) }
            ?.takeUnless { it.authExpired || it.mark.isNullOrBlank() }
            ?: return null
        if (gateway.currentIdentity() != callerIdentity) return null
        // The stored provider key must match an enum constant name exactly; an unknown key gives
        // null.
        val provider = EmailProvider.entries.firstOrNull { it.name == legacy.providerKey } ?: return null
        // Only CUSTOM entries use their stored hosts and ports; every other provider takes its
        // built-in values.
        val config =
            CustomMailAccountConfig(
                legacy.mail,
                legacy.mark,
                if (provider == EmailProvider.CUSTOM) legacy.imapHost else provider.imapHost,
                if (provider == EmailProvider.CUSTOM) legacy.imapPort else provider.imapPort,
                if (provider == EmailProvider.CUSTOM) legacy.smtpHost else provider.smtpHost,
                if (provider == EmailProvider.CUSTOM) legacy.smtpPort else provider.smtpPort,
                legacy.imapSslTlsEnabled,
                legacy.smtpSslTlsEnabled,
                legacy.imapSecurity,
                legacy.smtpSecurity,
            )
        return EmailProtocolSession(
            account =
                EmailAccountSummary(
                    accountKey = EmailAccountKeyFactory.thirdParty(callerIdentity.ownerUserId, legacy.mail),
                    emailAddress = legacy.mail,
                    displayName = "",
                    kind = EmailAccountKind.THIRD_PARTY,
                    isPrimary = false,
                ),
            emailAddress = legacy.mail,
            secret = legacy.mark,
            credentialKind = EmailCredentialKind.PASSWORD,
            incomingHost = config.imapHost,
            incomingPort = config.imapPort,
            incomingSecurity = resolveDraftAccountSecurity(config.imapConnectionType),
            outgoingHost = config.smtpHost,
            outgoingPort = config.smtpPort,
            outgoingSecurity = resolveDraftAccountSecurity(config.smtpConnectionType),
        )
    }

    fun selectCachedCorporateAccount(tenantEmailId: Long) {
        // Cached accounts from a different identity are ignored, and the id must be one of the
        // cached corporate accounts.
        val cached = mutableCachedHomeAccounts.value?.takeIf { it.identity == gateway.currentIdentity() } ?: return
        if (cached.corporateAccounts.none { it.tenantEmailId == tenantEmailId }) return
        val state = mutableConnection.value
        // When a connection has already loaded, the account is switched in place; otherwise a full
        // connect is started for that id.
        if (!state.loading && state.settings != null) {
            state.settings.activateCorporate(tenantEmailId)
        } else {
            connect(tenantEmailId)
        }
    }

    fun submitMailboxPassword() {
        // Guards against a second submit while one is running or a connection is loading.
        if (passwordJob?.isActive == true) return
        if (mutableConnection.value.loading) return
        val request = passwordRequest ?: return
        val password = mutableConnection.value.mailboxPassword
        // Mailbox passwords longer than 255 characters are not accepted.
        if (password.isEmpty() || password.length > 255) return
        val callerIdentity = owner ?: return
        if (gateway.currentIdentity() != callerIdentity) return
        mutableConnection.value =
            mutableConnection.value.copy(
                mailboxPasswordSubmitting = true,
                mailboxPasswordInvalid = false,
            )
        passwordJob =
            viewModelScope.launch {
                // Working char copy of the password; it is zeroed in the finally block whether the
                // save succeeds, fails or is cancelled.
                val password = password.toCharArray()
                try {
                    val saved =
                        LinkedMailStore.getInstance(context)
                            .upsertSecure(request.emailAddress, password, cloudEnabled = true)
                    // A negative result means the save failed. The request is dropped either way,
                    // but the visible state is reset only if the same identity is still active.
                    if (saved < 0L) {
                        passwordRequest = null
                        EmailLocalCredentialRemover.wipe(request)
                        if (gateway.currentIdentity() == callerIdentity) {
                            mutableConnection.value =
                                mutableConnection.value.copy(
                                    loading = false,
                                    settings = null,
                                    corporateMailbox = null,
                                    mailboxPassword = "",
                                    mailboxPasswordSubmitting = false,
                                )
                        }
                        return@launch
                    }
                    // On success with a changed identity, the request is kept and the state is
                    // left alone.
                    if (gateway.currentIdentity() != callerIdentity) return@launch
                    passwordRequest = null
                    EmailLocalCredentialRemover.wipe(request)
                    mutableConnection.value =
                        mutableConnection.value.copy(
                            mailboxPassword = "",
                            mailboxPasswordSubmitting = false,
                        )
                    // Reconnects toward the corporate mailbox that was requested when the password
                    // prompt appeared.
                    connect(requestedCorporateMailboxId)
                } finally {
                    password.fill('\u0000')
                }
            }
    }

    fun updateMailboxPassword(value: String) {
        // Edits are ignored while submitting, so the field keeps showing the value being saved.
        if (mutableConnection.value.mailboxPasswordSubmitting) return
        mutableConnection.value = mutableConnection.value.copy(mailboxPassword = value, mailboxPasswordInvalid = false)
    }

    private fun connect(requestedCorporateMailboxId: Long?) {
        noCorporateRefreshJob?.cancel()
        noCorporateMailboxDetected = false
        cancelMailboxPassword()
        this.requestedCorporateMailboxId = requestedCorporateMailboxId
        Log.i("EmailHome", "Connect requested (entry/retry)")
        legacyImportJob?.cancel()
        validationJob?.cancel()
        legacyImportComplete = false
        authorizationHintsShown.clear()
        // The previous jobs are captured before the field is cleared and they are cancelled, so
        // the new job can tell whether a server connection was in flight.
        val previousServerJob = serverConnectionJob
        val previousJob = connectionJob
        serverConnectionJob = null
        previousJob?.cancel()
        previousServerJob?.cancel()
        clearMailbox()
        initializedAccountNamespace = null
        val callerIdentity = gateway.currentIdentity()
        // A different identity drops the server account order and the cached accounts, so none of
        // them carry over to the new user.
        if (owner != callerIdentity) {
            serverThirdPartyAccountOrder = emptyList()
            mutableCachedHomeAccounts.value = null
        }
        owner = callerIdentity
        corporateProtocol = null
        directoryRepository = null
        mailMoveRepository = null
        mailConfigRepository = null
        mutableConnection.value = EmailHomeConnection(loading = true)
        connectionJob =
            viewModelScope.launch {
                val localReady =
                    if (previousServerJob == null) {
                        previousJob?.join()
                        gateway.importLegacy(callerIdentity)
                        legacyImportComplete = true
                        gateway.currentIdentity() == callerIdentity
                    } else {
                        false
                    }
                // Cached accounts are shown while loading only if they belong to the caller's
                // identity.
                val preserved = mutableCachedHomeAccounts.value.takeIf { candidate -> candidate?.identity == callerIdentity }
                if (preserved != null) mutableConnection.value = applyPreservedHomeAccounts(preserved)
                serverConnectionJob = viewModelScope.launch { connectServer(callerIdentity, localReady, preserveAccountSelection = true) }
            }
    }
}
