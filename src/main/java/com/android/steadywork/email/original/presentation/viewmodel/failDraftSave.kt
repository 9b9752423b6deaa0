/*
 * Ends a failed draft save by clearing the preparation and sending flags. Only a manual save also
 * publishes DraftSaveFailed, with an empty message when the throwable has none.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private suspend fun MailSendViewModel.failDraftSave(
    autoSave: Boolean,
    throwable: Throwable
) {
    isPreparingAttachments = false
    if (!autoSave) {
        publish(
            isSending = false,
            isPreparingAttachments = false,
            event = MailSendEvent.DraftSaveFailed(throwable.message ?: "")
        )
    } else {
        publish(
            isSending = false,
            isPreparingAttachments = false,
        )
    }
}
