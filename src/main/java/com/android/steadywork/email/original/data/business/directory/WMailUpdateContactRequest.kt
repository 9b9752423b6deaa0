/*
 * Gson request body that updates the contact with the given id; name, email and remark are
 * nullable and default to null.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailUpdateContactRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("remark") val remark: String? = null
)
