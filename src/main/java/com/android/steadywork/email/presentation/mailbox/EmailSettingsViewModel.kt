/*
 * Backs an email settings screen by keeping corporate mailbox accounts and locally linked
 * third-party accounts in one state flow, and it hands activation and removal to callbacks the
 * caller supplies. Corporate lists come from a per-identity disk cache at construction and from
 * the gateway in load(). A result is dropped when the gateway's current identity no longer equals
 * hostIdentity. Two revision counters let local edits win over reads that started earlier. The two
 * login view models call back into saveCustomAccount or savePasswordAccount, and both of those end
 * in saveValidated, which writes to the server before the local store.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailAccountAlreadyLinkedException
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailAccountViewModel
import com.android.steadywork.email.original.presentation.viewmodel.toManagedMailAccount
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Passing initialAccounts as null makes init read the disk cache, while an empty list skips that
 * read. requireCorporateSession is mutable because updateSession replaces it.
 */
class EmailSettingsViewModel(
    private val context: Context,
    private val onActivate: (String?, Long?) -> Unit,
    private val onRemove: (String) -> Unit,
    private val gateway: EmailHomeSessionGateway,
    private var requireCorporateSession: Boolean = true,
    private val hostIdentity: EmailHostIdentity? = null,
    private val onAccountsLoaded: (List<WMailAccountListItem>) -> Unit = {},
    initialAccounts: List<WMailAccountListItem>? = null
) : ViewModel() {

    // Holds the most recent corporate-list write, so that each new write can wait for it to
    // finish.
    private var accountSaveJob: Job? = null
    // Set only after a save has finished and the session checks that follow it have passed;
    // activateValidatedAccount reads it.
    var lastValidatedEmail: String? = null
        private set

    // Incremented on every local account mutation; a refresh started before it is discarded.
    private var localAccountsRevision = 0L

    // Incremented whenever the corporate list changes locally; a load started before it is retried.
    private var mailboxStatusRevision = 0L

    // Taken at construction and replaced by updateSession; the activate, remove and save paths
    // refuse to work once MailSessionManager no longer reports this snapshot as current.
    private var snapshot = MailSessionManager.snapshot()
    private val sessionStore by lazy { BusinessComponent.sessionStore }
    private val service by lazy { BusinessComponent.accountInfoService }
    private val accountStore by lazy { LinkedMailStore.getInstance(context.applicationContext) }
    // Captured once, so refreshLocalAccounts can discard results after the application's store
    // namespace has changed.
    private val accountNamespace = MyApplication.accountStoreNamespace
    // Clearing this store in onCleared also clears both login view models registered below.
    private val loginStore = ViewModelStore()
    val passwordLogin = MailAccountViewModel(::savePasswordAccount).also { loginStore.put("password", it) }
    val customLogin = CustomMailLoginViewModel(::saveCustomAccount).also { loginStore.put("custom", it) }
    private val corporateAccountStore by lazy { WMailAccountListStore(context) }
    private val _state = MutableStateFlow(EmailSettingsState(accounts = initialAccounts ?: emptyList()))
    val state: StateFlow<EmailSettingsState> = _state.asStateFlow()

    // The cached list is applied only if the identity is still current, no corporate change has
    // happened (revision 0) and the list is still empty, so a finished load or replace always
    // beats the cache.
    init {
        if (hostIdentity != null && initialAccounts == null) {
            viewModelScope.launch {
                val accounts = withContext(Dispatchers.IO) { corporateAccountStore.read(hostIdentity) }
                if (gateway.currentIdentity() == hostIdentity &&
                    mailboxStatusRevision == 0L &&
                    _state.value.accounts.isEmpty()) {
                    _state.value = _state.value.copy(accounts = accounts)
                }
            }
        }
    }

    // MailCore connection type codes: 1 clear text, 2 STARTTLS, 4 TLS.
    private fun legacySecurity(connectionType: Int) = when (connectionType) {
        1 -> EmailConnectionSecurity.CLEAR
        2 -> EmailConnectionSecurity.START_TLS
        4 -> EmailConnectionSecurity.TLS
        else -> error("Unsupported MailCore connection type")
    }

    // Does nothing without a host identity, because the cache is keyed by it.
    private fun saveCorporateAccounts(accounts: List<WMailAccountListItem>) {
        val identity = hostIdentity ?: return
        val previous = accountSaveJob
        // Writes run one after another so an older list never overwrites a newer one.
        accountSaveJob = viewModelScope.launch(Dispatchers.IO) {
            // Example: if list A and then list B are saved, the write of B waits for the write of
            // A, so B is what stays on disk.
            previous?.join()
            corporateAccountStore.save(identity, accounts)
        }
    }

    // Bumping the revision makes a running load() discard its response and start again, and it
    // stops the init cache read from overwriting this list.
    fun replaceCorporateAccounts(accounts: List<WMailAccountListItem>) {
        mailboxStatusRevision += 1L
        _state.value = _state.value.copy(accounts = accounts)
        saveCorporateAccounts(accounts)
    }

    // Runs only for the host identity while it is current, and at most one load runs at a time
    // because the loading flag acts as the guard.
    fun load() {
        if (hostIdentity == null || gateway.currentIdentity() != hostIdentity) return
        if (_state.value.loading) {
            Log.i("EmailSettings", "Account list load skipped: request in progress")
            return
        }
        Log.i("EmailSettings", "Account list load requested")
        _state.value = _state.value.copy(loading = true, failed = false)
        // Both counters are captured now, so later steps can tell whether a local change happened
        // while this load was waiting.
        val statusRevision = mailboxStatusRevision
        val localRevision = localAccountsRevision
        viewModelScope.launch {
            val localAccounts = withContext(Dispatchers.IO) { accountStore.all() }
            if (gateway.currentIdentity() != hostIdentity) {
                _state.value = _state.value.copy(loading = false)
                return@launch
            }
            // Local accounts are applied only if no removal happened during the read, so a removed
            // account does not reappear.
            if (localRevision == localAccountsRevision) {
                _state.value = _state.value.copy(thirdPartyAccounts = localAccounts)
            }
            val result = gateway.loadMailboxAccounts()
            if (gateway.currentIdentity() != hostIdentity) {
                _state.value = _state.value.copy(loading = false)
                return@launch
            }
            // The corporate list changed locally during the fetch, so the response is stale.
            // Loading is cleared first so that the recursive load() passes its own guard.
            if (statusRevision != mailboxStatusRevision) {
                _state.value = _state.value.copy(loading = false)
                load()
                return@launch
            }
            when (result) {
                is ApiResult.Success -> {
                    Log.i("EmailSettings", "Account list loaded: count=${result.data.size}")
                    // Bumping the revision also makes the init cache read skip, so the server list
                    // is kept.
                    mailboxStatusRevision += 1L
                    saveCorporateAccounts(result.data)
                    _state.value = _state.value.copy(accounts = result.data, loading = false)
                    onAccountsLoaded(result.data)
                }
                is ApiResult.Failure -> {
                    Log.w(
                        "EmailSettings",
                        "Account list failed: code=${result.code}, " +
                            "http=${result.httpStatus}, error=${result.cause?.javaClass?.simpleName}"
                    )
                    // A failed code still clears loading, but only a code that
                    // EmailBusinessException does not treat as silent sets failed.
                    _state.value = _state.value.copy(
                        loading = false,
                        failed = !EmailBusinessException.isSilent(result.code)
                    )
                }
                // A gateway without the account list leaves the list as it was.
                null -> _state.value = _state.value.copy(loading = false)
            }
        }
    }

    // The result is applied only if no removal happened since the call, the identity is still the
    // host's and the store namespace is unchanged.
    fun refreshLocalAccounts() {
        val revision = localAccountsRevision
        viewModelScope.launch {
            val accounts = withContext(Dispatchers.IO) { accountStore.all() }
            if (revision == localAccountsRevision &&
                gateway.currentIdentity() == hostIdentity &&
                MyApplication.accountStoreNamespace == accountNamespace) {
                _state.value = _state.value.copy(thirdPartyAccounts = accounts)
                Log.d("EmailSettings", "Local account list refreshed: count=${accounts.size}")
            }
        }
    }

    // Removes the account from state at once, matching case-insensitively. The revision bump keeps
    // loads already running from restoring it, and the store is then read again.
    fun onAccountRemoved(email: String) {
        localAccountsRevision += 1L
        _state.value = _state.value.copy(
            thirdPartyAccounts = _state.value.thirdPartyAccounts.filterNot {
                it.mail.equals(email, ignoreCase = true)
            }
        )
        refreshLocalAccounts()
    }

    // Clearing loginStore also clears both login view models.
    public override fun onCleared() = loginStore.clear()

    // Only the account matching both tenantId and tenantEmailId has its disabled flag flipped. If
    // a load is already running, the new load() call is skipped, but the running load sees the
    // bumped revision and restarts itself.
    fun onMailboxStatusChanged(tenantId: Int, tenantEmailId: Long, active: Boolean) {
        mailboxStatusRevision += 1L
        val accounts = _state.value.accounts.map {
            if (it.tenantId == tenantId && it.tenantEmailId == tenantEmailId) it.copy(isDisabled = !active) else it
        }
        _state.value = _state.value.copy(accounts = accounts)
        saveCorporateAccounts(accounts)
        load()
    }

    // A matching linked account whose authorization has expired or whose mark is blank is never
    // activated. Instead it opens reauthorization or shows a hint. A null or unmatched email goes
    // on to the session check.
    fun activate(email: String?, reauthorize: Boolean = false) {
        val target = _state.value.thirdPartyAccounts.find {
            it.mail.equals(email, ignoreCase = true)
        }
        if (target != null && (target.authExpired || target.mark.isBlank())) {
            if (reauthorize) {
                requestReauthorization(target)
            } else {
                EmailToast.show(
                    context,
                    LanguageManager.text("settings.third_party.auth.expired.hint"),
                    Toast.LENGTH_LONG
                )
            }
            return
        }
        // A stale session returns without any message.
        if (requireCorporateSession && !MailSessionManager.isCurrent(snapshot)) return
        onActivate(email, null)
    }

    fun activateCorporate(corporateId: Long) {
        if (requireCorporateSession && !MailSessionManager.isCurrent(snapshot)) return
        onActivate(null, corporateId)
    }

    // Does nothing until a save has set lastValidatedEmail; otherwise it closes any
    // reauthorization form, reloads the local list and activates that address.
    fun activateValidatedAccount() {
        val email = lastValidatedEmail ?: return
        closeReauthorization()
        refreshLocalAccounts()
        onActivate(email, null)
    }

    // Cancels both login flows, so a save still waiting in either one stops.
    fun closeReauthorization() {
        passwordLogin.cancelLogin()
        customLogin.cancelLogin()
        _state.value = _state.value.copy(reauthorization = null, reauthorizing = false)
    }

    // Keys are trimmed and lowercased. Example: server order [B@x, c@x] with local [a@x, b@x]
    // gives b@x then a@x. c@x is skipped because it is not linked, and a repeated server entry
    // finds nothing left to remove.
    fun popupState(currentEmail: String): AccountManagementUiState {
        val state = _state.value
        val remaining = state.thirdPartyAccounts.associateByTo(LinkedHashMap()) {
            it.mail.trim().lowercase(Locale.ROOT)
        }
        // Accounts in the server order first, then the ones the server does not list.
        val ordered = state.serverThirdPartyAccountOrder.mapNotNull { email ->
            remaining.remove(email.trim().lowercase(Locale.ROOT))
        } + remaining.values
        return AccountManagementUiState(
            accounts = ordered.map(LinkedMail::toManagedMailAccount),
            corporateAccounts = state.accounts,
            currentAccountEmail = currentEmail,
            isThirdPartyOperationInProgress = state.thirdPartyOperationInProgress,
            isCorporateLoading = state.loading,
            corporateLoadFailed = state.failed
        )
    }

    fun remove(email: String) {
        if (requireCorporateSession && !MailSessionManager.isCurrent(snapshot)) return
        onRemove(email)
    }

    fun setThirdPartyOperationInProgress(inProgress: Boolean) {
        _state.value = _state.value.copy(thirdPartyOperationInProgress = inProgress)
    }

    fun setServerThirdPartyAccountOrder(emails: List<String>) {
        _state.value = _state.value.copy(serverThirdPartyAccountOrder = emails)
    }

    // A request with switchAfterSave is ignored while another reauthorization is open; a plain
    // request always replaces the open one.
    fun requestReauthorization(account: LinkedMail, switchAfterSave: Boolean = false) {
        if (!switchAfterSave || _state.value.reauthorization == null) {
            _state.value = _state.value.copy(reauthorization = account, reauthorizing = switchAfterSave)
        }
    }

    // A fresh snapshot makes the later session checks compare against the new session.
    fun updateSession(requireCorporateSession: Boolean) {
        this.requireCorporateSession = requireCorporateSession
        snapshot = MailSessionManager.snapshot()
    }

    // Requires the host identity to be current. A new link fails with
    // MailAccountAlreadyLinkedException if the address is already stored. A reauthorization must
    // keep the same address and must still find it in the store.
    private suspend fun saveValidated(account: LinkedMail, config: CustomMailAccountConfig) {
        val identity = checkNotNull(hostIdentity)
        check(gateway.currentIdentity() == identity)
        val reauthorization = _state.value.reauthorization
        val existing = if (reauthorization == null) {
            if (accountStore.all().any { it.mail.equals(account.mail, ignoreCase = true) }) {
                throw MailAccountAlreadyLinkedException()
            }
            null
        } else {
            check(reauthorization.mail.equals(account.mail, ignoreCase = true))
            checkNotNull(accountStore.find(reauthorization.mail))
        }
        // The server save and the local write complete even if the caller is cancelled.
        withContext(NonCancellable) {
            gateway.saveThirdPartyAccount(identity, config.toThirdPartyAccountBinding())
            // If the identity changed during the server call, this throws, so the local write is
            // skipped.
            check(gateway.currentIdentity() == identity)
            if (existing == null) {
                accountStore.add(account)
            } else {
                // Keeps the stored address spelling, active flag and creation time, and takes
                // everything else from the new account.
                accountStore.save(
                    account.copy(
                        mail = existing.mail,
                        isActive = existing.isActive,
                        createdAt = existing.createdAt
                    ),
                    false
                )
            }
        }
    }

    // The session is checked before the IO work, inside it and after it. lastValidatedEmail is set
    // only if every check and the save succeed.
    suspend fun saveCustomAccount(config: CustomMailAccountConfig) {
        check(!requireCorporateSession ||
            (MailSessionManager.isCurrent(snapshot) && sessionStore.currentSession() != null))
        withContext(Dispatchers.IO) {
            check(!requireCorporateSession || MailSessionManager.isCurrent(snapshot))
            // The address is trimmed and the account is typed "CUSTOM", with hosts, ports and
            // security copied from the config.
            val account = LinkedMail(
                config.email.trim(), config.password, "CUSTOM", config.imapHost, config.imapPort,
                config.smtpHost, config.smtpPort,
                imapSslTlsEnabled = config.imapSslTlsEnabled,
                smtpSslTlsEnabled = config.smtpSslTlsEnabled,
                imapSecurity = config.imapSecurity,
                smtpSecurity = config.smtpSecurity
            )
            saveValidated(account, config)
        }
        check(!requireCorporateSession || MailSessionManager.isCurrent(snapshot))
        lastValidatedEmail = config.email.trim()
    }

    // Builds the config from the provider's fixed hosts and ports. A provider not listed below
    // gets providerId 7. An unsupported connection type makes legacySecurity throw before anything
    // is saved.
    suspend fun savePasswordAccount(provider: EmailProvider, email: String, credential: String) {
        check(!requireCorporateSession ||
            (MailSessionManager.isCurrent(snapshot) && sessionStore.currentSession() != null))
        withContext(Dispatchers.IO) {
            check(!requireCorporateSession || MailSessionManager.isCurrent(snapshot))
            val imap = provider.imapHost to provider.imapPort
            val smtp = provider.smtpHost to provider.smtpPort
            val bridgeRegion = when (provider) {
                EmailProvider.WECOM -> 0
                EmailProvider.NETEASE_163 -> 1
                EmailProvider.QQ -> 2
                EmailProvider.NETEASE_126 -> 5
                else -> 7
            }
            val config = CustomMailAccountConfig(
                email.trim(), credential, imap.first, imap.second,
                smtp.first, smtp.second, providerId = bridgeRegion
            )
            // The account is typed by the provider's enum name, and only address and credential
            // are set here.
            val mail = LinkedMail(email.trim(), credential, provider.name)
            saveValidated(
                mail,
                config.copy(
                    imapSecurity = legacySecurity(provider.imapConnectionType),
                    smtpSecurity = legacySecurity(provider.smtpConnectionType)
                )
            )
        }
        // The session is checked again after the save, so a session change during it leaves
        // lastValidatedEmail unset.
        check(!requireCorporateSession || MailSessionManager.isCurrent(snapshot))
        lastValidatedEmail = email.trim()
    }
}
