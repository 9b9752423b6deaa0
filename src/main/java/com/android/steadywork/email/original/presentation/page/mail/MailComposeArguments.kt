package com.android.steadywork.email.original.presentation.page.mail

import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode

/**
 * 邮件编辑页的可选入参。
 */
data class MailComposeArguments(
    val editMessageUid: Long? = null,
    val replyForwardMode: MailReplyForwardMode? = null,
    val sourceMessageUid: Long? = null,
    val initialToRecipient: String? = null
)
