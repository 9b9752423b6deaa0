/*
 * Continues a mailbox load after its identity step. Success and failure both log the stage's
 * elapsed time and then call loadFolderInfo, unless the request generation or the active provider
 * has changed since the callback was built.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.SystemClock
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

internal class MailListIdentityCallback(
    private val generation: Int,
    private val model: MailListViewModel,
    private val provider: EmailProvider,
    private val identityStartedAt: Long,
    private val folderPath: String
) : OperationCallback {
    /**
     * Captured when the callback is built, so a failure is reported against the session state from
     * when the request started, not from when it completes.
     */
    private val authRequestSnapshot = MailSessionManager.snapshot()

    override fun succeeded() {
        // Results of a superseded request or another provider's session are ignored.
        if (generation != model.requestGeneration || provider != model.sessionManager.activeProvider) {
            return
        }
        MailDebugLogger.mailboxStage(
            requestId = generation,
            stage = "identity",
            status = "success",
            durationMs = SystemClock.elapsedRealtime() - identityStartedAt
        )
        model.loadFolderInfo(generation, provider, folderPath)
    }

    override fun failed(exception: MailException?) {
        // Reported before the staleness check, so authorization errors from superseded requests
        // still reach MailAuthorizationErrors.
        MailAuthorizationErrors.report(exception, authRequestSnapshot)
        if (generation != model.requestGeneration || provider != model.sessionManager.activeProvider) {
            return
        }
        MailDebugLogger.mailboxStage(
            requestId = generation,
            stage = "identity",
            status = "failed",
            durationMs = SystemClock.elapsedRealtime() - identityStartedAt,
            detail = exception?.errorCode()?.toString()
        )
        // A failed identity step does not stop the load; the folder info is still fetched.
        model.loadFolderInfo(generation, provider, folderPath)
    }
}
