/*
 * Declares the per-account cache contract: folders are replaced as a set, messages are upserted
 * and read back in cursor pages, and messages the server no longer lists are pruned by UID.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor

/**
 * The local store of folders and messages that the offline-first repository reads and fills.
 */
interface EmailMailboxCache {
    /**
     * The account key comes as its own argument because EmailCachedFolderRecord carries none.
     */
    fun replaceFolders(accountKey: EmailAccountKey, folders: Collection<EmailCachedFolderRecord>)

    fun loadFolders(accountKey: EmailAccountKey): List<EmailFolderSummary>

    fun upsertMessages(messages: Collection<EmailCachedMessageRecord>)

    fun loadMessages(accountKey: EmailAccountKey, folderName: String, after: EmailPageCursor?, limit: Int): EmailMessagePage

    fun searchAllFolders(accountKey: EmailAccountKey, query: String): List<EmailMessageSummary>

    /**
     * Takes EmailMessageSyncResult.completeServerUids, which is nullable, so pruning is possible
     * only when the server reported the full UID list.
     */
    fun deleteMissingMessages(accountKey: EmailAccountKey, folderName: String, activeServerUids: Set<Long>): Int
}
