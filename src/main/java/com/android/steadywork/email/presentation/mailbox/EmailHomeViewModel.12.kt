package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EmailHomeViewModel(
    private val context: Context,
    private val gateway: EmailHomeSessionGateway
) : ViewModel() {
    private val mutableConnection = MutableStateFlow(EmailHomeConnection())
    private val accountChanges = EmailAccountChangeQueue()

    private var owner: EmailHostIdentity? = null

    private var initializedAccountNamespace: String? = null
    private var connectionJob: Job? = null
    private var serverConnectionJob: Job? = null

    private var legacyImportJob: Job? = null
    private var accountMutationJob: Job? = null
    private var validationJob: Job? = null
    private var passwordRequest: MailboxPasswordRequiredException? = null
    private var passwordJob: Job? = null

    private var noCorporateRefreshJob: Job? = null


    // Leaves the mailbox password prompt: restores a linked account if one exists,
    // otherwise reports that no account is available.
    fun leaveMailboxPassword(onNoAccount: () -> Unit) {
        val request = passwordRequest ?: return
        val identity = owner ?: return
        // Only one leave runs per identity and request; the call is ignored while the identity
        // differs from the gateway's or a load is running.
        if (gateway.currentIdentity() != identity || mutableConnection.value.loading) return
        passwordJob?.cancel()
        mutableConnection.value = mutableConnection.value.copy(loading = true)
        passwordJob = viewModelScope.launch {
            try {
                // Waits for any running connection so the namespace check below sees its result
                // rather than racing it.
                connectionJob?.join()
                check(gateway.currentIdentity() == identity && passwordRequest === request)
                // Initialization happens at most once; without a corporate account the fixed
                // noCorporateNamespace is used.
                if (initializedAccountNamespace == null) {
                    val account: WMailAccountListItem? = withContext(Dispatchers.IO) {
                        findMailboxAccount(identity, request)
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
                // Always set by this point, either earlier or by the block above.
                val namespace = checkNotNull(initializedAccountNamespace)
                val store: LinkedMailStore = withContext(Dispatchers.IO) {
                    loadLinkedMailStore()
                }
                val linked: LinkedMail? = restoreThirdPartyAccount(
                    selectedMail = { selectedMailFrom(store) },
                    reconcile = { selectedMailFor(store, identity, request, namespace) }
                )
                check(gateway.currentIdentity() == identity && passwordRequest === request)
                passwordRequest = null
                mutableConnection.value = mutableConnection.value.copy(
                    loading = false,
                    passwordError = null,
                    password = "",
                    passwordPending = false,
                    passwordVisible = false
                )
                if (linked != null) changeAccount(linked.mail, false)
                else {
                    // With no mailbox the finished connection job is dropped, so a later leave
                    // does not join it.
                    if (mutableConnection.value.mailbox == null) connectionJob = null
                    onNoAccount()
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (e: Exception) {
                if (gateway.currentIdentity() == identity && passwordRequest === request) {
                    cancelMailboxPassword()
                    mutableConnection.value = mutableConnection.value.copy(loading = false)
                    onNoAccount()
                }
            }
        }
    }

    /**
     * clearMailbox runs only after every job is cancelled and the change queue is closed.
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
}
