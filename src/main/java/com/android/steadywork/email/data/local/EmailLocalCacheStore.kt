/*
 * Stores an account's mail folders, message records, full-text search rows and drafts in a local
 * database opened with a password and scoped per host identity. Writes run inside explicit
 * transactions. The data methods are @Synchronized, and the draft transaction locks the same store
 * instance, so a read-then-write such as deleteMissingMessages or a draft block is not interleaved
 * with other calls through this object. Each message upsert keeps the message table and the search
 * table in step: it removes the old search row, replaces the message row, then inserts a fresh
 * search row. Message lists are ordered by a derived sort time plus uid, and that same pair drives
 * the page cursor.
 */
package com.android.steadywork.email.data.local

import android.content.ContentValues
import android.content.Context
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.domain.EmailAccountArtifactCleaner
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor
import com.tencent.wcdb.compat.SQLiteDatabase
import java.io.Closeable

// Keeps the bodies and attachments of an already cached full-detail copy of the same message
// when this record only carries summary data.
fun EmailCachedMessageRecord.preservingFullDetails(
    existing: EmailCachedMessageRecord?,
): EmailCachedMessageRecord {
    // Merging happens only when this record is a summary and a cached full-detail copy with the
    // same key exists. In every other case the incoming record is returned unchanged, so a
    // full-detail record is never altered here.
    if (isFullDetail || existing == null || !existing.isFullDetail || existing.key != key) {
        return this
    }
    // Bodies, attachment lists, the external flag and participant key come from the cached copy,
    // while the summary's own subject, read, starred and flag fields win. The preview falls back
    // to the cached one only when the new one is blank: a blank preview with a cached "Hi team"
    // keeps "Hi team".
    return copy(
        hasAttachments = existing.hasAttachments,
        preview = preview.ifBlank { existing.preview },
        htmlBody = existing.htmlBody,
        plainTextBody = existing.plainTextBody,
        attachments = existing.attachments,
        inlineAttachments = existing.inlineAttachments,
        isFullDetail = true,
        isExternal = existing.isExternal,
        participantKey = existing.participantKey,
    )
}

/**
 * Maps a record to the message-table columns. The key's account, folder and uid become
 * account_key, folder and uid, and isStarred is written to is_flagged, the column the starred
 * queries read.
 */
private fun EmailCachedMessageRecord.toContentValues(): ContentValues = ContentValues().apply {
    put("uid", key.uid)
    put("sequence_number", sequenceNumber)
    put("subject", subject)
    put("from_name", senderName)
    put("from_email", senderAddress)
    put("to_recipients", toRecipients)
    put("date_string", "")
    // Missing times are stored as SQL NULL rather than 0, so the COALESCE in SORT_TIME can fall
    // through to the next timestamp.
    if (sentAtMillis == null) {
        putNull("date")
    } else {
        put("date", sentAtMillis)
    }
    if (receivedAtMillis == null) {
        putNull("received_date")
    } else {
        put("received_date", receivedAtMillis)
    }
    put("has_attachments", hasAttachments.asInt())
    put("is_read", isRead.asInt())
    put("is_flagged", isStarred.asInt())
    put("preview", preview)
    put("size", size)
    put("cc", ccRecipients)
    put("bcc", bccRecipients)
    put("html_body", htmlBody)
    put("plain_text_body", plainTextBody)
    put("attachments", attachments)
    put("inline_attachments", inlineAttachments)
    put("message_id", messageId)
    put("in_reply_to", inReplyTo)
    put("references_header", referencesHeader)
    put("is_full_detail", isFullDetail.asInt())
    put("is_external", isExternal.asInt())
    put("account_key", key.accountKey.value)
    put("folder", key.folderPath)
    put("flags", flags)
    put("original_flags", originalFlags)
    put("custom_flags", customFlags)
    if (participantKey == null) {
        putNull("participant_key")
    } else {
        put("participant_key", participantKey)
    }
    put("updated_at", updatedAtMillis)
}

/**
 * Returns null instead of throwing when the stored kind name matches no enum constant, which lets
 * loadFolders skip such rows.
 */
private fun String.toFolderKind(): EmailFolderKind? = runCatching {
    EmailFolderKind.valueOf(this)
}.getOrNull()

/**
 * Booleans are stored as 0 or 1 and read back with != 0.
 */
private fun Boolean.asInt(): Int = if (this) 1 else 0

/**
 * Instances come only from open, which hands in the scoped database. Besides the mailbox cache
 * contract, the class exposes delete, flag, count, clear and draft operations.
 */
internal class EmailLocalCacheStore private constructor(private val database: SQLiteDatabase) :
    EmailMailboxCache,
    Closeable {

    /**
     * Each cleaner wraps one per-account clear method, so a call takes the store lock when it
     * runs. Each runs as its own delete, unlike clearAll, which groups all five in one
     * transaction.
     */
    fun cleanupAdapters(): EmailLocalCacheCleanupAdapters = EmailLocalCacheCleanupAdapters(
        messageCleaner = EmailAccountArtifactCleaner { clearMessages(it) },
        folderCleaner = EmailAccountArtifactCleaner { clearFolders(it) },
        searchIndexCleaner = EmailAccountArtifactCleaner { clearSearchIndex(it) },
        draftCleaner = EmailAccountArtifactCleaner { clearDrafts(it) },
        failedSendCleaner = EmailAccountArtifactCleaner { clearFailedSends(it) },
    )

    @Synchronized
    override fun replaceFolders(
        accountKey: EmailAccountKey,
        folders: Collection<EmailCachedFolderRecord>,
    ) {
        // Deleting and reinserting inside one transaction means other callers holding the lock see
        // either the old folder set or the new one. If any insert throws, the rollback keeps the
        // old folders.
        database.beginTransaction()
        try {
            deleteByAccount("email_folders", accountKey)
            // One timestamp is taken before the loop, so every folder row from this sync gets the
            // same updated_at.
            val syncedAt = System.currentTimeMillis()
            folders.forEach { folder ->
                database.insertOrThrow(
                    "email_folders",
                    null,
                    ContentValues().apply {
                        put("account_key", accountKey.value)
                        put("path", folder.serverPath)
                        put("display_name", folder.displayName)
                        put("kind", folder.systemKind.name)
                        // A negative unread count is stored as 0.
                        put("unread_count", folder.unreadCount.coerceAtLeast(0))
                        put("flags", folder.flags)
                        put("updated_at", syncedAt)
                    },
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    override fun loadFolders(accountKey: EmailAccountKey): List<EmailFolderSummary> {
        // Rows are sorted by path without regard to case, so "inbox" and "Archive" come back as
        // Archive, inbox.
        database.query(
            false,
            "email_folders",
            arrayOf(
                "path",
                "display_name",
                "kind",
                "unread_count",
            ),
            "account_key = ?",
            arrayOf(accountKey.value),
            null,
            null,
            "path COLLATE NOCASE ASC",
            null,
        ).use { cursor ->
            val folders = mutableListOf<EmailFolderSummary>()
            while (cursor.moveToNext()) {
                // A row whose kind is not a known EmailFolderKind is skipped rather than failing
                // the whole load.
                val kind = cursor.getString(cursor.getColumnIndexOrThrow("kind"))
                    .toFolderKind()
                    ?: continue
                folders.add(
                    EmailFolderSummary(
                        path = cursor.getString(cursor.getColumnIndexOrThrow("path")),
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name")),
                        kind = kind,
                        unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_count")),
                    ),
                )
            }
            return folders
        }
    }

    @Synchronized
    override fun upsertMessages(messages: Collection<EmailCachedMessageRecord>) {
        // An empty batch returns before any transaction is opened.
        if (messages.isEmpty()) {
            return
        }

        // All records commit together. An exception from any record rolls back the whole batch,
        // including search rows already rewritten for earlier records.
        database.beginTransaction()
        try {
            messages.forEach { upsertMessageInTransaction(it) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    override fun loadMessages(
        accountKey: EmailAccountKey,
        folderPath: String,
        cursor: EmailPageCursor?,
        pageSize: Int,
    ): EmailMessagePage {
        require(folderPath.isNotBlank()) { "folderPath cannot be blank" }
        // With MAX_PAGE_SIZE at 200, sizes 1 to 200 are accepted, while 0 or 201 throw
        // IllegalArgumentException.
        require(pageSize in 1..MAX_PAGE_SIZE) { "pageSize must be between 1 and $MAX_PAGE_SIZE" }

        // With a cursor, only rows strictly after the last shown row in (sort time DESC, uid DESC)
        // order qualify: an older sort time, or the same sort time with a smaller uid.
        val selection = buildString {
            append("$MESSAGE_TABLE.account_key = ? AND $MESSAGE_TABLE.folder = ?")
            if (cursor != null) {
                // Arguments bind as strings, so the CASTs make the sort-time comparison numeric.
                append(" AND ($SORT_TIME < CAST(? AS INTEGER) OR ($SORT_TIME = CAST(? AS INTEGER) AND $MESSAGE_TABLE.uid < ?))")
            }
        }
        val args = buildList {
            add(accountKey.value)
            add(folderPath)
            if (cursor != null) {
                // The cursor time is bound twice because it fills both the < and the =
                // placeholders, and the argument order must follow the placeholder order.
                add(cursor.beforeReceivedAtMillis.toString())
                add(cursor.beforeReceivedAtMillis.toString())
                add(cursor.beforeUid.toString())
            }
        }.toTypedArray()
        // One extra row is fetched only to learn whether another page exists. For pageSize 20,
        // getting 21 rows back means 20 are shown and a cursor is built from the 20th; getting 20
        // or fewer means this is the last page.
        val rows = querySummaries(selection, args, limit = (pageSize + 1).toString())
        val visibleRows = rows.take(pageSize)
        val nextCursor = if (rows.size > pageSize) {
            // receivedAtMillis here holds the derived sort_time, not the raw received_date, so the
            // cursor uses the same key the query orders by.
            visibleRows.lastOrNull()?.let { last ->
                EmailPageCursor(
                    beforeReceivedAtMillis = last.receivedAtMillis,
                    beforeUid = last.key.uid,
                )
            }
        } else {
            null
        }
        return EmailMessagePage(messages = visibleRows, nextCursor = nextCursor)
    }

    @Synchronized
    override fun searchAllFolders(accountKey: EmailAccountKey, query: String): List<EmailMessageSummary> {
        val trimmed = query.trim()
        // A query that is blank after trimming returns every cached message of the account across
        // all folders, newest first.
        if (trimmed.isBlank()) {
            return querySummaries(
                selection = "$MESSAGE_TABLE.account_key = ?",
                selectionArgs = arrayOf(accountKey.value),
            )
        }

        // Each whitespace-separated token is wrapped in double quotes, with any inner quotes
        // doubled, and given a trailing * for prefix matching. Tokens are joined with AND, so "
        // bob  q3 " becomes "bob"* AND "q3"*.
        val ftsQuery = trimmed
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
            .joinToString(" AND ") { token -> "\"${token.replace("\"", "\"\"")}\"*" }
        // The full-text query joins the search table back to the message table on uid, account and
        // folder. It also matches the body text kept in the search row.
        return runCatching {
            querySummaries(
                selection = "$SEARCH_TABLE MATCH ? AND $MESSAGE_TABLE.account_key = ?",
                selectionArgs = arrayOf(ftsQuery, accountKey.value),
                tableOverride = "$MESSAGE_TABLE INNER JOIN $SEARCH_TABLE ON $MESSAGE_TABLE.uid = $SEARCH_TABLE.uid AND $MESSAGE_TABLE.account_key = $SEARCH_TABLE.account_key AND $MESSAGE_TABLE.folder = $SEARCH_TABLE.folder",
            )
        }.getOrElse {
            // If the full-text query throws, the search falls back to a substring LIKE on sender,
            // recipients, cc, subject and preview. The body is not searched on this path.
            val pattern = "%$trimmed%"
            querySummaries(
                selection = "$MESSAGE_TABLE.account_key = ? AND ($MESSAGE_TABLE.from_name LIKE ? OR $MESSAGE_TABLE.from_email LIKE ? OR $MESSAGE_TABLE.to_recipients LIKE ? OR $MESSAGE_TABLE.cc LIKE ? OR $MESSAGE_TABLE.subject LIKE ? OR $MESSAGE_TABLE.preview LIKE ?)",
                selectionArgs = arrayOf(accountKey.value, pattern, pattern, pattern, pattern, pattern, pattern),
            )
        }
    }

    @Synchronized
    fun deleteMessages(accountKey: EmailAccountKey, folderPath: String, uids: Collection<Long>) {
        // Duplicate uids are dropped first, and an empty list returns without opening a
        // transaction.
        val distinct = uids.distinct()
        if (distinct.isEmpty()) {
            return
        }
        database.beginTransaction()
        try {
            // Each message's search row is removed along with its message row, so the search table
            // keeps no entry for a removed message.
            distinct.forEach { uid ->
                deleteSearchEntry(accountKey, folderPath, uid)
                database.delete(
                    MESSAGE_TABLE,
                    "uid = ? AND account_key = ? AND folder = ?",
                    arrayOf(uid.toString(), accountKey.value, folderPath),
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    override fun deleteMissingMessages(accountKey: EmailAccountKey, folderPath: String, serverUids: Set<Long>): Int {
        // Reads the folder's local uids and keeps those missing from the server set. For example,
        // local 1, 2, 3 against server {2} yields 1 and 3, and an empty server set yields every
        // local uid.
        val localUids = database.query(
            false,
            MESSAGE_TABLE,
            arrayOf("uid"),
            "account_key = ? AND folder = ?",
            arrayOf(accountKey.value, folderPath),
            null,
            null,
            null,
            null,
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(0)
                    if (uid !in serverUids) {
                        add(uid)
                    }
                }
            }
        }
        // deleteMessages is @Synchronized on the same monitor this thread already holds, so the
        // read and the delete are not interleaved with other store calls.
        deleteMessages(accountKey, folderPath, localUids)
        // Returns how many uids were picked for removal.
        return localUids.size
    }

    @Synchronized
    fun updateReadState(
        accountKey: EmailAccountKey,
        folderPath: String,
        uids: Collection<Long>,
        seen: Boolean,
    ) {
        updateBooleanState(accountKey, folderPath, uids, "is_read", seen)
    }

    @Synchronized
    fun updateStarredState(
        accountKey: EmailAccountKey,
        folderPath: String,
        uids: Collection<Long>,
        flagged: Boolean,
    ) {
        updateBooleanState(accountKey, folderPath, uids, "is_flagged", flagged)
    }

    @Synchronized
    fun starredUnreadCount(accountKey: EmailAccountKey): Int {
        // The inner join counts a message only if its folder has a row in email_folders whose kind
        // is one of the five listed. Messages in folders of other kinds, or in folders with no
        // folder row, are not counted.
        database.rawQuery(
            "SELECT COUNT(*) FROM $MESSAGE_TABLE m INNER JOIN email_folders f ON m.account_key = f.account_key AND m.folder = f.path WHERE m.account_key = ? AND m.is_flagged = 1 AND m.is_read = 0 AND f.kind IN ('INBOX', 'SENT', 'DRAFTS', 'TRASH', 'JUNK')",
            arrayOf(accountKey.value),
        ).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        }
    }

    @Synchronized
    fun clearFolders(accountKey: EmailAccountKey) {
        deleteByAccount("email_folders", accountKey)
    }

    @Synchronized
    fun clearMessages(accountKey: EmailAccountKey) {
        deleteByAccount(MESSAGE_TABLE, accountKey)
    }

    @Synchronized
    fun clearSearchIndex(accountKey: EmailAccountKey) {
        deleteByAccount(SEARCH_TABLE, accountKey)
    }

    @Synchronized
    fun clearAll(accountKey: EmailAccountKey) {
        // Runs the five per-account deletes in one transaction so they commit or roll back
        // together.
        database.beginTransaction()
        try {
            clearMessages(accountKey)
            clearFolders(accountKey)
            clearSearchIndex(accountKey)
            clearDrafts(accountKey)
            clearFailedSends(accountKey)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun clearDrafts(accountKey: EmailAccountKey) {
        deleteByAccount("email_drafts", accountKey)
    }

    fun draftStore(): EmailDraftStore = object : EmailDraftStore {
        // Locks the store instance itself, the same monitor the @Synchronized methods use. A draft
        // block therefore excludes every other synchronized store call until it ends.
        override fun <T> transaction(block: EmailDraftTransaction.() -> T): T = synchronized(this@EmailLocalCacheStore) {
            database.beginTransaction()
            try {
                // The transaction object is meant for use inside block only, where its calls run
                // within the open database transaction.
                val result = object : EmailDraftTransaction {
                    override fun read(accountKey: EmailAccountKey, draftId: String): EmailDraftRecord? =
                        draftRows(accountKey, draftId).singleOrNull()

                    override fun list(accountKey: EmailAccountKey): List<EmailDraftRecord> = draftRows(
                        accountKey = accountKey,
                        draftId = null,
                    )

                    override fun upsert(record: EmailDraftRecord) {
                        // REPLACE conflict handling overwrites any existing row that collides on a
                        // unique constraint of the drafts table instead of failing.
                        database.replaceOrThrow(
                            "email_drafts",
                            null,
                            ContentValues().apply {
                                put("account_key", record.accountKey.value)
                                put("id", record.draftId)
                                put("payload_json", record.payloadJson)
                                put("created_at", record.createdAtMillis)
                                put("updated_at", record.updatedAtMillis)
                            },
                        )
                    }

                    override fun delete(accountKey: EmailAccountKey, draftId: String) {
                        database.delete(
                            "email_drafts",
                            "account_key = ? AND id = ?",
                            arrayOf(accountKey.value, draftId),
                        )
                    }
                }.block()
                // Success is marked only after block returns. If block throws, endTransaction runs
                // without it, and every draft change made in the block is rolled back.
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
        }
    }

    @Synchronized
    fun clearFailedSends(accountKey: EmailAccountKey) {
        deleteByAccount("email_failed_sends", accountKey)
    }

    override fun close() {
        database.close()
    }

    // ==================== 私有辅助 ====================

    private fun deleteByAccount(table: String, accountKey: EmailAccountKey) {
        // Shared by replaceFolders and the clear methods. It opens no transaction of its own, so
        // any grouping with other writes comes from the caller.
        database.delete(table, "account_key = ?", arrayOf(accountKey.value))
    }

    private fun deleteSearchEntry(accountKey: EmailAccountKey, folderPath: String, uid: Long) {
        // The uid is bound as a string, matching how upsertMessageInTransaction stores it in the
        // search row.
        database.delete(
            SEARCH_TABLE,
            "uid = ? AND account_key = ? AND folder = ?",
            arrayOf(uid.toString(), accountKey.value, folderPath),
        )
    }

    private fun upsertMessageInTransaction(record: EmailCachedMessageRecord) {
        // Expects a transaction opened by the caller, because the lookup, the delete and the two
        // writes below must land together.
        val existingFullDetails = loadExistingFullDetails(record)
        val recordToStore = record.preservingFullDetails(existingFullDetails)

        // The old search row is removed first because the search insert below is a plain insert.
        // Without the delete, each upsert of the same message would add another search row.
        deleteSearchEntry(recordToStore.key.accountKey, recordToStore.key.folderPath, recordToStore.key.uid)
        database.replaceOrThrow(
            MESSAGE_TABLE,
            null,
            recordToStore.toContentValues(),
        )
        database.insertOrThrow(
            SEARCH_TABLE,
            null,
            ContentValues().apply {
                put("uid", recordToStore.key.uid.toString())
                put("account_key", recordToStore.key.accountKey.value)
                put("folder", recordToStore.key.folderPath)
                put("subject", recordToStore.subject)
                put("from_name", recordToStore.senderName)
                put("from_email", recordToStore.senderAddress)
                put("to_recipients", recordToStore.toRecipients)
                put("cc", recordToStore.ccRecipients)
                put("preview", recordToStore.preview)
                // Plain-text and HTML bodies are indexed together in one column, joined by a
                // space.
                put("body", "${recordToStore.plainTextBody} ${recordToStore.htmlBody}")
            },
        )
    }

    private fun loadExistingFullDetails(record: EmailCachedMessageRecord): EmailCachedMessageRecord? {
        // A full-detail record needs no merge, so the lookup is skipped.
        if (record.isFullDetail) {
            return null
        }
        // Only a stored row marked is_full_detail = 1 for the same account, folder and uid counts.
        // A cached summary row leads to null.
        database.query(
            false,
            MESSAGE_TABLE,
            arrayOf(
                "html_body",
                "plain_text_body",
                "attachments",
                "inline_attachments",
                "preview",
                "has_attachments",
                "is_external",
                "participant_key",
            ),
            "account_key = ? AND folder = ? AND uid = ? AND is_full_detail = 1",
            arrayOf(record.key.accountKey.value, record.key.folderPath, record.key.uid.toString()),
            null,
            null,
            null,
            "1",
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }
            // The cached copy is built from the incoming record, so its key matches, which
            // preservingFullDetails checks before merging.
            return record.copy(
                htmlBody = cursor.getString(cursor.getColumnIndexOrThrow("html_body")),
                plainTextBody = cursor.getString(cursor.getColumnIndexOrThrow("plain_text_body")),
                attachments = cursor.getString(cursor.getColumnIndexOrThrow("attachments")),
                inlineAttachments = cursor.getString(cursor.getColumnIndexOrThrow("inline_attachments")),
                preview = cursor.getString(cursor.getColumnIndexOrThrow("preview")),
                hasAttachments = cursor.getInt(cursor.getColumnIndexOrThrow("has_attachments")) != 0,
                isFullDetail = true,
                isExternal = cursor.getInt(cursor.getColumnIndexOrThrow("is_external")) != 0,
                participantKey = cursor.getString(cursor.getColumnIndexOrThrow("participant_key")),
            )
        }
    }

    private fun updateBooleanState(
        accountKey: EmailAccountKey,
        folderPath: String,
        uids: Collection<Long>,
        column: String,
        value: Boolean,
    ) {
        val distinctUids = uids.distinct()
        if (distinctUids.isEmpty()) {
            return
        }

        // For example, uids [5, 5, 7] become [5, 7] and the clause uid IN (?,?). The value,
        // timestamp, account and folder come first in the arguments to match the placeholder
        // order.
        val placeholders = distinctUids.joinToString(",") { "?" }
        val args = buildList {
            add(value.asInt().toString())
            // Refreshing updated_at also changes SORT_TIME for a message that has neither
            // received_date nor date, which moves it in date-ordered lists.
            add(System.currentTimeMillis().toString())
            add(accountKey.value)
            add(folderPath)
            addAll(distinctUids.map(Long::toString))
        }.toTypedArray()
        // column is put into the SQL text rather than bound; the callers here pass only is_read or
        // is_flagged.
        database.execSQL(
            "UPDATE $MESSAGE_TABLE SET $column = ?, updated_at = ? WHERE account_key = ? AND folder = ? AND uid IN ($placeholders)",
            args,
        )
    }

    private fun querySummaries(
        selection: String,
        selectionArgs: Array<String>,
        limit: String? = null,
        tableOverride: String? = null,
    ): List<EmailMessageSummary> {
        // Search passes a join through tableOverride. The qualified, aliased SUMMARY_COLUMNS and
        // ORDER BY keep column names unambiguous across both tables.
        val table = tableOverride ?: MESSAGE_TABLE
        database.query(
            false,
            table,
            SUMMARY_COLUMNS,
            selection,
            selectionArgs,
            null,
            null,
            "$SORT_TIME DESC, $MESSAGE_TABLE.uid DESC",
            limit,
        ).use { cursor ->
            val summaries = mutableListOf<EmailMessageSummary>()
            while (cursor.moveToNext()) {
                // Columns are read by the aliases set in SUMMARY_COLUMNS.
                val accountKey = EmailAccountKey(cursor.getString(cursor.getColumnIndexOrThrow("account_key")))
                val folderPath = cursor.getString(cursor.getColumnIndexOrThrow("folder"))
                val uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"))
                // receivedAtMillis is filled from sort_time, so it holds the sent date or
                // updated_at when no received date was stored.
                summaries.add(
                    EmailMessageSummary(
                        key = EmailMessageKey(accountKey = accountKey, folderPath = folderPath, uid = uid),
                        senderName = cursor.getString(cursor.getColumnIndexOrThrow("from_name")),
                        senderAddress = cursor.getString(cursor.getColumnIndexOrThrow("from_email")),
                        subject = cursor.getString(cursor.getColumnIndexOrThrow("subject")),
                        preview = cursor.getString(cursor.getColumnIndexOrThrow("preview")),
                        receivedAtMillis = cursor.getLong(cursor.getColumnIndexOrThrow("sort_time")),
                        isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) != 0,
                        isStarred = cursor.getInt(cursor.getColumnIndexOrThrow("is_flagged")) != 0,
                        hasAttachments = cursor.getInt(cursor.getColumnIndexOrThrow("has_attachments")) != 0,
                    ),
                )
            }
            return summaries
        }
    }

    /**
     * A null draftId lists every draft of the account; otherwise only drafts with that id are
     * returned. Rows come most recently updated first, with ties broken by id.
     */
    private fun draftRows(accountKey: EmailAccountKey, draftId: String?): List<EmailDraftRecord> = database.query(
        false,
        "email_drafts",
        arrayOf(
            "id",
            "payload_json",
            "created_at",
            "updated_at",
        ),
        if (draftId == null) {
            "account_key = ?"
        } else {
            "account_key = ? AND id = ?"
        },
        if (draftId == null) {
            arrayOf(accountKey.value)
        } else {
            arrayOf(accountKey.value, draftId)
        },
        null,
        null,
        "updated_at DESC, id ASC",
        null,
    ).use { cursor ->
        val drafts = mutableListOf<EmailDraftRecord>()
        while (cursor.moveToNext()) {
            // Columns are read by position, so these indexes must follow the projection order: id,
            // payload_json, created_at, updated_at.
            drafts.add(
                EmailDraftRecord(
                    accountKey = accountKey,
                    draftId = cursor.getString(0),
                    payloadJson = cursor.getString(1),
                    createdAtMillis = cursor.getLong(2),
                    updatedAtMillis = cursor.getLong(3),
                ),
            )
        }
        drafts
    }

    companion object {
        private const val MAX_PAGE_SIZE = 200
        private const val MESSAGE_TABLE = "email_details"
        private const val SEARCH_TABLE = "email_search_fts"
        /**
         * The sort time falls back from received_date to date to updated_at. For example, a row
         * with received_date NULL, date 1000 and updated_at 5000 sorts at 1000.
         */
        private const val SORT_TIME =
            "COALESCE($MESSAGE_TABLE.received_date, $MESSAGE_TABLE.date, $MESSAGE_TABLE.updated_at)"
        /**
         * Every column is qualified with the message table and aliased, so the same projection
         * works on the plain table and on the join with the search table.
         */
        private val SUMMARY_COLUMNS = arrayOf(
            "$MESSAGE_TABLE.account_key AS account_key",
            "$MESSAGE_TABLE.folder AS folder",
            "$MESSAGE_TABLE.uid AS uid",
            "$MESSAGE_TABLE.from_name AS from_name",
            "$MESSAGE_TABLE.from_email AS from_email",
            "$MESSAGE_TABLE.subject AS subject",
            "$MESSAGE_TABLE.preview AS preview",
            "$SORT_TIME AS sort_time",
            "$MESSAGE_TABLE.is_read AS is_read",
            "$MESSAGE_TABLE.is_flagged AS is_flagged",
            "$MESSAGE_TABLE.has_attachments AS has_attachments",
        )

        fun open(context: Context, identity: EmailHostIdentity): EmailLocalCacheStore {
            // Derives a storage scope from the identity and opens that scope's database. The
            // returned store holds the database and closes it in close.
            val scope = EmailOwnerStorageScopeFactory.create(identity)
            val database = EmailLocalDatabase(context, scope).open()
            return EmailLocalCacheStore(database)
        }
    }
}
