/*
 * Handles the reply to a scheduled-send request. The reply counts as a success only when it is a
 * Success whose data is marked scheduled or sent. Then the task number is kept, the original draft
 * state is cleared, and either a scheduled message or SendSucceeded is published. Any other
 * result, including a Success with both flags false, is published as a network error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailResponse
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.network.ApiResult

internal fun MailSendViewModel.sendScheduledSuccess(
    result: ApiResult<ScheduledMailResponse>,
    hasRemoteAttachments: Boolean,
    input: MailSendInput
) {
    isPreparingAttachments = false
    if (result is ApiResult.Success<ScheduledMailResponse> && (result.data.scheduled || result.data.sent)) {
        if (hasRemoteAttachments) {
            MailSendStatusManager.publishSuccess()
        }
        scheduledTaskNo = result.data.taskNo
        originalDraftData = null
        originalDraftHeader = null
        originalDraftInput = null
        // The time comes from input.scheduledAtMillis, else scheduledDraftAtMillis, and is
        // formatted. If both are null, it falls back to the response's scheduledDate or empty
        // text. A reply with sent true and scheduled false leaves this null, which yields
        // SendSucceeded.
        val scheduledMessage = result.data.takeIf { response -> response.scheduled }?.let { response ->
            LanguageManager.text("mail.compose.schedule.success").replace(
                oldValue = "{time}",
                newValue = (input.scheduledAtMillis ?: scheduledDraftAtMillis)?.let { scheduledTime ->
                    formatScheduledDate(scheduledTime)
                } ?: response.scheduledDate.orEmpty()
            )
        }
        publish(
            isSending = false,
            event = scheduledMessage?.let(MailSendEvent::ScheduledSucceeded) ?: MailSendEvent.SendSucceeded
        )
    } else {
        if (hasRemoteAttachments) {
            MailSendStatusManager.publishFailure(LanguageManager.text("network_error"))
        }
        publish(
            isSending = false,
            event = MailSendEvent.Error(LanguageManager.text("network_error"))
        )
    }
}
