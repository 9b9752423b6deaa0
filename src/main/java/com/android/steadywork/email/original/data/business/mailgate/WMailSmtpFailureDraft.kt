/*
 * Gson model holding a failed draft's status string and numeric uid, both nullable.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailSmtpFailureDraft(
    @SerializedName("status") val status: String? = null,
    @SerializedName("uid")    val uid: Int?       = null
)
