/*
 * Runs the email home screen's connection lifecycle. It connects the host identity's corporate
 * server mailbox through the gateway, and when that mailbox is disabled, missing or unreachable it
 * falls back to an offline corporate session or a linked third-party mailbox. The result is
 * exposed as one EmailHomeConnection state flow, plus a cached account list shown early. Each
 * successful path ends in publishMailbox, which builds or reuses the per-mailbox child view models
 * in a private ViewModelStore. Long work runs in viewModelScope jobs kept in fields, so a newer
 * connect, switch, removal or password step cancels or joins the older one.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.CorporateMailboxDisabledException
import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailAccountChange
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.local.FailedMailStore
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailDraftManager
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.mailcore.MailSentManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.android.steadywork.email.original.presentation.viewmodel.toManagedMailAccount
import com.android.steadywork.email.util.EmailToast
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * context and gateway are internal so that helpers handed this@EmailHomeViewModel can reach them.
 * gateway.currentIdentity() is the reference value that every staleness check in this class
 * compares against.
 */
class EmailHomeViewModel(internal val context: Context, internal val gateway: EmailHomeSessionGateway) : ViewModel() {
    /**
     * Screen state. Major transitions (connect, account change, publish, failure) replace it with
     * a fresh EmailHomeConnection, so every earlier field is dropped. Password and status updates
     * use copy to keep the rest.
     */
    internal val mutableConnection = MutableStateFlow(EmailHomeConnection())

    init {
        MyApplication.initializeContext(context)
        // Language text is loaded on Dispatchers.Default so construction does not wait for it;
        // MyApplication receives the context synchronously just before.
        viewModelScope.launch(Dispatchers.Default) {
            LanguageManager.initialize(this@EmailHomeViewModel.context.applicationContext)
        }
    }

    internal val connection = mutableConnection.asStateFlow()

    /**
     * Account list shown before any session exists. It stays null until restoreCachedAccountList
     * publishes it, and connect resets it to null when the host identity differs from the previous
     * owner.
     */
    private val mutableCachedHomeAccounts = MutableStateFlow<CachedHomeAccounts?>(null)
    val cachedHomeAccounts = mutableCachedHomeAccounts.asStateFlow()
    /**
     * These repositories are set only by connectServerSession and only when the session carries
     * remote files. Both connect and restoreLocalMailboxSession reset all of them to null.
     */
    private var directoryRepository: WMailDirectoryRepository? = null
    private var mailMoveRepository: WMailMailMoveRepository? = null
    internal var mailConfigRepository: WMailAccountSettingsRepository? = null
    /**
     * Non-null only after connectServerSession accepted a password session. activateAccount and
     * applyMailboxStatus treat its absence as the sign that a full connect is needed.
     */
    private var corporateProtocol: EmailProtocolSession? = null

    /**
     * Owns the per-mailbox child view models built in publishMailbox. Clearing it clears every
     * model it holds, so the next lookup builds fresh ones through the factories.
     */
    private val mailboxStore = ViewModelStore()
    private val composer = EmailComposeController()
    private val contactMails = EmailContactMailsController()

    /**
     * Identity captured by the last connect. Async work takes a copy first and drops its result
     * when owner or gateway.currentIdentity() no longer matches.
     */
    internal var owner: EmailHostIdentity? = null
    /**
     * Mailbox id of the latest connect request. onMailboxChanged acts only on events whose
     * tenantEmailId equals it, so while it is null every such event is ignored.
     */
    internal var requestedCorporateMailboxId: Long? = null
    /**
     * State of the shared MailSessionManager taken right after this model activated a session.
     * MailSessionManager.isCurrent(snapshot) tells whether that session is still the active one
     * before logging out or showing a toast.
     */
    internal var snapshot: MailSessionSnapshot? = null
    internal var serverConnectionJob: Job? = null
    private var validationJob: Job? = null
    private var connectionJob: Job? = null
    private var legacyImportJob: Job? = null
    /**
     * Becomes true only when importServerAccounts returns zero, which stops importLegacyAccounts
     * from running again. connect, ensureConnected and the account-change synchronize callback set
     * it back to false.
     */
    private var legacyImportComplete = false
    private var accountMutationJob: Job? = null
    /**
     * The queue receives host account changes; isCurrent lets through only changes for this owner
     * while the host still reports that identity. synchronize joins any earlier import, clears
     * legacyImportComplete so the import is not skipped, starts it for the change and then joins
     * the new job, so this import does not overlap an earlier one.
     */
    private val accountChanges = EmailAccountChangeQueue(
        scope = viewModelScope,
        changes = gateway.observeAccountChanges(),
        isCurrent = { change ->
            owner == change.identity
                && gateway.currentIdentity() == change.identity
        },
        cancelPendingSync = { legacyImportJob?.cancel() },
        awaitAccountOperations = {
            connectionJob?.join()
            accountMutationJob?.join()
        },
        synchronize = { change ->
            legacyImportJob?.join()
            legacyImportComplete = false
            importLegacyAccounts(change.removedEmail)
            legacyImportJob?.join()
        },
    )
    private var passwordJob: Job? = null
    private var noCorporateRefreshJob: Job? = null

    /**
     * Set when the server reports no corporate mailbox. In ensureConnected, this flag together
     * with a failed connection forces a connect from scratch.
     */
    internal var noCorporateMailboxDetected = false
    private var entryMailConfigJob: Job? = null
    internal var passwordForSwitch = false
    /**
     * Compared by reference (===) in later steps, so a newer prompt invalidates work started for
     * an older one. passwordAccounts holds the legacy-account lookup started alongside it.
     */
    internal var passwordRequest: MailboxPasswordRequiredException? = null
    internal var passwordAccounts: Deferred<Result<List<LegacyThirdPartyEmailAccount>>>? = null
    /**
     * Namespace last passed to MyApplication.initialize by this model. connect resets it to null,
     * and importLegacyAccounts runs only while it equals MyApplication.accountStoreNamespace.
     */
    private var initializedAccountNamespace: String? = null
    /**
     * Server order of third-party addresses from the last import, pushed into each settings model.
     * It is emptied when the host identity changes.
     */
    private var serverThirdPartyAccountOrder: List<String> = emptyList()
    /**
     * Lowercased addresses already prompted for re-authorization, so each is asked once. connect
     * clears the whole set, and activateAccount removes the address being switched to.
     */
    private val authorizationHintsShown = mutableSetOf<String>()

    init {
        // This block sits after every property declaration. Kotlin runs initialisers in textual
        // order, so the queue and the error collector start only once fields their callbacks
        // reach, such as initializedAccountNamespace and authorizationHintsShown, are set.
        accountChanges.start()
        viewModelScope.launch {
            MailAuthorizationErrors.events.collect(SessionCollector(this@EmailHomeViewModel))
        }
    }

    /**
     * Builds a synchronizer bound to one identity, namespace and store, passing the corporate
     * address. The first callback resets the open mailbox when it was among the changed accounts;
     * the second clears the mailbox. The third callback and the trailing one refresh the settings
     * list, the trailing one first asking once for re-authorization of an expired mail.
     */
    private fun accountSynchronizer(identity: EmailHostIdentity, namespace: String, store: LinkedMailStore, onDone: () -> Unit = {}): EmailAccountSynchronizer =
        EmailAccountSynchronizer(context, gateway, identity, namespace, store, corporateProtocol?.account?.emailAddress,
            { scope, mails ->
                // The open mailbox is reset when it is among the changed accounts of the account store,
                // unless it is also the corporate mailbox.
                val activeMailboxChanged = mails.any { it.mail.equals(snapshot?.accountEmail, ignoreCase = true) }
                // Example: scope equals the account store namespace, and mails holds one entry
                // whose address equals the snapshot's address ignoring case. The corporate address
                // differs, so the mailbox is cleared and onDone runs.
                val corporateMailboxChanged = corporateProtocol?.account?.emailAddress?.equals(snapshot?.accountEmail, ignoreCase = true) == true
                val activeMailboxRemoved = scope == MyApplication.accountStoreNamespace && mails.isNotEmpty() && activeMailboxChanged && !corporateMailboxChanged
                // Any non-empty change cancels a running stored-account validation, even when the
                // open mailbox is not among the changed accounts.
                if (mails.isNotEmpty()) validationJob?.cancel()
                if (activeMailboxRemoved) {
                    clearMailbox()
                    mutableConnection.value = EmailHomeConnection(mailboxPasswordEmail = "")
                    onDone()
                }
            },
            { _, _ -> clearMailbox() },
            { mutableConnection.value.settings?.refreshLocalAccounts() }) { mail ->
            showExpiredAuthorization(mail)
            mutableConnection.value.settings?.refreshLocalAccounts()
        }

    /**
     * Applies a server activation state to the published mailbox and does nothing when none is
     * published. Disabled locks the session and sets the flag. Active without a server session
     * starts a full connect to that mailbox id, since there is no protocol to resume. Active with
     * a session unlocks, clears the flag and refreshes.
     */
    private fun applyMailboxStatus(isActivated: Boolean, corporateMailboxId: Long) {
        val current = mutableConnection.value
        val mailbox = current.mailbox ?: return
        if (!isActivated) {
            MailSessionManager.updateAccountLock(isAccountLocked = true)
            mailbox.onAccountDisabled()
            mutableConnection.value = current.copy(
                corporateMailboxDisabled = true
            )
        } else if (corporateProtocol == null) {
            connect(corporateMailboxId)
        } else {
            MailSessionManager.updateAccountLock(isAccountLocked = false)
            mutableConnection.value = current.copy(corporateMailboxDisabled = false)
            mailbox.refreshMailbox(true)
        }
    }


    /**
     * Switches to an account from the settings list, matched by id when corporateMailboxId is
     * given and otherwise by address ignoring case; failing a match, it switches to a third-party
     * address. It is ignored while a removal or switch job is active.
     */
    internal fun activateAccount(accountEmail: String?, corporateMailboxId: Long? = null) {
        if (accountMutationJob?.isActive == true) return
        val selected = mutableConnection.value.settings?.state?.value?.accounts?.firstOrNull { account ->
            if (corporateMailboxId != null) {
                account.tenantEmailId == corporateMailboxId
            } else {
                accountEmail != null && account.email.equals(accountEmail, ignoreCase = true)
            }
        }
        if (selected != null) {
            connect(selected.tenantEmailId)
            return
        }
        // A corporate id that is not in the settings list is dropped rather than treated as a
        // third-party address.
        if (corporateMailboxId != null) return
        //Use the cached corporate session when the requested mailbox is not a personal account.
        if (
            accountEmail == null &&
            corporateProtocol != null
        ) {
            connect()
        } else {
            // A third-party switch first closes any password prompt. It also forgets the address's
            // re-authorization hint, so an expired account can be prompted again after the switch.
            cancelMailboxPassword()
            if (accountEmail != null) authorizationHintsShown.remove(
                accountEmail.lowercase(
                    Locale.ROOT
                )
            )
            changeAccount(accountEmail, removeMode = false)
        }
    }


    /**
     * Tears down the current mailbox and runs changeAccountSteps as the new connectionJob. It
     * refuses while a mutation job is active, without an owner, or when the host identity has
     * moved on.
     */
    private fun changeAccount(targetEmail: String?, removeMode: Boolean) {
        if (accountMutationJob?.isActive == true) return
        val startedOwner = owner ?: return
        if (gateway.currentIdentity() != startedOwner) return
        val startedCorporateProtocol = corporateProtocol
        val linkedStore = LinkedMailStore.getInstance(context)
        val currentSettings = mutableConnection.value.settings
        // The previous jobs are captured before the fields are overwritten. They are passed to
        // changeAccountSteps along with the settings, protocol and store captured here, because
        // the loading state below replaces the connection that held the settings.
        val currentMailbox = connectionJob
        val currentPassword = serverConnectionJob
        serverConnectionJob = null
        currentMailbox?.cancel()
        currentPassword?.cancel()
        // clearMailbox runs before the loading state. It clears the old child models and, if the
        // shared session is still this model's, cancels pending writes and logs out.
        clearMailbox()
        mutableConnection.value = EmailHomeConnection(loading = true)
        connectionJob = viewModelScope.launch {
            changeAccountSteps(
                currentMailbox,
                currentPassword,
                startedOwner,
                removeMode,
                currentSettings,
                targetEmail,
                startedCorporateProtocol,
                linkedStore
            )
        }
    }


    /**
     * Activates a linked account inside the current server session's namespace, or inside the
     * no-corporate namespace when there is no server session.
     */
    internal suspend fun activateStoredMailbox(account: LinkedMail) {
        val parentNamespace = corporateProtocol?.account?.key?.value ?: noCorporateNamespace
        val namespace = thirdPartyMailboxNamespace(parentNamespace, account.mail)
        MyApplication.selectMailboxNamespace(namespace)
        activateThirdPartyMailbox(account)
        // Taken after activation so that later isCurrent checks compare against this mailbox's
        // session.
        snapshot = MailSessionManager.snapshot()
        // Open the failed-mail store of the new namespace off the main thread.
        withContext(Dispatchers.IO) {
            FailedMailStore.getInstance(context)
        }
    }


    /**
     * Drops every mailbox-bound piece: contact mails, composer and child view models. The shared
     * session is logged out only while it is still the one this model activated, so a session
     * activated elsewhere meanwhile is left alone. The snapshot is cleared either way.
     */
    internal fun clearMailbox() {
        contactMails.clear()
        composer.clear()
        mailboxStore.clear()
        val current = snapshot
        if (current != null && MailSessionManager.isCurrent(current)) {
            cancelMailWrites()
            MailSessionManager.logout()
        }
        snapshot = null
    }


    /**
     * Closes the password prompt: cancels the account lookup and any submission, then resets the
     * prompt fields through copy so the rest of the state stays.
     */
    private fun cancelMailboxPassword() {
        passwordAccounts?.cancel()
        passwordAccounts = null
        // When the prompt was shown with no mailbox published, connectionJob is forgotten rather
        // than cancelled. ensureConnected then finds no job and runs a full connect.
        if (
            passwordRequest != null &&
            mutableConnection.value.mailbox == null
        ) {
            connectionJob = null
        }
        passwordJob?.cancel()
        passwordRequest = null
        mutableConnection.value = mutableConnection.value.copy(
            mailboxPasswordEmail = null,
            mailboxPassword = "",
            mailboxPasswordSubmitting = false,
            mailboxPasswordError = false
        )
    }


    /**
     * Stops pending send, draft and sent-mail work. It is called before a server account is
     * activated and before a session is logged out.
     */
    private fun cancelMailWrites() {
        MailSendStatusManager.cancel()
        MailDraftManager.cancel()
        MailSentManager.cancel()
    }


    /** Clears the cached data, failed mails and downloads of a removed mailbox. */
    internal fun clearRemovedMailbox(ownerNamespace: String, mail: String) {
        val namespace = thirdPartyMailboxNamespace(ownerNamespace, mail)
        // The address is trimmed and lowercased before being joined to the namespace, so spacing
        // and capitals in the address do not change the cache key.
        MailCacheStore.getInstance(context).clearAccountData("$namespace:${mail.trim().lowercase()}")
        FailedMailStore.clearForMailbox(context, namespace)
        // The download folder is named by the lowercase hex SHA-256 of the namespace: 32 digest
        // bytes at two hex digits each give a 64-character name.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(namespace.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        // Without an external files directory the method returns after clearing the cache and
        // failed mails, leaving downloads untouched.
        val base = context.getExternalFilesDir(null)?.resolve("email/downloads")?.canonicalFile
            ?: return
        val target = base.resolve(digest).canonicalFile
        // Canonical paths are compared, so this throws IllegalStateException unless the target is
        // a direct child of the downloads folder. A deleteRecursively that returns false also
        // throws.
        check(target.parentFile == base)
        if (target.exists()) check(target.deleteRecursively())
    }


    /**
     * Opens the server session and makes it the active mailbox in this order: protocol, account
     * namespace, mail session, remote components, publish, stored-account validation. stage names
     * the current step for the failure log. The disabled, password and missing-mailbox outcomes
     * have their own handlers, and every handler acts only while identity is still the host's
     * current one.
     */
    internal suspend fun connectServerSession(
        identity: EmailHostIdentity,
        restore: CachedAccountListRestore,
        accountEmail: String
    ) {
        var stage = "connect_server"
        val startTime = SystemClock.elapsedRealtime()
        try {
            Log.i("EmailHomeTiming", "Server session request started")
            // A selected tenant mailbox id opens that mailbox; without one, the gateway's default
            // session opens. A null session fails checkNotNull and lands in the generic handler.
            val session: EmailHomeSession = checkNotNull(
                restore.selectedTenantEmailId?.let { selectedTenantEmailId ->
                    gateway.openSession(selectedTenantEmailId)
                } ?: gateway.openSession())
            // The session and the host must both still report the captured identity, and only
            // password credentials are accepted. A failed check throws IllegalStateException,
            // which the generic handler reports as a connection failure.
            check(session.identity == identity && gateway.currentIdentity() == identity)
            val protocol = session.protocol
            check(protocol.credentialKind == EmailCredentialKind.PASSWORD)
            // Stored before the account switch, so activateAccount and applyMailboxStatus see a
            // live server session from here on. Pending writes of the previous session are
            // cancelled before the new account is activated.
            corporateProtocol = protocol
            cancelMailWrites()
            stage = "activate_protocol_account"
            // Scope the app's account storage to this server mailbox.
            MyApplication.initialize(context, protocol.account.key.value)
            initializedAccountNamespace = protocol.account.key.value
            MailSessionManager.activateCustomAccount(
                CustomMailAccountConfig(
                    protocol.account.emailAddress,
                    protocol.credential,
                    protocol.imapHost,
                    protocol.imapPort,
                    protocol.smtpHost,
                    protocol.smtpPort,
                    imapSecurity = protocol.imapSecurity,
                    smtpSecurity = protocol.smtpSecurity
                )
            )
            // Taken right after activation so that clearMailbox later logs out only this session.
            snapshot = MailSessionManager.snapshot()

            check(gateway.currentIdentity() == identity)
            stage = "initialize_remote_components"
            // The file component receives the session's remote files, which may be null. The
            // repositories below are set only when remote files exist; otherwise they keep the
            // null that connect set.
            FileComponent.initialize(session.remoteFiles)

            // Remote components are set up before the mailbox is published.
            directoryRepository =
                session.remoteFiles?.let { remoteFiles ->
                    stage = "initialize_remote_components"
                    BusinessComponent.initialize(remoteFiles)
                    mailMoveRepository =
                        BusinessComponent.mailMoveRepository
                    mailConfigRepository =
                        BusinessComponent.accountSettingsRepository
                    BusinessComponent.directoryRepository
                }
            DownloadComponent.initialize(context)
            // Checked again after setup and before publishing, so a host identity change during
            // setup aborts before any mailbox is shown.
            check(gateway.currentIdentity() == identity)
            val accountMailboxAddress =
                protocol.account.emailAddress.ifBlank { accountEmail }
            publishMailbox(
                accountMailboxAddress,
                corporateAccountSelectable = true
            )
            validateStoredAccounts()
            Log.i(
                "EmailHome",
                "Background server mailbox ready: elapsedMs=${SystemClock.elapsedRealtime() - startTime}"
            )
        } catch (e: CancellationException) {
            throw e
        } catch (failure: CorporateMailboxDisabledException) {
            if (gateway.currentIdentity() == identity) {
                restoreLocalMailboxSession(identity, failure.account)
            }
        } catch (failure: MailboxPasswordRequiredException) {
            if (gateway.currentIdentity() == identity) {
                requireMailboxPassword(failure, false)
            }
        } catch (failure: CorporateMailboxMissingException) {
            if (gateway.currentIdentity() == identity) {
                noCorporateMailboxDetected = true
                restoreThirdPartyMailbox(identity)
            }
        } catch (failure: Exception) {
            // A failure that belongs to a superseded identity is dropped without a log or toast.
            if (gateway.currentIdentity() != identity) return
            Log.e(
                "EmailHome",
                "Background server connection failed: stage=$stage, " +
                    "error=${failure::class.java.name}\n" +
                    failure.stackTrace.joinToString("\n") { element -> "\tat $element" }
            )
            showConnectionFailureToast(failure)
            mutableConnection.value = mutableConnection.value.copy(
                loading = false,
                failed = true
            )
        }
    }



    // Mail-move view models are scoped to this view model's own store, one per host identity.
    private fun createHostMailMove(identity: EmailHostIdentity): EmailMailMoveViewModel =
        ViewModelProvider(
            store = mailboxStore,
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory runs only when the store holds no EmailMailMoveViewModel, so
                    // these callbacks keep the identity from that first creation. After a
                    // submission it reconnects only if no mailbox is published, and verification
                    // shows the success toast only for that same identity.
                    return EmailMailMoveViewModel(
                        submitPassword = submitMailMovePasswordFunction(),
                        onSubmitted = {
                            if (gateway.currentIdentity() == identity &&
                                mutableConnection.value.mailbox == null
                            ) {
                                connect()
                            }
                        },
                        loadPendingPasswords = loadPendingMailMovePasswordsFunction(),
                        onVerified = {
                            if (gateway.currentIdentity() == identity) {
                                showMailMoveSuccess()
                            }
                        },
                    ) as T
                }
            },
        ).get(EmailMailMoveViewModel::class.java)


    /**
     * Example: an owner with ownerUserId 42 and enterpriseId 7 gives corporate:42:7:none. With no
     * owner, both parts render as the text null.
     */
    internal val noCorporateNamespace: String
        get() = "corporate:${owner?.ownerUserId}:${owner?.enterpriseId}:none"

    /**
     * Imports the server's third-party accounts into the linked store once per connection and then
     * settles which mailbox is open. It returns at once when already complete, already running,
     * without an owner or an initialised namespace, or when the app's account store has switched
     * to another namespace.
     */
    private fun importLegacyAccounts(removedEmail: String?) {
        if (legacyImportComplete) return
        if (legacyImportJob?.isActive == true) return
        val identity = owner ?: return
        val namespace = initializedAccountNamespace ?: return
        if (namespace != MyApplication.accountStoreNamespace) return

        // The import only settles the selection while the same owner and namespace are still active.
        fun isCurrent(expectedOwner: EmailHostIdentity, expectedNamespace: String): Boolean =
            owner == expectedOwner && initializedAccountNamespace == expectedNamespace

        val store = LinkedMailStore.getInstance(context)
        legacyImportJob = viewModelScope.launch {
            var changed = false
            // The open address and its linked entry are read before the import so that the finally
            // block can tell whether that entry's connection details or expiry changed.
            val targetEmail = snapshot?.accountEmail
            val selectedBefore = withContext(Dispatchers.IO) {
                store.all().firstOrNull { it.mail.equals(targetEmail, true) }
            }
            try {
                // A non-zero count from importServerAccounts shows the failure toast. A thrown
                // business error stays silent and other errors show the toast, both only while the
                // owner and namespace still match.
                val imported = importServerAccounts(identity, namespace, store, removedEmail) {
                    changed = true
                }
                if (imported > 0 && isCurrent(identity, namespace)) {
                    showLegacyImportFailure()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (error !is EmailBusinessException && isCurrent(identity, namespace)) {
                    showLegacyImportFailure()
                }
            } finally {
                // Settle the selected account whether the import succeeded, failed or was cancelled.
                if (isCurrent(identity, namespace)) {
                    val selectedAfter = withContext(Dispatchers.IO) {
                        store.all().firstOrNull { it.mail.equals(targetEmail, true) }
                    }
                    // The cases are tried in order. Any imported change switches to the default
                    // account, and so does a loading state with no session and no running
                    // connection job. A changed connection or expiry of the open linked account
                    // reopens it. A missing corporate mailbox with a stored corporate entry but no
                    // open linked entry switches to the first verified linked account, or null
                    // when there is none.
                    if (changed) {
                        changeAccount(null, false)
                    } else if (snapshot == null && mutableConnection.value.loading &&
                        connectionJob?.isActive != true
                    ) {
                        changeAccount(null, false)
                    } else if (selectedBefore != null && selectedAfter != null &&
                        snapshot?.accountEmail.equals(targetEmail, true) &&
                        (!sameThirdPartyConnection(selectedBefore, selectedAfter) ||
                            selectedBefore.authExpired != selectedAfter.authExpired)
                    ) {
                        changeAccount(selectedAfter.mail, false)
                    } else if (mutableConnection.value.corporateMailboxMissing && selectedAfter == null &&
                        withContext(Dispatchers.IO) { store.corporateMailBox() != null }
                    ) {
                        changeAccount(
                            withContext(Dispatchers.IO) {
                                store.all()
                                    .firstOrNull { it.credentialsVerified }
                                    ?.mail
                            },
                            false
                        )
                    }
                }
            }
        }
    }






    /**
     * Runs one synchronization and returns its count; legacyImportComplete is set only when that
     * count is zero. The accounts callback throws IllegalStateException if the owner, host
     * identity or account store namespace moved on. Otherwise it records the server order and
     * pushes it before onImported.
     */
    private suspend fun importServerAccounts(
        identity: EmailHostIdentity,
        namespace: String,
        store: LinkedMailStore,
        timeTag: String? = null,
        onImported: (List<LegacyThirdPartyEmailAccount>) -> Unit = {},
        onFailure: () -> Unit = {}
    ): Int {
        val synchronizer = accountSynchronizer(identity, namespace, store, onFailure)
        return synchronizer.synchronize(timeTag) { accounts ->
            check(owner == identity && gateway.currentIdentity() == identity && MyApplication.accountStoreNamespace == namespace)
            serverThirdPartyAccountOrder = accounts.map { it.emailAddress }
            mutableConnection.value.settings?.setServerThirdPartyAccountOrder(serverThirdPartyAccountOrder)
            onImported(accounts)
        }.also { authoritative -> legacyImportComplete = authoritative == 0 }
    }


    /**
     * Builds or reuses the per-mailbox child view models and publishes them as one new
     * EmailHomeConnection. The first argument becomes the connection's first field, and shown
     * callers pass the mailbox address. trashCleanupRequired makes the list, detail and search
     * cache-only, and renewalRequired skips the list restore and the contacts refresh.
     */
    internal fun publishMailbox(
        namespace: String,
        trashCleanupRequired: Boolean = false,
        remoteAvailable: Boolean = corporateProtocol != null,
        renewalRequired: Boolean = false,
        corporateAccountSelectable: Boolean,
        pendingServerImport: Boolean = false,
        initialCorporateAccounts: List<WMailAccountListItem>? = null
    ) {
        val startedAt = SystemClock.elapsedRealtime()
        // Retained view models that belong to another mailbox are discarded.
        val mailbox = mutableConnection.value.mailbox
        // Models survive in the store while the previous mailbox's session is still active.
        // ViewModelProvider then returns those same instances without calling the factories, which
        // is why cachedOnly, the session and the search are re-applied after the lookups.
        if (mailbox != null && !mailbox.isSessionActive()) {
            mailboxStore.clear()
        }
        // Draft migration runs only when a server session is available, and it is launched without
        // being awaited.
        if (remoteAvailable) viewModelScope.launch { migrateCurrentAccountToDrafts() }
        val model = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MailListViewModel(trashCleanupRequired) as T
        })[MailListViewModel::class.java]
        val detail = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MailDetailViewModel(trashCleanupRequired) as T
        })[MailDetailViewModel::class.java]
        val search = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MailSearchViewModel(SavedStateHandle(), cachedOnly = trashCleanupRequired) as T
        })[MailSearchViewModel::class.java]
        val settings = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory captures remoteAvailable and owner only when the settings model is
                // first created. updateSession below refreshes the remote flag for a reused
                // instance.
                return EmailSettingsViewModel(
                    context,
                    this@EmailHomeViewModel::activateAccount,
                    this@EmailHomeViewModel::removeAccount,
                    gateway,
                    remoteAvailable,
                    owner,
                    { accounts: List<WMailAccountListItem> ->
                        // Applies the server-side disabled state of the current corporate mailbox.
                        val identity = owner
                        // Acts only on a corporate mailbox of the current identity. The open
                        // mailbox is the entry whose corporate key value equals
                        // MyApplication.accountStoreNamespace, and applyMailboxStatus runs only
                        // when that entry's disabled flag differs from the shown state.
                        val connection = mutableConnection.value
                        if (identity != null && gateway.currentIdentity() == identity && connection.isCorporateMailbox) {
                            // Example: ownerUserId 42 with tenantId 7 and tenantEmailId 9 builds a
                            // key that must have the same value as the current account store
                            // namespace.
                            val current = accounts.firstOrNull { EmailAccountKeyFactory.corporate(identity.ownerUserId, it.tenantId.toString(), it.tenantEmailId.toString()).value == MyApplication.accountStoreNamespace }
                            if (current != null && current.isDisabled != connection.corporateMailboxDisabled) {
                                applyMailboxStatus(!current.isDisabled, current.tenantEmailId)
                            }
                        }
                    },
                    initialCorporateAccounts
                ) as T
            }
        })[EmailSettingsViewModel::class.java]
        val contacts = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EmailContactsViewModel(
                    directoryRepository,
                    { event: String -> },
                    { createContactsGateway() }
                ) as T
            }
        })[EmailContactsViewModel::class.java]
        model.cachedOnly = trashCleanupRequired
        detail.cachedOnly = trashCleanupRequired
        settings.updateSession(remoteAvailable)
        search.refreshSession(trashCleanupRequired)
        // Correspondence lookups are bound only for a selectable corporate mailbox that has a
        // server session and a directory repository; otherwise null is bound.
        contactMails.bindCorrespondenceRepository(
            correspondenceRepository = if (corporateAccountSelectable && remoteAvailable && directoryRepository != null) BusinessComponent.correspondenceRepository else null
        )
        // Without a move repository the host's mail move view model is used.
        val mailMove = mailMoveRepository?.let { repository ->
            val owner = this.owner
            // requireNotNull throws IllegalArgumentException when no owner is set, in this branch
            // and in the host fallback alike.
            ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MailMoveViewModelFactory(repository, this@EmailHomeViewModel, requireNotNull(owner)).create(modelClass)
            })[EmailMailMoveViewModel::class.java]
        } ?: createHostMailMove(requireNotNull(owner))
        // The store's clear above drops the mail-move model of the mailbox published before (the
        // cached one, until the server session arrives): a migration page that the user opened on
        // it stays open on the new one.
        val previousMailMove = mutableConnection.value.mailMove
        // The earlier mail-move model is compared by reference. Its pending passwords carry over
        // only when it is a different instance that still had an open task form.
        if (previousMailMove != null && previousMailMove !== mailMove && previousMailMove.form.value.task != null) {
            mailMove.openInitialTasks(previousMailMove.pendingPasswords.value)
        }
        settings.setServerThirdPartyAccountOrder(serverThirdPartyAccountOrder)
        // Fields not passed here take their constructor defaults, so earlier loading, failure and
        // prompt values are reset.
        mutableConnection.value = EmailHomeConnection(
            namespace,
            corporateAccountSelectable,
            pendingServerImport,
            mailbox = model,
            detail = detail,
            composer = composer,
            search = search,
            settings = settings,
            contacts = contacts,
            contactMails = contactMails,
            mailMove = mailMove
        )
        // The list restore is skipped for cache-only and renewal mailboxes.
        if (!trashCleanupRequired && !renewalRequired) model.restoreMailboxListIfNeeded()
        Log.i("EmailHomeTiming", "Mailbox ViewModels created and published elapsedMs=${SystemClock.elapsedRealtime() - startedAt}")
        // The contacts refresh needs no renewal and, for a selectable corporate mailbox, also a
        // directory repository.
        if (!renewalRequired && (!corporateAccountSelectable || directoryRepository != null)) contacts.refresh()
        settings.refreshLocalAccounts()
        // Publishing ends with an import attempt; importLegacyAccounts returns early if one
        // already completed or is still running.
        importLegacyAccounts(null)
    }


    private companion object {
        fun JsonObject.findInsensitive(name: String): JsonElement? {
            return entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
        }
    }

    /**
     * Any non-cancellation failure of the cached lookup yields null, so callers treat it the same
     * as having no cached mailbox.
     */
    private suspend fun readCachedCorporateMailbox(): EmailAccountSummary? {
        return try {
            gateway.loadCachedMailbox()
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            null
        }
    }


    /**
     * Removes a linked third-party account on the server and then locally. Only one mutation runs
     * at a time, and the settings model captured at the start shows the in-progress flag.
     */
    internal fun removeAccount(email: String) {
        if (accountMutationJob?.isActive == true) return
        val operationOwner = owner ?: return
        if (gateway.currentIdentity() != operationOwner) return

        val operationSnapshot = snapshot
        val operationCorporateProtocol = corporateProtocol
        val store = LinkedMailStore.getInstance(context)
        val settings = mutableConnection.value.settings
        settings?.setThirdPartyOperationInProgress(true)

        accountMutationJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    gateway.removeThirdPartyAccount(operationOwner, email)
                }
                check(gateway.currentIdentity() == operationOwner)

                // Removing the open mailbox is handed to changeAccount in remove mode.
                // accountMutationJob is cleared first because this coroutine is that job and is
                // still active, and changeAccount returns early while it is.
                if (email.equals(MailSessionManager.currentAccountEmail, ignoreCase = true)) {
                    accountMutationJob = null
                    changeAccount(targetEmail = email, removeMode = true)
                } else {
                    withContext(Dispatchers.IO) {
                        // Other accounts are removed locally without touching the open session.
                        // MailboxRemover also receives the server protocol captured at the start.
                        MailboxRemover(store, email, this@EmailHomeViewModel, operationCorporateProtocol)(this)
                    }
                    if (gateway.currentIdentity() == operationOwner) {
                        settings?.onAccountRemoved(email)
                        // The captured settings model is told first. The currently published model
                        // is told as well when a publish replaced it during the removal.
                        if (mutableConnection.value.settings !== settings) {
                            mutableConnection.value.settings?.onAccountRemoved(email)
                        }
                    }
                    if (gateway.currentIdentity() == operationOwner) {
                        // The success toast appears only when no session existed at the start or
                        // that session is still active, so a switch in the meantime suppresses it.
                        if (
                            operationSnapshot == null ||
                            MailSessionManager.isCurrent(operationSnapshot)
                        ) {
                            showAccountRemoved()
                        }
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (
                    gateway.currentIdentity() == operationOwner &&
                    (operationSnapshot == null || MailSessionManager.isCurrent(operationSnapshot))
                ) {
                    EmailToast.show(context, LanguageManager.text("settings.account.operation_failed"), 1)
                }
            } finally {
                // The in-progress flag is cleared whatever the outcome.
                settings?.setThirdPartyOperationInProgress(false)
            }
        }
    }


    /**
     * Opens the password prompt for error and cancels any earlier lookup. The legacy-account
     * lookup runs as a Deferred. Its failures, including a changed host identity or a newer
     * request replacing this one (checked with ===), come back as Result.failure.
     */
    internal fun requireMailboxPassword(
        error: MailboxPasswordRequiredException,
        retryForSwitch: Boolean,
    ) {
        passwordRequest = error
        passwordForSwitch = retryForSwitch
        passwordAccounts?.cancel()
        val requestOwner = owner
        passwordAccounts = viewModelScope.async {
            // Failures other than cancellation are returned as a failed Result.
            try {
                val activeOwner = checkNotNull(requestOwner)
                val accounts = checkNotNull(gateway.loadLegacyAccounts(activeOwner))
                check(gateway.currentIdentity() == requestOwner && passwordRequest === error)
                Result.success(accounts)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (failure: Exception) {
                Result.failure(failure)
            }
        }
        // Loading ends, and the prompt starts empty with no error, addressed to the mailbox named
        // in the exception.
        mutableConnection.value = mutableConnection.value.copy(
            loading = false,
            mailboxPassword = "",
            mailboxPasswordError = false,
            mailboxPasswordSubmitting = false,
            mailboxPasswordEmail = error.email,
        )
    }



    /**
     * Publishes the cached corporate account list for identity as early as possible, then works
     * out which tenant mailbox to preselect. An unreadable store counts as empty. Each check
     * throws IllegalStateException if the host identity changed between reads.
     */
    suspend fun restoreCachedAccountList(
        identity: EmailHostIdentity,
        selectedTenantEmailId: Long?
    ): CachedAccountListRestore {
        val startedAtMs = SystemClock.elapsedRealtime()
        val readStartedAtMs = SystemClock.elapsedRealtime()
        val cachedAccounts = withContext(Dispatchers.IO) {
            runCatching {
                WMailAccountListStore(context).readOrNull(identity)
            }.getOrNull()
        }
        Log.i(EMAIL_HOME_TIMING_TAG, "Account list store read elapsedMs=${SystemClock.elapsedRealtime() - readStartedAtMs}")
        check(gateway.currentIdentity() == identity)
        mutableCachedHomeAccounts.value = CachedHomeAccounts(
            identity = identity,
            corporateAccounts = cachedAccounts.orEmpty()
        )
        val cachedMailboxReadStartedAtMs = SystemClock.elapsedRealtime()
        val cachedCorporateMailbox = readCachedCorporateMailbox()
        Log.i(EMAIL_HOME_TIMING_TAG, "Cached mailbox identity read elapsedMs=${SystemClock.elapsedRealtime() - cachedMailboxReadStartedAtMs}")
        check(gateway.currentIdentity() == identity)
        // An explicit id wins. Otherwise the first cached account with a positive id whose
        // corporate key equals the cached mailbox key is chosen. For example, accounts with ids 0
        // and 9 where only 9 matches give 9; no match or no cached mailbox gives null.
        val restoredSelectedTenantEmailId = selectedTenantEmailId ?: cachedAccounts
            ?.firstOrNull { account ->
                account.tenantEmailId > 0L &&
                    EmailAccountKeyFactory.corporate(
                        ownerUserId = identity.ownerUserId,
                        tenantId = account.tenantId.toString(),
                        corporateAccountId = account.tenantEmailId.toString()
                    ) == cachedCorporateMailbox?.key
            }
            ?.tenantEmailId
        Log.d("EmailHome", "Account list restored from cache: count=${cachedAccounts?.size}, elapsedMs=${SystemClock.elapsedRealtime() - startedAtMs}")
        return CachedAccountListRestore(
            corporateAccounts = cachedAccounts,
            corporateMailbox = cachedCorporateMailbox,
            selectedTenantEmailId = restoredSelectedTenantEmailId
        )
    }

    /**
     * Fills the cached view with the linked third-party accounts of the chosen namespace and picks
     * the address to show. It publishes twice: first the corporate address alone, then the list
     * with the final choice. A changed host identity stops it between the two steps.
     */
    suspend fun restoreCachedAccountSelection(
        restore: CachedHomeAccounts,
        selectedCorporateMailbox: EmailAccountSummary?,
        selectedCorporateAccountKey: String
    ) {
        val identity = restore.identity
        if (gateway.currentIdentity() != identity) return
        val defaultSelectedMail = selectedCorporateMailbox?.emailAddress.orEmpty()
        mutableCachedHomeAccounts.value = restore.copy(currentEmail = defaultSelectedMail)
        // The cached corporate key picks the namespace, and without it the given key string is
        // used. A namespace with no existing store, or a failed read, gives an empty list.
        val namespace = selectedCorporateMailbox?.key?.value ?: selectedCorporateAccountKey
        val cachedMailAccounts: List<LinkedMail> = withContext(Dispatchers.IO) {
            runCatching {
                LinkedMailStore.existingInstance(context, namespace)?.all().orEmpty()
            }.getOrElse { emptyList() }
        }
        if (gateway.currentIdentity() != identity) return
        // With a corporate address, an active linked account is shown instead when one exists.
        // Without a corporate address, the preferred linked account is chosen. Both cases fall
        // back to the corporate address.
        val cachedSelectedMail = if (defaultSelectedMail.isNotBlank()) {
            cachedMailAccounts.firstOrNull { account -> account.isActive }?.mail
        } else {
            preferredThirdPartyAccount(cachedMailAccounts)?.mail
        } ?: defaultSelectedMail
        mutableCachedHomeAccounts.value = restore.copy(
            thirdPartyAccounts = cachedMailAccounts.map { account -> account.toManagedMailAccount() },
            currentEmail = cachedSelectedMail
        )
        Log.d("EmailHome", "Third-party account cache restored: count=${cachedMailAccounts.size}")
    }

    // Maps the stored connection-security code of a draft account to its security mode.
    private fun draftAccountSecurity(code: Int): EmailConnectionSecurity = when (code) {
        // Every code other than 1 and 2 maps to TLS, so an unrecognised code still yields TLS.
        1 -> EmailConnectionSecurity.CLEAR
        2 -> EmailConnectionSecurity.START_TLS
        else -> EmailConnectionSecurity.TLS
    }

    /**
     * Rebuilds the offline mailbox session for [identity] from the corporate account,
     * the cached account list and the linked third-party store.
     * Returns false when there is neither a corporate nor an active linked mailbox.
     */
    internal suspend fun restoreLocalMailboxSession(
        identity: EmailHostIdentity,
        initialCorporateMailbox: WMailAccountListItem? = null,
        checkThirdPartyFallback: Boolean = false,
        thirdPartyActivatedByViewModel: Boolean = false,
        initialAccounts: List<WMailAccountListItem>? = null,
        cachedCorporateAccountDeferred: Deferred<EmailAccountSummary?>? = null
    ): Boolean {
        val startRealtime = SystemClock.elapsedRealtime()
        val identityStartRealtime = SystemClock.elapsedRealtime()
        // The corporate account is resolved in this order: the given list item turned into a
        // summary, then the awaited deferred or a fresh cached gateway lookup, then the mail cache
        // store's record for identity.
        val corporateAccount =
            initialCorporateMailbox?.let { item ->
                EmailAccountSummary(
                    key =
                        EmailAccountKeyFactory.corporate(
                            ownerUserId = identity.ownerUserId,
                            tenantId = item.tenantId.toString(),
                            corporateAccountId = item.tenantEmailId.toString()
                        ),
                    emailAddress = item.email.orEmpty(),
                    displayName = item.userName.orEmpty(),
                    kind = EmailAccountKind.CORPORATE,
                    true
                )
            } ?: (
                (
                    if (cachedCorporateAccountDeferred != null) {
                        cachedCorporateAccountDeferred.await()
                    } else {
                        readCachedCorporateMailbox()
                    }
                    )
                    ?: withContext(Dispatchers.IO) {
                        MailCacheStore.getInstance(
                            context
                        ).findCorporateMailbox(identity)
                    }
                )
        // The early false applies only when no corporate account was found and no third-party
        // fallback was requested. With checkThirdPartyFallback, the session is built even without
        // a corporate or linked mailbox.
        if (corporateAccount == null && !checkThirdPartyFallback) {
            val hasLinkedMailbox =
                withContext(Dispatchers.IO) {
                    LinkedMailStore.existingInstance(
                        context = context,
                        owner = noCorporateNamespace
                    )?.active() != null
                }
            if (!hasLinkedMailbox) {
                return false
            }
        }
        Log.i(
            "EmailHomeTiming",
            "Mailbox identity resolve elapsedMs=${SystemClock.elapsedRealtime() - identityStartRealtime}"
        )
        val accountStateLookupStartRealtime = SystemClock.elapsedRealtime()
        val accounts =
            initialAccounts
                ?: withContext(Dispatchers.IO) {
                    WMailAccountListStore(context)
                        .readOrNull(identity)
                }
        Log.i(
            "EmailHomeTiming",
            "Mailbox account status lookup elapsedMs=${SystemClock.elapsedRealtime() - accountStateLookupStartRealtime}"
        )
        // The lock comes from the given item's disabled flag first, then from the cached list
        // entry with the matching corporate key; otherwise the session is unlocked.
        val accountLevelLock =
            initialCorporateMailbox?.isDisabled
                ?: accounts
                    ?.firstOrNull { item ->
                        EmailAccountKeyFactory.corporate(
                            ownerUserId = identity.ownerUserId,
                            tenantId = item.tenantId.toString(),
                            corporateAccountId = item.tenantEmailId.toString()
                        ) == corporateAccount?.key
                    }?.isDisabled
                ?: false
        check(gateway.currentIdentity() == identity)
        val namespace = corporateAccount?.key?.value ?: noCorporateNamespace
        // Offline mode drops the server protocol and remote repositories, so activateAccount and
        // applyMailboxStatus afterwards treat this as having no server session.
        corporateProtocol = null
        directoryRepository = null
        mailMoveRepository = null
        mailConfigRepository = null
        val componentStartRealtime = SystemClock.elapsedRealtime()
        MyApplication.initialize(
            context = context,
            owner = namespace
        )
        initializedAccountNamespace = namespace
        FileComponent.initialize(null)
        DownloadComponent.initialize(context)
        Log.i(
            "EmailHomeTiming",
            "Offline component setup elapsedMs=${SystemClock.elapsedRealtime() - componentStartRealtime}"
        )
        val linkedStoreStartRealtime = SystemClock.elapsedRealtime()
        val thirdPartyAccount =
            withContext(Dispatchers.IO) {
                val linkedMailStore = LinkedMailStore.getInstance(context)
                // With an explicit corporate item, the linked store switches to the corporate
                // selection and no third-party account opens. Otherwise the store's active linked
                // account, if any, is opened.
                if (initialCorporateMailbox != null) {
                    linkedMailStore.selectCorporateAccount()
                    null
                } else {
                    linkedMailStore.active()
                }
            }
        Log.i(
            "EmailHomeTiming",
            "Linked mailbox store open and select elapsedMs=${SystemClock.elapsedRealtime() - linkedStoreStartRealtime}"
        )
        check(gateway.currentIdentity() == identity)
        val activationStartRealtime = SystemClock.elapsedRealtime()
        if (thirdPartyAccount != null) {
            MyApplication.selectMailboxNamespace(
                account = thirdPartyMailboxNamespace(namespace, thirdPartyAccount.mail)
            )
            activateThirdPartyMailbox(thirdPartyAccount)
        } else {
            // Uses the standard implicit-TLS ports, 993 for IMAP and 465 for SMTP. The credential
            // and hosts stay empty.
            MailSessionManager.activateCustomAccount(
                CustomMailAccountConfig(
                    email = corporateAccount?.emailAddress.orEmpty(),
                    password = "",
                    imapHost = "",
                    imapPort = 993,
                    smtpHost = "",
                    smtpPort = 465
                )
            )
            // The lock is applied only on this corporate branch, not to a linked account's
            // session.
            MailSessionManager.updateAccountLock(accountLevelLock)
        }
        snapshot = MailSessionManager.snapshot()
        Log.i(
            "EmailHomeTiming",
            "Local mailbox session activation elapsedMs=${SystemClock.elapsedRealtime() - activationStartRealtime}"
        )
        check(gateway.currentIdentity() == identity)
        val publishStartRealtime = SystemClock.elapsedRealtime()
        // The arguments in order: the session's address, cache-only on, remote off, renewal only
        // for a locked corporate session, corporate selectable only without a linked account, the
        // pending import from thirdPartyActivatedByViewModel, and the cached account list.
        publishMailbox(
            MailSessionManager.currentAccountEmail,
            true,
            false,
            accountLevelLock &&
                thirdPartyAccount == null,
            thirdPartyAccount == null,
            thirdPartyActivatedByViewModel,
            accounts
        )
        Log.i(
            "EmailHomeTiming",
            "Offline mailbox model publish elapsedMs=${SystemClock.elapsedRealtime() - publishStartRealtime}; totalElapsedMs=${SystemClock.elapsedRealtime() - startRealtime}"
        )
        mutableConnection.value.settings?.refreshLocalAccounts()
        return true
    }

    // Restores the third-party mailbox: initialises the stores, imports the server accounts,
    // selects a mailbox and publishes it; on failure falls back to the local session or an error state.
    internal suspend fun restoreThirdPartyMailbox(
        identity: EmailHostIdentity,
        preserveTasks: List<MailMovePendingPasswordItemModel>? = null
    ) {
        try {
            MyApplication.initialize(context, noCorporateNamespace)
            initializedAccountNamespace = noCorporateNamespace
            FileComponent.initialize(null)
            DownloadComponent.initialize(context)
            // Read after MyApplication.initialize, so it holds the namespace just set. isCurrent
            // fails once another flow initialises a different namespace.
            val previousNamespace = MyApplication.accountStoreNamespace

            // True while this restore still belongs to the active identity and account namespace.
            fun isCurrent(): Boolean =
                gateway.currentIdentity() == identity && MyApplication.accountStoreNamespace == previousNamespace

            // The mail cache store instance is only opened here; the block yields the linked
            // store.
            val store = withContext(Dispatchers.IO) {
                MailCacheStore.getInstance(context)
                LinkedMailStore.getInstance(context)
            }
            val previousAccount = withContext(Dispatchers.IO) {
                store.all().firstOrNull { it.isActive }
            }
            val currentSnapshot = snapshot
            val currentConnection = mutableConnection.value
            // The shown connection is reusable only if it is a third-party mailbox whose session
            // this model activated and which is still current.
            val existingThirdPartyConnection: EmailHomeConnection? =
                run existingThirdPartyConnection@{
                    if (currentConnection.isCorporateMailbox) return@existingThirdPartyConnection null
                    if (currentSnapshot == null) return@existingThirdPartyConnection null
                    if (!MailSessionManager.isCurrent(currentSnapshot)) return@existingThirdPartyConnection null
                    currentConnection
                }
            var importedEmail: String? = null
            Log.i("EmailHome", "Third-party account query started")
            // An import failure is tolerated when the store already holds accounts, and then
            // counts as one failure. With an empty store, the error propagates to the catch below.
            val importFailures = try {
                importServerAccounts(identity, previousNamespace, store, onImported = { accounts ->
                    importedEmail = accounts.firstOrNull()?.emailAddress
                })
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (withContext(Dispatchers.IO) { store.all().isEmpty() }) throw error
                1
            }
            val accounts = withContext(Dispatchers.IO) { store.all() }
            Log.i("EmailHome", "Third-party account import finished: count=${accounts.size}, failures=$importFailures")
            // A non-zero failure count with an empty store throws IllegalStateException, which the
            // catch below handles.
            check(importFailures == 0 || accounts.isNotEmpty()) { "Third-party account import failed" }
            // The target is chosen in this order: the active entry, then the first address the
            // server returned, then preferredThirdPartyAccount.
            val targetAccount = accounts.firstOrNull { it.isActive }
                ?: accounts.firstOrNull { it.mail.equals(importedEmail, ignoreCase = true) }
                ?: preferredThirdPartyAccount(accounts)
            check(isCurrent())
            if (targetAccount == null) {
                // With no account at all, the setup screen appears, unless the screen already
                // shows the missing-corporate state.
                if (!mutableConnection.value.corporateMailboxMissing) {
                    Log.i("EmailHome", "No third-party mailbox; showing account setup")
                    clearMailbox()
                    showThirdPartySetup()
                }
                return
            }
            // Accounts that are expired or have a blank credential are opened cache-only.
            val shouldUseCache = targetAccount.authExpired || targetAccount.mark.isBlank()
            Log.i("EmailHome", "Third-party mailbox selected: cachedOnly=$shouldUseCache")
            withContext(Dispatchers.IO) {
                if (isCurrent()) store.activate(targetAccount.mail)
            }
            check(isCurrent())
            // Reuse needs the earlier active entry to equal the target once isActive and the
            // timestamps are ignored, and the shown address to match. For example, a target whose
            // credential changed fails this test and gets fresh models.
            val canReusePreviousMailbox = existingThirdPartyConnection?.mailbox != null &&
                previousAccount?.copy(
                    isActive = targetAccount.isActive,
                    createdAt = targetAccount.createdAt,
                    updatedAt = targetAccount.updatedAt
                ) == targetAccount &&
                existingThirdPartyConnection.email.equals(targetAccount.mail, ignoreCase = true)
            if (canReusePreviousMailbox) {
                MyApplication.selectMailboxNamespace(
                    thirdPartyMailboxNamespace(previousNamespace, targetAccount.mail)
                )
                existingThirdPartyConnection.mailbox?.cachedOnly = targetAccount.authExpired || targetAccount.mark.isBlank()
                existingThirdPartyConnection.detail?.cachedOnly = targetAccount.authExpired || targetAccount.mark.isBlank()
            } else {
                // Without reuse, the old models go and the stored mailbox is activated anew.
                mailboxStore.clear()
                activateStoredMailbox(targetAccount)
            }
            check(isCurrent())
            // The models are published with corporateAccountSelectable off. Any open migration
            // page is then closed, and pending mail-move tasks from the caller replace the current
            // ones.
            publishMailbox(targetAccount.mail, shouldUseCache, false, corporateAccountSelectable = false)
            mutableConnection.value.mailMove?.closeMigrationPage()
            preserveTasks?.let { tasks ->
                mutableConnection.value.mailMove?.replacePendingTasks(tasks)
            }
            validateStoredAccounts()
            Log.i("EmailHome", "Third-party mailbox initialized without corporate mailbox")
        } catch (restoreFailure: CancellationException) {
            throw restoreFailure
        } catch (restoreFailure: Exception) {
            if (gateway.currentIdentity() != identity) {
                return
            }
            Log.e(
                "EmailHome",
                "Third-party restore failed: error=${restoreFailure::class.java.name}\n" +
                    restoreFailure.stackTrace.joinToString("\n") { "\tat $it" }
            )
            clearMailbox()
            // Silent business codes fall back to the offline session; any other failure leaves
            // only the failed state.
            if (restoreFailure is EmailBusinessException && EmailBusinessException.isSilent(restoreFailure.code)) {
                restoreLocalMailboxSession(identity)
            } else {
                mutableConnection.value = EmailHomeConnection(
                    failed = true
                )
            }
        }
    }









    /**
     * Full connect without a preferred corporate mailbox.
     */
    fun connect() {
        connect(null)
    }


    /**
     * Reuses a running or finished connection when possible and otherwise connects from scratch.
     * Reuse needs the owner to match the host identity, an existing connection job, no failed
     * no-corporate state, and no session switch since the snapshot.
     */
    fun ensureConnected() {
        val activeSnapshot = snapshot
        if (owner == gateway.currentIdentity() &&
            connectionJob != null &&
            (!noCorporateMailboxDetected || !mutableConnection.value.failed) &&
            (activeSnapshot == null || MailSessionManager.isCurrent(activeSnapshot))
        ) {
            // With a session open, only the account import is forced to run again.
            if (activeSnapshot != null) {
                legacyImportComplete = false
                importLegacyAccounts(null)
                return
            }
            // This case needs no session, no server protocol, no loading, and either the
            // missing-corporate screen or a mail-move model. Pending mail-move passwords are then
            // fetched again, and a third-party restore with them starts if still no mailbox is
            // published.
            if (corporateProtocol == null &&
                !mutableConnection.value.loading &&
                (mutableConnection.value.corporateMailboxMissing || mutableConnection.value.mailMove != null)
            ) {
                val identity = owner
                if (identity != null) {
                    noCorporateRefreshJob?.cancel()
                    noCorporateRefreshJob = viewModelScope.launch {
                        val response = try {
                            gateway.loadPendingMailMovePasswords()
                        } catch (error: CancellationException) {
                            throw error
                        } catch (error: Exception) {
                            return@launch
                        }
                        // A failure result, a null response or a thrown error all leave the state
                        // as it is.
                        when (response) {
                            is ApiResult.Failure, null -> Unit
                            is ApiResult.Success -> {
                                if (gateway.currentIdentity() != identity) {
                                    return@launch
                                }
                                val pending = response.data ?: emptyList()
                                if (mutableConnection.value.mailbox == null) {
                                    restoreThirdPartyMailbox(identity, pending)
                                }
                            }
                        }
                    }
                    return
                }
            } else {
                // Otherwise the connection is refreshed through the account change queue instead
                // of a reconnect.
                val identity = owner
                if (identity != null) {
                    accountChanges.enqueue(EmailAccountChange(identity))
                }
            }
            return
        }
        connect()
    }


    private fun captureFirstAccountAddress(target: Ref.ObjectRef<String?>, accounts: List<LegacyThirdPartyEmailAccount>) {
        target.element = accounts.firstOrNull()?.emailAddress
        Log.i("EmailHome", "Third-party account query succeeded: count=" + accounts.size)
    }


    private fun formatStackFrame(element: StackTraceElement): CharSequence = "at $element"


    /**
     * True while the host identity and the app's account namespace both match. Unlike the check
     * inside importLegacyAccounts, it ignores owner.
     */
    internal fun isCurrent(identity: EmailHostIdentity, namespace: String): Boolean =
        gateway.currentIdentity() == identity &&
            MyApplication.accountStoreNamespace == namespace


    internal fun showAccountRemoved() {
        EmailToast.show(context, LanguageManager.text("settings.third_party.remove_success"), 0)
    }


    /**
     * Shows one error toast for a failed connection. When no account namespace is set yet, the
     * no-corporate namespace is initialised first.
     */
    internal fun showConnectionFailureToast(e: Exception) {
        if (MyApplication.accountStoreNamespace.isBlank()) {
            MyApplication.initialize(context, noCorporateNamespace)
        }
        val businessError = e as? EmailBusinessException
        // Code 2035: show the exception's own message as is.
        if (businessError != null && businessError.code == 2035) {
            EmailToast.show(context, businessError.message ?: "", 1)
            return
        }
        // An IOException gives network_error, a business exception gives E followed by its code
        // (code 17 gives E17), and anything else gives E9999.
        val key = when {
            e is IOException -> "network_error"
            businessError != null -> "E" + businessError.code
            else -> "E9999"
        }
        // A key without a translation comes back unchanged; fall back to the generic error then.
        val translated = LanguageManager.text(key).takeIf { text -> text != key }
        val message = translated ?: LanguageManager.text("E9999")
        EmailToast.show(context, message, 1)
    }


    /**
     * Asks the settings model for re-authorization once per lowercased address, and Locale.ROOT
     * keeps the lowercasing independent of the device language. Without a settings model nothing
     * is recorded, so a later call can still prompt.
     */
    internal fun showExpiredAuthorization(mail: LinkedMail) {
        val settings = mutableConnection.value.settings
        if (settings != null) {
            if (authorizationHintsShown.add(mail.mail.lowercase(Locale.ROOT))) {
                settings.requestReauthorization(mail, true)
            }
        }
    }


    private fun showLegacyImportFailure() {
        EmailToast.show(context, LanguageManager.text("settings.third_party.import_failed"), 1)
    }


    internal fun showMailMoveSuccess() {
        EmailToast.show(context, LanguageManager.text("mail.move.pending.success"), 0)
    }


    /**
     * Replaces the whole state with the missing-corporate screen. Its settings model is built
     * directly, outside the mailbox store, with remote access off.
     */
    private fun showThirdPartySetup() {
        val settings = EmailSettingsViewModel(
            context,
            ::activateAccount,
            ::importLegacyAccounts,
            gateway,
            false,
            owner,
        )
        mutableConnection.value = EmailHomeConnection(
            corporateMailboxMissing = true,
            settings = settings,
        )
    }


    /**
     * Restarts stored-account validation for the current account namespace. Any previous run is
     * cancelled, and nothing new starts without an owner.
     */
    private fun validateStoredAccounts() {
        validationJob?.cancel()
        val identity = owner ?: return
        val synchronizer = accountSynchronizer(
            identity,
            MyApplication.accountStoreNamespace,
            LinkedMailStore.getInstance(context),
        )
        validationJob = viewModelScope.launch {
            synchronizer.validateStoredAccounts()
        }
    }

    // Leaves the mailbox password prompt: restores a linked account if one exists,
    // otherwise reports that no account is available.
    fun leaveMailboxPassword(onNoAccount: () -> Unit) {
        // Only one leave step runs at a time: it needs an open prompt, the same identity and no
        // loading state, and turns loading on before launching.
        val request = passwordRequest ?: return
        val identity = owner ?: return
        if (gateway.currentIdentity() != identity || mutableConnection.value.loading) return
        passwordJob?.cancel()
        mutableConnection.value = mutableConnection.value.copy(loading = true)
        passwordJob = viewModelScope.launch {
            try {
                // Any running connection finishes first, and afterwards the prompt must still be
                // the same request.
                connectionJob?.join()
                check(gateway.currentIdentity() == identity && passwordRequest === request)
                // If no namespace was set up yet, the account store is initialised from the
                // mailbox account matching the request, or from the no-corporate namespace when
                // none matches.
                if (initializedAccountNamespace == null) {
                    val account: WMailAccountListItem? = withContext(Dispatchers.IO) {
                        findMailboxAccount(this@EmailHomeViewModel, identity, request)
                    }
                    val namespace = account?.let {
                        EmailAccountKeyFactory.corporate(
                            identity.ownerUserId,
                            it.tenantId.toString(),
                            it.tenantEmailId.toString()
                        ).value
                    } ?: noCorporateNamespace
                    MyApplication.initialize(context, namespace)
                    initializedAccountNamespace = namespace
                    FileComponent.initialize(null)
                    DownloadComponent.initialize(context)
                }
                val namespace = checkNotNull(initializedAccountNamespace)
                val store: LinkedMailStore = withContext(Dispatchers.IO) {
                    loadLinkedMailStore()
                }
                val linked: LinkedMail? = restoreThirdPartyAccount(
                    restore = { findSelectableMail(store) },
                    cleanup = { leaveMailboxPasswordSelected(store, identity, request, namespace) }
                )
                check(gateway.currentIdentity() == identity && passwordRequest === request)
                // The prompt closes before any switch, so changeAccount starts from a cleared
                // prompt.
                passwordRequest = null
                mutableConnection.value = mutableConnection.value.copy(
                    loading = false,
                    mailboxPasswordError = false,
                    mailboxPassword = "",
                    mailboxPasswordSubmitting = false,
                    mailboxPasswordEmail = null
                )
                if (linked != null) changeAccount(linked.mail, false)
                else {
                    // With nothing to open and no mailbox, connectionJob is forgotten so that the
                    // next ensureConnected runs a full connect.
                    if (mutableConnection.value.mailbox == null) connectionJob = null
                    onNoAccount()
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (e: Exception) {
                // A failure closes the prompt only if it is still this request.
                if (gateway.currentIdentity() == identity && passwordRequest === request) {
                    cancelMailboxPassword()
                    mutableConnection.value = mutableConnection.value.copy(loading = false)
                    onNoAccount()
                }
            }
        }
    }


    /**
     * Closes the change queue first so no new sync starts. It then cancels the refresh, import,
     * validation, mutation and connection jobs, and finally clears the mailbox, which logs out the
     * shared session only if it is still this model's.
     */
    override fun onCleared() {
        noCorporateRefreshJob?.cancel()
        accountChanges.close()
        legacyImportJob?.cancel()
        validationJob?.cancel()
        accountMutationJob?.cancel()
        connectionJob?.cancel()
        serverConnectionJob?.cancel()
        clearMailbox()
    }

    /**
     * Refreshes the published corporate mailbox for a server push aimed at it. userId must equal
     * the owner's numeric user id, tenantId its enterprise id, and tenantEmailId the requested
     * mailbox id. data.email must equal the shown address and data.refreshRequired must be true; a
     * mismatch or an unreadable field ignores the event.
     */
    fun onMailboxChanged(event: JsonObject) {
        val currentOwner = owner ?: return
        if (gateway.currentIdentity() != currentOwner) return
        val connection = mutableConnection.value
        val mailbox = connection.mailbox ?: return
        if (!connection.isCorporateMailbox || connection.loading || connection.corporateMailboxDisabled) return

        // Example: userId 42, tenantId 7, tenantEmailId 9 and refreshRequired true refresh only
        // for owner 42 in enterprise 7, with mailbox 9 requested and the same address shown.
        val eventUserId = runCatching { event.field("userId")?.asLong }.getOrNull() ?: return
        if (currentOwner.ownerUserId.toLongOrNull() != eventUserId) return
        val eventTenantId = runCatching { event.field("tenantId")?.asInt }.getOrNull() ?: return
        if (currentOwner.enterpriseId?.toIntOrNull() != eventTenantId) return
        val eventMailboxId = runCatching { event.field("tenantEmailId")?.asLong }.getOrNull() ?: return
        if (requestedCorporateMailboxId != eventMailboxId) return

        val payload = event.field("data")?.takeIf(JsonElement::isJsonObject)?.asJsonObject ?: return
        val eventEmail = runCatching {
            payload.field("email")?.asString?.trim()
        }.getOrNull()?.takeIf(String::isNotEmpty) ?: return
        if (!connection.email.equals(eventEmail, ignoreCase = true)) return
        if (runCatching { payload.field("refreshRequired")?.asBoolean }.getOrNull() != true) return

        mailbox.refreshMailbox(false)
    }


    // Returns the event's email when that corporate mailbox became inactive, otherwise null.
    fun onMailboxStatusChanged(event: JsonObject): String? {
        val currentOwner = owner ?: return null
        if (gateway.currentIdentity() != currentOwner) return null
        val connection = mutableConnection.value
        if (!connection.isCorporateMailbox || connection.loading || connection.mailbox == null) return null

        // Each lookup ignores key case, and any missing or unreadable value ignores the event.
        val payload = event.field("data")?.takeIf(JsonElement::isJsonObject)?.asJsonObject ?: return null
        val eventEmail = runCatching {
            payload.entrySet().firstOrNull { (key, _) -> key.equals("email", ignoreCase = true) }
                ?.value
                ?.asString
                ?.trim()
        }.getOrNull()?.takeIf(String::isNotEmpty) ?: return null
        val eventTenantId = runCatching {
            event.field("tenantId")?.asInt
        }.getOrNull() ?: return null
        val eventTenantMailboxId = runCatching {
            event.field("tenantEmailId")?.asLong
        }.getOrNull() ?: return null
        // isActive must be a JSON boolean; a string such as "true" ignores the event.
        val hasLoggedIn = payload.entrySet().firstOrNull { (key, _) ->
            key.equals("isActive", ignoreCase = true)
        }
            ?.value
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
            ?.asBoolean
            ?: return null

        // The event's corporate key must equal the account store namespace, so an event for
        // another mailbox with the same address is ignored.
        if (!connection.isCorporateMailbox ||
            !connection.email.equals(eventEmail, ignoreCase = true) ||
            EmailAccountKeyFactory.corporate(
                currentOwner.ownerUserId,
                eventTenantId.toString(),
                eventTenantMailboxId.toString(),
            ).value != MyApplication.accountStoreNamespace
        ) {
            return null
        }
        // The settings list is updated before the lock state is applied.
        connection.settings?.onMailboxStatusChanged(eventTenantId, eventTenantMailboxId, hasLoggedIn)
        applyMailboxStatus(hasLoggedIn, eventTenantMailboxId)
        return eventEmail.takeIf { !hasLoggedIn }
    }


    /**
     * Cancels any earlier entry refresh and starts a new one, which receives the connection job
     * captured at call time.
     */
    fun refreshMailConfigOnEntry() {
        val currentOwner = owner ?: return
        val currentConnectionJob = connectionJob
        entryMailConfigJob?.cancel()
        entryMailConfigJob = viewModelScope.launch {
            RefreshMailConfigOnEntry(currentConnectionJob, this@EmailHomeViewModel, currentOwner)(this)
        }
    }


    /**
     * Finds protocol settings for sending as senderAddress. A corporate account matched by address
     * or alias wins and opens a session; a disabled match, a failed open, a lost identity or a
     * different reported address yields null without trying linked accounts. Otherwise a linked
     * account with a live credential becomes a protocol session.
     */
    suspend fun resolveDraftAccount(senderAddress: String): EmailProtocolSession? {
        val callerIdentity = owner ?: return null
        if (gateway.currentIdentity() != callerIdentity) return null
        val trimmed = senderAddress.trim()
        val accounts = mutableConnection.value.settings?.state?.value?.accounts
        accounts
            ?.firstOrNull { account ->
                account.email.equals(trimmed, ignoreCase = true) ||
                    account.emailAliases.orEmpty().any { alias -> alias.equals(trimmed, ignoreCase = true) }
            }?.let { account ->
                if (account.isDisabled) return null
                val session = gateway.openSession(account.tenantEmailId) ?: return null
                val protocol = session.protocol
                if (gateway.currentIdentity() != callerIdentity) return null
                return protocol.takeIf { it.account.emailAddress.equals(account.email, ignoreCase = true) }
            }
        val legacy = withContext(Dispatchers.IO) { LinkedMailStore.getInstance(context).find(trimmed) }
            ?.takeUnless { it.authExpired || it.mark.isNullOrBlank() }
            ?: return null
        if (gateway.currentIdentity() != callerIdentity) return null
        // The provider must match an EmailProvider name exactly. CUSTOM keeps the stored hosts and
        // ports, while any other provider uses its own.
        val provider = EmailProvider.entries.firstOrNull { it.name == legacy.providerKey } ?: return null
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
        // The key is built for the caller's user and the linked address, and the security modes
        // come from the config's connection types through draftAccountSecurity.
        return EmailProtocolSession(
            account =
                EmailAccountSummary(
                    key = EmailAccountKeyFactory.thirdParty(callerIdentity.ownerUserId, legacy.mail),
                    emailAddress = legacy.mail,
                    displayName = "",
                    kind = EmailAccountKind.THIRD_PARTY,
                    isCurrent = false,
                ),
            username = legacy.mail,
            credential = legacy.mark,
            credentialKind = EmailCredentialKind.PASSWORD,
            imapHost = config.imapHost,
            imapPort = config.imapPort,
            imapSecurity = draftAccountSecurity(config.imapConnectionType),
            smtpHost = config.smtpHost,
            smtpPort = config.smtpPort,
            smtpSecurity = draftAccountSecurity(config.smtpConnectionType),
        )
    }


    /**
     * Selects a corporate mailbox from the cached list and ignores ids absent from the current
     * identity's cache. A loaded settings model activates it directly; otherwise a full connect to
     * that id starts.
     */
    fun selectCachedCorporateAccount(tenantEmailId: Long) {
        val cached = mutableCachedHomeAccounts.value?.takeIf { it.identity == gateway.currentIdentity() } ?: return
        if (cached.corporateAccounts.none { it.tenantEmailId == tenantEmailId }) return
        val state = mutableConnection.value
        if (!state.loading && state.settings != null) {
            state.settings.activateCorporate(tenantEmailId)
        } else {
            connect(tenantEmailId)
        }
    }


    /**
     * Submits the typed password once. It does nothing while a submission or a load runs, without
     * a prompt, or for a stale identity. Length must be 1 to 255, so 256 characters are ignored
     * without feedback.
     */
    fun submitMailboxPassword() {
        if (passwordJob?.isActive == true) return
        if (mutableConnection.value.loading) return
        val request = passwordRequest ?: return
        val password = mutableConnection.value.mailboxPassword
        // Mailbox passwords longer than 255 characters are not accepted.
        if (password.isEmpty() || password.length > 255) return
        val callerIdentity = owner ?: return
        if (gateway.currentIdentity() != callerIdentity) return
        // While the submitting flag is set, updateMailboxPassword ignores edits.
        mutableConnection.value =
            mutableConnection.value.copy(
                mailboxPasswordSubmitting = true,
                mailboxPasswordError = false,
            )
        passwordJob =
            viewModelScope.launch {
                MailboxPasswordSubmission(request, password, this@EmailHomeViewModel, callerIdentity).submit()
            }
    }


    /**
     * Each edit also clears the error flag.
     */
    fun updateMailboxPassword(value: String) {
        if (mutableConnection.value.mailboxPasswordSubmitting) return
        mutableConnection.value = mutableConnection.value.copy(mailboxPassword = value, mailboxPasswordError = false)
    }


    /**
     * Full reset and reconnect, optionally to one corporate mailbox id. The prompt, import and
     * validation stop first. The previous jobs are captured, cancelled and handed to
     * runEmailHomeConnect. The mailbox is cleared while snapshot still names this model's session,
     * and only then are the owner, namespace and remote references reset and the loading state
     * shown.
     */
    internal fun connect(requestedCorporateMailboxId: Long?) {
        noCorporateRefreshJob?.cancel()
        noCorporateMailboxDetected = false
        cancelMailboxPassword()
        this.requestedCorporateMailboxId = requestedCorporateMailboxId
        Log.i("EmailHome", "Connect requested (entry/retry)")
        legacyImportJob?.cancel()
        validationJob?.cancel()
        legacyImportComplete = false
        authorizationHintsShown.clear()
        val previousServerJob = serverConnectionJob
        val previousJob = connectionJob
        serverConnectionJob = null
        previousJob?.cancel()
        previousServerJob?.cancel()
        clearMailbox()
        initializedAccountNamespace = null
        val callerIdentity = gateway.currentIdentity()
        // A different host identity also loses the server account order and the cached account
        // list.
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
                runEmailHomeConnect(callerIdentity, previousServerJob, previousJob, requestedCorporateMailboxId)
            }
    }
}



private fun isCurrentLegacyImport(
    model: EmailHomeViewModel,
    identity: EmailHostIdentity,
    accountKey: String?
) = model.gateway.currentIdentity() == identity && MyApplication.accountStoreNamespace == accountKey

private const val EMAIL_HOME_TIMING_TAG = "EmailHomeTiming"

/** The member named [name], matched without regard to case; null when absent or JSON null. */
private fun JsonObject.field(name: String): JsonElement? =
    (get(name) ?: entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value)?.takeUnless { it.isJsonNull }
