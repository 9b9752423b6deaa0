/*
 * Binds a callback to one signature, so calling the action with no arguments passes that signature
 * to the callback.
 */
package com.android.steadywork.email.original.presentation.page

import com.android.steadywork.email.original.data.business.accountsettings.TenantSignatureItemModel

internal class SignatureSelectAction(
    private val onSignatureSelected: (TenantSignatureItemModel) -> Unit,
    private val signature: TenantSignatureItemModel,
) : () -> Unit {
    override fun invoke() {
        onSignatureSelected(signature)
    }
}
