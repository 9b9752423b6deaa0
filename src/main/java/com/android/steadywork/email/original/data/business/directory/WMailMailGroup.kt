/*
 * Holds one mail group read from JSON by Gson, with each property bound to the key of the same
 * name.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so missing keys keep 0 or null.
 */
data class WMailMailGroup(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("groupName")
    val groupName: String? = null,
    @SerializedName("usageScope")
    val usageScope: Int = 0,
    @SerializedName("groupAddress")
    val groupAddress: String? = null,
    @SerializedName("normalizedGroupAddress")
    val normalizedGroupAddress: String? = null,
    @SerializedName("contactSource")
    val contactSource: Int = 0,
    @SerializedName("tenantId")
    val tenantId: Long = 0L,
)
