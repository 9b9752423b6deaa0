/*
 * Body for adding a contact; Gson writes each field under its annotated key, and remark may be
 * left null.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailAddContactRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("remark")
    val remark: String? = null,
)
