/*
 * Applies a failed draft build to the view model: a stale session goes to the stale-session
 * handler, otherwise attachment preparation is cleared and sending stops, and the manual-save
 * event fills {error} from the exception message.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger

// 自动保存失败只记日志，手动保存失败才提示用户。
internal fun MailSendViewModel.reportDraftSaveFailure(autoSave: Boolean, throwable: Throwable) {
    // Checked first so that a failure from a session that is no longer current leaves the current
    // state alone.
    if (!sessionManager.isCurrent(sessionSnapshot)) {
        failDraftSaveForStaleSession(autoSave)
        return
    }
    isPreparingAttachments = false
    if (autoSave) {
        val detailedMessage = "自动保存草稿构建失败"
        MailDebugLogger.w(
            "MailSendStatus",
            detailedMessage,
            throwable
        )
        publish(isSending = false)
    } else {
        publish(
            isSending = false,
            event = MailSendEvent.DraftSaveFailed(
                LanguageManager.text("mail.compose.draft.save_failed")
                    .replace("{error}", throwable.message.orEmpty())
            )
        )
    }
}
