/*
 * Reply or forward outcomes: an error with a message, or the removal of expired attachments.
 */
package com.android.steadywork.email.original.presentation.viewmodel

sealed interface MailReplyForwardEvent {
    data class Error(val message: String) : MailReplyForwardEvent

    data object ExpiredAttachmentsRemoved : MailReplyForwardEvent
}
