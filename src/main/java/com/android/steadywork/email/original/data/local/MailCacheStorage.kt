package com.android.steadywork.email.original.data.local

import android.content.Context
import com.android.steadywork.email.data.local.EmailLocalDatabaseKeyManager
import com.android.steadywork.email.data.local.EmailOwnerStorageScope
import com.tencent.wcdb.compat.SQLiteDatabase

/**
 * The mail cache's database files: the encrypted one in use, and the plain one that older
 * versions wrote. While the encrypted file is not yet marked active, the plain file is opened too
 * so its rows can be imported; once the import has run, the plain file is deleted.
 */
internal class MailCacheStorage(private val context: Context) {
    private val preferences = context.getSharedPreferences("mail_cache_storage", Context.MODE_PRIVATE)
    private val keyManager = EmailLocalDatabaseKeyManager(context, EmailOwnerStorageScope("", "mail_cache"))

    fun open(): MailCacheStorageOpenResult {
        val encryptedFile = context.getDatabasePath(ENCRYPTED_DATABASE)
        val password = keyManager.getOrCreatePassword(!encryptedFile.exists())
        val database = try {
            encryptedFile.parentFile?.mkdirs()
            SQLiteDatabase.openDatabase(encryptedFile.absolutePath, password, null, {})
        } finally {
            password.fill(0)
        }
        val legacyExists = context.getDatabasePath(LEGACY_DATABASE).exists()
        val needsLegacyImport = legacyExists && !preferences.getBoolean(KEY_ENCRYPTED_ACTIVE, false)
        return MailCacheStorageOpenResult(
            database = database,
            usesEncryptedDatabase = true,
            canUseLegacyOnMigrationFailure = needsLegacyImport,
            needsLegacyImport = needsLegacyImport,
            legacyDatabase = if (needsLegacyImport) openLegacyDatabase() else null,
        )
    }

    fun openLegacyDatabase(): SQLiteDatabase =
        SQLiteDatabase.openDatabase(context.getDatabasePath(LEGACY_DATABASE).absolutePath)

    /** Records that the plain cache has been copied into the encrypted one. */
    fun markEncryptedActive() {
        check(preferences.edit().putBoolean(KEY_ENCRYPTED_ACTIVE, true).commit())
    }

    fun clearLegacyCacheAfterMigrationIfNeeded() {
        if (preferences.getBoolean(KEY_ENCRYPTED_ACTIVE, false)) {
            context.deleteDatabase(LEGACY_DATABASE)
        }
    }

    private companion object {
        const val LEGACY_DATABASE = "mail_cache.db"
        const val ENCRYPTED_DATABASE = "mail_cache_encrypted.db"
        const val KEY_ENCRYPTED_ACTIVE = "encrypted_active"
    }
}

/** The opened cache database, and the plain one to import from when that is still to do. */
internal class MailCacheStorageOpenResult(
    val database: SQLiteDatabase,
    val usesEncryptedDatabase: Boolean,
    val canUseLegacyOnMigrationFailure: Boolean,
    val needsLegacyImport: Boolean,
    val legacyDatabase: SQLiteDatabase?,
)
