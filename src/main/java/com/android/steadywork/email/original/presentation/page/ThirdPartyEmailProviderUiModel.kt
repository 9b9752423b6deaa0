/*
 * Pairs an email provider configuration with the action to run when its entry is clicked.
 */
package com.android.steadywork.email.original.presentation.page

import com.android.steadywork.email.presentation.mailbox.EmailProviderConfig

internal data class ThirdPartyEmailProviderUiModel(
    val config: EmailProviderConfig,
    val onClick: () -> Unit
)
