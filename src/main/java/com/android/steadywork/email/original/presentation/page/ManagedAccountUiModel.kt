/*
 * Immutable UI state for one managed mail account row. The optional provider and tenant fields
 * default to null, and both flags default to false.
 */
package com.android.steadywork.email.original.presentation.page

import com.android.steadywork.email.presentation.mailbox.EmailProviderConfig

internal data class ManagedAccountUiModel(
    val email: String,
    val description: String,
    val iconName: String? = null,
    val providerConfig: EmailProviderConfig? = null,
    val tenantId: Int? = null,
    val tenantEmailId: Long? = null,
    val authExpired: Boolean = false,
    val isDisabled: Boolean = false
)
