/*
 * Refetches page headers for queued (start, count) UID ranges and bisects a range whenever the
 * reply fails to parse, until each unparseable UID is isolated in failedUids. Parsed messages
 * accumulate in messages. Each pass checks the generation and folder, so a newer request or a
 * folder switch stops the work. The operation stored in loadOperations.fetchOperation marks
 * ownership, and results arriving after it changes are dropped. Other errors, or a missing session
 * operation, fail the load. Once the queue drains, it logs the bad UIDs, advances loadedUidCount
 * and passes the messages to fetchFlagsAndComplete.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPMessage
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException

internal suspend fun retryParsedHeaders(
    viewModel: MailListViewModel,
    pending: ArrayDeque<Pair<Int, Int>>,
    generation: Int,
    folderPath: String,
    pageUids: IndexSet,
    messages: MutableList<IMAPMessage>,
    failedUids: MutableList<Long>,
    total: Int,
    append: Boolean,
    authRequestSnapshot: MailSessionSnapshot
) {
    // Retry header ranges, splitting them on parse errors until single bad UIDs are isolated.
    while (pending.isNotEmpty() && generation == viewModel.requestGeneration && folderPath == viewModel.currentFolderPath) {
        // Each entry is a slice of pageUids resolved by newestUidPage. Entries are taken from the
        // front, so split halves are retried before older entries.
        val (start, count) = pending.removeFirst()
        val pageChunk = viewModel.newestUidPage(pageUids, start, count)
        val operation = viewModel.sessionManager.mailListImapSession
            .fetchMessagesByUIDOperation(
                folderPath,
                515,
                pageChunk
            )
        // With no IMAP operation available, the load fails and both fetch handles are cleared.
        if (operation == null) {
            viewModel.loadOperations.fetchOperation = null
            viewModel.loadOperations.fetchJob = null
            viewModel.fail(null, generation)
            return
        }
        // Storing the operation first lets the checks after the await and in the catch tell
        // whether a newer request has replaced it.
        viewModel.loadOperations.fetchOperation = operation
        operation.setExtraHeaders(
            listOf(
                "X-WMail-Scheduled-Date",
                "X-WMail-Attachments",
                "X-HZYT-Mail-SendFail"
            )
        )
        MailDebugLogger.mailboxStage(
            generation,
            "page_headers_retry",
            "start",
            request = count
        )
        try {
            val chunkMessages = awaitMailCoreOperation(
                "mail page header retry",
                operation::start,
                operation::cancel,
                { error -> MailAuthorizationErrors.report(error, authRequestSnapshot) },
                { operation.messages() ?: emptyList() }
            )
            // A stale result is discarded without clearing fetchOperation, since that field now
            // belongs to the newer request.
            if (viewModel.loadOperations.fetchOperation != operation || generation != viewModel.requestGeneration) {
                return
            }
            viewModel.loadOperations.fetchOperation = null
            messages.addAll(chunkMessages)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation is not treated as a fetch
            // error.
            throw error
        } catch (error: Exception) {
            if (viewModel.loadOperations.fetchOperation != operation) {
                return
            }
            viewModel.loadOperations.fetchOperation = null
            val mailError = error as? MailException
            // Error code 3 is a parse error.
            if (mailError?.errorCode() == 3) {
                // A single UID that still fails to parse is recorded from the first range's
                // location and skipped, so the page can finish without it.
                if (count == 1) {
                    val range = (pageChunk.allRanges() ?: emptyList()).firstOrNull()
                    if (range != null) failedUids += range.location
                    continue
                }
                // Example: start 0, count 5 gives leftCount 2. (2, 3) is pushed, then (0, 2) in
                // front of it, so the left half runs next.
                val leftCount = count / 2
                pending.addFirst(start + leftCount to count - leftCount)
                pending.addFirst(start to leftCount)
            } else {
                viewModel.fail(mailError, generation)
                return
            }
        }
    }
    // If the loop ended because the generation or folder changed, the function returns here
    // without completing the load.
    if (generation != viewModel.requestGeneration || folderPath != viewModel.currentFolderPath) return
    viewModel.loadOperations.fetchOperation = null
    viewModel.loadOperations.fetchJob = null
    MailDebugLogger.mailboxStage(
        generation,
        "page_headers_retry",
        "complete",
        request = failedUids.size
    )
    failedUids.forEach { uid ->
        Log.w("MailListViewModel", "IMAP header parse failed: folder=$folderPath uid=$uid")
    }
    // The loaded count advances by total, capped at totalMessageCount; for example, 480 + 50 with
    // 500 messages gives 500.
    viewModel.loadedUidCount = (viewModel.loadedUidCount + total).coerceAtMost(viewModel.totalMessageCount)
    viewModel.fetchFlagsAndComplete(
        folderPath,
        messages,
        append,
        generation,
        parseFailedUids = failedUids
    )
}
