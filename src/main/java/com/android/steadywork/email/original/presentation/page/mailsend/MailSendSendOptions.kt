/*
 * Holds the send settings chosen while composing mail, with an optional scheduled time in
 * milliseconds.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

data class MailSendSendOptions(
    val readReceipt: Boolean = false,
    val separateSend: Boolean = false,
    val schedule: Boolean = false,
    val scheduledAtMillis: Long? = null
)
