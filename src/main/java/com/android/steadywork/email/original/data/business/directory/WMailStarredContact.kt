/*
 * Holds one starred contact as Gson reads it from JSON, with each field bound to an explicitly
 * named key.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys leave zero ids and null strings. Unlike the tree
 * node, it has no children or aliases.
 */
data class WMailStarredContact(
    @SerializedName("tenantId") val tenantId: Long = 0L,
    @SerializedName("tenantName") val tenantName: String? = null,
    @SerializedName("contactUserId") val contactUserId: Long = 0L,
    @SerializedName("contactSource") val contactSource: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("firstLetter") val firstLetter: String? = null,
)
