/*
 * Creates an EmailMailMoveViewModel that sends password submission and pending-password loading to
 * the mail-move repository. Its verification callback reports success through EmailHomeViewModel.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository

internal class MailMoveViewModelFactory(
    private val repository: WMailMailMoveRepository,
    private val model: EmailHomeViewModel,
    private val expectedOwner: EmailHostIdentity,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EmailMailMoveViewModel(
            submitPassword = repository::submitPassword,
            loadPendingPasswords = repository::getPendingPasswords,
            onVerified = {
                if (model.gateway.currentIdentity() == expectedOwner) {
                    // Reached only when the gateway's current identity still equals the owner
                    // captured at construction, so a verification that finishes after an account
                    // switch shows nothing.
                    model.showMailMoveSuccess()
                }
            },
        ) as T
}
