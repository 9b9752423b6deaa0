package com.android.steadywork.email.domain.draft

import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.compose.EmailRecipients

/** The editable content of a draft. */
data class EmailDraftContent(
    val scene: EmailDraftScene = EmailDraftScene.NEW,
    val recipients: EmailRecipients = EmailRecipients(),
    val subject: String = "",
    val htmlBody: String = "",
    val plainBody: String = "",
    val originalMessageKey: EmailMessageKey? = null,
    val attachments: List<EmailDraftAttachmentRef> = emptyList(),
)
