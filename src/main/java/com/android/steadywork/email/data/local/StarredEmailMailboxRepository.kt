/*
 * Wraps another mailbox repository and adds a virtual starred folder on top of its physical
 * folders. loadFolders inserts that folder after the inbox, with its unread count taken from the
 * supplied function. For the starred path, loadMessages reads every physical folder to the end,
 * page by page, and keeps the messages that are starred. It then sorts them and pages them with a
 * cursor holding receive time, UID and folder path. All other paths, and every search, go straight
 * to the delegate.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMailboxRepository
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Exposes starred messages as a virtual mailbox without copying messages or moving them between folders.
 * Each visible row remains attached to its physical folder and UID.
 */
class StarredEmailMailboxRepository(
    private val delegate: EmailMailboxRepository,
    private val starredUnreadCount: (EmailAccountKey) -> Int,
    private val scanPageSize: Int = 200,
) : EmailMailboxRepository {
    init {
        // A value outside 1..200 throws IllegalArgumentException when the object is built.
        require(scanPageSize in 1..200) { "scanPageSize must be between 1 and 200" }
    }

    override suspend fun loadFolders(
        key: EmailAccountKey,
        syncFromNetwork: Boolean,
    ): List<EmailFolderSummary> {
        val starred = physicalFolders(delegate.loadFolders(key, syncFromNetwork))
        val virtualFolder = EmailFolderSummary(
            path = STARRED_FOLDER_PATH,
            displayName = "Starred",
            kind = EmailFolderKind.STARRED,
            unreadCount = starredUnreadCount(key).coerceAtLeast(0),
        )
        val result = starred.toMutableList()
        val inboxIndex = result.indexOfFirst { it.kind == EmailFolderKind.INBOX }
        // If there is no inbox, indexOfFirst returns -1, so the virtual folder goes first. With
        // the inbox at index 1, it goes at index 2.
        result.add((inboxIndex + 1).coerceAtLeast(0), virtualFolder)
        return result
    }

    override suspend fun loadMessages(
        key: EmailAccountKey,
        folderPath: String,
        cursor: EmailPageCursor?,
        pageSize: Int,
        syncFromNetwork: Boolean,
    ): EmailMessagePage {
        if (folderPath != STARRED_FOLDER_PATH) {
            return delegate.loadMessages(key, folderPath, cursor, pageSize, syncFromNetwork)
        }

        require(pageSize > 0) { "pageSize must be positive" }
        // The folder path is needed because it breaks ties between messages with the same time and
        // UID.
        require(cursor == null || cursor.beforeFolderPath != null) {
            "Starred pagination requires a physical folder path in the cursor"
        }

        // Entries are keyed by message key, so a later sighting of the same message overwrites or
        // removes the earlier one, and the last state seen wins.
        val newestStarred = mutableMapOf<Any, EmailMessageSummary>()
        val physicalFolders = physicalFolders(delegate.loadFolders(key, syncFromNetwork))
        for (folder in physicalFolders) {
            val seenCursors = mutableSetOf<EmailPageCursor>()
            var nextCursor: EmailPageCursor? = null
            do {
                coroutineContext.ensureActive()
                // Only the first page of each folder asks for a refresh, and only when
                // syncFromNetwork is set.
                val page = delegate.loadMessages(
                    accountKey = key,
                    folderPath = folder.path,
                    cursor = nextCursor,
                    pageSize = scanPageSize,
                    forceRefresh = syncFromNetwork && nextCursor == null,
                )
                for (message in page.messages) {
                    // One stray message throws IllegalStateException and aborts the whole starred
                    // load.
                    check(message.key.accountKey == key && message.key.folderPath == folder.path) {
                        "Physical mailbox returned a message from another mailbox"
                    }
                    if (message.isStarred) {
                        newestStarred[message.key] = message
                    } else {
                        newestStarred.remove(message.key)
                    }
                }
                nextCursor = page.nextCursor
                // A delegate that returns a cursor it has already returned would otherwise loop
                // forever.
                check(nextCursor == null || seenCursors.add(nextCursor)) {
                    "Physical mailbox pagination did not advance"
                }
            } while (nextCursor != null)
        }

        // One extra item is taken to learn whether another page exists. Int.MAX_VALUE is passed
        // unchanged so that pageSize + 1 does not overflow.
        val ordered = newestStarred.values
            .asSequence()
            .filter { message -> cursor?.isAfterCursor(message) ?: true }
            .sortedWith(ORDER)
            .take(if (pageSize == Int.MAX_VALUE) pageSize else pageSize + 1)
            .toList()
        val page = ordered.take(pageSize)
        // With pageSize 2 and three matches, two messages are returned, and the cursor is built
        // from the second.
        val nextPageCursor = if (ordered.size > pageSize) {
            page.last().let { message ->
                EmailPageCursor(
                    beforeReceivedAtMillis = message.receivedAtMillis,
                    beforeUid = message.key.uid,
                    beforeFolderPath = message.key.folderPath,
                )
            }
        } else {
            null
        }
        return EmailMessagePage(messages = page, nextCursor = nextPageCursor)
    }

    override suspend fun searchAllFolders(
        key: EmailAccountKey,
        query: String,
    ): List<EmailMessageSummary> = delegate.searchAllFolders(key, query)

    /**
     * Drops virtual folders so they are neither listed twice nor scanned. distinctBy keeps the
     * first folder for each path.
     */
    private fun physicalFolders(folders: List<EmailFolderSummary>) = folders
        .filterNot { folder ->
            folder.kind == EmailFolderKind.STARRED || folder.path == STARRED_FOLDER_PATH
        }
        .distinctBy { it.path }

    /**
     * Mirrors ORDER, so true means the message sorts strictly after the cursor position. The
     * require in loadMessages ensures the folder path is present.
     */
    private fun EmailPageCursor.isAfterCursor(message: EmailMessageSummary): Boolean =
        when {
            message.receivedAtMillis != beforeReceivedAtMillis ->
                message.receivedAtMillis < beforeReceivedAtMillis
            message.key.uid != beforeUid -> message.key.uid < beforeUid
            else -> message.key.folderPath > checkNotNull(beforeFolderPath)
        }

    companion object {
        const val STARRED_FOLDER_PATH = "email://virtual/starred"
        /**
         * Sorts newest first, then by higher UID, then by folder path ascending. It must stay in
         * step with isAfterCursor.
         */
        private val ORDER = compareByDescending<EmailMessageSummary> { it.receivedAtMillis }
            .thenByDescending { it.key.uid }
            .thenBy { it.key.folderPath }
    }
}
