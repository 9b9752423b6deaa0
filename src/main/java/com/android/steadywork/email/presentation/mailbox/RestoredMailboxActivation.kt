/*
 * Activates a restored mailbox in the store after confirming that the identity and namespace are
 * still current in the view model.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import kotlinx.coroutines.CoroutineScope

private class RestoredMailboxActivation(
    private val store: LinkedMailStore,
    private val active: LinkedMail,
    private val model: EmailHomeViewModel,
    private val identity: EmailHostIdentity,
    private val namespace: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Throws IllegalStateException if the identity or namespace is no longer current, so
        // activation is never attempted.
        check(model.isCurrent(identity, namespace))
        // Also throws if store.activate returns false.
        check(store.activate(active.mail))
    }
}
