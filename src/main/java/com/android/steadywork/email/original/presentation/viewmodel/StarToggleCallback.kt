/*
 * Handles the result of an IMAP star toggle for MailDetailViewModel. Only the operation still held
 * in starOperation may change state. On success it flips the Flagged bit, updates the cache, and
 * publishes and emits the new state; on failure it publishes an error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

internal class StarToggleCallback(
    private val model: MailDetailViewModel,
    private val operation: IMAPOperation,
    private val isStarred: Boolean,
    private val message: IMAPMessage,
    private val accountKey: String,
    private val folderPath: String,
) : OperationCallback {
    /**
     * Captured at construction, so a failure is reported against the session as it was when the
     * request was made.
     */
    private val authRequestSnapshot = MailSessionManager.snapshot()

    override fun succeeded() {
        // Identity check: a newer toggle replaces starOperation, so older results are ignored.
        if (model.starOperation !== operation) {
            return
        }
        model.starOperation = null
        // 4 is the IMAP \Flagged bit
        val updatedFlags = if (isStarred) {
            message.flags().and(4.inv())
        } else {
            message.flags().or(4)
        }
        message.setFlags(updatedFlags)
        message.setOriginalFlags(updatedFlags)
        model.persistCache {
            model.cacheStore.updateStarred(accountKey, folderPath, message.uid(), !isStarred)
        }
        model.publish(
            documentHtml = model.mutableUiState.value.documentHtml,
            isStarred = !isStarred,
        )
        model.mutableEvents.tryEmit(
            MailDetailEvent.StarredChanged(
                messageUid = message.uid(),
                isStarred = !isStarred,
            ),
        )
    }

    override fun failed(e: MailException?) {
        // This runs before the staleness check, so superseded failures are reported too.
        MailAuthorizationErrors.report(e, authRequestSnapshot)
        if (model.starOperation !== operation) {
            return
        }
        model.starOperation = null
        // A null exception or message falls back to the localized move-failed text.
        model.publish(
            error = e?.message ?: LanguageManager.text("mail.detail.move_failed"),
        )
    }
}
