/*
 * Pairs a contact's name with an email address; equality compares both fields.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

data class MailSendContact(
    val name: String,
    val email: String,
)
