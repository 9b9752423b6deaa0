/*
 * Errors the mail list reports; only a delete error carries a message.
 */
package com.android.steadywork.email.original.presentation.viewmodel

sealed interface MailListEvent {
    data class DeleteError(val message: String) : MailListEvent
    data object MoveError : MailListEvent
}
