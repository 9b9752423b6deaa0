package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailHomeViewModel(
    private val context: Context
) : ViewModel() {
    private val mutableConnection = MutableStateFlow(EmailHomeConnection())

    private var owner: EmailHostIdentity? = null
    private var snapshot: MailSessionSnapshot? = null
    private var connectionJob: Job? = null
    private var initializedAccountNamespace: String? = null
    private var legacyImportJob: Job? = null
    private var legacyImportComplete = false

    /**
     * Runs only for the owner and account namespace that were initialized, and only while that
     * namespace is still the application's current store; an import already in progress is not
     * started again.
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
            val targetEmail = snapshot?.accountEmail
            // Read before the import so the finally block can tell whether the selected account's
            // connection or auth state changed.
            val selectedBefore = withContext(Dispatchers.IO) {
                store.allMails().firstOrNull { it.mail.equals(targetEmail, true) }
            }
            try {
                val imported = importServerAccounts(identity, namespace, store, removedEmail) {
                    changed = true
                }
                if (imported > 0 && isCurrent(identity, namespace)) {
                    showLegacyImportFailure()
                }
            } catch (error: CancellationException) {
                // Rethrown so cancellation is not swallowed by the general Exception handler
                // below.
                throw error
            } catch (error: Exception) {
                // Business errors do not show the import failure message.
                if (error !is EmailBusinessException && isCurrent(identity, namespace)) {
                    showLegacyImportFailure()
                }
            } finally {
                // Settle the selected account whether the import succeeded, failed or was cancelled.
                if (isCurrent(identity, namespace)) {
                    val selectedAfter = withContext(Dispatchers.IO) {
                        store.allMails().firstOrNull { it.mail.equals(targetEmail, true) }
                    }
                    // The branches are checked in order and only the first match changes the
                    // account.
                    if (changed) {
                        changeAccount(null, false)
                    } else if (snapshot == null && mutableConnection.value.loading &&
                        connectionJob?.isActive != true
                    ) {
                        // No snapshot, still loading and no connection running means nothing else
                        // will end the loading state.
                        changeAccount(null, false)
                    } else if (selectedBefore != null && selectedAfter != null &&
                        snapshot?.accountEmail.equals(targetEmail, true) &&
                        (!selectedBefore.sameThirdPartyConnection(selectedAfter) ||
                            selectedBefore.authExpired != selectedAfter.authExpired)
                    ) {
                        // Same address, but its connection or auth-expiry flag changed, so it
                        // reconnects to that account.
                        changeAccount(selectedAfter.mail, false)
                    } else if (mutableConnection.value.corporateMailboxMissing && selectedAfter == null &&
                        withContext(Dispatchers.IO) { store.corporateMailBox() != null }
                    ) {
                        // Picks the first account with verified credentials, or null when none has
                        // them.
                        changeAccount(
                            withContext(Dispatchers.IO) {
                                store.allMails()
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

}
