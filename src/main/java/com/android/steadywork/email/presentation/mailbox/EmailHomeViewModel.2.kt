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
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.FailedMailStore
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailDraftManager
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.mailcore.MailSentManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot

import java.security.MessageDigest
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.MutableStateFlow

class EmailHomeViewModel(
    internal val context: Context,
    internal val gateway: EmailHomeSessionGateway,
    internal val mutableConnection: MutableStateFlow<EmailHomeConnection>,
    private val mailboxStore: ViewModelStore,
    private val composer: EmailComposeController,
    private val contactMails: EmailContactMailsController,
    private val authorizationHintsShown: MutableSet<String>
) : ViewModel() {
    internal var owner: EmailHostIdentity? = null
    private var corporateProtocol: EmailProtocolSession? = null
    private var connectionJob: Job? = null
    internal var serverConnectionJob: Job? = null
    private var passwordJob: Job? = null
    internal var passwordRequest: MailboxPasswordRequiredException? = null
    private var accountMutationJob: Job? = null
    internal var passwordAccounts: kotlinx.coroutines.Deferred<Result<List<LegacyThirdPartyEmailAccount>>>? = null
    internal var snapshot: MailSessionSnapshot? = null
    private fun applyMailboxStatus(isActivated: Boolean, corporateMailboxId: Long) {
        val current = mutableConnection.value
        val mailbox = current.mailbox ?: return
        // A disabled account locks the session; an active one with no corporate session connects
        // anew, otherwise it unlocks and refreshes.
        if (!isActivated) {
            MailSessionManager.updateAccountLock(complete = true)
            mailbox.onAccountDisabled()
            mutableConnection.value = current.copy(
                isAccountNotActivated = true
            )
        } else if (corporateProtocol == null) {
            connect(corporateMailboxId)
        } else {
            MailSessionManager.updateAccountLock(complete = false)
            mutableConnection.value = current.copy(isAccountNotActivated = false)
            mailbox.refreshMailbox(true)
        }
    }

    internal fun activateAccount(accountEmail: String?, corporateMailboxId: Long? = null) {
        // Ignore requests while an account change is still running.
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
        // An unknown mailbox id is ignored.
        if (corporateMailboxId != null) return
        //Use the cached corporate session when the requested mailbox is not a personal account.
        if (
            accountEmail == null &&
            corporateProtocol != null
        ) {
            connect()
        } else {
            cancelMailboxPassword()
            // Hints are removed by the ROOT-locale lowercase email, so they must be stored in that
            // form.
            if (accountEmail != null) authorizationHintsShown.remove(
                accountEmail.lowercase(
                    Locale.ROOT
                )
            )
            changeAccount(accountEmail, allowPasswordEntry = false)
        }
    }

    private fun changeAccount(accountEmail: String?, allowPasswordEntry: Boolean) {
        if (accountMutationJob?.isActive == true) return
        val startedOwner = owner ?: return
        // Do nothing if the host identity changed since this owner was set.
        if (gateway.currentIdentity() != startedOwner) return
        // Captured before clearMailbox and the state reset below.
        val startedCorporateProtocol = corporateProtocol
        val linkedStore = LinkedMailStore.getInstance(context)
        // The reset below drops settings, so they are read first.
        val currentSettings = mutableConnection.value.settings
        val currentMailbox = connectionJob
        val currentPassword = serverConnectionJob
        // The field no longer refers to the job cancelled below.
        serverConnectionJob = null
        currentMailbox?.cancel()
        currentPassword?.cancel()
        clearMailbox()
        mutableConnection.value = EmailHomeConnection(isConnecting = true)
        connectionJob = viewModelScope.launch {
            // Wait until the cancelled connections have stopped.
            currentMailbox?.join()
            currentPassword?.join()
            // The host identity may have changed while waiting, so it is checked again.
            if (gateway.currentIdentity() != startedOwner) return@launch
            selectAccountProtocol(
                startedCorporateProtocol,
                linkedStore,
                currentSettings,
                accountEmail,
                allowPasswordEntry
            )
        }
    }

    internal suspend fun activateStoredMailbox(account: LinkedMail) {
        val parentNamespace = corporateProtocol?.account?.key?.value ?: noCorporateNamespace
        val namespace = thirdPartyMailboxNamespace(parentNamespace, account.mail)
        // The namespace is selected before activation and before the failed-mail store opens.
        MyApplication.selectMailboxNamespace(namespace)
        activateThirdPartyMailbox(account)
        // Taken after activation so clearMailbox can tell whether this session is still current.
        snapshot = MailSessionManager.snapshot()
        // Open the failed-mail store of the new namespace off the main thread.
        withContext(Dispatchers.IO) {
            FailedMailStore.getInstance(context)
        }
    }

    internal fun clearMailbox() {
        contactMails.clear()
        composer.clear()
        mailboxStore.clear()
        val current = snapshot
        // Log out only if the session is still the one taken at activation, so a newer session is
        // left alone.
        if (current != null && MailSessionManager.isCurrent(current)) {
            cancelMailWrites()
            MailSessionManager.logout()
        }
        snapshot = null
    }

    private fun cancelMailboxPassword() {
        passwordAccounts?.cancel()
        passwordAccounts = null
        // With a password prompt pending and no mailbox open, connectionJob is dropped without
        // being cancelled.
        if (
            passwordRequest != null &&
            mutableConnection.value.mailbox == null
        ) {
            connectionJob = null
        }
        passwordJob?.cancel()
        passwordRequest = null
        mutableConnection.value = mutableConnection.value.copy(
            passwordAccount = null,
            passwordEmail = "",
            isPasswordRequired = false,
            isPasswordValidationRequired = false
        )
    }

    private fun cancelMailWrites() {
        MailSendStatusManager.cancel()
        MailDraftManager.cancel()
        MailSentManager.cancel()
    }

    /** Clears the cached data, failed mails and downloads of a removed mailbox. */
    internal fun clearRemovedMailbox(ownerNamespace: String, mail: String) {
        val namespace = thirdPartyMailboxNamespace(ownerNamespace, mail)
        MailCacheStore.getInstance(context).clearAccountData("$namespace:${mail.trim().lowercase()}")
        FailedMailStore.clearForMailbox(context, namespace)
        // Folder name is the lowercase hex SHA-256 of the namespace: 32 bytes give 64 characters,
        // never a path separator.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(namespace.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        val base = context.getExternalFilesDir(null)?.resolve("email/downloads")?.canonicalFile
            ?: return
        val target = base.resolve(digest).canonicalFile
        // Canonical paths resolve links, so this holds only if the digest folder is a direct child
        // of the downloads folder; otherwise it throws before anything is deleted.
        check(target.parentFile == base)
        // A partial delete throws instead of passing silently.
        if (target.exists()) check(target.deleteRecursively())
    }
}
