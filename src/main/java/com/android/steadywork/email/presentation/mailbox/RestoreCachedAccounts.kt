package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity

internal suspend fun EmailHomeViewModel.restoreCachedAccounts(
    expectedOwner: EmailHostIdentity,
    accountListRestore: CachedAccountListRestore
) {
    // A null corporate list restores as empty rather than failing.
    restoreCachedAccountSelection(
        accounts = CachedHomeAccounts(
            owner = expectedOwner,
            corporateAccounts = accountListRestore.corporateAccounts ?: emptyList()
        ),
        selectedAccount = accountListRestore.corporateMailbox,
        noneNamespace = noCorporateNamespace
    )
}
