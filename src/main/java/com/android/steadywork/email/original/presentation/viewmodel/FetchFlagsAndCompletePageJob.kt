/*
 * Finishes one fetched page of messages by completing them. While the page is still current, it
 * also recovers failed headers, queues body previews for the page's rows and decides whether to
 * fetch another page. finishPage runs on every path to clear the loading state and publish any
 * error, and loadMoreMessages runs only after that.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.libmailcore.IMAPMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope

/** Complete a fetched page and load another batch when pagination should continue. */
internal suspend fun MailListViewModel.fetchFlagsAndCompletePageJob(
    completionCoroutineScope: CoroutineScope,
    hasPartialFailures: Boolean,
    newMessages: List<IMAPMessage>,
    folderPath: String,
    append: Boolean,
    generation: Int,
    failedUids: List<Long>,
    loadMoreAfterCompletion: Boolean
) {
    var completionError: String? = null
    // Partial header failures still complete the page, but a load-failed message is published.
    if (hasPartialFailures) {
        completionError = LanguageManager.text("settings.load_failed")
    }
    var scheduleLoadMore = false
    try {
        val shouldLoadMore = completeFetchedMessages(
            newMessages,
            folderPath,
            append,
            generation,
            hasPartialFailures,
            failedUids
        )
        // A newer request, a folder switch or an ended session makes this page stale. The finally
        // block still runs finishPage, and no further page is scheduled.
        if (generation != requestGeneration || folderPath != currentFolderPath || !isSessionActive()) {
            return
        }

        currentFolderUnreadSearchJob?.cancel()
        recoverFailedHeaders(generation, folderPath, failedUids)
        val loadedUids = newMessages.map { it.uid() }.toSet()
        val pageRows = rows.filter { row ->
            row.folderPath == folderPath && loadedUids.contains(row.message.uid())
        }
        enqueueBodyPreviewRefresh(generation, pageRows)
        // For example, with loadedUidCount 50 and totalMessageCount 120, another page loads in two
        // cases: completeFetchedMessages returned false, or the unread-only view still shows no
        // unread rows.
        scheduleLoadMore = loadMoreAfterCompletion
                && loadedUidCount < totalMessageCount
                && (!shouldLoadMore || isShowingUnreadOnly && rows.none { isUnread(it) })
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        MailDebugLogger.e("MailListViewModel", "IMAP mail page completion failed: folder=$folderPath", error)
        completionError = LanguageManager.text("settings.load_failed")
    } finally {
        finishPage(completionCoroutineScope, generation, completionError)
    }
    // This runs after finishPage, so pageCompletionJob and the loading flags are already cleared
    // for the next page.
    if (scheduleLoadMore) {
        loadMoreMessages()
    }
}

private fun MailListViewModel.finishPage(completionCoroutineScope: CoroutineScope, generation: Int, errorMessage: String?) {
    // The identity check against this coroutine's Job makes a replaced completion leave the
    // loading state to the newer pageCompletionJob.
    if (pageCompletionJob === completionCoroutineScope.coroutineContext[Job]) {
        pageCompletionJob = null
        isMailboxLoading = false
        isLoadingMore = false
        if (pullRefreshGeneration == generation) {
            pullRefreshGeneration = null
        }
        publish(errorMessage)
    }
}
