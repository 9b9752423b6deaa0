/*
 * Applies a cached mailbox page to the list view model, but drops it when the token, generation,
 * account, folder or session no longer matches the current request. A cached page that carries
 * folders can restore the folder list and current folder. It then replaces or appends rows,
 * restores unread UIDs from the first page, clears loading flags in cache-only mode, publishes,
 * and runs both callbacks.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.local.CachedMailboxCursor
import com.libmailcore.IndexSet

internal fun applyCachedMailbox(
    viewModel: MailListViewModel,
    token: Long,
    generation: Int,
    accountKey: String,
    requestedFolderPath: String,
    cacheResult: MailListCacheMailboxResult?,
    restoreFolders: Boolean,
    force: Boolean,
    after: CachedMailboxCursor?,
    unreadOnly: Boolean,
    onCompleted: (() -> Unit)?,
    onPageLoaded: ((Int) -> Unit)?
) {
    // Apply the cached mailbox only while the request is still current.
    if (
        token != viewModel.cacheTaskToken ||
        generation != viewModel.requestGeneration ||
        accountKey != viewModel.cacheAccountKey() ||
        requestedFolderPath != viewModel.currentFolderPath ||
        !viewModel.isSessionActive()
    ) {
        return
    }
    // Folders are restored only when the cache carries some, and an existing folder list is kept.
    // The current folder still switches to the cached path, and its display name falls back to the
    // localized inbox label when that path is not in the list.
    if (cacheResult != null && restoreFolders && cacheResult.folders.isNotEmpty()) {
        if (viewModel.folders.isEmpty()) {
            viewModel.folders = cacheResult.folders.map(viewModel.folderPresenter::toMailFolderItem)
            viewModel.syncSystemFolderPaths()
        }
        viewModel.currentFolderPath = cacheResult.folderPath
        viewModel.isShowingInboxFolder = viewModel.currentFolderPath == viewModel.sessionManager.inboxFolderPath
        viewModel.currentFolderName = viewModel.folders
            .firstOrNull { it.path == viewModel.currentFolderPath }
            ?.displayName
            ?: LanguageManager.text("mail.list.folder.inbox")
    }
    // Rows come from the cache in cache-only mode, when forced, when the list is empty, or when
    // paging. A later page (after non-null) is appended and deduplicated by MailKey, keeping the
    // first occurrence, so rows already shown win over cached duplicates.
    if (cacheResult != null && (viewModel.cachedOnly || force || viewModel.rows.isEmpty() || after != null)) {
        viewModel.rows = if (after == null) {
            cacheResult.rows
        } else {
            (viewModel.rows + cacheResult.rows)
                .distinctBy { MailKey.from(it) }
        }
        viewModel.nextCachedPage = cacheResult.next
        // The unread filter is remembered only while another cached page exists, so both next-page
        // fields become null together on the last page.
        viewModel.nextCachedPageUnreadOnly = if (cacheResult.next == null) null else unreadOnly
    } else if (after != null) {
        viewModel.nextCachedPage = null
        viewModel.nextCachedPageUnreadOnly = null
    }

    // Restore the unread UIDs from the first cached page.
    if (
        cacheResult != null &&
        after == null &&
        (viewModel.cachedOnly || viewModel.currentFolderUnreadUids == null)
    ) {
        viewModel.currentFolderUnreadUids = IndexSet.indexSet().also { indexes ->
            if (!viewModel.isUnreadSuppressedFolder(viewModel.currentFolderPath)) {
                cacheResult.unreadUids.forEach { uid -> indexes.addIndex(uid.toLong()) }
            }
        }
        viewModel.currentFolderUnreadCount = viewModel.currentFolderUnreadUids?.count()?.toInt() ?: 0
        if (viewModel.isShowingInboxFolder) {
            viewModel.inboxUnreadCount = viewModel.currentFolderUnreadCount
        }
    }
    if (viewModel.cachedOnly) {
        viewModel.isMailboxLoading = false
        viewModel.isLoadingMore = false
        // Load-more is flagged as failed only for a page request that found nothing in the cache.
        viewModel.loadMoreFailed = after != null && cacheResult == null
    }
    viewModel.publish()
    onCompleted?.invoke()
    // The callback receives the number of rows in this cache page, or 0 when there was none, not
    // the size of the whole list.
    onPageLoaded?.invoke(cacheResult?.rows?.size ?: 0)
}
