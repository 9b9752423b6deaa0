/*
 * Builds the local mail schema on a WCDB database: message, folder, full-text search, draft,
 * failed-send and tenant-config tables plus their indexes. initialize registers the verbatim
 * tokenizer first, because the FTS5 table refers to it by name. It then runs every create step and
 * the user_version stamp inside one transaction, so a failure in any step rolls back all of them.
 * Every statement is CREATE ... IF NOT EXISTS, so running initialize on an existing database only
 * adds what is missing, including the folder columns that ensureColumn checks for.
 */
package com.android.steadywork.email.data.local

import com.tencent.wcdb.compat.SQLiteDatabase

internal object EmailLocalDatabaseSchema {
    const val MESSAGE_TABLE = "email_details"
    const val FOLDER_TABLE = "email_folders"
    const val DRAFT_TABLE = "email_drafts"
    const val FAILED_SEND_TABLE = "email_failed_sends"
    const val SEARCH_TABLE = "email_search_fts"
    const val TENANT_MAIL_CONFIG_TABLE = "wmail_tenant_mail_config"

    /**
     * Must match the name given to addTokenizer; createSearchTable refers to it in the tokenize
     * option.
     */
    private const val FTS_TOKENIZER = "wcdb_verbatim"
    /**
     * Written unconditionally on every initialize; the existing user_version is never read or
     * compared here.
     */
    private const val SCHEMA_VERSION = 3

    fun initialize(database: SQLiteDatabase) {
        // Registered outside the transaction and before createSearchTable, which cannot name a
        // tokenizer that is not yet known.
        database.innerDB.addTokenizer(FTS_TOKENIZER)
        database.beginTransaction()
        try {
            createMessageTable(database)
            createFolderTable(database)
            createSearchTable(database)
            createDraftTable(database)
            createFailedSendTable(database)
            createTenantMailConfigTable(database)
            database.execSQL("PRAGMA user_version = $SCHEMA_VERSION")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The key (account_key, path) allows one row per folder path in each account.
     */
    private fun createFolderTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $FOLDER_TABLE (" +
                "account_key TEXT NOT NULL, " +
                "path TEXT NOT NULL, " +
                "display_name TEXT NOT NULL, " +
                "kind TEXT NOT NULL, " +
                "unread_count INTEGER NOT NULL DEFAULT 0, " +
                "flags INTEGER NOT NULL, " +
                "updated_at INTEGER NOT NULL, " +
                "PRIMARY KEY(account_key, path))"
        )
        // Tables created by older schema versions may lack these columns.
        ensureColumn(database, FOLDER_TABLE, "kind", "TEXT NOT NULL DEFAULT 'INBOX'")
        ensureColumn(database, FOLDER_TABLE, "unread_count", "INTEGER NOT NULL DEFAULT 0")
    }

    /**
     * The key (uid, account_key, folder) lets the same uid appear once in each folder. Only date,
     * received_date and participant_key may be NULL.
     */
    private fun createMessageTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $MESSAGE_TABLE (" +
                "uid INTEGER NOT NULL, " +
                "sequence_number INTEGER NOT NULL, " +
                "subject TEXT NOT NULL, " +
                "from_name TEXT NOT NULL, " +
                "from_email TEXT NOT NULL, " +
                "to_recipients TEXT NOT NULL, " +
                "date_string TEXT NOT NULL, " +
                "date INTEGER, " +
                "received_date INTEGER, " +
                "has_attachments INTEGER NOT NULL, " +
                "is_read INTEGER NOT NULL, " +
                "is_flagged INTEGER NOT NULL, " +
                "preview TEXT NOT NULL, " +
                "size INTEGER NOT NULL, " +
                "cc TEXT NOT NULL, " +
                "bcc TEXT NOT NULL, " +
                "html_body TEXT NOT NULL, " +
                "plain_text_body TEXT NOT NULL, " +
                "attachments TEXT NOT NULL, " +
                "inline_attachments TEXT NOT NULL, " +
                "message_id TEXT NOT NULL, " +
                "in_reply_to TEXT NOT NULL, " +
                "references_header TEXT NOT NULL, " +
                "is_full_detail INTEGER NOT NULL, " +
                "is_external INTEGER NOT NULL, " +
                "account_key TEXT NOT NULL, " +
                "folder TEXT NOT NULL, " +
                "flags INTEGER NOT NULL, " +
                "original_flags INTEGER NOT NULL, " +
                "custom_flags TEXT NOT NULL DEFAULT '', " +
                "participant_key TEXT, " +
                "updated_at INTEGER NOT NULL, " +
                "PRIMARY KEY(uid, account_key, folder))"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_details_account_participant " +
                "ON $MESSAGE_TABLE(account_key, participant_key)"
        )
        // Matches listing a folder newest-first by received_date with uid as the tie-breaker;
        // under DESC, rows with a NULL received_date sort after all others.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_details_account_folder_date " +
                "ON $MESSAGE_TABLE(account_key, folder, received_date DESC, uid DESC)"
        )
    }

    /**
     * The three UNINDEXED columns are stored for mapping hits back to message rows but are not
     * searchable. body has no same-named column in the message table.
     */
    private fun createSearchTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS $SEARCH_TABLE USING fts5(" +
                "uid UNINDEXED, " +
                "account_key UNINDEXED, " +
                "folder UNINDEXED, " +
                "subject, " +
                "from_name, " +
                "from_email, " +
                "to_recipients, " +
                "cc, " +
                "preview, " +
                "body, " +
                "tokenize = '$FTS_TOKENIZER')"
        )
    }

    /**
     * Each draft is one JSON payload per (account_key, id); the index serves per-account listing
     * by most recent update.
     */
    private fun createDraftTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $DRAFT_TABLE (" +
                "id TEXT NOT NULL, " +
                "account_key TEXT NOT NULL, " +
                "payload_json TEXT NOT NULL, " +
                "created_at INTEGER NOT NULL, " +
                "updated_at INTEGER NOT NULL, " +
                "PRIMARY KEY(account_key, id))"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_drafts_account_updated " +
                "ON $DRAFT_TABLE(account_key, updated_at DESC)"
        )
    }

    /**
     * The message is kept as raw bytes in the mime BLOB; is_retrying starts at 0 when an insert
     * omits it.
     */
    private fun createFailedSendTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $FAILED_SEND_TABLE (" +
                "id TEXT NOT NULL, " +
                "account_key TEXT NOT NULL, " +
                "from_address TEXT NOT NULL, " +
                "recipients TEXT NOT NULL, " +
                "to_recipients TEXT NOT NULL, " +
                "cc_recipients TEXT NOT NULL, " +
                "bcc_recipients TEXT NOT NULL, " +
                "subject TEXT NOT NULL, " +
                "preview TEXT NOT NULL, " +
                "error_message TEXT NOT NULL, " +
                "mime BLOB NOT NULL, " +
                "created_at INTEGER NOT NULL, " +
                "updated_at INTEGER NOT NULL, " +
                "is_retrying INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(account_key, id))"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS idx_email_failed_sends_account_updated " +
                "ON $FAILED_SEND_TABLE(account_key, updated_at DESC)"
        )
    }

    /**
     * Keyed by tenant_id alone, so unlike the other tables this one has no account_key scope.
     */
    private fun createTenantMailConfigTable(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $TENANT_MAIL_CONFIG_TABLE (" +
                "tenant_id INTEGER NOT NULL PRIMARY KEY, " +
                "config_json TEXT NOT NULL, " +
                "updated_at INTEGER NOT NULL)"
        )
    }

    private fun ensureColumn(
        database: SQLiteDatabase,
        tableName: String,
        columnName: String,
        definition: String
    ) {
        // table_info returns one row per existing column with its name in the "name" field. The
        // table name is interpolated into the SQL, not bound.
        val hasColumn = database.rawQuery("PRAGMA table_info($tableName)", null).use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            // The sequence ends at the first null, which happens once the cursor is exhausted; any
            // stops reading as soon as a name matches.
            generateSequence {
                if (cursor.moveToNext()) cursor.getString(nameIndex) else null
            }.any { existing -> existing.equals(columnName, ignoreCase = true) }
        }
        if (!hasColumn) {
            // SQLite only allows adding a NOT NULL column when a non-null default is given, which
            // both callers supply.
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName $definition")
        }
    }
}
