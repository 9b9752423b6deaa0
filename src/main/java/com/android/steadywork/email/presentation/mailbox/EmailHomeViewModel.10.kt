package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class EmailHomeViewModel(
    private val context: Context,
    private val gateway: EmailHomeSessionGateway,
    private val mutableConnection: MutableStateFlow<EmailHomeConnection>,
    /**
     * 连接快照。
     */
    val connection: StateFlow<EmailHomeConnection>,
    private val mailboxStore: ViewModelStore
) : ViewModel() {
    private var initializedAccountNamespace: String? = null
    private var snapshot: MailSessionSnapshot? = null

    // Restores the third-party mailbox: initialises the stores, imports the server accounts,
    // selects a mailbox and publishes it; on failure falls back to the local session or an error state.
    private suspend fun restoreThirdPartyMailbox(
        identity: EmailHostIdentity,
        preserveTasks: List<MailMovePendingPasswordItemModel>?
    ) {
        try {
            MyApplication.initialize(context, getNoCorporateNamespace())
            initializedAccountNamespace = getNoCorporateNamespace()
            FileComponent.initialize(null)
            DownloadComponent.initialize(context)
            // Captured after initialisation so that isCurrent() can detect a namespace switch that
            // happens while this function is suspended.
            val previousNamespace = MyApplication.getAccountStoreNamespace()

            // True while this restore still belongs to the active identity and account namespace.
            fun isCurrent(): Boolean =
                gateway.currentIdentity() == identity && MyApplication.getAccountStoreNamespace() == previousNamespace

            val store = withContext(Dispatchers.c()) {
                MailCacheStore.getInstance(context)
                LinkedMailStore.getInstance(context)
            }
            // Read before the import so that the reuse check compares against the account that was
            // active when the restore began.
            val previousAccount = withContext(Dispatchers.c()) {
                store.loadAccounts().firstOrNull { it.isActive }
            }
            // The snapshot and connection are captured before the suspending import, so the reuse
            // decision ignores any changes made during it.
            val currentSnapshot = snapshot
            val currentConnection = mutableConnection.value
            val existingThirdPartyConnection: EmailHomeConnection? =
                run existingThirdPartyConnection@{
                    if (currentConnection.isCorporateMailbox) return@existingThirdPartyConnection null
                    if (currentSnapshot == null) return@existingThirdPartyConnection null
                    if (!MailSessionManager.isCurrent(currentSnapshot)) return@existingThirdPartyConnection null
                    currentConnection
                }
            var importedEmail: String? = null
            Log.i("EmailHome", "Third-party account query started")
            val importFailures = try {
                importServerAccounts(identity, previousNamespace, store, onAccounts = { accounts ->
                    importedEmail = accounts.firstOrNull()?.mail
                })
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // An import error is fatal only when no accounts are stored. Otherwise it counts
                // as one failure and the restore continues with the stored accounts.
                if (withContext(Dispatchers.c()) { store.loadAccounts().isEmpty() }) throw error
                1
            }
            val accounts = withContext(Dispatchers.c()) { store.loadAccounts() }
            Log.i("EmailHome", "Third-party account import finished: count=${accounts.size}, failures=$importFailures")
            check(importFailures == 0 || accounts.isNotEmpty()) { "Third-party account import failed" }
            // The active account is preferred, then the first imported address (matched
            // case-insensitively), then preferredThirdPartyAccount().
            val targetAccount = accounts.firstOrNull { it.isActive }
                ?: accounts.firstOrNull { it.mail.equals(importedEmail, ignoreCase = true) }
                ?: accounts.preferredThirdPartyAccount()
            // A failed check throws IllegalStateException into the catch below, which returns
            // silently when the identity has changed.
            check(isCurrent())
            if (targetAccount == null) {
                // Setup is skipped when corporateMailboxMissing is already set.
                if (!mutableConnection.value.corporateMailboxMissing) {
                    Log.i("EmailHome", "No third-party mailbox; showing account setup")
                    clearMailbox()
                    showThirdPartySetup()
                }
                return
            }
            val shouldUseCache = targetAccount.authExpired || targetAccount.mark.isBlank()
            Log.i("EmailHome", "Third-party mailbox selected: cachedOnly=$shouldUseCache")
            withContext(Dispatchers.c()) {
                // This is re-checked on the worker context so that a stale restore cannot change
                // the active account.
                if (isCurrent()) store.setActiveAccount(targetAccount)
            }
            check(isCurrent())
            // The mailbox is reused only when the previous account equals the target, ignoring
            // isActive and timestamps. For example, the same account with only updatedAt changed
            // is reused.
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
                // Mailbox ViewModels are cleared before a different account is activated, so no
                // state from the previous account leaks into it.
                mailboxStore.clear()
                activateStoredMailbox(targetAccount)
            }
            check(isCurrent())
            publishMailbox(targetAccount.mail, shouldUseCache, false, keepDetail = false)
            mutableConnection.value.mailMove?.closeMigrationPage()
            preserveTasks?.let { tasks ->
                mutableConnection.value.mailMove?.replacePendingTasks(tasks)
            }
            validateStoredAccounts()
            Log.i("EmailHome", "Third-party mailbox initialized without corporate mailbox")
        } catch (restoreFailure: CancellationException) {
            throw restoreFailure
        } catch (restoreFailure: Exception) {
            // Failures from a restore whose identity has since changed are dropped without
            // touching the UI.
            if (gateway.currentIdentity() != identity) {
                return
            }
            Log.e(
                "EmailHome",
                "Third-party restore failed: error=${restoreFailure::class.java.name}\n" +
                    restoreFailure.stackTrace.joinToString("\n") { "\tat $it" }
            )
            clearMailbox()
            // Silent business codes fall back to the local session; every other failure publishes
            // an error connection.
            if (restoreFailure is EmailBusinessException && EmailBusinessException.isSilent(restoreFailure.code)) {
                restoreLocalMailboxSession(identity)
            } else {
                mutableConnection.value = EmailHomeConnection(
                    error = true
                )
            }
        }
    }
}
