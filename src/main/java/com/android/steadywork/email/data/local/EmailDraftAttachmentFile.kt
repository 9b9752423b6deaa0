/*
 * Holds the metadata for one stored draft attachment blob.
 */
package com.android.steadywork.email.data.local

data class EmailDraftAttachmentFile(
    val id: String,
    val filename: String?,
    val mimeType: String?,
    val size: Long,
    val createdAtMillis: Long
)
