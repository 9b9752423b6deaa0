/*
 * Awaits an IMAP folder status request and, if it is still current, records the folder's counts
 * and UID values on the view model before the mailbox load continues. On success it releases the
 * folder info slot and stores the message count, UID validity and next UID. It then records
 * validity with the session manager, updates the sync coordinator, starts syncing unless the
 * starred folder is shown, and loads the mailbox UIDs. On failure it releases the slot, logs the
 * stage and fails the load.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.SystemClock
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.IMAPFolderInfoOperation
import com.libmailcore.MailException
import java.util.concurrent.CancellationException

internal class MailListLoadFolderInfo(
    private val operation: IMAPFolderInfoOperation,
    private val viewModel: MailListViewModel,
    private val generation: Int,
    private val provider: EmailProvider,
    private val infoStartedAt: Long,
    private val folderPath: String,
    private val authRequestSnapshot: MailSessionSnapshot,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        try {
            val info = awaitMailCoreOperation(
                operationName = "folder status fetch",
                start = MailListFolderInfoStart(operation),
                cancel = MailListFolderInfoCancel(operation),
                onFailure = { MailAuthorizationErrors.report(it, authRequestSnapshot) },
            ) {
                operation.info()
            }
            // If a newer folder info operation holds the slot, this result is stale and returns
            // without touching that slot.
            if (viewModel.loadOperations.folderInfoOperation !== operation) return
            viewModel.loadOperations.folderInfoOperation = null
            viewModel.loadOperations.folderInfoJob = null
            // The result is also ignored when a newer request began or the active provider changed
            // during the await; the slot has already been released by then.
            if (generation != viewModel.requestGeneration || provider != viewModel.sessionManager.activeProvider) return
            // A null info stores zero for the message count and the UID values.
            viewModel.totalMessageCount = info?.messageCount() ?: 0
            viewModel.currentFolderUidValidity = info?.uidValidity() ?: 0L
            viewModel.currentFolderUidNext = info?.uidNext() ?: 0L
            viewModel.currentFolderServerCount = viewModel.totalMessageCount
            MailDebugLogger.mailboxStage(
                generation,
                "folder_info",
                "success",
                SystemClock.elapsedRealtime() - infoStartedAt,
                viewModel.totalMessageCount,
            )
            MailDebugLogger.mailboxCount("Folder info", viewModel.totalMessageCount)
            // Validity recording and the status update happen only when info is non-null.
            info?.let {
                viewModel.sessionManager.recordFolderUidValidity(authRequestSnapshot, folderPath, it.uidValidity())
                viewModel.syncCoordinator.updateFolderStatus(it)
            }
            if (!viewModel.isShowingStarredFolder) {
                viewModel.syncCoordinator.start(folderPath = folderPath, generation = generation)
            }
            // This runs even when info is null, so the load moves on to its next stage.
            viewModel.loadMailboxUids(generation, provider, folderPath)
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation is not treated as a failed status fetch.
            throw exception
        } catch (exception: Exception) {
            if (viewModel.loadOperations.folderInfoOperation !== operation) return
            viewModel.loadOperations.folderInfoOperation = null
            viewModel.loadOperations.folderInfoJob = null
            val mailException = exception as? MailException
            MailDebugLogger.mailboxStage(
                generation,
                "folder_info",
                "failed",
                SystemClock.elapsedRealtime() - infoStartedAt,
                errorCode = mailException?.errorCode()?.toString(),
            )
            viewModel.fail(mailException, generation)
        }
    }
}
