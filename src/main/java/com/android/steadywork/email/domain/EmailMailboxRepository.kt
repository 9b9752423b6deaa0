package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

interface EmailMailboxRepository {
    suspend fun loadFolders(
        accountKey: EmailAccountKey,
        forceRefresh: Boolean = false
    ): List<EmailFolderSummary>

    /**
     * To continue listing, pass the previous page's nextCursor as cursor. If omitted, cursor is
     * null and pageSize is 30.
     */
    suspend fun loadMessages(
        accountKey: EmailAccountKey,
        folderPath: String,
        cursor: EmailPageCursor? = null,
        pageSize: Int = 30,
        forceRefresh: Boolean = false
    ): EmailMessagePage

    /**
     * Returns a plain list with no cursor, so search results across folders are not paged.
     */
    suspend fun searchAllFolders(
        accountKey: EmailAccountKey,
        query: String
    ): List<EmailMessageSummary>
}
