/*
 * Carries what a reply or forward draft takes from its source message: threading identifiers,
 * quoted header and body, and attachments to carry over.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailReplyForwardContext(
    val mode: MailReplyForwardMode,
    val sourceMessageId: String,
    val sourceReferences: List<String>,
    val quoteHeader: String = "",
    val quotedHtml: String = "",
    val quotedText: String = "",
    val originalAttachments: List<MailSendAttachment> = emptyList(),
    val inlineAttachments: List<MailSendAttachment> = emptyList()
)
