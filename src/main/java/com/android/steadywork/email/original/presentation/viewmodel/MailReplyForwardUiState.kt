/*
 * Immutable state for the reply/forward compose screen: addresses, subject, quoted original,
 * inline attachments, loading flags and an optional context. Every field defaults to empty, false
 * or null, so a default instance is a blank, idle form.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailReplyForwardUiState(
    val senderAddress: String = "",
    val requiredRecipient: String = "",
    val recipient: String = "",
    val cc: String = "",
    val recipientDisplayNames: Map<String, String> = emptyMap(),
    val subject: String = "",
    val quoteHeader: String = "",
    val quotedHtml: String = "",
    val quotedText: String = "",
    val inlineAttachments: List<MailSendAttachment> = emptyList(),
    val isLoading: Boolean = false,
    val isOriginalAttachmentsLoading: Boolean = false,
    val context: MailReplyForwardContext? = null
)
