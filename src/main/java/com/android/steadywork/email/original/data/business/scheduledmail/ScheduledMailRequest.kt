/*
 * Gson-mapped request body for one scheduled mail: sender name, recipient lists, subject, text and
 * HTML bodies, attachments by URL or by field reference, and values that schedule and identify the
 * send.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a request can be built naming only the needed fields; unset
 * lists stay empty, strings null, flags false and tenantEmailId 0.
 */
data class ScheduledMailRequest(
    @SerializedName("fromName") val fromName: String? = null,
    @SerializedName("requestReadReceipt") val requestReadReceipt: Boolean = false,
    @SerializedName("to") val to: List<String> = emptyList(),
    @SerializedName("cc") val cc: List<String> = emptyList(),
    @SerializedName("bcc") val bcc: List<String> = emptyList(),
    @SerializedName("sendSeparately") val sendSeparately: Boolean = false,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("textBody") val textBody: String? = null,
    @SerializedName("htmlBody") val htmlBody: String? = null,
    @SerializedName("attachments") val attachments: List<ScheduledMailAttachment> = emptyList(),
    @SerializedName("fileAttachments") val fileAttachments: List<ScheduledMailFileReference> = emptyList(),
    @SerializedName("scheduledDate") val scheduledDate: String? = null,
    @SerializedName("taskNo") val taskNo: String? = null,
    @SerializedName("clientRequestId") val clientRequestId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("tenantEmailId") val tenantEmailId: Long = 0L
)
