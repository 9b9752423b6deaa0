/*
 * Immutable snapshot of the account management screen: account lists, the current account's email,
 * and in-progress, loading and failure flags.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem

/**
 * Every field has a default, so calling the constructor with no arguments gives the empty starting
 * state.
 */
data class AccountManagementUiState(
    val accounts: List<ManagedMailAccount> = emptyList(),
    val corporateAccounts: List<WMailAccountListItem> = emptyList(),
    val currentAccountEmail: String = "",
    val isCorporateOperationInProgress: Boolean = false,
    val isThirdPartyOperationInProgress: Boolean = false,
    val isCorporateLoading: Boolean = false,
    val corporateLoadFailed: Boolean = false
)
