/*
 * Removes one linked mailbox: it looks up the address in the store, clears its data in the view
 * model under a namespace, then deletes it from the store.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import kotlinx.coroutines.CoroutineScope

internal class MailboxRemover(
    private val store: LinkedMailStore,
    private val email: String,
    private val model: EmailHomeViewModel,
    private val protocol: EmailProtocolSession?,
) {
    suspend operator fun invoke(scope: CoroutineScope): LinkedMail? {
        // Throws IllegalStateException if the address is not in the store, before anything is
        // cleared or deleted.
        val removing = checkNotNull(store.find(email))
        // Uses the protocol session's account key when there is one, otherwise the view model's
        // noCorporateNamespace.
        val namespace = protocol?.account?.key?.value ?: model.noCorporateNamespace
        model.clearRemovedMailbox(namespace, removing.mail)
        // Returns whatever store.delete returns for this mailbox.
        return store.delete(removing.mail)
    }
}
