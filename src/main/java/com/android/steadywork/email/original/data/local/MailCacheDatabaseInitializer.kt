package com.android.steadywork.email.original.data.local

import android.content.ContentValues
import android.database.Cursor
import android.os.SystemClock
import android.util.Log
import com.tencent.wcdb.compat.SQLiteDatabase

/**
 * storage is the only state held, and only initializeDatabase uses it, to mark the encrypted store
 * active and to clear legacy data.
 */
internal class MailCacheDatabaseInitializer(private val storage: MailCacheStorage) {
    /**
     * Order matters here. Tables must exist before the legacy copy, because copyLegacyTable
     * inserts only columns the target already has. The backfill runs after import and migration so
     * that rows they bring in with participant_key NULL get keys. An exception from any step
     * propagates and skips every later step, including markEncryptedActive.
     */
    fun initializeDatabase(
        database: SQLiteDatabase,
        openResult: MailCacheStorageOpenResult,
    ) {
        val initializationStartedAt = SystemClock.elapsedRealtime()
        val configurationStartedAt = SystemClock.elapsedRealtime()
        configureDatabase(database)
        Log.i(
            "MailCacheTiming",
            "Database schema configure elapsedMs=${SystemClock.elapsedRealtime() - configurationStartedAt}",
        )
        if (openResult.needsLegacyImport) {
            val legacyImportStartedAt = SystemClock.elapsedRealtime()
            // When needsLegacyImport is true but legacyDatabase is null, nothing is copied, yet
            // the elapsed time is still logged and markEncryptedActive below still runs.
            openResult.legacyDatabase?.let { legacyDatabase -> importLegacyCache(database, legacyDatabase) }
            Log.i(
                "MailCacheTiming",
                "Legacy cache import elapsedMs=${SystemClock.elapsedRealtime() - legacyImportStartedAt}",
            )
        }
        val migrationStartedAt = SystemClock.elapsedRealtime()
        migrateLegacyCache(database)
        Log.i(
            "MailCacheTiming",
            "Legacy schema migration elapsedMs=${SystemClock.elapsedRealtime() - migrationStartedAt}",
        )
        val backfillStartedAt = SystemClock.elapsedRealtime()
        backfillParticipantKeys(database)
        Log.i(
            "MailCacheTiming",
            "Participant key backfill elapsedMs=${SystemClock.elapsedRealtime() - backfillStartedAt}",
        )
        if (openResult.needsLegacyImport) {
            // This is reached only when every earlier step returned normally, so a failed import
            // or count check leaves the encrypted store unmarked.
            storage.markEncryptedActive()
        }
        if (openResult.usesEncryptedDatabase) {
            val cleanupStartedAt = SystemClock.elapsedRealtime()
            // This runs whenever the encrypted database is in use, whether or not an import
            // happened in this call.
            storage.clearLegacyCacheAfterMigrationIfNeeded()
            Log.i(
                "MailCacheTiming",
                "Legacy cache cleanup elapsedMs=${SystemClock.elapsedRealtime() - cleanupStartedAt}",
            )
        }
        Log.i(
            "MailCacheTiming",
            "Database initialization completed: elapsedMs=${SystemClock.elapsedRealtime() - initializationStartedAt}",
        )
    }

    /**
     * Same schema creation, mail_cache migration and backfill as initializeDatabase, but with no
     * import, timing logs or storage calls.
     */
    fun initializeLegacyDatabase(database: SQLiteDatabase) {
        configureDatabase(database)
        migrateLegacyCache(database)
        backfillParticipantKeys(database)
    }

    private fun configureDatabase(database: SQLiteDatabase) {
        // The tokenizer is registered before createTables because the email_search_fts declaration
        // names wcdb_verbatim. Registration happens on every initialization, not only when the
        // table is first created.
        database.innerDB.addTokenizer("wcdb_verbatim")
        createTables(database)
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves existing tables untouched, so columns added later are
     * applied through ensureColumn. SQLite accepts ADD COLUMN with NOT NULL only when a non-null
     * default is given, which is why those definitions carry DEFAULT clauses.
     */
    private fun createTables(database: SQLiteDatabase) {
        createMailTable(database)
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_body_cache (
                account_email TEXT NOT NULL,
                folder TEXT NOT NULL,
                uid INTEGER NOT NULL,
                html_body TEXT NOT NULL,
                plain_text_body TEXT NOT NULL,
                content_size_bytes INTEGER,
                updated_at INTEGER NOT NULL,
                body_revision INTEGER NOT NULL DEFAULT 0,
                has_attachment_summary INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(account_email, folder, uid)
            )
            """.trimIndent(),
        )
        // This must run after email_body_cache exists, since it copies bodies into it. It must
        // also run before the email_details ensureColumn and index statements below, because it
        // may replace email_details with a freshly created table.
        migrateLegacyBodyCache(database)
        ensureColumn(database, "email_body_cache", "body_revision", "INTEGER NOT NULL DEFAULT 0")
        ensureColumn(database, "email_body_cache", "has_attachment_summary", "INTEGER NOT NULL DEFAULT 0")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_rendered_body_cache (
                account_email TEXT NOT NULL,
                folder TEXT NOT NULL,
                uid INTEGER NOT NULL,
                body_revision INTEGER NOT NULL,
                render_key TEXT NOT NULL,
                document_html TEXT NOT NULL,
                quote_html TEXT NOT NULL,
                quote_text TEXT NOT NULL,
                fixed_layout_width INTEGER NOT NULL,
                inline_images BLOB,
                has_visible_body INTEGER NOT NULL,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_email, folder, uid)
            )
            """.trimIndent(),
        )
        // These cover email_details tables created by an older CREATE statement; on a table made
        // by createMailTable, every check finds the column and does nothing.
        ensureColumn(database, "email_details", "read_receipt_address", "TEXT NOT NULL DEFAULT ''")
        ensureColumn(database, "email_details", "send_failed", "INTEGER NOT NULL DEFAULT 0")
        ensureColumn(database, "email_details", "has_attachments", "INTEGER")
        ensureColumn(database, "email_details", "address_names_checked", "INTEGER NOT NULL DEFAULT 0")
        ensureColumn(database, "email_details", "custom_flags", "TEXT NOT NULL DEFAULT ''")
        ensureColumn(database, "email_details", "participant_key", "TEXT")
        // Both email_details indexes are created after migrateLegacyBodyCache, which drops them
        // before renaming the table, so IF NOT EXISTS builds them on the current table.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_details_account_participant " +
                "ON email_details(account_email, participant_key)",
        )
        val mailboxPageIndexStartedAt = SystemClock.elapsedRealtime()
        // The sort key is an expression: a row with received_date NULL, date 1000 and updated_at
        // 2000 sorts by 1000, and ties fall back to uid descending.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_details_mailbox_page " +
                "ON email_details(account_email, folder, " +
                "COALESCE(received_date, date, updated_at) DESC, uid DESC)",
        )
        Log.i(
            "MailCacheTiming",
            "Mailbox page index ensure elapsedMs=${SystemClock.elapsedRealtime() - mailboxPageIndexStartedAt}",
        )
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_folders (
                account_email TEXT NOT NULL,
                path TEXT NOT NULL,
                display_name TEXT NOT NULL,
                flags INTEGER NOT NULL,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_email, path)
            )
            """.trimIndent(),
        )
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_junk_origins (
                account_email TEXT NOT NULL,
                junk_folder TEXT NOT NULL,
                message_key TEXT NOT NULL,
                source_folder TEXT NOT NULL,
                PRIMARY KEY(account_email, junk_folder, message_key)
            )
            """.trimIndent(),
        )
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_editable_mime (
                account_email TEXT NOT NULL,
                folder TEXT NOT NULL,
                uid INTEGER NOT NULL,
                uid_validity INTEGER NOT NULL,
                message_id TEXT NOT NULL,
                mime BLOB NOT NULL,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(account_email, folder, uid)
            )
            """.trimIndent(),
        )
        // uid, account_email and folder are stored with each row but marked UNINDEXED, so
        // full-text queries neither tokenize nor match them. Rows are written only by
        // rebuildSearchIndex in this class.
        database.execSQL(
            """
            CREATE VIRTUAL TABLE IF NOT EXISTS email_search_fts USING fts5(
                uid UNINDEXED,
                account_email UNINDEXED,
                folder UNINDEXED,
                subject,
                from_name,
                from_email,
                to_recipients,
                cc,
                preview,
                body,
                tokenize = 'wcdb_verbatim'
            )
            """.trimIndent(),
        )
    }

    /**
     * Runs only when email_details still has the html_body column. It moves non-empty bodies into
     * email_body_cache, then rebuilds email_details without the body columns by renaming,
     * recreating and copying. Everything happens in one transaction, so a failure rolls back to
     * the old table with its bodies intact.
     */
    private fun migrateLegacyBodyCache(database: SQLiteDatabase) {
        val existingColumns = tableColumns(database, "email_details")
        if ("html_body" !in existingColumns) return
        val legacyBodyTable = "email_details_legacy_body"
        database.beginTransaction()
        try {
            // INSERT OR IGNORE keeps any body row already cached for the same account, folder and
            // uid. Size is taken only when size_resolved is 1 and size is positive. The CASE has
            // no ELSE, so size 0 or size_resolved 0 gives NULL, as does a table without
            // size_resolved.
            database.execSQL(
                """
                INSERT OR IGNORE INTO email_body_cache(
                    account_email, folder, uid,
                    html_body, plain_text_body, content_size_bytes, updated_at
                )
                SELECT
                    account_email, folder, uid,
                    html_body, plain_text_body,
                    ${ if ("size_resolved" in existingColumns) {
                            "CASE WHEN size_resolved = 1 AND size > 0 THEN size END"
                        } else {
                            "NULL"
                        }
                    },
                    updated_at
                FROM email_details
                WHERE html_body <> '' OR plain_text_body <> ''
                """.trimIndent(),
            )
            // In SQLite, indexes follow a table through RENAME. Dropping them first frees their
            // names so createTables recreates them on the new email_details.
            database.execSQL("DROP INDEX IF EXISTS idx_email_details_account_participant")
            database.execSQL("DROP INDEX IF EXISTS idx_email_details_mailbox_page")
            database.execSQL("ALTER TABLE email_details RENAME TO $legacyBodyTable")
            createMailTable(database)
            val newColumns = tableColumns(database, "email_details")
            // Only columns present in both schemas are copied. intersect keeps the new table's
            // column order, and that same order feeds both the insert and select lists, so values
            // line up by position. Columns new to the schema take their defaults.
            val commonColumns = newColumns.intersect(existingColumns)
            val columnList = commonColumns.joinToString()
            val selectList =
                commonColumns.joinToString { column ->
                    if (column == "preview") legacyPreviewSql() else column
                }
            database.execSQL(
                "INSERT INTO email_details ($columnList) SELECT $selectList FROM $legacyBodyTable",
            )
            database.execSQL("DROP TABLE $legacyBodyTable")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns an SQL expression for a one-line preview. The body is trimmed of tab, LF, CR and
     * space; if that leaves '' or NULL, the existing preview column is used instead. CR then
     * becomes LF, and the text is trimmed, cut before its first LF, trimmed again and capped at
     * 300 characters. Example: '  Hello\r\nOn Monday wrote' becomes 'Hello\n\nOn Monday wrote'.
     * instr finds LF at 6, so 5 characters are kept: 'Hello'.
     */
    private fun legacyPreviewSql(bodySource: String = "plain_text_body"): String {
        val normalizedBody = "replace(COALESCE(NULLIF(trim($bodySource, char(9,10,13,32)), ''), preview), " +
            "char(13), char(10))"
        val leadingTrimmed = "trim($normalizedBody, char(9,10,32))"
        // Appending char(10) guarantees instr finds a line break, so text without one is kept
        // whole: 'Hi' gives instr('Hi' || LF, LF) - 1 = 2.
        val firstQuoteMarker = "instr($leadingTrimmed || char(10), char(10)) - 1"
        return "substr(trim(substr($leadingTrimmed, 1, $firstQuoteMarker)), 1, 300)"
    }

    /**
     * Shared by createTables and the body-column rebuild. The primary key (uid, account_email,
     * folder) is what INSERT OR IGNORE in migrateLegacyCache conflicts on, and the same triple is
     * what backfillParticipantKeys updates by.
     */
    private fun createMailTable(database: SQLiteDatabase) {
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS email_details (
                uid INTEGER NOT NULL,
                sequence_number INTEGER NOT NULL,
                subject TEXT NOT NULL,
                from_name TEXT NOT NULL,
                from_email TEXT NOT NULL,
                to_recipients TEXT NOT NULL,
                date_string TEXT NOT NULL,
                date INTEGER,
                received_date INTEGER,
                is_read INTEGER NOT NULL,
                is_flagged INTEGER NOT NULL,
                is_read_receipt_handled INTEGER NOT NULL,
                read_receipt_address TEXT NOT NULL DEFAULT '',
                preview TEXT NOT NULL,
                has_attachments INTEGER,
                cc TEXT NOT NULL,
                bcc TEXT NOT NULL,
                message_id TEXT NOT NULL,
                in_reply_to TEXT NOT NULL,
                references_header TEXT NOT NULL,
                send_failed INTEGER NOT NULL DEFAULT 0,
                address_names_checked INTEGER NOT NULL DEFAULT 0,
                is_external INTEGER NOT NULL,
                account_email TEXT NOT NULL,
                folder TEXT NOT NULL,
                flags INTEGER NOT NULL,
                original_flags INTEGER NOT NULL,
                custom_flags TEXT NOT NULL DEFAULT '',
                participant_key TEXT,
                updated_at INTEGER NOT NULL,
                PRIMARY KEY(uid, account_email, folder)
            )
            """.trimIndent(),
        )
    }

    /**
     * Replaces messages, bodies and folders with the contents of a separate legacy database,
     * rebuilds the search index, and verifies that message and folder counts match the source. A
     * mismatch makes check throw IllegalStateException. The legacy database is closed in the
     * finally block, on success or failure.
     */
    private fun importLegacyCache(
        database: SQLiteDatabase,
        legacyDatabase: SQLiteDatabase,
    ) {
        try {
            val legacyMessageCount =
                if (tableExists(legacyDatabase, "email_details")) {
                    rowCount(legacyDatabase, "email_details")
                } else {
                    0L
                }
            val legacyFolderCount =
                if (tableExists(legacyDatabase, "email_folders")) {
                    rowCount(legacyDatabase, "email_folders")
                } else {
                    0L
                }
            copyLegacyTable(database, legacyDatabase, "email_details")
            // The legacy email_body_cache is copied before importLegacyBodies so its rows win.
            // Bodies embedded in the legacy email_details are inserted with conflicts ignored and
            // only fill gaps.
            copyLegacyTable(database, legacyDatabase, "email_body_cache")
            importLegacyBodies(database, legacyDatabase)
            copyLegacyTable(database, legacyDatabase, "email_folders")
            // This runs after every copy so the index includes imported bodies; email_search_fts
            // is rebuilt from the target rather than copied.
            rebuildSearchIndex(database)
            // Counts were taken before copying. A missing legacy table gives an expected count of
            // 0, which matches the target table that copyLegacyTable emptied.
            check(legacyMessageCount == rowCount(database, "email_details"))
            check(legacyFolderCount == rowCount(database, "email_folders"))
        } finally {
            legacyDatabase.close()
        }
    }

    private fun importLegacyBodies(
        database: SQLiteDatabase,
        legacyDatabase: SQLiteDatabase,
    ) {
        val legacyColumns = tableColumns(legacyDatabase, "email_details")
        if ("html_body" !in legacyColumns) return
        val sizeExpression =
            if ("size_resolved" in legacyColumns) {
                "CASE WHEN size_resolved = 1 AND size > 0 THEN size END"
            } else {
                "NULL"
            }
        legacyDatabase
            .rawQuery(
                """
                SELECT account_email, folder, uid, html_body, plain_text_body,
                    $sizeExpression AS content_size_bytes, updated_at
                FROM email_details
                WHERE html_body <> '' OR plain_text_body <> ''
                """.trimIndent(),
                null,
            ).use { cursor ->
                val columnNames = cursor.columnNames
                // All inserts share one transaction; if setTransactionSuccessful is not reached,
                // endTransaction rolls every one of them back.
                database.beginTransaction()
                try {
                    while (cursor.moveToNext()) {
                        database.insertWithOnConflict(
                            "email_body_cache",
                            null,
                            cursor.toContentValues(columnNames),
                            // 4 = CONFLICT_IGNORE: bodies already in the cache are kept
                            4,
                        )
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
    }

    /**
     * Empties the target table first, even when the legacy database lacks the table, so the target
     * ends up holding exactly the legacy rows. Only columns present in both schemas are read.
     * preview is recomputed from plain_text_body when the legacy table has it; otherwise the
     * legacy preview itself is normalized.
     */
    private fun copyLegacyTable(
        database: SQLiteDatabase,
        legacyDatabase: SQLiteDatabase,
        table: String,
    ) {
        database.delete(table, null, null)
        if (!tableExists(legacyDatabase, table)) return
        val legacyColumns = tableColumns(legacyDatabase, table)
        val currentColumns = tableColumns(database, table)
        val commonColumns = currentColumns.intersect(legacyColumns)
        val projectedColumns =
            commonColumns.map { column ->
                if (column == "preview") {
                    val previewSource =
                        if ("plain_text_body" in legacyColumns) {
                            "plain_text_body"
                        } else {
                            "NULL"
                        }
                    "${legacyPreviewSql(previewSource)} AS preview"
                } else {
                    column
                }
            }
        legacyDatabase
            .query(table, projectedColumns.toTypedArray(), null, null, null, null, null)
            .use { cursor ->
                val columnNames = cursor.columnNames
                database.beginTransaction()
                try {
                    while (cursor.moveToNext()) {
                        // With insertOrThrow, any constraint violation ends the copy with an
                        // exception, and the transaction is then rolled back.
                        database.insertOrThrow(table, null, cursor.toContentValues(columnNames))
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
    }

    /**
     * Folds an old mail_cache table into email_details. Without that table, it only rebuilds the
     * search index when messages exist but the index is empty, so a populated cache is indexed
     * once and later runs skip the rebuild.
     */
    private fun migrateLegacyCache(database: SQLiteDatabase) {
        if (!tableExists(database, "mail_cache")) {
            if (rowCount(database, "email_details") > 0 && rowCount(database, "email_search_fts") == 0L) {
                rebuildSearchIndex(database)
            }
            return
        }
        database.beginTransaction()
        try {
            // Columns are mapped by position: sender_name to from_name, sender_mailbox to
            // from_email, account_key to account_email, folder_path to folder. Missing recipient
            // and threading fields become ''. is_read and is_flagged test bits of flags OR
            // original_flags: flags 0 and original_flags 5 give 5, and 5 & 1 and 5 & 4 are both
            // nonzero, so both become 1. Existing rows with the same key are kept, and
            // participant_key stays NULL for the backfill.
            database.execSQL(
                """
                INSERT OR IGNORE INTO email_details(
                    uid, sequence_number, subject, from_name, from_email, to_recipients,
                    date_string, date, received_date, is_read, is_flagged,
                    is_read_receipt_handled, preview, cc, bcc, message_id, in_reply_to,
                    references_header, is_external, account_email, folder, flags,
                    original_flags, updated_at
                )
                SELECT
                    uid, sequence_number, subject, sender_name, sender_mailbox, '',
                    '', date_millis, received_date_millis,
                    CASE WHEN ((flags | original_flags) & 1) != 0 THEN 1 ELSE 0 END,
                    CASE WHEN ((flags | original_flags) & 4) != 0 THEN 1 ELSE 0 END,
                    0, ${legacyPreviewSql("NULL")}, '', '', message_id, '', '',
                    0, account_key, folder_path, flags, original_flags, updated_at
                FROM mail_cache
                """.trimIndent(),
            )
            // The insert, rebuild and drops share one transaction, so mail_cache and
            // mail_cache_fts are dropped only if the copy and the index rebuild both succeed.
            rebuildSearchIndex(database)
            database.execSQL("DROP TABLE IF EXISTS mail_cache_fts")
            database.execSQL("DROP TABLE IF EXISTS mail_cache")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Fills participant_key via MailParticipantKey.fromMail for rows where it is NULL, 500 rows
     * per pass. Each batch is read fully into a list and the cursor is closed before any update
     * runs. Each batch commits in its own transaction, and the loop repeats until the query
     * returns no rows.
     */
    private fun backfillParticipantKeys(database: SQLiteDatabase) {
        while (true) {
            val rows =
                database
                    .query(
                        false,
                        "email_details",
                        arrayOf(
                            "uid",
                            "account_email",
                            "folder",
                            "from_email",
                            "to_recipients",
                            "cc",
                            "bcc",
                        ),
                        "participant_key IS NULL",
                        null,
                        null,
                        null,
                        null,
                        "500",
                    ).use { cursor ->
                        buildList {
                            while (cursor.moveToNext()) {
                                add(
                                    CachedParticipantKey(
                                        uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid")),
                                        accountKey =
                                            cursor.getString(cursor.getColumnIndexOrThrow("account_email")),
                                        folderPath = cursor.getString(cursor.getColumnIndexOrThrow("folder")),
                                        participantKey =
                                            MailParticipantKey.fromMail(
                                                cursor.getString(
                                                    cursor.getColumnIndexOrThrow("from_email"),
                                                ),
                                                cursor.getString(
                                                    cursor.getColumnIndexOrThrow("to_recipients"),
                                                ),
                                                cursor.getString(
                                                    cursor.getColumnIndexOrThrow("cc"),
                                                ),
                                                cursor.getString(
                                                    cursor.getColumnIndexOrThrow("bcc"),
                                                ),
                                            ),
                                    ),
                                )
                            }
                        }
                    }
            if (rows.isEmpty()) return
            database.beginTransaction()
            try {
                rows.forEach { row ->
                    database.update(
                        "email_details",
                        ContentValues().apply { put("participant_key", row.participantKey) },
                        "uid = ? AND account_email = ? AND folder = ?",
                        arrayOf(row.uid.toString(), row.accountKey, row.folderPath),
                    )
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Replaces the whole index from email_details, left-joined to email_body_cache on account,
     * folder and uid. A message without a cached body has NULL body columns, so the concatenation
     * is NULL and COALESCE yields ''. With a body, the indexed text is plain_text_body, a space,
     * then html_body. uid is cast to TEXT for the index.
     */
    private fun rebuildSearchIndex(database: SQLiteDatabase) {
        database.delete("email_search_fts", null, null)
        database.execSQL(
            """
            INSERT INTO email_search_fts(
                uid, account_email, folder, subject, from_name, from_email,
                to_recipients, cc, preview, body
            )
            SELECT
                CAST(mail.uid AS TEXT), mail.account_email, mail.folder,
                subject, from_name, from_email, to_recipients, cc, preview,
                COALESCE(body.plain_text_body || ' ' || body.html_body, '')
            FROM email_details AS mail
            LEFT JOIN email_body_cache AS body
                USING(account_email, folder, uid)
            """.trimIndent(),
        )
    }

    private fun ensureColumn(
        database: SQLiteDatabase,
        table: String,
        column: String,
        definition: String,
    ) {
        if (column !in tableColumns(database, table)) {
            database.execSQL("ALTER TABLE $table ADD COLUMN $column $definition")
        }
    }

    /**
     * Only sqlite_master entries of type table count, so an index or view with the same name
     * returns false.
     */
    private fun tableExists(
        database: SQLiteDatabase,
        table: String,
    ): Boolean =
        database
            .rawQuery(
                "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1",
                arrayOf(table),
            ).use { cursor ->
                cursor.moveToFirst()
            }

    private fun tableColumns(
        database: SQLiteDatabase,
        table: String,
    ): List<String> =
        database.rawQuery("PRAGMA table_info($table)", null).use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            buildList {
                while (cursor.moveToNext()) add(cursor.getString(nameIndex))
            }
        }

    /**
     * Counts all rows of the named table; the 0 fallback covers a cursor that yields no row.
     */
    private fun rowCount(
        database: SQLiteDatabase,
        table: String,
    ): Long =
        database.rawQuery("SELECT COUNT(*) FROM $table", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }

    /**
     * Copies the current row into ContentValues, naming the value at each index with the entry at
     * that index in columns. Callers therefore pass cursor.columnNames to keep names and values
     * aligned. Each value keeps its SQLite storage type, so NULLs, integers, reals, text and blobs
     * are inserted unchanged.
     */
    private fun Cursor.toContentValues(columns: Array<String>): ContentValues {
        val values = ContentValues()
        columns.forEachIndexed { index, column ->
            when (getType(index)) {
                Cursor.FIELD_TYPE_NULL -> values.putNull(column)
                Cursor.FIELD_TYPE_INTEGER -> values.put(column, getLong(index))
                Cursor.FIELD_TYPE_FLOAT -> values.put(column, getDouble(index))
                Cursor.FIELD_TYPE_STRING -> values.put(column, getString(index))
                Cursor.FIELD_TYPE_BLOB -> values.put(column, getBlob(index))
            }
        }
        return values
    }
}
