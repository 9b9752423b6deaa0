/*
 * Submits the password for one pending mailbox-password request, then reconnects, but only if that
 * request is still current.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.local.WMailAccountListStore

import java.util.concurrent.CancellationException

class MailboxPasswordSubmission(
    private val request: MailboxPasswordRequiredException,
    private val value: String,
    private val model: EmailHomeViewModel,
    private val expectedOwner: EmailHostIdentity,
) {
    /**
     * Cancellation is rethrown so coroutine cancellation still propagates; any other failure marks
     * the form as failed.
     */
    suspend fun submit() { try {
        request.initializePassword(value)
        // Stops here if the identity changed or a newer request replaced this one while the
        // password was being set.
        if (model.gateway.currentIdentity() != expectedOwner || model.passwordRequest !== request) return
        // The stored account list still asks for the password just set: its mailbox is marked as set, so that the next open goes on.
        WMailAccountListStore(model.context).run { readOrNull(expectedOwner)?.let { list -> save(expectedOwner, list.map { if (it.email.equals(request.email, true)) it.copy(needMailboxPassword = false) else it }) } }
        // The switch flag is read before the request is cleared.
        val corporate = model.passwordForSwitch; model.passwordRequest = null
        model.mutableConnection.value = model.mutableConnection.value.copy(mailboxPasswordEmail = null, mailboxPassword = "", mailboxPasswordSubmitting = false)
        // A switch reconnects to the requested corporate mailbox; otherwise the default connection
        // restarts.
        if (corporate) model.connect(model.requestedCorporateMailboxId)
        else model.connect()
    } catch (error: CancellationException) { throw error } catch (e: Exception) { onFailure() } }

    /**
     * Only a current request for the same identity shows the error, so stale failures leave newer
     * prompts alone.
     */
    private fun onFailure() { if (model.gateway.currentIdentity() == expectedOwner && model.passwordRequest === request) model.mutableConnection.value = model.mutableConnection.value.copy(mailboxPasswordSubmitting = false, mailboxPasswordError = true) }
}
