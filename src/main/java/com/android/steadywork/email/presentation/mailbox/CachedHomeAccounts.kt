/*
 * Immutable snapshot that pairs a host identity with its corporate and third-party mail accounts
 * and a current email string.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.presentation.viewmodel.ManagedMailAccount

/**
 * Only identity and corporateAccounts are required; thirdPartyAccounts defaults to an empty list
 * and currentEmail to an empty string, so neither is ever null.
 */
data class CachedHomeAccounts(
    val identity: EmailHostIdentity,
    val corporateAccounts: List<WMailAccountListItem>,
    val thirdPartyAccounts: List<ManagedMailAccount> = emptyList(),
    val currentEmail: String = "",
)
