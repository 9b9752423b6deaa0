/*
 * Adapts EmailHomeViewModel.activateAccount into a plain function value taking a nullable email
 * and account id.
 */
package com.android.steadywork.email.presentation.mailbox

private class ActivateAccountRef(
    private val receiver: EmailHomeViewModel,
) : (String?, Long?) -> Unit {
    override fun invoke(email: String?, accountId: Long?) =
        receiver.activateAccount(email, accountId)
}
