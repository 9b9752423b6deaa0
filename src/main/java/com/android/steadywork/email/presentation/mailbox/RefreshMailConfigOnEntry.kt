/*
 * Waits for any pending connect job, then refreshes mail config on the IO dispatcher, but only if
 * the expected owner is still current.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class RefreshMailConfigOnEntry(
    private val connecting: Job?,
    private val model: EmailHomeViewModel,
    private val expectedOwner: EmailHostIdentity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no job the wait is skipped; otherwise this suspends until the connect finishes.
        connecting?.join()
        // Skip the refresh if the owner changed while connecting.
        if (model.owner != expectedOwner || model.gateway.currentIdentity() != expectedOwner) {
            // Both the view model owner and the gateway identity must match, so a change in either
            // ends the call.
            return
        }
        // A null mailConfigRepository also ends the call without a refresh.
        val repository = model.mailConfigRepository ?: return
        // The refresh runs on Dispatchers.IO, and this call suspends until it returns.
        withContext(Dispatchers.IO) {
            repository.refreshMailConfig()
        }
    }
}
