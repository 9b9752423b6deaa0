/*
 * Gets a draft's protocol session by passing the sender address directly to the supplied resolver.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.api.EmailProtocolSession

private suspend fun resolveDraftProtocol(
    resolveDraftAccount: suspend (String) -> EmailProtocolSession,
    senderAddress: String
): EmailProtocolSession {
    return resolveDraftAccount(senderAddress)
}
