/*
 * Handles a MailDraftManager save result once the session is confirmed current. A success records
 * the draft's uid, folder path and account, caches the saved bytes, and marks the input key. The
 * flags are then cleared and the outcome published. Auto-saves only log failures and emit no
 * event, while manual saves get DraftSaved or DraftSaveFailed.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailDraftManager

private suspend fun MailSendViewModel.finishDraftSaveResult(
    autoSave: Boolean,
    result: MailDraftManager.SaveResult,
    inputKey: Int,
    data: ByteArray
) {
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }
    isSending = false
    if (result.success) {
        savedDraftUid = result.uid
        savedDraftFolderPath = result.folderPath
        savedDraftAccountEmail = sessionSnapshot.accountEmail
        cacheSavedDraft(result.uid, result.folderPath, data)
        // The session may have changed while the draft was being cached.
        if (!sessionManager.isCurrent(sessionSnapshot)) {
            failDraftSaveForStaleSession(autoSave)
            return
        }
        // A successful result can still carry an errorMessage. Here it is only logged as a warning
        // and does not turn the save into a failure.
        if (result.errorMessage != null) {
            MailDebugLogger.w("MailSendStatus", "新草稿已保存，旧草稿清理失败: ${result.errorMessage}")
        }
        // Only successful saves move the key, so a failed save leaves the earlier key in place.
        lastAutoSavedInputKey = inputKey
    }
    isPreparingAttachments = false
    MailDebugLogger.i(
        "MailSendClick",
        "草稿保存收到结果 autoSave=$autoSave success=${result.success}"
    )
    if (autoSave) {
        if (!result.success) {
            MailDebugLogger.w("MailSendStatus", "自动保存草稿失败: ${result.errorMessage}")
        }
        publish(
            isSending = false,
            isPreparingAttachments = false,
        )
    } else {
        publish(
            isSending = false,
            isPreparingAttachments = false,
            event = if (result.success) {
                MailSendEvent.DraftSaved(result.uid)
            } else {
                MailSendEvent.DraftSaveFailed(result.errorMessage ?: "")
            }
        )
    }
}
