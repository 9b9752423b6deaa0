package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Both conditions must hold: the gateway still reports this identity, and the active store
 * namespace equals accountKey.
 */
private fun isCurrentLegacyImport(
    model: EmailHomeViewModel,
    identity: EmailHostIdentity,
    accountKey: String?
) = model.gateway.currentIdentity() == identity && MyApplication.getAccountStoreNamespace() == accountKey

class EmailHomeViewModel(
    context: Context,
    gateway: EmailHomeSessionGateway? = null
) : ViewModel() {
    /**
     * Only the application context is kept, so an activity context passed in is not retained by
     * this view model.
     */
    internal val context = context.applicationContext
    internal val gateway = gateway ?: EmailAppEmailHomeSessionGateway(this.context)
    internal val mutableConnection = MutableStateFlow(EmailHomeConnection())
    private val mailboxStore = ViewModelStore()
    private var corporateProtocol: EmailProtocolSession? = null
    private var mailMoveRepository: WMailMailMoveRepository? = null
    private var directoryRepository: WMailDirectoryRepository? = null
    private val composer: EmailComposeController
    private val contactMails: EmailContactMailsController
    internal var owner: EmailHostIdentity? = null
    private var serverThirdPartyAccountOrder = emptyList<String>()
    private var legacyImportComplete = false

    private suspend fun importServerAccounts(
        identity: EmailHostIdentity,
        namespace: String,
        store: LinkedMailStore,
        timeTag: String? = null,
        onImported: (List<LegacyThirdPartyEmailAccount>) -> Unit = {},
        onFailure: () -> Unit = {}
    ): Int {
        val synchronizer = accountSynchronizer(identity, namespace, store, onFailure)
        // The callback runs after the suspend, so the check throws IllegalStateException if the
        // owner, gateway identity or store namespace changed in between. The import is complete
        // only when synchronize returns 0.
        return synchronizer.synchronize(timeTag) { accounts ->
            check(owner == identity && gateway.currentIdentity() == identity && MyApplication.getAccountStoreNamespace() == namespace)
            serverThirdPartyAccountOrder = accounts.map { it.emailAddress }
            // The order also goes into the published settings, if there are any, so a settings
            // instance that already exists sees it without a republish.
            mutableConnection.value.settings?.serverThirdPartyAccountOrder = serverThirdPartyAccountOrder
            onImported(accounts)
        }.also { authoritative -> legacyImportComplete = authoritative == 0 }
    }

    private fun publishMailbox(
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
        // ViewModelProvider hands back an existing instance from the store, and the factories
        // below run only when none is present. Clearing here is the only way a switch of mailbox
        // gets fresh instances.
        if (mailbox != null && !mailbox.belongsToCurrentMailbox()) {
            mailboxStore.clear()
        }
        // The sync runs in viewModelScope and is cancelled when this view model is cleared.
        if (remoteAvailable) viewModelScope.launch { syncRemoteMailbox() }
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
                MailSearchViewModel(trashCleanupRequired) as T
        })[MailSearchViewModel::class.java]
        val settings = ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The constructor captures remoteAvailable, owner and initialCorporateAccounts
                // only when this instance is first created.
                return EmailSettingsViewModel(
                    context,
                    this@EmailHomeViewModel::loadSettings,
                    this@EmailHomeViewModel::saveSettings,
                    gateway,
                    remoteAvailable,
                    owner,
                    { accounts: List<WMailAccountListItem> ->
                        // Applies the server-side disabled state of the current corporate mailbox.
                        val identity = owner
                        val connection = mutableConnection.value
                        // This callback runs later than publish, so it checks again that the owner
                        // is still the gateway's current identity and that a corporate mailbox is
                        // shown.
                        if (identity != null && gateway.currentIdentity() == identity && connection.isCorporateMailbox) {
                            // The match is the account whose corporate key equals the active store
                            // namespace. If there is none, nothing is applied.
                            val current = accounts.firstOrNull { EmailAccountKeyFactory.corporate(identity.ownerUserId, it.tenantId.toString(), it.tenantEmailId.toString()).value == MyApplication.getAccountStoreNamespace() }
                            // The status is applied only when the server state differs from the
                            // connection. Enabled is the inverse of isDisabled.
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
                    { refreshContacts() }
                ) as T
            }
        })[EmailContactsViewModel::class.java]
        // These calls reapply the flags on every publish, because retained instances kept the
        // values they were built with.
        model.setCachedOnly(trashCleanupRequired)
        detail.setCachedOnly(trashCleanupRequired)
        settings.updateSession(remoteAvailable)
        search.refreshSession(trashCleanupRequired)
        // The correspondence repository is bound only for a selectable corporate account that has
        // remote access and a directory repository. Otherwise it is unbound with null.
        contactMails.bindCorrespondenceRepository(
            repository = if (corporateAccountSelectable && remoteAvailable && directoryRepository != null) BusinessComponent.correspondenceRepository else null
        )
        // Without a move repository the host's mail move view model is used.
        val mailMove = mailMoveRepository?.let { repository ->
            val owner = this.owner
            ViewModelProvider(mailboxStore, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    EmailMailMoveViewModel(repository, this@EmailHomeViewModel, owner) as T
            })[EmailMailMoveViewModel::class.java]
        } ?: createHostMailMove(requireNotNull(owner))
        // A retained settings instance may hold an older order, so it is pushed again on every
        // publish.
        settings.serverThirdPartyAccountOrder = serverThirdPartyAccountOrder
        mutableConnection.value = EmailHomeConnection(
            namespace,
            corporateAccountSelectable,
            pendingServerImport,
            renewalRequired = renewalRequired,
            trashCleanupRequired = trashCleanupRequired,
            mailbox = model,
            mailDetail = detail,
            composer = composer,
            mailSearch = search,
            settings = settings,
            contacts = contacts,
            contactMails = contactMails,
            mailMove = mailMove
        )
        // The mailbox list is restored only when neither trash cleanup nor renewal is pending.
        if (!trashCleanupRequired && !renewalRequired) model.restoreMailboxListIfNeeded()
        Log.i("EmailHomeTiming", "Mailbox ViewModels created and published elapsedMs=${SystemClock.elapsedRealtime() - startedAt}")
        // Contacts are not refreshed while renewal is pending, or for a corporate selection that
        // has no directory repository.
        if (!renewalRequired && (!corporateAccountSelectable || directoryRepository != null)) contacts.refresh()
        settings.refreshLocalAccounts()
        importLegacyAccounts()
    }

    private companion object {
        /**
         * Gson keeps insertion order, so the first key that matches ignoring case wins. Null means
         * no key matched.
         */
        fun JsonObject.findInsensitive(name: String): JsonElement? {
            return entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
        }
    }
}
