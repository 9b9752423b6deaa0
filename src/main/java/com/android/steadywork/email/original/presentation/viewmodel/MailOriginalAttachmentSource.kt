/*
 * Locates an attachment on an existing message by folder, message UID and its metadata.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata

data class MailOriginalAttachmentSource(
    val folderPath: String,
    val messageUid: Long,
    val metadata: MailAttachmentMetadata
)
