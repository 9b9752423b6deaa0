/*
 * Asks the gateway to remove the third-party account for one email, under the owner identity
 * captured at construction.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import kotlinx.coroutines.CoroutineScope

private class RemoveThirdPartyAccountAction(
    private val model: EmailHomeViewModel,
    private val expectedOwner: EmailHostIdentity,
    private val email: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.gateway.removeThirdPartyAccount(expectedOwner, email)
    }
}
