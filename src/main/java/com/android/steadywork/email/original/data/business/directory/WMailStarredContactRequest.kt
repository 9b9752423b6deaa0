/*
 * Gson-serialized request body naming a contact to star; tenantEmailId defaults to 0 when the
 * caller leaves it out.
 */
package com.android.steadywork.email.original.data.business.directory

import com.google.gson.annotations.SerializedName

data class WMailStarredContactRequest(
    @SerializedName("contactUserId") val contactUserId: Long,
    @SerializedName("contactSource") val contactSource: Int,
    @SerializedName("tenantEmailId") val tenantEmailId: Long = 0L
)
