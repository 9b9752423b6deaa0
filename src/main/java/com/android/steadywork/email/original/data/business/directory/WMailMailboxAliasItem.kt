/*
 * Holds one mailbox alias read from JSON by Gson, keeping the raw and normalized alias addresses
 * side by side.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailMailboxAliasItem(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("aliasAddress")
    val aliasAddress: String? = null,
    @SerializedName("normalizedAliasAddress")
    val normalizedAliasAddress: String? = null,
    @SerializedName("contactSource")
    val contactSource: Int = 0,
)
