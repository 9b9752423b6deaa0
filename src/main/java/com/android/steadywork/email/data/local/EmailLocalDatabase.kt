/*
 * Opens the scope's cache database file, named from the scope namespace, with a password from the
 * scope's key manager. It then checks that the database opened and sets up the schema before
 * returning it.
 */
package com.android.steadywork.email.data.local

import android.content.Context

import com.tencent.wcdb.compat.SQLiteDatabase

import java.io.File

class EmailLocalDatabase(
    context: Context,
    private val scope: EmailOwnerStorageScope,
) {
    private val applicationContext = context.applicationContext
    private val keyManager = EmailLocalDatabaseKeyManager(applicationContext, scope)

    fun open(): SQLiteDatabase {
        // The flag passed to the key manager is true only when no database file exists yet.
        val password = keyManager.getOrCreatePassword(!databaseFile().exists())
        return openAndInitialize(password)
    }

    private fun databaseFile(): File =
        applicationContext.getDatabasePath("${scope.namespace}_cache.db")

    private fun openAndInitialize(password: ByteArray): SQLiteDatabase {
        val database = try {
            SQLiteDatabase.openDatabase(
                databaseFile().absolutePath,
                password,
                null,
                {},
            )
        } finally {
            // Wipe the key material once the database has been opened.
            password.fill(0)
        }
        try {
            check(database.innerDB.canOpen()) { "Unable to open encrypted email cache" }
            EmailLocalDatabaseSchema.initialize(database)
            return database
        } catch (error: Exception) {
            // A database that fails the check or the schema setup is closed before the error is
            // rethrown, so callers never receive a half-set-up handle.
            runCatching { database.close() }
            throw error
        }
    }
}
