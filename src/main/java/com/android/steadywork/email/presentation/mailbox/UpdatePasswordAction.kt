/*
 * Forwards each entered password string to the mail move view model's password update.
 */
package com.android.steadywork.email.presentation.mailbox

import kotlin.Unit

internal class UpdatePasswordAction(
    private val viewModel: EmailMailMoveViewModel
) : (String) -> Unit {

    override fun invoke(password: String) {
        viewModel.updatePassword(password)
    }
}
