/*
 * Models a send outcome as per-recipient results plus an optional failure draft.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so readers must handle either being absent.
 */
data class WMailSmtpSendResult(
    @SerializedName("recipients")
    val recipients: List<WMailSmtpRecipientResult>? = null,
    @SerializedName("draft")
    val draft: WMailSmtpFailureDraft? = null
)
