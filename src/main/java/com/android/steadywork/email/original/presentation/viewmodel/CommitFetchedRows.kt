/*
 * Commits the result of a mailbox fetch to the view model, but only if the commit is still
 * current. It checks that the request generation, the folder and the exact row list object are the
 * same as when the fetch began. If so, it installs the merged rows and publishes them, with an
 * error text on partial failure.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger

/** Applies the merged rows only while the request, folder and row list are still current. */
internal class CommitFetchedRows(
    private val viewModel: MailListViewModel,
    private val generation: Int,
    private val folderPath: String,
    private val previousRows: List<MailListRow>,
    private val mergedRows: List<MailListRow>,
    private val publishedHeaders: Boolean,
    private val partialFailure: Boolean,
    private val fetchedRows: List<MailListRow>
) {
    fun commit(): Boolean {
        // The identity check (!==) means any replacement of rows since the fetch began, even with
        // equal content, drops this commit. Returning false tells the caller nothing was applied.
        if (generation != viewModel.requestGeneration || folderPath != viewModel.currentFolderPath || viewModel.rows !== previousRows) {
            return false
        }
        viewModel.rows = mergedRows
        // The loading end, unread bookkeeping and pull-refresh reset run here only when headers
        // were not already published for this request.
        if (!publishedHeaders) {
            viewModel.isMailboxLoading = false
            viewModel.completeUnreadFilterRequest(generation)
            viewModel.refreshUnreadCountAfterListVisible(generation)
            if (viewModel.pullRefreshGeneration == generation) viewModel.pullRefreshGeneration = null
        }
        viewModel.publish(if (partialFailure) LanguageManager.text("settings.load_failed") else null)
        if (!publishedHeaders) MailDebugLogger.mailboxStage(generation, "list_visible", "success", itemCount = fetchedRows.size)
        return true
    }
}
