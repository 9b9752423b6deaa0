/*
 * Holds one inline image picked while composing a mail.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

data class MailSendInlineImage(
    val token: String,
    val uriString: String,
    val previewDataUri: String? = null
)
