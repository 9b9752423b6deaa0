/*
 * Holds immutable state for the signature settings screen: the default new-mail and reply/forward
 * signatures, the tenant signature list and progress flags.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantSignatureItemModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType

/**
 * Every field has a default, so the empty constructor gives the initial state; a non-null
 * savingSignatureType names the type being saved.
 */
data class EmailSignatureSettingsUiState(
    val newMailSignature: UserDefaultSignatureModel? = null,
    val replyForwardSignature: UserDefaultSignatureModel? = null,
    val signatures: List<TenantSignatureItemModel> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingSignatures: Boolean = false,
    val savingSignatureType: UserDefaultSignatureType? = null
)
