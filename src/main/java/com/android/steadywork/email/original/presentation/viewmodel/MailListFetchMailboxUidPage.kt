/*
 * Awaits one page of IMAP message headers, then decides the next step of a mailbox load. On
 * success it releases the view model's fetch slot, advances the loaded UID count, and either
 * fetches another page or passes the headers on to flag fetching. On failure it reports, logs, and
 * either retries this page's headers or fails the load. A result is dropped if a newer operation
 * has taken the slot or a newer request generation has begun.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.SystemClock
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import java.util.concurrent.CancellationException

internal class MailListFetchMailboxUidPage(
    private val operation: IMAPFetchMessagesOperation,
    private val viewModel: MailListViewModel,
    private val generation: Int,
    private val requestedCount: Int,
    private val fetchStartedAt: Long,
    private val folderPath: String,
    private val uids: IndexSet,
    private val append: Boolean,
    private val authRequestSnapshot: MailSessionSnapshot,
    private val pageUids: IndexSet,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        try {
            val fetchedMessages = awaitMailCoreOperation(
                operationName = "mail page header fetch",
                start = operation::start,
                cancel = operation::cancel,
                onFailure = { MailAuthorizationErrors.report(it, authRequestSnapshot) },
            ) {
                operation.messages().orEmpty()
            }
            // This is an identity check: if another fetch has replaced this operation, the result
            // is stale and must not clear the newer operation's slot.
            if (viewModel.loadOperations.fetchOperation !== operation) return
            viewModel.loadOperations.fetchOperation = null
            viewModel.loadOperations.fetchJob = null
            if (generation != viewModel.requestGeneration) return
            // The count grows by the requested page size, not by the number of headers returned,
            // and is capped at the total; for example, 90 loaded plus 50 requested with 120 total
            // gives 120.
            viewModel.loadedUidCount = (viewModel.loadedUidCount + requestedCount)
                .coerceAtMost(viewModel.totalMessageCount)
            MailDebugLogger.mailboxStage(
                generation,
                "page_headers",
                "success",
                SystemClock.elapsedRealtime() - fetchStartedAt,
                fetchedMessages.size,
            )
            // An empty page with UIDs still left fetches the next page instead of completing with
            // nothing.
            if (fetchedMessages.isEmpty() && viewModel.loadedUidCount < viewModel.totalMessageCount) {
                viewModel.fetchMailboxUidPage(generation, folderPath, uids, append)
            } else {
                viewModel.fetchFlagsAndComplete(
                    folderPath = folderPath,
                    headers = fetchedMessages,
                    append = append,
                    generation = generation,
                    retainedMessages = emptyList(),
                )
            }
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation is not treated as a fetch failure.
            throw exception
        } catch (exception: Exception) {
            if (viewModel.loadOperations.fetchOperation !== operation) return
            viewModel.loadOperations.fetchOperation = null
            viewModel.loadOperations.fetchJob = null
            val mailException = exception as? MailException
            MailAuthorizationErrors.report(mailException, authRequestSnapshot)
            MailDebugLogger.mailboxStage(
                generation,
                "page_headers",
                "failed",
                SystemClock.elapsedRealtime() - fetchStartedAt,
                errorCode = mailException?.errorCode()?.toString(),
            )
            // Error code 3 retries header parsing for this page's UIDs; any other code, or an
            // exception that is not a MailException, fails the load.
            if (mailException?.errorCode() == 3) {
                viewModel.retryParsedHeaders(generation, folderPath, pageUids, append)
            } else {
                viewModel.fail(mailException, generation)
            }
        }
    }
}
