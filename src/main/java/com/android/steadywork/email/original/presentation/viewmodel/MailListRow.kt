/*
 * Holds one message-list row: the library message plus its preview, attachment names, folder path,
 * schedule time and local draft state. hasAttachments defaults from the attachments list but can
 * be set on its own.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPMessage

data class MailListRow(
    val message: IMAPMessage,
    val preview: String = "",
    val attachments: List<String> = emptyList(),
    val folderPath: String = "INBOX",
    val scheduledAtMillis: Long? = null,
    val hasBody: Boolean = false,
    val attachmentsResolved: Boolean = false,
    val bodyResolved: Boolean = false,
    val isLocalFailedDraft: Boolean = false,
    val localDraftId: String? = null,
    val localDraftUpdatedAtMillis: Long? = null,
    val hasAttachments: Boolean = attachments.isNotEmpty()
)
