/*
 * Fetches server state for the cache, which the caller writes into EmailMailboxCache.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailPageCursor

/**
 * Reads folders and messages from the mail server for the cache.
 */
interface EmailMailboxSynchronizer {
    fun hasCompleteSnapshot(accountKey: EmailAccountKey, folderName: String): Boolean

    suspend fun refreshFolderSnapshot(accountKey: EmailAccountKey): EmailFolderSyncResult

    suspend fun refreshFolders(accountKey: EmailAccountKey): List<EmailCachedFolderRecord>

    /**
     * The result carries an EmailCacheCommit, so the caller writes its messages only through
     * commitActive, and only while the producing runtime is still current.
     */
    suspend fun refreshMessages(
        accountKey: EmailAccountKey,
        folderName: String,
        after: EmailPageCursor?,
        limit: Int,
    ): EmailMessageSyncResult
}
