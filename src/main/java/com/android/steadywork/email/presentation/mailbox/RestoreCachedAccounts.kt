/*
 * Restores the cached account selection for the expected owner. A null corporate account list is
 * treated as empty, and noCorporateNamespace is always passed as the selected corporate key.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity

internal suspend fun EmailHomeViewModel.restoreCachedAccounts(
    expectedOwner: EmailHostIdentity,
    accountListRestore: CachedAccountListRestore
) {
    restoreCachedAccountSelection(
        restore = CachedHomeAccounts(
            identity = expectedOwner,
            corporateAccounts = accountListRestore.corporateAccounts ?: emptyList()
        ),
        selectedCorporateMailbox = accountListRestore.corporateMailbox,
        selectedCorporateAccountKey = noCorporateNamespace
    )
}
