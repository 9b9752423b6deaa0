/*
 * Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor
 * (com.franmontiel.persistentcookiejar.persistence): keeps cookies in the app's SharedPreferences
 * "CookiePersistence", one JSON entry a cookie.
 */
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import org.json.JSONObject

/**
 * Stores each cookie as JSON under the key that SetCookieCache.key builds, not in the library's
 * own encoding, so loadAll skips entries that the library wrote.
 */
class SharedPrefsCookiePersistor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    internal fun loadAll(): List<Cookie> = preferences.all.values.mapNotNull { value ->
        (value as? String)?.let { runCatching { decode(JSONObject(it)) }.getOrNull() }
    }

    internal fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(SetCookieCache.key(it), encode(it).toString()) }
        editor.apply()
    }

    internal fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.apply()
    }

    private fun encode(cookie: Cookie) = JSONObject()
        .put("name", cookie.name)
        .put("value", cookie.value)
        .put("expiresAt", cookie.expiresAt)
        .put("domain", cookie.domain)
        .put("path", cookie.path)
        .put("secure", cookie.secure)
        .put("httpOnly", cookie.httpOnly)
        .put("hostOnly", cookie.hostOnly)

    private fun decode(json: JSONObject): Cookie = Cookie.Builder()
        .name(json.getString("name"))
        .value(json.getString("value"))
        .expiresAt(json.getLong("expiresAt"))
        .path(json.getString("path"))
        .apply {
            val domain = json.getString("domain")
            if (json.getBoolean("hostOnly")) hostOnlyDomain(domain) else domain(domain)
            if (json.getBoolean("secure")) secure()
            if (json.getBoolean("httpOnly")) httpOnly()
        }
        .build()
}
