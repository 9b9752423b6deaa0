package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
internal class EmailHomeViewModel(
    private val gateway: EmailHomeSessionGateway,
) : ViewModel() {
    private var owner: EmailHostIdentity? = null
    private val mutableConnection = MutableStateFlow(EmailHomeConnection(loading = true))
    private val mailboxStore = ViewModelStore()

    // Mail-move view models are scoped to this view model's own store, one per host identity.
    private fun createHostMailMove(identity: EmailHostIdentity): EmailMailMoveViewModel =
        ViewModelProvider(
            store = mailboxStore,
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory ignores modelClass, hence the unchecked cast, and it runs only
                    // when mailboxStore holds no instance under this class key.
                    return EmailMailMoveViewModel(
                        gateway = MailMoveGatewayAdapter(gateway),
                        selectedMailboxLoader = {
                            if (gateway.currentIdentity() == identity &&
                                mutableConnection.value.mailbox == null
                            ) {
                                // Connects only while the gateway still reports this identity and
                                // no mailbox is loaded, so a callback from an earlier identity
                                // cannot reconnect.
                                connect()
                            }
                        },
                        eventSource = MailMoveEventSource(gateway),
                        onCommittedSuccess = {
                            if (gateway.currentIdentity() == identity) {
                                // Success is shown only if the identity has not changed since
                                // creation.
                                showMailMoveSuccess()
                            }
                        },
                    ) as T
                }
            },
        ).get(EmailMailMoveViewModel::class.java)

    /**
     * With no owner, both fields render as "null" in the string.
     */
    private val noCorporateNamespace: String
        get() = "corporate:${owner?.ownerUserId}:${owner?.enterpriseId}:none"
}
