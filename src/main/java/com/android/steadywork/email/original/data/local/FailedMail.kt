/*
 * Holds one failed mail: its account, sender and recipient fields, subject, preview, error text,
 * raw MIME bytes and millisecond timestamps, with localOnly false by default.
 */
package com.android.steadywork.email.original.data.local

data class FailedMail(
    val id: String,
    val accountEmail: String,
    val fromAddress: String,
    val recipients: List<String>,
    val toRecipients: String,
    val ccRecipients: String,
    val bccRecipients: String,
    val subject: String,
    val preview: String,
    val errorMessage: String,
    val mime: ByteArray,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val localOnly: Boolean = false
)
