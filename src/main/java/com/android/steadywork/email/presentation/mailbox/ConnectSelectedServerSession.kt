/*
 * Connects the server session for one chosen mailbox address by passing selectedEmail into the
 * shared connectServerSession routine.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity

internal suspend fun EmailHomeViewModel.connectSelectedServerSession(
    expectedOwner: EmailHostIdentity,
    accountListRestore: CachedAccountListRestore,
    selectedEmail: String
) {
    connectServerSession(expectedOwner, accountListRestore, selectedEmail)
}
