/*
 * Lists the fixed set of send, schedule and draft-save outcomes, each a singleton object or a data
 * class carrying a message, a nullable draft uid or an input error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 送信・予約・下書き保存に関するイベント。
 */
sealed interface MailSendEvent {
    data object DefaultSignatureMissing : MailSendEvent

    data object SendSucceeded : MailSendEvent

    data class ScheduledSucceeded(val message: String) : MailSendEvent

    /**
     * The uid is nullable, so a successful save can still report no uid.
     */
    data class DraftSaved(val uid: Long?) : MailSendEvent

    data class DraftSaveFailed(val message: String) : MailSendEvent

    data class SendCheckFailed(val message: String) : MailSendEvent

    data class InputError(val error: MailSendInputError) : MailSendEvent

    data class Error(val message: String) : MailSendEvent
}
