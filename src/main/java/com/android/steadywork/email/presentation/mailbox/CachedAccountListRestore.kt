/*
 * Immutable holder for cached account-list state: corporate accounts, a corporate mailbox summary
 * and a selected tenant email id.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem

/**
 * All three fields are nullable with no defaults, so each must be passed, possibly as null.
 */
data class CachedAccountListRestore(
    val corporateAccounts: List<WMailAccountListItem>?,
    val corporateMailbox: EmailAccountSummary?,
    val selectedTenantEmailId: Long?,
)
