package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmailHomeViewModel(private val context: Context, private val gateway: EmailHomeSessionGateway) : ViewModel() {
    private val _connection = MutableStateFlow(EmailHomeConnection())

    init {
        MyApplication.initializeContext(context)
        // Language setup runs on Dispatchers.Default, off the main thread, after the application
        // context is set.
        viewModelScope.launch(Dispatchers.Default) {
            LanguageManager.initialize(this@EmailHomeViewModel.context.applicationContext)
        }
    }

    private val connectionState = _connection.asStateFlow()

    private val _cachedHomeAccounts = MutableStateFlow<CachedHomeAccounts?>(null)
    private val accountInsuranceState = _cachedHomeAccounts.asStateFlow()
    private var directoryRepository: WMailDirectoryRepository? = null
    private var mailMoveRepository: WMailMailMoveRepository? = null
    private var mailConfigRepository: WMailAccountSettingsRepository? = null
    private var corporateProtocol: EmailProtocolSession? = null

    private val mailboxSessionStore = ViewModelStore()
    private val composerController = EmailComposeController()
    private val contactMailsController = EmailContactMailsController()

    private var owner: EmailHostIdentity? = null
    private var requestedCorporateMailboxId: Long? = null
    private var snapshot: MailSessionSnapshot? = null
    private var serverConnectionJob: Job? = null
    private var validationJob: Job? = null
    private var connectionJob: Job? = null
    private var legacyImportJob: Job? = null
    private var legacyImportComplete = false
    private var accountMutationJob: Job? = null
    /**
     * Changes are handled only when the change's identity equals both the bound owner and the
     * gateway's current identity. A legacy import waits for any earlier import, resets the
     * completion flag, then waits for the import it starts.
     */
    private val accountChanges = EmailAccountChangeQueue(
        scope = viewModelScope,
        changes = gateway.observeAccountChanges(),
        shouldHandle = { change ->
            owner == change.identity
                && gateway.currentIdentity() == change.identity
        },
        cancelLegacyImport = { legacyImportJob?.cancel() },
        awaitMutation = {
            connectionJob?.join()
            accountMutationJob?.join()
        },
        importLegacyAccounts = { change ->
            legacyImportJob?.join()
            legacyImportComplete = false
            importLegacyAccounts(change.removedEmail)
            legacyImportJob?.join()
        },
    )
    private var passwordJob: Job? = null
    private var noCorporateRefreshJob: Job? = null

    private var noCorporateMailboxDetected = false
    private var entryMailConfigJob: Job? = null
    private var passwordForSwitch = false
    private var passwordRequest: MailboxPasswordRequiredException? = null
    private var passwordAccounts: Deferred<Result<List<LegacyThirdPartyEmailAccount>>>? = null
    private var initializedAccountNamespace: String? = null
    private var serverThirdPartyAccountOrder: List<String> = emptyList()
    private val authorizationHintsShown = mutableSetOf<String>()

    init {
        // The queue starts only here, after every property its lambdas read has been set, since
        // initializers and init blocks run top to bottom.
        accountChanges.start()
        viewModelScope.launch {
            MailAuthorizationErrors.events.collect { event -> handleAuthorizationError(event) }
        }
    }

    private fun accountSynchronizer(identity: EmailHostIdentity, namespace: String, store: LinkedMailStore, onDone: () -> Unit = {}): EmailAccountSynchronizer =
        EmailAccountSynchronizer(context, gateway, identity, namespace, store, corporateProtocol?.account?.emailAddress,
            { scope, mails ->
                // The open mailbox is reset when it is among the changed accounts of the account store,
                // unless it is also the corporate mailbox.
                val activeMailboxChanged = mails.any { it.mail.equals(snapshot?.accountEmail, ignoreCase = true) }
                // A missing corporate account or snapshot gives false, so the mailbox then counts
                // as non-corporate.
                val corporateMailboxChanged = corporateProtocol?.account?.emailAddress?.equals(snapshot?.accountEmail, ignoreCase = true) == true
                // The active mailbox is reset only for changes in the account store namespace, so
                // changes in other scopes never reset it.
                val activeMailboxRemoved = scope == MyApplication.getAccountStoreNamespace() && mails.isNotEmpty() && activeMailboxChanged && !corporateMailboxChanged
                // Any non-empty change cancels a running validation, even when the open mailbox is
                // not among the changed accounts.
                if (mails.isNotEmpty()) validationJob?.cancel()
                if (activeMailboxRemoved) {
                    clearMailbox()
                    // A fresh connection replaces the old one, so any settings it held are dropped
                    // along with the mailbox.
                    _connection.value = EmailHomeConnection(passwordRequired = true)
                    // onDone runs only when the active mailbox was reset, not on every change.
                    onDone()
                }
            },
            object : AccountSynchronizerCallback { override fun onCleared(requestedScope: String) = clearMailbox() },
            { _connection.value.settings?.refreshLocalAccounts() }) { mail ->
            attachEntryMailShortcut(mail)
            // When no settings are attached, the refresh is skipped.
            _connection.value.settings?.refreshLocalAccounts()
        }
}
