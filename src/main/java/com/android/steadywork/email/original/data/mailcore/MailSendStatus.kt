/*
 * Closed set of seven status values in which only Failure carries data, so exhaustive
 * when-expressions over it must handle every case.
 */
package com.android.steadywork.email.original.data.mailcore

sealed interface MailSendStatus {
    data object Sending : MailSendStatus

    data object Uploading : MailSendStatus

    data object SavingDraft : MailSendStatus

    data object PartialSuccess : MailSendStatus

    data object Success : MailSendStatus

    data object GroupPermissionPartialSuccess : MailSendStatus

    data class Failure(val message: String) : MailSendStatus
}
