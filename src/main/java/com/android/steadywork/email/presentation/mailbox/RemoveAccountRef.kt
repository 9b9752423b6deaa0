/*
 * Adapts EmailHomeViewModel.removeAccount into a function value taking one email string.
 */
package com.android.steadywork.email.presentation.mailbox

private class RemoveAccountRef(
    private val receiver: EmailHomeViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        receiver.removeAccount(email)
    }
}
