/*
 * Exposes the view model's activateAccount as a function of nullable key and corpId.
 */
package com.android.steadywork.email.presentation.mailbox

class ActivateAccountSetup(private val model: EmailHomeViewModel) : Function2<String?, Long?, Unit> {
    override fun invoke(key: String?, corpId: Long?) = model.activateAccount(key, corpId)
}
