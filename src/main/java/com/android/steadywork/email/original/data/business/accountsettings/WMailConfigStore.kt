/*
 * Stores one tenant mail config per user and tenant as JSON in a local database scoped to the
 * session's user and tenant ids, and migrates any copy still left in shared preferences. Each
 * public call opens that database, works in it and closes it. Both calls are synchronized on the
 * store, so they never interleave. read prefers the database row and copies a preference entry
 * into the database only when no row is found. save replaces the row and drops the preference
 * entry.
 */
package com.android.steadywork.email.original.data.business.accountsettings

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.data.local.EmailLocalDatabase
import com.android.steadywork.email.data.local.EmailOwnerStorageScopeFactory
import com.android.steadywork.email.original.data.auth.WMailSession
import com.google.gson.Gson
import com.tencent.wcdb.compat.SQLiteDatabase

class WMailConfigStore(context: Context) {
    private val applicationContext = context.applicationContext
    private val preferences: SharedPreferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Preference key; for example, user 7 and tenant 3 give "7:3", and migration reads and removes
     * that same key.
     */
    private fun key(session: WMailSession): String = "${session.userId}:${session.tenantId}"

    private fun openDatabase(session: WMailSession): SQLiteDatabase {
        val scope = EmailOwnerStorageScopeFactory.create(
            EmailHostIdentity(
                session.userId.toString(),
                session.tenantId.toString(),
            )
        )
        return EmailLocalDatabase(applicationContext, scope).open()
    }

    /**
     * Any query or parse failure yields null instead of throwing, so read then falls back to the
     * preference copy.
     */
    private fun readFromDatabase(database: SQLiteDatabase, tenantId: Int): TenantMailConfigModel? {
        return runCatching {
            database.rawQuery(
                "SELECT config_json FROM wmail_tenant_mail_config WHERE tenant_id = ? LIMIT 1",
                arrayOf(tenantId.toString()),
            ).use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                cursor.getString(0)
            }
        }.getOrNull()?.let { rawJson ->
            runCatching {
                gson.fromJson(rawJson, TenantMailConfigModel::class.java)
            }.getOrNull()
        }
    }

    /**
     * Returns null both when no entry exists and when its JSON fails to parse.
     */
    private fun readLegacyPreference(session: WMailSession): TenantMailConfigModel? {
        return runCatching {
            val rawJson = preferences.getString(key(session), null) ?: return null
            gson.fromJson(rawJson, TenantMailConfigModel::class.java)
        }.getOrNull()
    }

    private fun writeToDatabase(database: SQLiteDatabase, tenantId: Int, model: TenantMailConfigModel) {
        // The delete and the insert share one transaction, so a tenant keeps at most one row, and
        // a throwing insert rolls back to the old row.
        database.beginTransaction()
        try {
            database.delete(
                "wmail_tenant_mail_config",
                "tenant_id = ?",
                arrayOf(tenantId.toString()),
            )
            val values = ContentValues().apply {
                put("tenant_id", tenantId)
                put("config_json", gson.toJson(model))
                put("updated_at", System.currentTimeMillis())
            }
            database.insertOrThrow("wmail_tenant_mail_config", null, values)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Synchronized
    fun read(session: WMailSession): TenantMailConfigModel? {
        val database = openDatabase(session)
        try {
            val fromDatabase = readFromDatabase(database, session.tenantId)
            if (fromDatabase != null) return fromDatabase

            // Move a config still kept in the old preferences into the database.
            val legacy = readLegacyPreference(session) ?: return null
            // If this write throws, the preference entry is kept, because removal only happens
            // after the write succeeds.
            writeToDatabase(database, session.tenantId, legacy)
            preferences.edit().remove(key(session)).apply()
            return legacy
        } finally {
            database.close()
        }
    }

    @Synchronized
    fun save(session: WMailSession, config: TenantMailConfigModel) {
        val database = openDatabase(session)
        try {
            // Because the write comes first, a failed write leaves any preference entry in place
            // for a later read to migrate.
            writeToDatabase(database, session.tenantId, config)
            preferences.edit().remove(key(session)).apply()
        } finally {
            database.close()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "email_mail_config"
    }
}
