/*
 * Gson model for one recipient's outcome, with its address, type, status and reason all optional
 * so that missing JSON fields stay null.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailSmtpRecipientResult(
    @SerializedName("address") val address: String? = null,
    @SerializedName("type")    val type: String?    = null,
    @SerializedName("status")  val status: String?  = null,
    @SerializedName("reason")  val reason: String?  = null
)
