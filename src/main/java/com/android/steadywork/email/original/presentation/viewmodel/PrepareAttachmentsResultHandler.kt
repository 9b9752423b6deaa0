package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the outcome of attachment preparation. It clears the preparing flag, then either sends
 * the prepared input with the reply or forward context, or publishes a network error.
 */
private class PrepareAttachmentsResultHandler(
    private val model: MailSendViewModel,
    private val result: Result<MailSendInput>,
    private val replyForwardContext: MailReplyForwardContext,
    private val onDraftSent: () -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // The flag is cleared and published first, so the state is idle before sending begins or
        // the error shows.
        model.isPreparingAttachments = false
        model.publish(
            isSending = false,
            isPreparingAttachments = false
        )
        if (result.isSuccess) {
            model.send(result.getOrThrow(), replyForwardContext, onDraftSent)
        }
        if (result.isFailure) {
            model.publish(
                isSending = false,
                isPreparingAttachments = false,
                event = MailSendEvent.Error(LanguageManager.text("network_error"))
            )
        }
    }
}
