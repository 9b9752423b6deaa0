package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.mailcore.LinkedMail

/**
 * UI state for Email third-party account settings.
 */
data class EmailSettingsState(
    val accounts: List<WMailAccountListItem> = emptyList(),
    val loading: Boolean = false,
    val failed: Boolean = false,
    val thirdPartyAccounts: List<LinkedMail> = emptyList(),
    val reauthorization: LinkedMail? = null,
    /** Whether the account is switched to once its reauthorization is saved. */
    val reauthorizing: Boolean = false,
    val showExpiredHint: Boolean = false,
    val thirdPartyOperationInProgress: Boolean = false,
    val serverThirdPartyAccountOrder: List<String> = emptyList(),
)
