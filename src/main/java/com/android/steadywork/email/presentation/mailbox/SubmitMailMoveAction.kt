/*
 * Wraps the mail move view model's submit as a no-argument callback.
 */
package com.android.steadywork.email.presentation.mailbox

import kotlin.Unit

internal class SubmitMailMoveAction(
    private val viewModel: EmailMailMoveViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.submit()
    }
}
