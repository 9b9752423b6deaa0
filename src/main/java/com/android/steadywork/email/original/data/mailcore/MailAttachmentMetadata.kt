/*
 * Holds one attachment's fields; only name, part id, encoding, MIME type and decoded size must be
 * given, while the rest default to null or false.
 */
package com.android.steadywork.email.original.data.mailcore

data class MailAttachmentMetadata(
    val fileName: String,
    val partId: String,
    val encoding: Int,
    val mimeType: String,
    val decodedSize: Long,
    val remoteUrl: String? = null,
    val isLargeAttachment: Boolean = false,
    val expiresAtMillis: Long? = null,
    val hasPermanentRetention: Boolean = false,
    val createDate: String? = null
)
