/*
 * A function object that returns a tenant signature's id, usable wherever a
 * (TenantSignatureItemModel) -> Long is expected.
 */
package com.android.steadywork.email.original.presentation.page

import com.android.steadywork.email.original.data.business.accountsettings.TenantSignatureItemModel

private object TenantSignatureIdReference : (TenantSignatureItemModel) -> Long {
    override fun invoke(tenantSignature: TenantSignatureItemModel): Long = tenantSignature.id
}
