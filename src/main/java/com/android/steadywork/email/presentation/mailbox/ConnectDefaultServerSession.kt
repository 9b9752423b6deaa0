/*
 * Connects the server session through the shared connectServerSession routine, passing an empty
 * string instead of a selected email.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity

internal suspend fun EmailHomeViewModel.connectDefaultServerSession(
    expectedOwner: EmailHostIdentity,
    accountListRestore: CachedAccountListRestore
) {
    connectServerSession(expectedOwner, accountListRestore, "")
}
