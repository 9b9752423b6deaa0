/*
 * Reads folders and message pages from a local cache, and returns them unchanged when no
 * synchronizer is supplied. When a refresh is forced or the cache looks incomplete, it fetches a
 * snapshot from the synchronizer, hands the cache write to the snapshot's commit block, then reads
 * the cache again. Callers therefore get cache rows rather than raw snapshot data. Search only
 * reads the cache.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMailboxRepository
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor

/**
 * Offline-first mailbox repository.
 *
 * Serves cached folders and messages and, when a synchronizer is present, refreshes the cache
 * through it before reading again.
 */
class CachedEmailMailboxRepository(
    private val cache: EmailMailboxCache,
    private val synchronizer: EmailMailboxSynchronizer? = null,
) : EmailMailboxRepository {
    override suspend fun loadFolders(
        accountKey: EmailAccountKey,
        forceRefresh: Boolean,
    ): List<EmailFolderSummary> {
        var cached = cache.loadFolders(accountKey)
        val activeSynchronizer = synchronizer ?: return cached
        // An empty folder list counts as a cold cache, so it triggers a fetch even when
        // forceRefresh is false.
        if (forceRefresh || cached.isEmpty()) {
            val snapshot = activeSynchronizer.refreshFolderSnapshot(accountKey)
            // The replacement is passed to commitActive rather than run directly, so it happens
            // only as that commit allows.
            snapshot.commit.commitActive {
                cache.replaceFolders(accountKey, snapshot.folders)
            }
            // Re-reading makes the result reflect what the cache holds after the commit.
            cached = cache.loadFolders(accountKey)
        }
        return cached
    }

    override suspend fun loadMessages(
        accountKey: EmailAccountKey,
        folderName: String,
        after: EmailPageCursor?,
        limit: Int,
        forceRefresh: Boolean,
    ): EmailMessagePage {
        var page = cache.loadMessages(accountKey, folderName, after, limit)
        val activeSynchronizer = synchronizer ?: return page
        // A page with a nextCursor skips sync; a last page (null cursor) syncs only when the
        // synchronizer reports no complete snapshot for the folder.
        val shouldSync = forceRefresh ||
            (page.nextCursor == null && !activeSynchronizer.hasCompleteSnapshot(accountKey, folderName))
        if (shouldSync) {
            val snapshot = activeSynchronizer.refreshMessages(
                accountKey = accountKey,
                folderName = folderName,
                after = after,
                limit = limit,
            )
            snapshot.commit.commitActive {
                cache.upsertMessages(snapshot.messages)
                // Stale rows are deleted only when the snapshot carries the full server UID set;
                // otherwise messages are only upserted.
                snapshot.completeServerUids?.let { serverUids ->
                    cache.deleteMissingMessages(
                        accountKey = accountKey,
                        folderName = folderName,
                        activeServerUids = serverUids,
                    )
                }
            }
            page = cache.loadMessages(accountKey, folderName, after, limit)
        }
        return page
    }

    /**
     * Search never calls the synchronizer, even when one is present.
     */
    override suspend fun searchAllFolders(
        accountKey: EmailAccountKey,
        query: String,
    ): List<EmailMessageSummary> = cache.searchAllFolders(accountKey, query)
}
