/*
 * Request body of four IDs; each @SerializedName pins its JSON key, so renaming a Kotlin property
 * leaves the serialized field names unchanged.
 */
package com.android.steadywork.email.original.data.business.accountsettings

import com.google.gson.annotations.SerializedName

data class SetUserDefaultSignatureRequest(
    @SerializedName("tenantId")
    val tenantId: Int,

    @SerializedName("tenantEmailId")
    val tenantEmailId: Long,

    @SerializedName("signatureId")
    val signatureId: Long,

    @SerializedName("signatureType")
    val signatureType: Int
)
