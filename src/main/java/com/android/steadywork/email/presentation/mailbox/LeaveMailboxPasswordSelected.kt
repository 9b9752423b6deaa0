/*
 * Passes the awaited password-account list to importLegacyAccounts with a guard that holds only
 * while the identity, the password request instance and the store namespace are still the ones
 * given.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.LinkedMailStore

internal suspend fun EmailHomeViewModel.leaveMailboxPasswordSelected(
    store: LinkedMailStore,
    identity: EmailHostIdentity,
    request: MailboxPasswordRequiredException,
    namespace: String,
) {
    // A null deferred, a null result or a failed result all yield an empty list.
    val mailboxes = passwordAccounts?.await()?.getOrNull().orEmpty()
    importLegacyAccounts(
        mailboxes,
        store,
        {
            gateway.currentIdentity() == identity && passwordRequest === request &&
                MyApplication.accountStoreNamespace == namespace
        },
    ) {
    }
}
