package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException

import java.util.concurrent.CancellationException

class MailboxPasswordSubmission(
    private val request: MailboxPasswordRequiredException,
    private val value: String,
    private val model: EmailHomeViewModel,
    private val expectedOwner: EmailHostIdentity,
) {
    /**
     * Cancellation is rethrown so it still reaches the coroutine; any other failure only flags the
     * prompt.
     */
    suspend fun submit() { try {
        request.initializePassword(value)
        // Identity or pending request may have changed while the password was applied; a stale
        // submission then changes nothing.
        if (model.gateway.currentIdentity() != expectedOwner || model.passwordRequest !== request) return
        val corporate = model.passwordForSwitch; model.passwordRequest = null
        model.mutableConnection.value = model.mutableConnection.value.copy(mailboxPasswordEmail = null, mailboxPassword = "", mailboxPasswordSubmitting = false)
        if (corporate) model.connect(model.requestedCorporateMailboxId)
        else model.connect()
    } catch (error: CancellationException) { throw error } catch (e: Exception) { onFailure() } }

    /**
     * Same staleness guard as submit, so a late failure never flags a newer prompt.
     */
    private fun onFailure() { if (model.gateway.currentIdentity() == expectedOwner && model.passwordRequest === request) model.mutableConnection.value = model.mutableConnection.value.copy(mailboxPasswordSubmitting = false, mailboxPasswordError = true) }
}
