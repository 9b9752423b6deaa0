/*
 * Keeps mail that failed to send, plus local-only drafts, in a per-owner database opened with a
 * passphrase. The companion caches one store per owner string. On first use the constructor hashes
 * the owner into a file name, opens the file with a passphrase from FailedMailKeyManager, wipes
 * the passphrase, then creates or upgrades the failed_mail table. Reads go through all(), which
 * maps each cursor row to a FailedMail. Writes insert, update or delete rows by id, and the
 * draft-specific calls also require local_only = 1. Every public instance method is @Synchronized
 * on the store.
 */
package com.android.steadywork.email.original.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.compose.runtime.internal.StabilityInferred
import com.android.steadywork.email.original.common.MyApplication
import com.tencent.wcdb.compat.SQLiteDatabase
import java.security.MessageDigest

/**
 * 保存发送失败邮件的本地数据库记录。
 */
@StabilityInferred(parameters = 0)
class FailedMailStore private constructor(
    context: Context,
    owner: String,
) {
    /**
     * Assigned once in init, and every query and write goes through it, including clearForMailbox.
     */
    private val database: SQLiteDatabase

    init {
        // 数据库名称直接使用账号做SHA-256，这里是账号索引，不是加密材料。
        val owner = MessageDigest.getInstance("SHA-256").digest(owner.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        val dbPassphrase = FailedMailKeyManager(context.applicationContext).getOrCreatePassword()
        // The finally block wipes the passphrase whether the open succeeds, the handler throws, or
        // check fails.
        try {
            // The trailing lambda throws IllegalStateException whenever the library invokes it, so
            // a failed open escapes the constructor and getOrPut caches nothing.
            database = SQLiteDatabase.openDatabase(
                context.applicationContext.getDatabasePath("email_failed_$owner.db").absolutePath,
                dbPassphrase,
                null
            ) { throw IllegalStateException("Unable to open pending email") }.also {
                check(it.innerDB.canOpen())  // 确认数据库可以用该口令打开
            }
        } finally {
            // 用完后清空口令
            dbPassphrase.fill(0)
        }
        // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so columns that older
        // files lack must be added separately below.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "id TEXT PRIMARY KEY, " +
                "account_email TEXT NOT NULL, " +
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
                "local_only INTEGER NOT NULL DEFAULT 0)",
        )
        // 保持对早期安装方式的兼容。
        val existingColumns = database.rawQuery("PRAGMA table_info($TABLE_NAME)", null).use {
            buildSet {
                while (it.moveToNext()) {
                    add(it.getString(1))
                }
            }
        }
        // Runs at most once per file, since later opens find the column. Existing rows get 0, so
        // they count as failed sends, not drafts.
        if ("local_only" !in existingColumns) {
            database.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN local_only INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Returns every row with the newest updated_at first, and an empty table gives an empty list.
     * use closes the cursor even if mapping a row throws.
     */
    @Synchronized
    fun all(): List<FailedMail> =
        database.query(
            false,
            TABLE_NAME,
            COLUMN_NAMES,
            null,
            null,
            null,
            null,
            "$COLUMN_UPDATED_AT DESC",
            null,
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(cursor.toFailedMail())
                }
            }
        }

    @Synchronized
    fun localDrafts(accountEmail: String): List<FailedMail> =
        all().filter { it.localOnly && it.accountEmail.equals(accountEmail, ignoreCase = true) }

    /**
     * A duplicate id violates the primary key, so insertOrThrow throws instead of replacing the
     * row. is_retrying always starts at 0.
     */
    @Synchronized
    fun saveLocal(mail: FailedMail) {
        database.insertOrThrow(
            TABLE_NAME,
            null,
            ContentValues().apply {
                put(COLUMN_ID, mail.id)
                put(COLUMN_ACCOUNT, mail.accountEmail)
                put(COLUMN_FROM, mail.fromAddress)
                // The list is stored as one string joined with ADDRESS_SEPARATOR, and toFailedMail
                // splits it back.
                put(COLUMN_RECIPIENTS, mail.recipients.joinToString(ADDRESS_SEPARATOR))
                put(COLUMN_TO_RECIPIENTS, mail.toRecipients)
                put(COLUMN_CC_RECIPIENTS, mail.ccRecipients)
                put(COLUMN_BCC_RECIPIENTS, mail.bccRecipients)
                put(COLUMN_SUBJECT, mail.subject)
                put(COLUMN_PREVIEW, mail.preview)
                put(COLUMN_ERROR, mail.errorMessage)
                put(COLUMN_MIME, mail.mime)
                put(COLUMN_CREATED_AT, mail.createdAtMillis)
                put(COLUMN_UPDATED_AT, mail.updatedAtMillis)
                put(COLUMN_IS_RETRYING, 0)
                put(COLUMN_LOCAL_ONLY, if (mail.localOnly) 1 else 0)
            },
        )
    }

    /**
     * Rewrites the content fields of the draft with this id, while account_email, created_at,
     * is_retrying and local_only stay as stored. A row that is not local-only, or an unknown id,
     * changes nothing and raises no error, since the returned row count is ignored.
     */
    @Synchronized
    fun updateLocalDraft(mail: FailedMail) {
        database.update(
            TABLE_NAME,
            ContentValues().apply {
                put(COLUMN_FROM, mail.fromAddress)
                put(COLUMN_RECIPIENTS, mail.recipients.joinToString(ADDRESS_SEPARATOR))
                put(COLUMN_TO_RECIPIENTS, mail.toRecipients)
                put(COLUMN_CC_RECIPIENTS, mail.ccRecipients)
                put(COLUMN_BCC_RECIPIENTS, mail.bccRecipients)
                put(COLUMN_SUBJECT, mail.subject)
                put(COLUMN_PREVIEW, mail.preview)
                put(COLUMN_ERROR, mail.errorMessage)
                put(COLUMN_MIME, mail.mime)
                put(COLUMN_UPDATED_AT, mail.updatedAtMillis)
            },
            "$COLUMN_ID = ? AND $COLUMN_LOCAL_ONLY = 1",
            arrayOf(mail.id),
        )
    }

    /**
     * Removes the row with this id whatever its local_only flag, so unlike deleteLocalDraft it
     * also removes failed sends.
     */
    @Synchronized
    fun delete(id: String) {
        database.delete(TABLE_NAME, "$COLUMN_ID = ?", arrayOf(id))
    }

    /**
     * Deletes only when the id belongs to a local-only draft; otherwise no row changes.
     */
    @Synchronized
    fun deleteLocalDraft(id: String) {
        database.delete(TABLE_NAME, "$COLUMN_ID = ? AND $COLUMN_LOCAL_ONLY = 1", arrayOf(id))
    }

    /**
     * Looks up each column by name, so the order of COLUMN_NAMES does not matter. Two addresses
     * joined by the separator split back into a two-item list. An empty stored string splits to
     * [""], which the blank filter turns into an empty list.
     */
    private fun Cursor.toFailedMail(): FailedMail =
        FailedMail(
            id = getString(getColumnIndexOrThrow(COLUMN_ID)),
            accountEmail = getString(getColumnIndexOrThrow(COLUMN_ACCOUNT)),
            fromAddress = getString(getColumnIndexOrThrow(COLUMN_FROM)),
            recipients = getString(getColumnIndexOrThrow(COLUMN_RECIPIENTS))
                .split(ADDRESS_SEPARATOR)
                .filter { it.isNotBlank() },
            toRecipients = getString(getColumnIndexOrThrow(COLUMN_TO_RECIPIENTS)),
            ccRecipients = getString(getColumnIndexOrThrow(COLUMN_CC_RECIPIENTS)),
            bccRecipients = getString(getColumnIndexOrThrow(COLUMN_BCC_RECIPIENTS)),
            subject = getString(getColumnIndexOrThrow(COLUMN_SUBJECT)),
            preview = getString(getColumnIndexOrThrow(COLUMN_PREVIEW)),
            errorMessage = getString(getColumnIndexOrThrow(COLUMN_ERROR)),
            mime = getBlob(getColumnIndexOrThrow(COLUMN_MIME)),
            createdAtMillis = getLong(getColumnIndexOrThrow(COLUMN_CREATED_AT)),
            updatedAtMillis = getLong(getColumnIndexOrThrow(COLUMN_UPDATED_AT)),
            localOnly = getInt(getColumnIndexOrThrow(COLUMN_LOCAL_ONLY)) != 0,
        )

    companion object {
        // 按owner缓存的数据库实例。
        private val instances = mutableMapOf<String, FailedMailStore>()
        // Empties the whole table for that owner and returns the number of rows deleted. If no
        // store exists yet, it opens and caches one first.
        @Synchronized
        fun clearForMailbox(context: Context, owner: String): Int {
            val instance = instances.getOrPut(owner) { FailedMailStore(context, owner) }
            return instance.database.delete(TABLE_NAME, null, null)
        }

        // Reads MyApplication.ownerNamespace on each call, so a changed namespace yields a
        // different store while earlier stores stay cached.
        @Synchronized
        fun getInstance(context: Context): FailedMailStore {
            val owner = MyApplication.ownerNamespace
            return instances.getOrPut(owner) { FailedMailStore(context, owner) }
        }

        // These must match the literal column names in the CREATE TABLE and ALTER statements,
        // which do not use the constants.
        private const val TABLE_NAME = "failed_mail"
        private const val COLUMN_ID = "id"
        private const val COLUMN_ACCOUNT = "account_email"
        private const val COLUMN_FROM = "from_address"
        private const val COLUMN_RECIPIENTS = "recipients"
        private const val COLUMN_TO_RECIPIENTS = "to_recipients"
        private const val COLUMN_CC_RECIPIENTS = "cc_recipients"
        private const val COLUMN_BCC_RECIPIENTS = "bcc_recipients"
        private const val COLUMN_SUBJECT = "subject"
        private const val COLUMN_PREVIEW = "preview"
        private const val COLUMN_ERROR = "error_message"
        private const val COLUMN_MIME = "mime"
        private const val COLUMN_CREATED_AT = "created_at"
        private const val COLUMN_UPDATED_AT = "updated_at"
        private const val COLUMN_IS_RETRYING = "is_retrying"
        private const val COLUMN_LOCAL_ONLY = "local_only"

        // 收件人列表的分隔符
        private const val ADDRESS_SEPARATOR = "\u001F"
        private val COLUMN_NAMES = arrayOf(
            COLUMN_ID,
            COLUMN_ACCOUNT,
            COLUMN_FROM,
            COLUMN_RECIPIENTS,
            COLUMN_TO_RECIPIENTS,
            COLUMN_CC_RECIPIENTS,
            COLUMN_BCC_RECIPIENTS,
            COLUMN_SUBJECT,
            COLUMN_PREVIEW,
            COLUMN_ERROR,
            COLUMN_MIME,
            COLUMN_CREATED_AT,
            COLUMN_UPDATED_AT,
            COLUMN_IS_RETRYING,
            COLUMN_LOCAL_ONLY,
        )
    }
}
