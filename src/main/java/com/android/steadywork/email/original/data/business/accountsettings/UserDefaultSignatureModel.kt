/*
 * Immutable default-signature record; every field has a default, so partial construction is
 * allowed.
 */
package com.android.steadywork.email.original.data.business.accountsettings

data class UserDefaultSignatureModel(
    val id: Long = 0L,
    val tenantId: Int = 0,
    val signatureName: String? = null,
    val signatureContent: String? = null,
    val signatureType: Int = 0,
    val isUserSelected: Boolean = false,
)
