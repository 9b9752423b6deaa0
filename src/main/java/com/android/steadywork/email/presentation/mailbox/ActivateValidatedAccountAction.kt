/*
 * Wraps the settings view model's validated-account activation as a no-argument callback.
 */
package com.android.steadywork.email.presentation.mailbox

import kotlin.Unit

internal class ActivateValidatedAccountAction(
    private val viewModel: EmailSettingsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.activateValidatedAccount()
    }
}
