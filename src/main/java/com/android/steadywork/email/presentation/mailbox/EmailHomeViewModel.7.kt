package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.util.EmailToast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o00.k1

internal class EmailHomeViewModel(
    private val context: Context,
    private val gateway: EmailHomeSessionGateway,
    private val mutableConnection: MutableStateFlow<EmailHomeConnection>,
) : ViewModel() {
    private var owner: EmailHostIdentity? = null
    private var passwordRequest: MailboxPasswordRequiredException? = null
    private var passwordForSwitch = false
    private var passwordAccounts: Deferred<Result<List<LegacyThirdPartyEmailAccount>>>? = null

    private var snapshot: MailSessionSnapshot? = null
    private var corporateProtocol: EmailProtocolSession? = null
    private var accountMutationJob: Job? = null

    private suspend fun readCachedCorporateMailbox(): EmailAccountSummary? {
        return try {
            gateway.loadCachedMailbox()
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            null
        }
    }

    private fun removeAccount(email: String) {
        // Only one account mutation runs at a time; a request made while one is active is dropped
        // without feedback.
        if (accountMutationJob?.isActive == true) return
        val operationOwner = owner ?: return
        if (gateway.currentIdentity() != operationOwner) return

        // Captured before launching so the job acts on the session state at request time, not on
        // later reassignments.
        val operationSnapshot = snapshot
        val operationCorporateProtocol = corporateProtocol
        val store = LinkedMailStore.getInstance(context)
        val settings = mutableConnection.value.settings
        settings?.setThirdPartyOperationInProgress(true)

        accountMutationJob = viewModelScope.launch {
            try {
                withContext(k1.c()) {
                    gateway.removeLegacyAccount(operationOwner, email)
                }
                // If the identity changed during removal, this throws into the catch below, whose
                // identity check then suppresses the failure toast.
                check(gateway.currentIdentity() == operationOwner)

                if (email.equals(MailSessionManager.getCurrentAccountEmail(), ignoreCase = true)) {
                    // Cleared before handing over so this still-running job does not block a later
                    // removeAccount.
                    accountMutationJob = null
                    changeAccount(targetEmail = email, removeMode = true)
                } else {
                    withContext(k1.c()) {
                        operationCorporateProtocol?.dropAccount(email)
                        store.removeAccount(email)
                    }
                    if (gateway.currentIdentity() == operationOwner) {
                        settings?.onAccountRemoved(email)
                        // Settings may have been replaced while the removal ran; the new instance
                        // is notified too, compared by reference so one instance is never notified
                        // twice.
                        if (mutableConnection.value.settings !== settings) {
                            mutableConnection.value.settings?.onAccountRemoved(email)
                        }
                    }
                    if (gateway.currentIdentity() == operationOwner) {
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

    private fun requireMailboxPassword(
        error: MailboxPasswordRequiredException,
        retryForSwitch: Boolean,
    ) {
        passwordRequest = error
        passwordForSwitch = retryForSwitch
        // Only the latest password request keeps a live account load.
        passwordAccounts?.cancel()
        val requestOwner = owner
        passwordAccounts = viewModelScope.async {
            // Failures other than cancellation are returned as a failed Result.
            try {
                // A null owner becomes a failed Result rather than a crash.
                val activeOwner = checkNotNull(requestOwner)
                val accounts = gateway.loadLegacyAccounts(activeOwner)
                // A newer password request or a changed identity turns this load into a failed
                // Result.
                check(gateway.currentIdentity() == requestOwner && passwordRequest === error)
                Result.success(accounts)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (failure: Exception) {
                Result.failure(failure)
            }
        }
        // Ends any loading state and clears the password field and error for a fresh prompt.
        mutableConnection.value = mutableConnection.value.copy(
            loading = false,
            loadingVisible = false,
            password = "",
            passwordError = false,
            passwordLoading = false,
            providedEmail = error.email,
        )
    }

}
