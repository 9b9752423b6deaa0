/*
 * Completes a draft save. A stale session is handed to failDraftSaveForStaleSession. Otherwise it
 * records the input key, clears both flags and emits DraftSaved with savedDraftUid for manual
 * saves only.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private suspend fun MailSendViewModel.finishDraftSave(
    autoSave: Boolean,
    inputKey: Int
) {
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }
    isPreparingAttachments = false
    lastAutoSavedInputKey = inputKey
    publish(
        isSending = false,
        isPreparingAttachments = false,
        event = if (autoSave) null else MailSendEvent.DraftSaved(savedDraftUid),
    )
}
