/*
 * Waits for the header fetch that follows a draft save, then either selects the saved draft and
 * loads its detail or publishes a load error. Results are applied only while the session is active
 * and this operation is still the stored savedDraftOperation, so a superseded fetch leaves state
 * untouched. Both the success and failure paths clear savedDraftOperation, savedDraftJob and
 * draftSaveInProgress before publishing or loading.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.MailException
import java.util.concurrent.CancellationException

internal suspend fun MailDetailViewModel.fetchSavedDraftMessageHeaders(
    operation: IMAPFetchMessagesOperation,
    uid: Long,
    folderPath: String,
    authSnapshot: MailSessionSnapshot
) {
    try {
        val headers = awaitMailCoreOperation(
            operationName = "saved draft header fetch",
            start = operation::start,
            cancel = operation::cancel,
            onFailure = {
                MailAuthorizationErrors.report(it, authSnapshot)
            }
        ) { operation.messages().orEmpty() }
        // A newer save may have replaced the stored operation; identity comparison ensures only
        // the latest fetch clears state.
        if (!isSessionActive() || this.savedDraftOperation !== operation) return
        this.savedDraftOperation = null
        this.savedDraftJob = null
        this.draftSaveInProgress = false
        MailDebugLogger.i(
            "MailDetailViewModel",
            "保存后新草稿邮件头已返回: uid=$uid, folder=$folderPath"
        )
        // If no returned header has the requested uid, the error text substitutes "IMAP UID" for
        // the {error} placeholder.
        val saved = headers.firstOrNull { it.uid() == uid }
        if (saved == null) {
            publish(
                isLoading = false,
                errorMessage = LanguageManager.text("mail.detail.load_failed")
                    .replace("{error}", "IMAP UID")
            )
            return
        }
        sessionManager.selectMessage(saved, folderPath, false)
        loadSelectedMail(force = false)
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops instead of publishing an error.
        throw error
    } catch (error: Exception) {
        if (!isSessionActive() || this.savedDraftOperation !== operation) return
        // Failures that are not MailException leave mailError null, and that null is passed on to
        // logging, reporting and the error text.
        val mailError = error as? MailException
        MailDebugLogger.mailFailure("MailDetailViewModel", "Detail message header fetch", mailError)
        MailAuthorizationErrors.report(mailError, sessionSnapshot)
        this.savedDraftOperation = null
        this.savedDraftJob = null
        this.draftSaveInProgress = false
        publish(
            isLoading = false,
            errorMessage = LanguageManager.text("mail.detail.load_failed")
                .replace("{error}", detailLoadError(mailError))
        )
    }
}
