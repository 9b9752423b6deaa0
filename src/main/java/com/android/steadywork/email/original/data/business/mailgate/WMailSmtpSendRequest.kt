/*
 * Holds one outgoing message as a Gson-mapped payload: sender address and name, tenant id,
 * to/cc/bcc lists, subject, text and HTML bodies, reply-threading values and two attachment lists
 * of different types. Each @SerializedName fixes the JSON key, so renaming a property leaves the
 * wire format unchanged.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a bare instance has empty lists, null strings, false flags and
 * tenantEmailId 0.
 */
data class WMailSmtpSendRequest(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("tenantEmailId")
    val tenantEmailId: Long = 0L,
    @SerializedName("fromName")
    val fromName: String? = null,
    @SerializedName("requestReadReceipt")
    val requestReadReceipt: Boolean = false,
    @SerializedName("to")
    val to: List<String> = emptyList(),
    @SerializedName("cc")
    val cc: List<String> = emptyList(),
    @SerializedName("bcc")
    val bcc: List<String> = emptyList(),
    @SerializedName("sendSeparately")
    val sendSeparately: Boolean = false,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("textBody")
    val textBody: String? = null,
    @SerializedName("htmlBody")
    val htmlBody: String? = null,
    @SerializedName("fileAttachments")
    val fileAttachments: List<WMailSmtpSendFileReference> = emptyList(),
    @SerializedName("inReplyTo")
    val inReplyTo: String? = null,
    @SerializedName("references")
    val references: List<String> = emptyList(),
    @SerializedName("attachments")
    val attachments: List<WMailSmtpSendAttachment> = emptyList()
)
