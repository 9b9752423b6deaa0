/*
 * Keeps a local SQLite cache of IMAP mail. The main details table holds one row per message, and
 * side tables hold folder lists, raw and rendered bodies, a full-text search index, raw MIME kept
 * for editing, and the folder a junked message came from. getInstance hands out one shared store,
 * and every public method is @Synchronized on it, so calls run one at a time and can nest, as when
 * saveBatch calls find inside its own transaction. Writes that touch several tables run in one
 * transaction, so a main row, its search row and its body rows change together. Each body save
 * stamps a rising revision that rendered bodies must match, and by default it announces the
 * (account, folder, uid) triple on contentUpdates after the commit.
 */
package com.android.steadywork.email.original.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.libmailcore.Address
import com.libmailcore.IMAPMessage
import com.libmailcore.IndexSet
import com.libmailcore.MessageHeader
import com.tencent.wcdb.compat.SQLiteDatabase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Built only through getInstance; the constructor opens and initializes the database before it
 * returns, so the first call does disk work on the calling thread.
 */
class MailCacheStore private constructor(context: Context) {
    /**
     * Only the application context is held, so the shared instance does not keep a passed-in
     * activity alive.
     */
    private val applicationContext = context.applicationContext
    private val storage = MailCacheStorage(applicationContext)
    private val databaseInitializer =
        MailCacheDatabaseInitializer(storage)
    /**
     * Set in init, and replaced there when the store falls back to the legacy database; every
     * method uses whatever handle init left in place.
     */
    private lateinit var database: SQLiteDatabase
    /**
     * Carries (account key, folder path, uid) for bodies written by saveBodyCache. With 64 extra
     * slots and DROP_OLDEST, tryEmit never fails or suspends: a slow collector loses the oldest
     * events instead of blocking a writer, and an emission with no collector is simply dropped.
     */
    private val mutableContentUpdates = MutableSharedFlow<Triple<String, String, Long>>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val contentUpdates: SharedFlow<Triple<String, String, Long>> = mutableContentUpdates.asSharedFlow()
    /**
     * True only when the encrypted database opened and initialized; saveEditableMime and
     * findEditableMime do nothing without it.
     */
    private val usesEncryptedDatabase: Boolean
    private var mailboxPagePlanLogged = false

    init {
        val storageResult = storage.open()
        database = storageResult.database
        // If initialization throws, the error is rethrown unless the storage result is encrypted
        // and allows a legacy fallback. In that case the failed handle is closed (close errors
        // ignored), the legacy database is opened and initialized, and the store runs unencrypted.
        usesEncryptedDatabase = try {
            databaseInitializer.initializeDatabase(database, storageResult)
            storageResult.usesEncryptedDatabase
        } catch (error: Throwable) {
            if (!storageResult.usesEncryptedDatabase || !storageResult.canUseLegacyOnMigrationFailure) {
                throw error
            }
            runCatching { database.close() }
            database = storage.openLegacyDatabase()
            databaseInitializer.initializeLegacyDatabase(database)
            false
        }
    }

    /**
     * Returns every cached message of one folder with no limit, ordered by MAIL_SORT_ORDER (newest
     * first).
     */
    @Synchronized
    fun all(
        accountKey: String,
        folderPath: String
    ): List<CachedMail> {
        return query("$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ?", arrayOf(accountKey, folderPath))
    }

    @Synchronized
    fun allFolders(
        accountKey: String
    ): List<CachedMailFolder> {
        // A blank account key returns an empty list without querying.
        if (accountKey.isBlank()) return emptyList()
        // Folders come back ordered by path, ignoring case.
        return database.query(
            false,
            FOLDER_TABLE,
            arrayOf("path", "display_name", "flags"),
            "account_email = ?",
            arrayOf(accountKey),
            null,
            null,
            "path COLLATE NOCASE ASC",
            null
        ).use { cursor ->
            val folders = mutableListOf<CachedMailFolder>()
            while (cursor.moveToNext()) {
                folders += CachedMailFolder(
                    path = cursor.getString(cursor.getColumnIndexOrThrow("path")),
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name")),
                    flags = cursor.getInt(cursor.getColumnIndexOrThrow("flags"))
                )
            }
            folders
        }
    }

    /**
     * Sets the marker only on a row that is already cached; no row is created. saveInTransaction
     * keeps the marker once it is set, so later header refreshes do not clear it.
     */
    @Synchronized
    fun appendReadReceiptMarker(accountKey: String, folderPath: String, uid: Long) {
        database.update(
            TABLE_NAME,
            ContentValues().apply {
                put("is_read_receipt_handled", 1)
                put("updated_at", System.currentTimeMillis())
            },
            "uid = ? AND account_email = ? AND folder = ?",
            arrayOf(uid.toString(), accountKey, folderPath)
        )
    }

    @Synchronized
    fun clearCachedData() {
        // All seven tables are emptied in one transaction, so a failure part-way leaves every
        // table as it was.
        database.beginTransaction()
        try {
            database.delete(FTS_TABLE, null, null)
            database.delete(TABLE_NAME, null, null)
            database.delete(BODY_CACHE_TABLE, null, null)
            database.delete(RENDERED_BODY_CACHE_TABLE, null, null)
            database.delete(FOLDER_TABLE, null, null)
            database.delete(EDITABLE_MIME_TABLE, null, null)
            database.delete(JUNK_ORIGIN_TABLE, null, null)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // VACUUM runs only after endTransaction, because SQLite rejects VACUUM inside a
        // transaction; it rewrites the file so the space freed by the deletes is returned.
        database.execSQL("VACUUM")
    }

    @Synchronized
    fun clearAccountData(accountKey: String) {
        // Clears the same seven tables as clearCachedData, limited to one account key, and skips
        // VACUUM.
        database.beginTransaction()
        try {
            database.delete(FTS_TABLE, "account_email = ?", arrayOf(accountKey))
            database.delete(TABLE_NAME, "account_email = ?", arrayOf(accountKey))
            database.delete(
                BODY_CACHE_TABLE,
                "account_email = ?",
                arrayOf(accountKey)
            )
            database.delete(
                RENDERED_BODY_CACHE_TABLE,
                "account_email = ?",
                arrayOf(accountKey)
            )
            database.delete(FOLDER_TABLE, "account_email = ?", arrayOf(accountKey))
            database.delete(
                EDITABLE_MIME_TABLE,
                "account_email = ?",
                arrayOf(accountKey)
            )
            database.delete(
                JUNK_ORIGIN_TABLE,
                "account_email = ?",
                arrayOf(accountKey)
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun cachedDataSizeBytes(): Long {
        // Estimates the stored content, not the database file size. Text columns are read row by
        // row and measured in UTF-8 bytes.
        val textBytes = tableTextSizeBytes(TABLE_NAME, CACHE_TEXT_COLUMNS) +
            tableTextSizeBytes(BODY_CACHE_TABLE, BODY_CACHE_TEXT_COLUMNS) +
            tableTextSizeBytes(RENDERED_BODY_CACHE_TABLE, RENDERED_BODY_CACHE_TEXT_COLUMNS)
        // For the BLOB columns, SQL length() already gives a byte count, and COALESCE turns the
        // SUM of an empty table, which is NULL, into 0.
        val inlineImageBytes = database.rawQuery(
            "SELECT COALESCE(SUM(length(inline_images)), 0) FROM $RENDERED_BODY_CACHE_TABLE",
            null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
        val indexedBytes = textBytes + inlineImageBytes +
            tableTextSizeBytes(FOLDER_TABLE, FOLDER_CACHE_TEXT_COLUMNS) +
            tableTextSizeBytes(FTS_TABLE, FTS_CACHE_TEXT_COLUMNS)
        // Editable MIME is also a BLOB, so it is summed the same way.
        val mimeBytes = database.rawQuery(
            "SELECT COALESCE(SUM(length(mime)), 0) FROM $EDITABLE_MIME_TABLE",
            null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
        return indexedBytes + mimeBytes
    }

    @Synchronized
    fun find(
        accountKey: String,
        folderPath: String,
        uid: Long
    ): CachedMail? {
        // Uses the list query, so the result has the same columns and normalized preview as folder
        // listings; only the first row is kept.
        return query(
            "$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ? AND $TABLE_NAME.uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        ).firstOrNull()
    }

    @Synchronized
    internal fun findBodyCache(
        accountKey: String,
        folderPath: String,
        uid: Long
    ): CachedMailBody? {
        // Returns null when no body row exists for the key.
        return database.query(
            BODY_CACHE_TABLE,
            arrayOf("html_body", "plain_text_body", "content_size_bytes", "body_revision"),
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString()),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                null
            } else {
                val htmlBody = cursor.getString(0)
                val textBody = cursor.getString(1)
                // NULL means the size is unknown, since saveBodyCache stores NULL for sizes that
                // are not positive.
                val contentSizeBytes = if (cursor.isNull(2)) null else cursor.getLong(2)
                // The revision identifies this body version; findRenderedBodyCache and
                // saveRenderedBodyCache must be given it to reach matching renders.
                val bodyRevision = cursor.getLong(3)
                CachedMailBody(
                    htmlBody,
                    textBody,
                    contentSizeBytes,
                    bodyRevision
                )
            }
        }
    }

    @Synchronized
    internal fun findBodyCacheMetadata(
        accountKey: String,
        folderPath: String,
        uid: Long
    ): CachedMailBodyMetadata? {
        // Reads only the small columns, so callers can check revision, size and the
        // attachment-summary flag without loading the bodies.
        return database.query(
            BODY_CACHE_TABLE,
            arrayOf("content_size_bytes", "body_revision", "has_attachment_summary"),
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString()),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                null
            } else {
                CachedMailBodyMetadata(
                    if (cursor.isNull(0)) null else cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getInt(2) != 0
                )
            }
        }
    }

    @Synchronized
    internal fun unreadUids(
        accountKey: String,
        folderPath: String
    ): List<Long> {
        // A message counts as unread when bit 1 is clear in both flags and original_flags
        // (UNREAD_FILTER).
        return database.rawQuery(
            "SELECT uid FROM $TABLE_NAME WHERE account_email = ? AND folder = ? AND $UNREAD_FILTER",
            arrayOf(accountKey, folderPath)
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(cursor.getLong(0))
            }
        }
    }

    @Synchronized
    internal fun findRenderedBodyCache(
        accountKey: String,
        folderPath: String,
        uid: Long,
        bodyRevision: Long,
        renderKey: String
    ): CachedRenderedMailBody? {
        // Matches on revision and render key as well, so a render made from an older body version
        // never comes back after saveBodyCache raises the revision; that save also deletes such
        // renders.
        return database.query(
            RENDERED_BODY_CACHE_TABLE,
            arrayOf(
                "document_html",
                "quote_html",
                "quote_text",
                "fixed_layout_width",
                "inline_images",
                "has_visible_body"
            ),
            "account_email = ? AND folder = ? AND uid = ? AND body_revision = ? AND render_key = ?",
            arrayOf(
                accountKey,
                folderPath,
                uid.toString(),
                bodyRevision.toString(),
                renderKey
            ),
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                null
            } else {
                val documentHtml = cursor.getString(0)
                val quoteHtml = cursor.getString(1)
                val quoteText = cursor.getString(2)
                val fixedLayoutWidth = cursor.getInt(3)
                // Stored NULL stays null here rather than becoming an empty array.
                val inlineImages = if (cursor.isNull(4)) null else cursor.getBlob(4)
                val hasVisibleBody = cursor.getInt(5) != 0
                CachedRenderedMailBody(
                    documentHtml = documentHtml,
                    quoteHtml = quoteHtml,
                    quoteText = quoteText,
                    fixedLayoutWidth = fixedLayoutWidth,
                    inlineImages = inlineImages,
                    hasVisibleBody = hasVisibleBody
                )
            }
        }
    }

    @Synchronized
    internal fun saveEditableMime(
        accountKey: String,
        folderPath: String,
        uid: Long,
        uidValidity: Long,
        mime: ByteArray
    ) {
        // Skips silently unless the database is encrypted, the uid is positive and the payload is
        // non-empty and at most EDITABLE_MIME_MAX_BYTES, which is 64 MiB.
        if (!usesEncryptedDatabase || uid <= 0L || mime.isEmpty() || mime.size > EDITABLE_MIME_MAX_BYTES) return
        try {
            // The message id comes from the MIME's own headers, with spaces and angle brackets
            // stripped, so findEditableMime can check it against the caller's id later.
            val messageId = normalizedMimeMessageId(MailDisplayTextResolver.decodeMainHeaders(mime).messageId)
            // Without a UID validity or a message id the cached MIME could not be validated later.
            if (uidValidity <= 0L && messageId.isEmpty()) return
            database.beginTransaction()
            try {
                // Replaces any earlier copy for the same key, then prunes in the same transaction.
                database.replaceOrThrow(
                    EDITABLE_MIME_TABLE,
                    null,
                    ContentValues().apply {
                        put("account_email", accountKey)
                        put("folder", folderPath)
                        put("uid", uid)
                        put("uid_validity", uidValidity)
                        put("message_id", messageId)
                        put("mime", mime)
                        put("updated_at", System.currentTimeMillis())
                    }
                )
                // Keeps the newest entries whose running byte total stays within 64 MiB. For
                // example, rows ordered newest first with sizes 40, 20 and 10 MiB give running
                // totals 40, 60 and 70, so only the 10 MiB row is deleted. The row just written is
                // newest and passed the size check, so it survives.
                database.execSQL(
                    """
                    DELETE FROM $EDITABLE_MIME_TABLE
                    WHERE rowid IN (
                        SELECT rowid
                        FROM (
                            SELECT rowid, SUM(length(mime)) OVER (
                                ORDER BY updated_at DESC, rowid DESC
                            ) AS total_bytes
                            FROM $EDITABLE_MIME_TABLE
                        )
                        WHERE total_bytes > $EDITABLE_MIME_MAX_BYTES
                    )
                    """.trimIndent()
                )
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } catch (error: Exception) {
            // Any failure is logged by exception class only and not rethrown; the open transaction
            // ends without success, so it rolls back.
            MailDebugLogger.w("MailCacheStore", "Failed to cache editable MIME: ${error.javaClass.simpleName}")
        }
    }

    @Synchronized
    internal fun findEditableMime(accountKey: String, folderPath: String, uid: Long, uidValidity: Long, messageId: String?): ByteArray? {
        // Without the encrypted database nothing was ever cached, so the lookup is skipped.
        if (!usesEncryptedDatabase) return null
        return try {
            val expectedMessageId = normalizedMimeMessageId(messageId)
            // Queries through the underlying WCDB handle with a prepared statement; use closes the
            // handle on every path, including the early return@use exits.
            database.innerDB.handle.use { handle ->
                val statement = handle.preparedWithMainStatement(
                    "SELECT uid_validity, message_id, mime FROM $EDITABLE_MIME_TABLE WHERE account_email = ? AND folder = ? AND uid = ?"
                )
                // Values bind by position, starting at 1, in the order of the ? marks.
                statement.bindText(accountKey, 1)
                statement.bindText(folderPath, 2)
                statement.bindInteger(uid, 3)
                // After one step, isDone means no row matched the account, folder and uid.
                statement.step()
                if (statement.isDone()) return@use null
                val cachedValidity = statement.getLong(0)
                // Validation is complete only when both UID validity values are positive; if they
                // are and they differ, the cached MIME belongs to an older mailbox and is
                // rejected.
                val hasCompleteValidation = uidValidity > 0L && cachedValidity > 0L
                if (hasCompleteValidation && uidValidity != cachedValidity) return@use null
                val cachedMessageId = statement.getText(1)
                // A non-empty expected id must equal the cached id exactly. An empty expected id
                // is accepted only with complete validity validation. For example, validity 0 with
                // id "<a@b>" is accepted if the cached id is "a@b", while validity 0 with no id is
                // always rejected.
                when {
                    expectedMessageId.isNotEmpty() && expectedMessageId != cachedMessageId -> return@use null
                    expectedMessageId.isEmpty() && !hasCompleteValidation -> return@use null
                }
                // An empty stored blob is treated as no entry.
                statement.getBLOB(2).takeIf { it.isNotEmpty() }
            }
        } catch (error: Exception) {
            MailDebugLogger.w("MailCacheStore", "Failed to read editable MIME: ${error.javaClass.simpleName}")
            null
        }
    }

    @Synchronized
    fun deleteBodyCache(accountKey: String, folderPath: String, uid: Long) {
        // Removes the raw body and every render of it; the main row and its search row stay.
        database.delete(
            BODY_CACHE_TABLE,
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
        database.delete(
            RENDERED_BODY_CACHE_TABLE,
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
    }

    @Synchronized
    fun findCorporateMailbox(identity: EmailHostIdentity): EmailAccountSummary? {
        // Builds a corporate key for this owner and enterprise with the label "cache", then strips
        // the trailing "5:cache" from it; the remaining head is used to select this enterprise's
        // cached keys.
        val prefix = EmailAccountKeyFactory
            .corporate(identity.ownerUserId, identity.enterpriseId, "cache")
            .value
            .removeSuffix("5:cache")
        // substr compares the first prefix.length characters of each key with the prefix. The keys
        // are grouped and ordered by their latest updated_at, so the most recently updated account
        // that parses is returned.
        return database.rawQuery(
            "SELECT account_email FROM $TABLE_NAME WHERE substr(account_email, 1, ?) = ? GROUP BY account_email ORDER BY MAX(updated_at) DESC",
            arrayOf(prefix.length.toString(), prefix)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val accountEmail = cursor.getString(0)
                // The remainder after the prefix is "<length>:<label>:<transport>".
                val suffix = accountEmail.removePrefix(prefix)
                // The digits before the first ':' are read as a length n, the character at index n
                // of the remainder must be ':', and everything after it becomes label. For
                // example, with suffix "3:abc:xyz", n is 3, the remainder is "abc:xyz", index 3 is
                // ':', and label is "xyz".
                val labelLength = suffix.substringBefore(':').toIntOrNull() ?: continue
                val labelAndTransport = suffix.substringAfter(':')
                // Skips keys with a non-numeric or non-positive length, or a remainder too short
                // to hold the separator.
                if (labelLength <= 0 || labelAndTransport.length <= labelLength || labelAndTransport[labelLength] != ':') continue
                val label = labelAndTransport.substring(labelLength + 1)
                // The value must be non-blank and contain no further ':', so keys with extra
                // segments are passed over.
                if (label.isNotBlank() && !label.contains(':')) {
                    // The account key is the full key minus its last ':' segment, and the parsed
                    // value serves as both display strings.
                    return@use EmailAccountSummary(
                        EmailAccountKey(accountEmail.substringBeforeLast(':')),
                        label,
                        label,
                        EmailAccountKind.CORPORATE,
                        true
                    )
                }
            }
            null
        }
    }

    @Synchronized
    fun findJunkOrigin(
        accountKey: String,
        junkFolderPath: String,
        message: IMAPMessage
    ): String? {
        // Tries "uid:<uid>" first, then "id:<message-id>", and returns the first stored folder
        // found. The uid key matches what saveJunkOrigin stores from moveTargetUid, so message is
        // expected to be the copy inside the junk folder.
        for (messageKey in listOfNotNull("uid:${message.uid()}", junkMessageIdKey(message))) {
            database.query(
                JUNK_ORIGIN_TABLE,
                arrayOf("source_folder"),
                "account_email = ? AND junk_folder = ? AND message_key = ?",
                arrayOf(accountKey, junkFolderPath, messageKey),
                null,
                null,
                null
            ).use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0)
            }
        }
        return null
    }

    @Synchronized
    fun findByUids(
        accountKey: String,
        folderPath: String,
        uids: Collection<Long>
    ): Map<Long, CachedMail> {
        // Returns an empty map without building an empty IN () clause.
        if (uids.isEmpty()) return emptyMap()
        // Duplicate uids are dropped so each gets one placeholder.
        val requestedUids = uids.distinct()
        val placeholders = requestedUids.joinToString(",") { "?" }
        val selection = "$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ? AND $TABLE_NAME.uid IN ($placeholders)"
        val selectionArgs = arrayOf(accountKey, folderPath) +
            requestedUids.map(Long::toString).toTypedArray()
        val messages = query(selection, selectionArgs)
        // Keyed by uid; requested uids with no cached row are simply absent from the map.
        return messages.associateBy(CachedMail::uid)
    }

    @Synchronized
    internal fun mailboxPage(
        accountKey: String,
        folderPath: String,
        pageSize: Int,
        cursor: CachedMailboxCursor?,
        includeOnlyUnread: Boolean
    ): CachedMailboxPage {
        // Keyset paging: the next page holds rows that sort strictly after the cursor under
        // MAIL_SORT_ORDER, meaning an earlier sort time, or the same sort time with a smaller uid.
        val selection = buildString {
            append("$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ?")
            if (includeOnlyUnread) append(" AND $UNREAD_FILTER")
            if (cursor != null) {
                // The COALESCE expression carries no column affinity, so without the CAST the
                // bound string would be compared as text, not as a number.
                append(
                    " AND ($MAIL_SORT_TIME < CAST(? AS INTEGER) OR " +
                        "($MAIL_SORT_TIME = CAST(? AS INTEGER) AND $TABLE_NAME.uid < ?))"
                )
            }
        }
        // The argument order must follow the placeholders: account, folder, then sort time twice
        // and uid only when a cursor is given.
        val selectionArgs = buildList {
            add(accountKey)
            add(folderPath)
            if (cursor != null) {
                add(cursor.sortTime.toString())
                add(cursor.sortTime.toString())
                add(cursor.uid.toString())
            }
        }
        // Asks for one row more than pageSize; the extra row only shows whether another page
        // exists and is never returned.
        return database.query(
            false,
            TABLE_NAME,
            MAIL_LIST_COLUMNS + "updated_at",
            selection,
            selectionArgs.toTypedArray(),
            null,
            null,
            MAIL_SORT_ORDER,
            (pageSize + 1).toString(),
        ).use { messageCursor ->
            val messages = ArrayList<CachedMail>(pageSize)
            // The size check comes before moveToNext, so the loop stops with the cursor still on
            // the last kept row; the updated_at read below depends on that position.
            while (messages.size < pageSize && messageCursor.moveToNext()) {
                messages += messageCursor.toCachedListMail()
            }
            // pageSize must be positive; with 0 the list stays empty and last() throws.
            val nextCursor = if (messages.size == pageSize) {
                val last = messages.last()
                // Recomputes the same fallback chain as MAIL_SORT_TIME, so the cursor value equals
                // what SQL sorted on for that row.
                val sortTime = last.receivedDateMillis ?: last.dateMillis ?: messageCursor.getLong(
                    messageCursor.getColumnIndexOrThrow("updated_at")
                )
                // A cursor is returned only if the extra row exists. With pageSize 20, 21 fetched
                // rows give 20 messages and a cursor; exactly 20 rows give no cursor.
                CachedMailboxCursor(sortTime, last.uid).takeIf { messageCursor.moveToNext() }
            } else {
                null
            }
            CachedMailboxPage(messages, nextCursor)
        }
    }

    @Synchronized
    fun search(
        accountKey: String,
        folderPath: String,
        text: String
    ): List<CachedMail> {
        val trimmed = text.trim()
        // A blank query returns the whole folder.
        if (trimmed.isBlank()) return all(accountKey, folderPath)
        // Each whitespace-separated term becomes a quoted prefix term, with inner quotes doubled,
        // and all terms must match. For example, foo "bar becomes "foo"* AND """bar"*.
        val ftsQuery = trimmed.split(Regex("\\s+"))
            .filter { it.isNotBlank() }
            .joinToString(" AND ") { term -> "\"${term.replace("\"", "\"\"")}\"*" }
        // Any exception from the MATCH query yields null and falls through to LIKE; an empty
        // result is not a failure and is returned as it is.
        val ftsResults = runCatching {
            query(
                "$FTS_TABLE MATCH ? AND $TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ?",
                arrayOf(ftsQuery, accountKey, folderPath),
                "$TABLE_NAME INNER JOIN $FTS_TABLE ON $TABLE_NAME.uid = $FTS_TABLE.uid AND $TABLE_NAME.account_email = $FTS_TABLE.account_email AND $TABLE_NAME.folder = $FTS_TABLE.folder",
                MAIL_LIST_COLUMNS
            )
        }.getOrNull()
        if (ftsResults != null) return ftsResults

        // The fallback matches the trimmed text as a substring of six columns. SQLite LIKE ignores
        // case for ASCII letters.
        val likeQuery = "%$trimmed%"
        return query(
            "$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ? AND " +
                "(from_name LIKE ? OR from_email LIKE ? OR to_recipients LIKE ? OR cc LIKE ? OR " +
                "subject LIKE ? OR preview LIKE ?)",
            arrayOf(
                accountKey,
                folderPath,
                likeQuery,
                likeQuery,
                likeQuery,
                likeQuery,
                likeQuery,
                likeQuery
            )
        )
    }

    @Synchronized
    fun searchAllFolders(
        accountKey: String,
        text: String
    ): List<CachedMail> {
        val trimmed = text.trim()
        if (trimmed.isBlank()) {
            // A blank query returns every cached message of the account, across folders.
            return query("$TABLE_NAME.account_email = ?", arrayOf(accountKey))
        }
        val ftsQuery = trimmed.split(Regex("\\s+"))
            .filter { it.isNotBlank() }
            .joinToString(" AND ") { term -> "\"${term.replace("\"", "\"\"")}\"*" }
        // Unlike search, a failed MATCH query gives an empty list and has no LIKE fallback;
        // distinctBy keeps one row per folder and uid in case the join returns a message more than
        // once.
        return runCatching {
            query(
                "$FTS_TABLE MATCH ? AND $TABLE_NAME.account_email = ?",
                arrayOf(ftsQuery, accountKey),
                "$TABLE_NAME INNER JOIN $FTS_TABLE ON $TABLE_NAME.uid = $FTS_TABLE.uid AND $TABLE_NAME.account_email = $FTS_TABLE.account_email AND $TABLE_NAME.folder = $FTS_TABLE.folder",
                MAIL_LIST_COLUMNS
            )
        }.getOrDefault(emptyList()).distinctBy { it.folderPath to it.uid }
    }

    @Synchronized
    fun searchConversation(
        accountKey: String,
        folderPath: String,
        currentAccountEmail: String,
        contactEmail: String
    ): List<CachedMail> {
        // Compares against the participant_key that saveInTransaction stored through
        // MailParticipantKey.fromMail; a null key from forConversation gives an empty list.
        val key = MailParticipantKey.forConversation(currentAccountEmail, contactEmail) ?: return emptyList()
        return query(
            "$TABLE_NAME.account_email = ? AND $TABLE_NAME.folder = ? AND $TABLE_NAME.participant_key = ?",
            arrayOf(accountKey, folderPath, key)
        )
    }

    @Synchronized
    fun searchConversationAllFolders(
        accountKey: String,
        currentAccountEmail: String,
        contactEmail: String,
    ): List<CachedMail> {
        // LIKE pattern matching the address anywhere, with LIKE wildcards escaped.
        fun recipientPattern(address: String): String =
            "%" + address.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"

        val current = currentAccountEmail.trim().removePrefix("<").removeSuffix(">").trim()
        val participant = contactEmail.trim().removePrefix("<").removeSuffix(">").trim()
        if (current.isBlank() || participant.isBlank()) return emptyList()
        val participantPattern = recipientPattern(participant)
        val currentPattern = recipientPattern(current)
        // Matches either direction: the current account sent the mail and the contact is in To, Cc
        // or Bcc, or the contact sent it and the current account is among the recipients. Sender
        // equality ignores case, and recipients are matched as substrings.
        val selection = buildString {
            append("$TABLE_NAME.account_email = ? AND ")
            append("((from_email = ? COLLATE NOCASE AND ")
            append("(to_recipients LIKE ? ESCAPE '\\' OR cc LIKE ? ESCAPE '\\' OR bcc LIKE ? ESCAPE '\\')")
            append(") OR (from_email = ? COLLATE NOCASE AND ")
            append("(to_recipients LIKE ? ESCAPE '\\' OR cc LIKE ? ESCAPE '\\' OR bcc LIKE ? ESCAPE '\\')")
            append("))")
        }
        // The arguments follow the placeholders: account key, then the current address with three
        // contact patterns, then the contact address with three current-account patterns.
        return query(
            selection,
            arrayOf(
                accountKey,
                current,
                participantPattern,
                participantPattern,
                participantPattern,
                participant,
                currentPattern,
                currentPattern,
                currentPattern
            )
        )
    }

    @Synchronized
    fun starred(accountKey: String): List<CachedMail> {
        // Covers every folder of the account, using the is_flagged column that updateStarredBatch
        // and saveInTransaction keep in step with bit 4.
        return query(
            "$TABLE_NAME.account_email = ? AND $TABLE_NAME.is_flagged = 1",
            arrayOf(accountKey)
        )
    }

    @Synchronized
    fun delete(
        accountKey: String,
        folderPath: String,
        uid: Long
    ) {
        // Single-uid form of deleteBatch, so it shares its transaction and cleanup order.
        deleteBatch(accountKey, folderPath, listOf(uid))
    }

    @Synchronized
    fun deleteBatch(
        accountKey: String,
        folderPath: String,
        uids: Collection<Long>
    ) {
        // Duplicates are removed and an empty input returns before any transaction starts.
        val uniqueUids = uids.distinct()
        if (uniqueUids.isEmpty()) return
        database.beginTransaction()
        try {
            // For each uid, the search row, editable MIME, raw and rendered body and then the main
            // row are removed, all inside one transaction, so a failure keeps every table as it
            // was.
            uniqueUids.forEach { uid ->
                deleteFts(accountKey, folderPath, uid)
                deleteEditableMime(accountKey, folderPath, uid)
                deleteBodyCache(accountKey, folderPath, uid)
                database.delete(
                    TABLE_NAME,
                    "uid = ? AND account_email = ? AND folder = ?",
                    arrayOf(uid.toString(), accountKey, folderPath)
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun markAsRead(accountKey: String, folderPath: String, uid: Long) {
        // Delegates to the batch form with one uid.
        markAsReadBatch(accountKey, folderPath, listOf(uid))
    }

    @Synchronized
    fun markAsReadBatch(accountKey: String, folderPath: String, uids: Collection<Long>) {
        // Sets bit 1 in both flag columns and is_read, matching UNREAD_FILTER.
        updateReadState(accountKey, folderPath, uids, read = true)
    }

    @Synchronized
    fun markAsUnread(accountKey: String, folderPath: String, uid: Long) {
        markAsUnreadBatch(accountKey, folderPath, listOf(uid))
    }

    @Synchronized
    fun markAsUnreadBatch(accountKey: String, folderPath: String, uids: Collection<Long>) {
        // Clears bit 1 in both flag columns, so UNREAD_FILTER matches the row again.
        updateReadState(accountKey, folderPath, uids, read = false)
    }

    @Synchronized
    fun updateStarred(accountKey: String, folderPath: String, uid: Long, starred: Boolean) {
        updateStarredBatch(accountKey, folderPath, listOf(uid), starred)
    }

    @Synchronized
    fun updateStarredBatch(accountKey: String, folderPath: String, uids: Collection<Long>, starred: Boolean) {
        // Duplicates are removed, and an empty input runs no statement.
        val uniqueUids = uids.distinct()
        if (uniqueUids.isEmpty()) return
        val placeholders = uniqueUids.joinToString(",") { "?" }
        // Bit 4 is set or cleared in both flags and original_flags, because saveInTransaction and
        // readers combine the two with OR; changing only one would leave the bit showing.
        val flagsExpr = if (starred) "flags | ${4}" else "flags & ~(${4})"
        val originalFlagsExpr = if (starred) "original_flags | ${4}" else "original_flags & ~(${4})"
        // Bound in placeholder order: is_flagged, updated_at, account, folder, then each uid.
        val args = ArrayList<Any>(uniqueUids.size + 4)
        args.add(if (starred) 1 else 0)
        args.add(System.currentTimeMillis())
        args.add(accountKey)
        args.add(folderPath)
        args.addAll(uniqueUids)
        database.execSQL(
            "UPDATE $TABLE_NAME SET flags = $flagsExpr, original_flags = $originalFlagsExpr" +
                ", is_flagged = ?, updated_at = ? WHERE account_email = ? AND folder = ? AND uid IN ($placeholders)",
            args.toTypedArray()
        )
    }

    @Synchronized
    fun addCustomFlagByMessageId(accountKey: String, folderPath: String, messageId: String, flag: String) {
        // Strips angle brackets, then matches stored ids with or without brackets and without
        // regard to case, so "<ID@x>" and "id@x" find the same row.
        val normalizedId = messageId.trim('<', '>')
        // Reads the existing custom flags from the first matching row only; if nothing matches,
        // the update below touches no rows.
        val current = database.rawQuery(
            "SELECT custom_flags FROM $TABLE_NAME WHERE account_email = ? AND folder = ? AND (LOWER(message_id) = LOWER(?) OR LOWER(message_id) = LOWER(?)) LIMIT 1",
            arrayOf(accountKey, folderPath, normalizedId, "<$normalizedId>")
        ).use { cursor -> if (cursor.moveToFirst()) decodeFlags(cursor.getString(0)) else emptyList() }
        // Adding a flag that is already present changes nothing, and the merged list is written to
        // every matching row.
        val merged = (current + flag).distinct()
        database.execSQL(
            "UPDATE $TABLE_NAME SET custom_flags = ?, updated_at = ? WHERE account_email = ? AND folder = ? AND (LOWER(message_id) = LOWER(?) OR LOWER(message_id) = LOWER(?))",
            arrayOf(encodeFlags(merged), System.currentTimeMillis(), accountKey, folderPath, normalizedId, "<$normalizedId>")
        )
    }

    @Synchronized
    fun moveBatch(
        accountKey: String,
        sourceFolder: String,
        targetFolder: String,
        uidMapping: Map<Long, Long>
    ) {
        if (accountKey.isBlank() || sourceFolder.isBlank() || targetFolder.isBlank()) return
        // Pairs with a non-positive source or target uid are dropped; if none remain, no
        // transaction is opened.
        val mapping = uidMapping.filterKeys { it > 0L }.filterValues { it > 0L }
        if (mapping.isEmpty()) return
        database.beginTransaction()
        try {
            mapping.forEach { (sourceUid, targetUid) ->
                deleteEditableMime(accountKey, sourceFolder, sourceUid)
                // A pair mapping a message onto itself needs no move.
                if (sourceFolder == targetFolder && sourceUid == targetUid) return@forEach
                // Messages that are not cached are skipped; find re-enters this object's monitor
                // inside the open transaction.
                find(accountKey, sourceFolder, sourceUid) ?: return@forEach
                // Clears whatever is already cached at the target uid, so the moved row does not
                // meet an old row with the same key.
                deleteFts(accountKey, targetFolder, targetUid)
                deleteBodyCache(accountKey, targetFolder, targetUid)
                database.delete(
                    TABLE_NAME,
                    "uid = ? AND account_email = ? AND folder = ?",
                    arrayOf(targetUid.toString(), accountKey, targetFolder)
                )
                // Re-keys the main row to the target folder and uid; the side tables are moved
                // only if this update changed a row.
                if ((database.update(
                        TABLE_NAME,
                        ContentValues().apply {
                            put("uid", targetUid)
                            put("folder", targetFolder)
                            put("updated_at", System.currentTimeMillis())
                        },
                        "uid = ? AND account_email = ? AND folder = ?",
                        arrayOf(sourceUid.toString(), accountKey, sourceFolder)
                    ) ?: 0) > 0
                ) {
                    // Renders are dropped rather than re-keyed; the body row keeps its revision,
                    // so a render can be rebuilt for it later.
                    deleteRenderedBodyCache(accountKey, sourceFolder, sourceUid)
                    database.update(
                        BODY_CACHE_TABLE,
                        ContentValues().apply {
                            put("folder", targetFolder)
                            put("uid", targetUid)
                        },
                        "uid = ? AND account_email = ? AND folder = ?",
                        arrayOf(sourceUid.toString(), accountKey, sourceFolder)
                    )
                    // The search table's uid is written as text, the same form deleteFts and the
                    // other search-table queries bind.
                    database.update(
                        FTS_TABLE,
                        ContentValues().apply {
                            put("folder", targetFolder)
                            put("uid", targetUid.toString())
                        },
                        "uid = ? AND account_email = ? AND folder = ?",
                        arrayOf(sourceUid.toString(), accountKey, sourceFolder)
                    )
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun updateSenderNames(accountKey: String, senderNames: Map<String, String>): Int {
        if (accountKey.isBlank() || senderNames.isEmpty()) return 0
        var updated = 0
        database.beginTransaction()
        try {
            senderNames.forEach { (email, name) ->
                val normalizedEmail = email.trim().lowercase(Locale.ROOT)
                val normalizedName = name.trim()
                if (normalizedEmail.isBlank() || normalizedName.isBlank()) return@forEach
                val values = ContentValues().apply {
                    put("from_name", normalizedName)
                }
                // Only rows whose name differs are changed, so the count excludes rows that
                // already had this name.
                val changed = database.update(
                    TABLE_NAME,
                    values,
                    "account_email = ? AND lower(trim(from_email)) = ? AND from_name <> ?",
                    arrayOf(accountKey, normalizedEmail, normalizedName)
                )
                updated += changed
                if (changed > 0) {
                    // The search rows are refreshed only when the main table changed, and for
                    // every row of that sender, not only the changed ones.
                    database.update(
                        FTS_TABLE,
                        values,
                        "account_email = ? AND lower(trim(from_email)) = ?",
                        arrayOf(accountKey, normalizedEmail)
                    )
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Returns the number of main-table rows changed, not search rows.
        return updated
    }

    @Synchronized
    internal fun clearMissingStars(
        accountKey: String,
        folderPath: String,
        serverUids: IndexSet
    ) {
        // Collects starred cached uids that are absent from the server's uid set.
        val cachedStarredUids = database.rawQuery(
            "SELECT uid FROM $TABLE_NAME WHERE account_email = ? AND folder = ? AND is_flagged = 1",
            arrayOf(accountKey, folderPath)
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(0)
                    if (!serverUids.containsIndex(uid)) add(uid)
                }
            }
        }
        // Unstars in chunks of 500 uids, which bounds the number of IN placeholders bound in one
        // statement.
        cachedStarredUids.chunked(500).forEach { uids ->
            updateStarredBatch(accountKey, folderPath, uids, starred = false)
        }
    }

    @Synchronized
    fun deleteMissingMessages(
        accountKey: String,
        folderPath: String,
        serverUids: IndexSet
    ): Int {
        // A blank account or folder returns 0 without touching the tables.
        if (accountKey.isBlank() || folderPath.isBlank()) return 0
        // Reads every cached uid of the folder; an empty serverUids marks all of them missing.
        val missingUids = database.query(
            false,
            TABLE_NAME,
            arrayOf("uid"),
            "account_email = ? AND folder = ?",
            arrayOf(accountKey, folderPath),
            null,
            null,
            null,
            null
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"))
                    if (!serverUids.containsIndex(uid)) add(uid)
                }
            }
        }

        // The editable MIME table is checked on its own, so stale MIME is removed even when its
        // uid has no message row.
        val staleContentUids = database.query(
            EDITABLE_MIME_TABLE,
            arrayOf("uid"),
            "account_email = ? AND folder = ?",
            arrayOf(accountKey, folderPath),
            null,
            null,
            null
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(0)
                    if (!serverUids.containsIndex(uid)) add(uid)
                }
            }
        }
        // When nothing is stale, 0 is returned and no transaction is opened.
        if (missingUids.isEmpty() && staleContentUids.isEmpty()) return 0
        database.beginTransaction()
        try {
            staleContentUids.forEach { uid ->
                deleteEditableMime(accountKey, folderPath, uid)
            }
            missingUids.forEach { uid ->
                deleteFts(accountKey, folderPath, uid)
                deleteBodyCache(accountKey, folderPath, uid)
                database.delete(
                    TABLE_NAME,
                    "uid = ? AND account_email = ? AND folder = ?",
                    arrayOf(uid.toString(), accountKey, folderPath)
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Counts deleted message rows only; removed MIME entries are not included.
        return missingUids.size
    }

    @Synchronized
    internal fun refreshFullContent(
        accountKey: String,
        folderPath: String,
        uid: Long,
        header: MessageHeader?,
        parsedSubject: String,
        htmlBody: String,
        plainTextBody: String,
        preview: String,
        attachments: List<MailAttachmentMetadata>,
        contentSizeBytes: Long?
    ): Boolean {
        // Returns false and writes nothing when the message is not cached.
        val cachedMessage = find(accountKey, folderPath, uid) ?: return false
        // Header fields are rewritten only when a non-blank subject was parsed; the body is saved
        // either way.
        val normalizedSubject = parsedSubject.takeIf(String::isNotBlank)
        if (normalizedSubject != null) {
            database.update(TABLE_NAME, ContentValues().apply {
                put("subject", normalizedSubject)
                // A blank header message id keeps the cached one; missing dates keep the cached
                // dates, and a null header leaves in_reply_to and references_header empty.
                put("message_id", header?.messageID().orEmpty().ifBlank { cachedMessage.messageId })
                put("in_reply_to", header?.inReplyTo().encodeHeaderValues())
                put("references_header", header?.references().encodeHeaderValues())
                putDate("date", header?.date() ?: cachedMessage.dateMillis?.let(::Date))
                putDate("received_date", header?.receivedDate() ?: cachedMessage.receivedDateMillis?.let(::Date))
                put("updated_at", System.currentTimeMillis())
            }, "account_email = ? AND folder = ? AND uid = ?", arrayOf(accountKey, folderPath, uid.toString()))
        }
        // Saves the body with the default notify, so contentUpdates fires; the returned revision
        // is dropped.
        saveBodyCache(accountKey, folderPath, uid, htmlBody, plainTextBody, contentSizeBytes, MailBodyRenderer.listPreview(preview, attachments))
        return true
    }

    @Synchronized
    fun saveFolders(accountKey: String, folders: List<CachedMailFolder>) {
        if (accountKey.isBlank()) return
        database.beginTransaction()
        try {
            // The account's folder list is replaced as a whole. If any insert throws, the
            // transaction rolls back and the previous list stays.
            database.delete(FOLDER_TABLE, "account_email = ?", arrayOf(accountKey))
            // Every folder row of one save shares the same timestamp.
            val updatedAt = System.currentTimeMillis()
            folders.forEach { folder ->
                database.insertOrThrow(
                    FOLDER_TABLE,
                    null,
                    ContentValues().apply {
                        put("account_email", accountKey)
                        put("path", folder.path)
                        put("display_name", folder.displayName)
                        put("flags", folder.flags)
                        put("updated_at", updatedAt)
                    }
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun saveJunkOrigin(
        accountKey: String,
        junkFolderPath: String,
        message: IMAPMessage,
        moveTargetUid: Long?,
        sourceFolderPath: String
    ) {
        // Prefers "uid:<moveTargetUid>" when that uid is positive, then "id:<message-id>"; if
        // neither exists, nothing is stored.
        val messageKey = moveTargetUid?.takeIf { it > 0 }?.let { "uid:$it" }
            ?: junkMessageIdKey(message)
            ?: return
        database.insertWithOnConflict(
            JUNK_ORIGIN_TABLE,
            null,
            ContentValues().apply {
                put("account_email", accountKey)
                put("junk_folder", junkFolderPath)
                put("message_key", messageKey)
                put("source_folder", sourceFolderPath)
            },
            // replace on conflict
            5
        )
    }

    @Synchronized
    fun deleteJunkOrigin(
        accountKey: String,
        junkFolderPath: String,
        message: IMAPMessage
    ) {
        // Deletes under both possible keys, so an entry saved under either one is removed.
        listOfNotNull("uid:${message.uid()}", junkMessageIdKey(message)).forEach { messageKey ->
            database.delete(
                JUNK_ORIGIN_TABLE,
                "account_email = ? AND junk_folder = ? AND message_key = ?",
                arrayOf(accountKey, junkFolderPath, messageKey)
            )
        }
    }

    @Synchronized
    fun saveBodyCache(
        accountKey: String,
        folderPath: String,
        uid: Long,
        htmlBody: String,
        plainTextBody: String,
        contentSizeBytes: Long?,
        listPreview: String,
        notify: Boolean = true
    ): Long {
        val bodyKey = arrayOf(accountKey, folderPath, uid.toString())
        // Reads the current revision first; 0 when no body row exists.
        val revisionFloor = database.query(
            BODY_CACHE_TABLE,
            arrayOf("body_revision"),
            "account_email = ? AND folder = ? AND uid = ?",
            bodyKey,
            null,
            null,
            null,
            "1"
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
        // The revision is the current time, but always above the previous one. For example,
        // previous 1000 at a clock of 1000 gives 1001, and a clock that went back to 900 still
        // gives 1001.
        val contentRevision = max(System.currentTimeMillis(), revisionFloor + 1L)
        // Set when either body may already contain a rendered attachment summary.
        val hasLegacyAttachmentSummary = MailBodyRenderer.mayContainRenderedAttachmentSummary(htmlBody) ||
            MailBodyRenderer.mayContainRenderedAttachmentSummary(plainTextBody)
        database.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("account_email", accountKey)
                put("folder", folderPath)
                put("uid", uid)
                put("html_body", htmlBody)
                put("plain_text_body", plainTextBody)
                // A size that is null, zero or negative is stored as NULL, meaning unknown.
                if (contentSizeBytes != null && contentSizeBytes > 0L) {
                    put("content_size_bytes", contentSizeBytes)
                } else {
                    putNull("content_size_bytes")
                }
                put("updated_at", System.currentTimeMillis())
                put("body_revision", contentRevision)
                put("has_attachment_summary", if (hasLegacyAttachmentSummary) 1 else 0)
            }
            // Update first, and insert only if no row matched, so the body row's key stays as it
            // was.
            if (database.update(BODY_CACHE_TABLE, values, "account_email = ? AND folder = ? AND uid = ?", bodyKey) == 0) {
                database.insertOrThrow(BODY_CACHE_TABLE, null, values)
            }
            // Earlier renders belong to the old revision, so they are deleted.
            deleteRenderedBodyCache(accountKey, folderPath, uid)
            // The list preview is normalized and truncated before storage, the same as in
            // updateListPreview.
            val storedPreview = listSummaryPreview(listPreview)
            database.update(
                TABLE_NAME,
                ContentValues().apply { put("preview", storedPreview) },
                "account_email = ? AND folder = ? AND uid = ?",
                bodyKey
            )
            // Updates only an existing search row, never inserts one. Its body uses the same
            // "plain html" joining that saveFtsHeaders uses, and its preview and subject are
            // copied from the main row just written.
            database.execSQL(
                "UPDATE $FTS_TABLE SET body = ?, preview = " +
                    "(SELECT preview FROM $TABLE_NAME WHERE account_email = ? AND folder = ? AND uid = ?), " +
                    "subject = (SELECT subject FROM $TABLE_NAME WHERE account_email = ? AND folder = ? AND uid = ?) " +
                    "WHERE account_email = ? AND folder = ? AND uid = ?",
                arrayOf(
                    "$plainTextBody $htmlBody",
                    accountKey,
                    folderPath,
                    uid.toString(),
                    accountKey,
                    folderPath,
                    uid.toString(),
                    accountKey,
                    folderPath,
                    uid.toString()
                )
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Emits only after the transaction ends; pass notify = false for saves that should stay
        // silent.
        if (notify) {
            mutableContentUpdates.tryEmit(Triple(accountKey, folderPath, uid))
        }
        // Callers pass this value to saveRenderedBodyCache to store a render of this exact body.
        return contentRevision
    }

    @Synchronized
    internal fun saveRenderedBodyCache(
        accountKey: String,
        folderPath: String,
        uid: Long,
        revisionMillis: Long,
        renderKey: String,
        renderedBody: CachedRenderedMailBody,
    ): Boolean {
        // Stores the render only if the body still has the revision it was made from; if a newer
        // save raised 1001 to 1002 meanwhile, a render for 1001 is dropped and false is returned.
        val hasCurrentRevision = database.query(
            BODY_CACHE_TABLE,
            arrayOf("body_revision"),
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString()),
            null,
            null,
            null,
            "1"
        ).use { cursor -> cursor.moveToFirst() && cursor.getLong(0) == revisionMillis }
        if (!hasCurrentRevision) return false
        // Conflict mode 5 replaces any existing render with the same key; a null image payload is
        // stored as NULL.
        database.insertWithOnConflict(RENDERED_BODY_CACHE_TABLE, null, ContentValues().apply {
            put("account_email", accountKey)
            put("folder", folderPath)
            put("uid", uid)
            put("body_revision", revisionMillis)
            put("render_key", renderKey)
            put("document_html", renderedBody.documentHtml)
            put("quote_html", renderedBody.quoteHtml)
            put("quote_text", renderedBody.quoteText)
            put("fixed_layout_width", renderedBody.fixedLayoutWidth)
            renderedBody.inlineImages?.let { put("inline_images", it) } ?: putNull("inline_images")
            put("has_visible_body", if (renderedBody.hasVisibleBody) 1 else 0)
            put("updated_at", System.currentTimeMillis())
        }, 5)
        return true
    }

    @Synchronized
    fun updateBodyCacheSize(
        accountKey: String,
        folderPath: String,
        uid: Long,
        sizeBytes: Long
    ) {
        // Sizes that are not positive are ignored; the revision is not changed, so existing
        // renders stay valid.
        if (sizeBytes <= 0L) return
        database.update(
            BODY_CACHE_TABLE,
            ContentValues().apply {
                put("content_size_bytes", sizeBytes)
                put("updated_at", System.currentTimeMillis())
            },
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
    }

    @Synchronized
    internal fun updateBodyCacheAttachmentSummary(
        accountKey: String,
        folderPath: String,
        uid: Long,
        hasSummary: Boolean
    ) {
        // Changes only the flag, leaving the revision and renders as they are.
        database.update(
            BODY_CACHE_TABLE,
            ContentValues().apply { put("has_attachment_summary", if (hasSummary) 1 else 0) },
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
    }

    @Synchronized
    internal fun updateListPreview(
        accountKey: String,
        folderPath: String,
        uid: Long,
        preview: String,
        hasAttachments: Boolean
    ): Boolean {
        val arguments = arrayOf(accountKey, folderPath, uid.toString())
        val resolvedPreview = listSummaryPreview(preview)
        database.beginTransaction()
        return try {
            // Sets the preview and attachment state on the main row; true only if a cached row was
            // changed.
            val changed = (database.update(
                TABLE_NAME,
                ContentValues().apply {
                    put("preview", resolvedPreview)
                    put("has_attachments", if (hasAttachments) 1 else 0)
                },
                "account_email = ? AND folder = ? AND uid = ?",
                arguments
            ) ?: 0) > 0
            // The search preview is synced only when the main row exists, in the same transaction.
            if (changed) {
                database.update(
                    FTS_TABLE,
                    ContentValues().apply { put("preview", resolvedPreview) },
                    "account_email = ? AND folder = ? AND uid = ?",
                    arguments
                )
            }
            database.setTransactionSuccessful()
            changed
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun updateFullContent(
        accountKey: String,
        folderPath: String,
        message: IMAPMessage,
        htmlBody: String,
        plainTextBody: String,
        preview: String,
        attachments: List<MailAttachmentMetadata>,
        contentSizeBytes: Long?
    ) {
        // Saves the body under the message's uid with a preview built from the attachments;
        // notifies by default, and the revision is not returned.
        saveBodyCache(
            accountKey,
            folderPath,
            message.uid(),
            htmlBody,
            plainTextBody,
            contentSizeBytes,
            MailBodyRenderer.listPreview(preview, attachments)
        )
    }

    @Synchronized
    fun save(
        accountKey: String,
        folderPath: String,
        message: IMAPMessage,
        preview: String = "",
        attachments: List<MailAttachmentMetadata> = emptyList()
    ) {
        // Single-message form of saveBatch; the preview map is keyed by the message uid.
        saveBatch(
            accountKey = accountKey,
            folderPath = folderPath,
            messages = listOf(message),
            previews = mapOf(message.uid() to MailBodyRenderer.listPreview(preview, attachments))
        )
    }

    @Synchronized
    fun saveBatch(
        accountKey: String,
        folderPath: String,
        messages: List<IMAPMessage>,
        previews: Map<Long, String> = emptyMap()
    ) {
        // An empty list returns before a transaction is opened.
        if (messages.isEmpty()) return
        database.beginTransaction()
        try {
            // All messages are written in one transaction; a message with no entry in previews
            // gets an empty preview, which keeps the cached one.
            messages.forEach { message ->
                saveInTransaction(
                    configuredEmail = accountKey,
                    folderPath = folderPath,
                    message = message,
                    preview = previews[message.uid()].orEmpty()
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Builds the full main row for one message by merging server values with the cached row, then
     * writes it with REPLACE and syncs the search headers. It must run inside a caller's
     * transaction.
     */
    private fun saveInTransaction(
        configuredEmail: String,
        folderPath: String,
        message: IMAPMessage,
        preview: String
    ) {
        val header = message.header()
        // Read and star state use the OR of both flag words, so a bit set in either counts.
        val remoteFlags = message.flags() or message.originalFlags()
        val existing = find(configuredEmail, folderPath, message.uid())
        val remoteCustomFlags = message.customFlags().orEmpty()
        val locallyChangedCustomFlags = existing?.customFlags.orEmpty()
        // Local custom flags are added to the remote ones, so flags added by
        // addCustomFlagByMessageId survive a refresh.
        val customFlags = (remoteCustomFlags + locallyChangedCustomFlags).distinct()
        val senderEmail = header?.from()?.mailbox().orEmpty()
        val toRecipients = header?.to().encodeAddresses()
        val ccRecipients = header?.cc().encodeAddresses()
        val bccRecipients = header?.bcc().encodeAddresses()

        val values = ContentValues().apply {
            put("uid", message.uid())
            put("sequence_number", message.sequenceNumber())
            // Uses the decoded header subject, or the cached subject when the header one is
            // missing or blank.
            put("subject", header?.subject()?.takeIf(String::isNotBlank)
                ?.let(MailDisplayTextResolver::decodeHeaderValue)
                ?: existing?.subject.orEmpty())
            put("from_name", existing
                ?.takeIf { it.senderMailbox == senderEmail }
                ?.senderName?.takeIf(String::isNotBlank)
                ?: header?.from()?.displayName().orEmpty().ifBlank { senderEmail.substringBefore('@') })
            put("from_email", senderEmail)
            put("to_recipients", toRecipients)
            // date_string is always written empty.
            put("date_string", "")
            putDate("date", header?.date())
            putDate("received_date", header?.receivedDate())
            // Bit 1 drives is_read and bit 4 drives is_flagged, the same bits the update helpers
            // set and clear.
            put("is_read", if ((remoteFlags and 1) != 0) 1 else 0)
            put("is_flagged", if ((remoteFlags and 4) != 0) 1 else 0)
            // When the header is present its value decides, with "true" in any case giving 1 and
            // any other value 0; when it is absent, the cached value is kept.
            val sendFailedHeader = header?.extraHeaderValueForName("X-HZYT-Mail-SendFail")
            put(
                "send_failed",
                if (sendFailedHeader != null) {
                    if (sendFailedHeader.trim().equals("true", ignoreCase = true)) 1 else 0
                } else if (existing?.sendFailed == true) {
                    1
                } else {
                    0
                }
            )
            // Once handled, a message stays handled; bit 0x20 or a $MDNSent or $MDNDeclined custom
            // flag also mark it handled.
            put("is_read_receipt_handled", if (existing?.isReadReceiptHandled == true || (remoteFlags and 0x20) != 0 ||
                customFlags.any {
                    it.equals("\$MDNSent", ignoreCase = true) ||
                        it.equals("\$MDNDeclined", ignoreCase = true)
                }
            ) 1 else 0)
            // A blank header address falls back to the cached one.
            put("read_receipt_address", readReceiptAddress(header).orEmpty()
                .ifBlank { existing?.readReceiptAddress.orEmpty() })
            // Keep the cached preview when the cached attachment state is reused.
            val existingHasAttachments = existing?.hasAttachments
            // When the cached row has a known attachment state, its preview and that state are
            // carried over unchanged. Otherwise the new preview is normalized, and a blank result
            // keeps the cached preview.
            val existingPreview = if (existing?.hasAttachments != null) {
                existing.preview
            } else {
                listSummaryPreview(preview).ifBlank { existing?.preview.orEmpty() }
            }
            put("preview", existingPreview)
            if (existingHasAttachments != null) {
                put("has_attachments", if (existingHasAttachments) 1 else 0)
            }
            put("cc", ccRecipients)
            put("bcc", bccRecipients)
            put("participant_key", MailParticipantKey.fromMail(senderEmail, toRecipients, ccRecipients, bccRecipients))
            put("message_id", header?.messageID().orEmpty())
            put("in_reply_to", header?.inReplyTo().encodeHeaderValues())
            put("references_header", header?.references().encodeHeaderValues())
            // Columns the server does not supply are copied from the cached row or set to fixed
            // values, because REPLACE writes a fresh row and anything left out of values is not
            // carried over.
            put("address_names_checked", if (existing?.addressNamesChecked == true) 1 else 0)
            put("is_external", 0)
            put("account_email", configuredEmail)
            put("folder", folderPath)
            // The two raw flag words are stored separately, while is_read and is_flagged hold
            // their combined bits.
            put("flags", message.flags())
            put("original_flags", message.originalFlags())
            put("custom_flags", encodeFlags(customFlags))
            put("updated_at", System.currentTimeMillis())
        }
        database.replaceOrThrow(TABLE_NAME, null, values)
        // Runs after the main row is written and reuses the same values, so the search headers
        // match it.
        saveFtsHeaders(configuredEmail, folderPath, message.uid(), values)
    }

    private fun saveFtsHeaders(
        configuredEmail: String,
        folderPath: String,
        uid: Long,
        values: ContentValues
    ) {
        val arguments = arrayOf(uid.toString(), configuredEmail, folderPath)
        val headerColumns = arrayOf(
            "subject",
            "from_name",
            "from_email",
            "to_recipients",
            "cc",
            "preview"
        )
        // Current header values of the search row, or null when there is none.
        val currentValues = database.query(
            FTS_TABLE,
            headerColumns,
            "uid = ? AND account_email = ? AND folder = ?",
            arguments,
            null,
            null,
            null,
            "1"
        ).use { cursor ->
            if (cursor.moveToFirst()) List(headerColumns.size, cursor::getString) else null
        }
        // The next values come from what saveInTransaction just wrote, including the preview it
        // settled on.
        val nextValues = List(headerColumns.size) { index -> values.getAsString(headerColumns[index]) }
        // Equal values mean the search row is already current, so nothing is written.
        if (currentValues == nextValues) return

        val headerValues = ContentValues().apply {
            headerColumns.indices.forEach { index ->
                put(headerColumns[index], nextValues[index])
            }
        }
        if (currentValues == null) {
            val columns = headerColumns.joinToString(", ")
            // The new search row takes its body from the cached body, joined as plain text, a
            // space and the HTML, or '' when there is none. The arguments bind uid, account and
            // folder, then the six headers, then uid, account and folder again for the subquery;
            // the CAST turns the text uid back into a number.
            database.execSQL(
                "INSERT INTO $FTS_TABLE(uid, account_email, folder, $columns, body) VALUES " +
                    "(?, ?, ?, ?, ?, ?, ?, ?, ?, COALESCE((SELECT plain_text_body || ' ' || html_body " +
                    "FROM $BODY_CACHE_TABLE WHERE uid = CAST(? AS INTEGER) AND account_email = ? " +
                    "AND folder = ?), ''))",
                buildList {
                    addAll(arguments)
                    addAll(nextValues)
                    addAll(arguments)
                }.toTypedArray()
            )
        } else {
            // An existing row gets only its header columns; its body is left as saveBodyCache last
            // set it.
            database.update(
                FTS_TABLE,
                headerValues,
                "uid = ? AND account_email = ? AND folder = ?",
                arguments
            )
        }
    }

    private fun updateReadState(
        configuredEmail: String,
        folderPath: String,
        uids: Collection<Long>,
        read: Boolean
    ) {
        // Duplicates are removed, and an empty input runs no statement.
        val uniqueUids = uids.distinct()
        if (uniqueUids.isEmpty()) return
        val placeholders = uniqueUids.joinToString(",") { "?" }
        // Bit 1 changes in both flag words together, since UNREAD_FILTER and saveInTransaction
        // combine them with OR.
        val flagsExpr = if (read) "flags | 1" else "flags & ~1"
        val originalFlagsExpr = if (read) "original_flags | 1" else "original_flags & ~1"
        val args = ArrayList<Any>(uniqueUids.size + 4)
        args.add(if (read) 1 else 0)
        args.add(System.currentTimeMillis())
        args.add(configuredEmail)
        args.add(folderPath)
        args.addAll(uniqueUids)
        database.execSQL(
            "UPDATE $TABLE_NAME SET flags = $flagsExpr, original_flags = $originalFlagsExpr" +
                ", is_read = ?, updated_at = ? WHERE account_email = ? AND folder = ? AND uid IN ($placeholders)",
            args.toTypedArray()
        )
    }

    /**
     * Shared list query: the table may be a join string, as in the full-text searches, but must
     * include email_details, because MAIL_SORT_ORDER names its columns.
     */
    private fun query(
        selection: String,
        selectionArgs: Array<String>?,
        table: String = TABLE_NAME,
        columns: Array<String> = MAIL_LIST_COLUMNS
    ): List<CachedMail> {
        val results = mutableListOf<CachedMail>()
        // Results are always sorted newest first by MAIL_SORT_ORDER, with no limit.
        database.query(false, table, columns, selection, selectionArgs, null, null, MAIL_SORT_ORDER, null).use { cursor ->
            while (cursor.moveToNext()) results += cursor.toCachedListMail()
        }
        return results
    }

    /**
     * Columns are looked up by name, so the query must select every column read here; a missing
     * one throws.
     */
    private fun Cursor.toCachedListMail(): CachedMail {
        val accountEmail = getString(getColumnIndexOrThrow("account_email"))
        val folderPath = getString(getColumnIndexOrThrow("folder"))
        val uid = getLong(getColumnIndexOrThrow("uid"))
        val sequenceNumber = getLong(getColumnIndexOrThrow("sequence_number"))
        val flags = getInt(getColumnIndexOrThrow("flags"))
        val originalFlags = getInt(getColumnIndexOrThrow("original_flags"))
        val customFlags = decodeFlags(getString(getColumnIndexOrThrow("custom_flags")))
        val messageId = getString(getColumnIndexOrThrow("message_id"))
        val senderName = getString(getColumnIndexOrThrow("from_name"))
        val senderEmail = getString(getColumnIndexOrThrow("from_email"))
        val toRecipients = getString(getColumnIndexOrThrow("to_recipients"))
        val ccRecipients = getString(getColumnIndexOrThrow("cc"))
        val bccRecipients = getString(getColumnIndexOrThrow("bcc"))
        val subject = getString(getColumnIndexOrThrow("subject"))
        val dateMillis = getNullableLong("date")
        val receivedDateMillis = getNullableLong("received_date")
        // The preview is normalized again on read, so rows stored before normalization show the
        // same way.
        val preview = getString(getColumnIndexOrThrow("preview"))
            .let { listSummaryPreview(it) }
        // NULL stays null, meaning the attachment state is unknown; saveInTransaction relies on
        // that to decide whether to keep the cached preview.
        val hasAttachments = getNullableLong("has_attachments")?.let { it != 0L }
        val addressNamesChecked = getInt(getColumnIndexOrThrow("address_names_checked")) != 0
        val readReceiptHandled = getInt(getColumnIndexOrThrow("is_read_receipt_handled")) != 0
        val readReceiptAddress = getString(getColumnIndexOrThrow("read_receipt_address"))
        val sendFailed = getInt(getColumnIndexOrThrow("send_failed")) != 0
        return CachedMail(
            accountEmail,
            folderPath,
            uid,
            sequenceNumber,
            flags,
            originalFlags,
            customFlags,
            messageId,
            senderName,
            senderEmail,
            toRecipients,
            ccRecipients,
            bccRecipients,
            subject,
            dateMillis,
            receivedDateMillis,
            preview,
            addressNamesChecked,
            readReceiptHandled,
            readReceiptAddress,
            sendFailed,
            hasAttachments
        )
    }

    /**
     * Splits on the separator and drops blanks, so an empty string decodes to an empty list.
     */
    private fun decodeFlags(encoded: String): List<String> =
        encoded.split(HEADER_VALUE_SEPARATOR).filter { it.isNotBlank() }

    private fun encodeFlags(flags: List<String>): String = flags.joinToString(HEADER_VALUE_SEPARATOR)

    /**
     * A null list encodes as an empty string.
     */
    private fun List<String>?.encodeHeaderValues(): String = orEmpty().joinToString(HEADER_VALUE_SEPARATOR)

    /**
     * A null list, or any failure while formatting, gives an empty string.
     */
    private fun List<Address>?.encodeAddresses(): String =
        runCatching { Address.RFC822StringForAddresses(this ?: emptyList()) }.getOrNull().orEmpty()

    private fun deleteEditableMime(accountKey: String, folderPath: String, uid: Long) {
        database.delete(
            EDITABLE_MIME_TABLE,
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
    }

    /**
     * The uid is bound as text, the same form used when search rows are written and moved.
     */
    private fun deleteFts(accountKey: String, folderPath: String, uid: Long) {
        database.delete(
            FTS_TABLE,
            "uid = ? AND account_email = ? AND folder = ?",
            arrayOf(uid.toString(), accountKey, folderPath)
        )
    }

    private fun deleteRenderedBodyCache(accountKey: String, folderPath: String, uid: Long) {
        database.delete(
            RENDERED_BODY_CACHE_TABLE,
            "account_email = ? AND folder = ? AND uid = ?",
            arrayOf(accountKey, folderPath, uid.toString())
        )
    }

    private fun Cursor.getNullableLong(columnName: String): Long? {
        val index = getColumnIndexOrThrow(columnName)
        return if (isNull(index)) null else getLong(index)
    }

    /**
     * Turns "<abc@x>" into "id:abc@x"; a missing or blank id gives null.
     */
    private fun junkMessageIdKey(message: IMAPMessage): String? =
        message.header()?.messageID()?.trim()?.removeSurrounding("<", ">")
            ?.takeIf { it.isNotBlank() }
            ?.let { "id:$it" }

    /**
     * Used for every stored and read list preview, so all previews go through the same plain-text,
     * artifact and length rules.
     */
    private fun listSummaryPreview(preview: String): String =
        MailBodyRenderer.truncateListPreview(normalizeCachedPreview(preview))

    /**
     * Reduces the preview to plain text and replaces anything judged a mail header artifact with
     * an empty string.
     */
    private fun normalizeCachedPreview(preview: String): String =
        MailDisplayTextResolver.plainPreview(preview)
            .takeUnless { MailBodyRenderer.isMailHeaderArtifact(it) }
            .orEmpty()

    /**
     * Turns " <a@b> " into "a@b" and null into "", the form stored and compared in the editable
     * MIME table.
     */
    private fun normalizedMimeMessageId(messageId: String?): String =
        (messageId ?: "").trim().removeSurrounding("<", ">").trim()

    /**
     * Stores epoch milliseconds, or NULL when the date is missing, so sort-time COALESCE chains
     * can skip it.
     */
    private fun ContentValues.putDate(key: String, date: Date?) {
        if (date == null) {
            putNull(key)
        } else {
            put(key, date.time)
        }
    }

    /**
     * Prefers Disposition-Notification-To, then Return-Receipt-To; a blank value counts as
     * missing.
     */
    private fun readReceiptAddress(header: MessageHeader?): String? =
        header?.extraHeaderValueForName("Disposition-Notification-To")?.takeIf { it.isNotBlank() }
            ?: header?.extraHeaderValueForName("Return-Receipt-To")?.takeIf { it.isNotBlank() }

    /**
     * Sums the UTF-8 byte length of every non-null value in the listed columns, reading every row,
     * so its cost grows with the table.
     */
    private fun tableTextSizeBytes(table: String, columns: Array<String>): Long {
        var total = 0L
        database.query(table, columns, null, null, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                for (index in columns.indices) {
                    if (!cursor.isNull(index)) {
                        total += cursor.getString(index).toByteArray(Charsets.UTF_8).size.toLong()
                    }
                }
            }
        }
        return total
    }

    companion object {
        private const val BODY_CACHE_TABLE = "email_body_cache"
        /**
         * Serves both as the largest single MIME payload accepted and as the total kept by the
         * prune in saveEditableMime.
         */
        private const val EDITABLE_MIME_MAX_BYTES = 64 * 1024 * 1024
        private const val EDITABLE_MIME_TABLE = "email_editable_mime"
        private const val FOLDER_TABLE = "email_folders"
        private const val FTS_TABLE = "email_search_fts"
        /**
         * Separates entries in the custom flag, In-Reply-To and References columns.
         */
        private const val HEADER_VALUE_SEPARATOR = "\u001e"
        /**
         * Newest first by received date, then sent date, then cache update time, with uid breaking
         * ties; MAIL_SORT_TIME must repeat the first key exactly for mailboxPage cursors to line
         * up.
         */
        private const val MAIL_SORT_ORDER =
            "COALESCE(email_details.received_date, email_details.date, email_details.updated_at) DESC, email_details.uid DESC"
        private const val MAIL_SORT_TIME =
            "COALESCE(email_details.received_date, email_details.date, email_details.updated_at)"
        private const val TABLE_NAME = "email_details"
        /**
         * Unread when bit 1 is clear in both flag words.
         */
        private const val UNREAD_FILTER = "((flags | original_flags) & 1) = 0"
        private const val RENDERED_BODY_CACHE_TABLE = "email_rendered_body_cache"
        private const val JUNK_ORIGIN_TABLE = "email_junk_origins"

        /**
         * Volatile, so a thread that sees a non-null instance sees a fully constructed store.
         */
        @Volatile
        private var instance: MailCacheStore? = null

        private val RENDERED_BODY_CACHE_TEXT_COLUMNS = arrayOf(
            "account_email",
            "folder",
            "render_key",
            "document_html",
            "quote_html",
            "quote_text"
        )
        /**
         * Column lists come from the shared schema, so size estimates and list queries follow it.
         */
        private val CACHE_TEXT_COLUMNS = MailCacheDatabaseSchema.CACHE_TEXT_COLUMNS
        private val FOLDER_CACHE_TEXT_COLUMNS = MailCacheDatabaseSchema.FOLDER_CACHE_TEXT_COLUMNS
        private val BODY_CACHE_TEXT_COLUMNS = MailCacheDatabaseSchema.BODY_CACHE_TEXT_COLUMNS
        private val FTS_CACHE_TEXT_COLUMNS = MailCacheDatabaseSchema.FTS_CACHE_TEXT_COLUMNS
        private val MAIL_LIST_COLUMNS = MailCacheDatabaseSchema.MAIL_LIST_COLUMNS

        /**
         * Double-checked creation: a fast read, then a synchronized check, so concurrent first
         * calls build only one store.
         */
        fun getInstance(context: Context): MailCacheStore {
            return instance ?: synchronized(this) {
                instance ?: MailCacheStore(context).also { instance = it }
            }
        }
    }

}
