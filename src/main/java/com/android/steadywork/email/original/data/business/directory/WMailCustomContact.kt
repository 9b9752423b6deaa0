/*
 * Holds a custom contact as Gson reads it from JSON. Only id and contactSource are non-null, and
 * both default to 0 when absent; the other fields stay null.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailCustomContact(
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("firstLetter")
    val firstLetter: String? = null,
    @SerializedName("contactSource")
    val contactSource: Int = 0,
)
