/*
 * Caches the mail account list per host identity as Gson JSON, under a key derived from the owner
 * user id, the enterprise id and "accountlist".
 */
package com.android.steadywork.email.original.data.local

import android.content.Context
import android.content.SharedPreferences
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Account-list cache, stored as JSON in the `email_accountlist` preferences. */
class WMailAccountListStore(private val preferences: SharedPreferences) {
    private val gson = Gson()

    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences("email_accountlist", Context.MODE_PRIVATE)
    )

    fun read(identity: EmailHostIdentity): List<WMailAccountListItem> =
        readOrNull(identity) ?: emptyList()

    /**
     * Returns null both when no entry exists and when the JSON fails to parse, since runCatching
     * turns exceptions into null; read maps that null to an empty list.
     */
    fun readOrNull(identity: EmailHostIdentity): List<WMailAccountListItem>? =
        runCatching {
            val json = preferences.getString(identity.key(), null) ?: return null
            gson.fromJson<List<WMailAccountListItem>>(
                json,
                object : TypeToken<List<WMailAccountListItem>>() {}.type
            )
        }.getOrNull()

    /**
     * Replaces the whole stored list; apply commits asynchronously.
     */
    fun save(identity: EmailHostIdentity, accounts: List<WMailAccountListItem>) {
        preferences.edit().putString(identity.key(), gson.toJson(accounts)).apply()
    }

    private fun EmailHostIdentity.key(): String =
        EmailAccountKeyFactory.corporate(
            ownerUserId,
            enterpriseId,
            "accountlist"
        ).value
}
