/*
 * Passes a key straight to the view model's removeAccount as a function.
 */
package com.android.steadywork.email.presentation.mailbox

class RemoveAccountSetup(private val model: EmailHomeViewModel) : Function1<String, Unit> {
    override fun invoke(key: String) = model.removeAccount(key)
}
