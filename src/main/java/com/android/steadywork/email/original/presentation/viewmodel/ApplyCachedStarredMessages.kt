/*
 * Shows cached starred rows when the token, generation and account still match and the starred
 * folder is on screen. It replaces both the visible rows and starredRows, then publishes and
 * invokes the completion callback.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private fun applyCachedStarredMessages(
    viewModel: MailListViewModel,
    token: Long,
    generation: Int,
    accountKey: String,
    cachedRows: List<MailListRow>,
    onCompleted: () -> Unit
) {
    // Apply cached starred rows only while the request is still current.
    if (
        token != viewModel.cacheTaskToken ||
        generation != viewModel.requestGeneration ||
        accountKey != viewModel.cacheAccountKey() ||
        !viewModel.isShowingStarredFolder
    ) {
        return
    }
    // Loading flags are cleared only in cache-only mode.
    if (viewModel.cachedOnly) {
        viewModel.isMailboxLoading = false
        viewModel.isLoadingMore = false
        viewModel.rows = cachedRows
    } else {
        viewModel.rows = cachedRows
    }
    viewModel.starredRows.clear()
    viewModel.starredRows.addAll(cachedRows)
    viewModel.publish()
    onCompleted()
}
