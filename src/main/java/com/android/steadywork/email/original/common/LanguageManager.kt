package com.android.steadywork.email.original.common

import android.content.Context
import org.json.JSONObject
import java.util.Locale

/**
 * Provides localized strings loaded from wmail_language.json.
 */
object LanguageManager {
    @Volatile
    private var translations: JSONObject? = null
    var hostLocaleProvider: (() -> Locale)? = null

    /** Maps a locale to one of the supported language codes. */
    private fun languageCode(locale: Locale): String = when {
        // Traditional Chinese is chosen by the Hant script or by a TW, HK or MO country. Any other
        // zh locale gets Simplified.
        locale.language == "zh" && (locale.script == "Hant" || locale.country in listOf("TW", "HK", "MO")) -> "zh-Hant"
        locale.language == "zh" -> "zh-Hans"
        else -> "en"
    }

    /** Returns the language code of the host-provided locale, or of the first system locale. */
    fun currentLanguageCode(): String {
        val hostLocale = hostLocaleProvider?.invoke()
        if (hostLocale != null) return languageCode(hostLocale)
        // This needs MyApplication.initialize or initializeContext to have run first; otherwise
        // reading the lateinit instance throws.
        val configuration = MyApplication.instance.resources.configuration
        return languageCode(configuration.locales[0])
    }

    /** Loads the packaged language resources once. */
    fun initialize(context: Context) {
        // This is double-checked locking on a volatile field. The unlocked check skips the lock
        // once the file is loaded, and the second check stops two threads from both parsing it.
        if (translations != null) return
        synchronized(this) {
            if (translations != null) return
            translations = context.assets.open("language/wmail_language.json")
                .bufferedReader(Charsets.UTF_8)
                .use { JSONObject(it.readText()).getJSONObject("strings") }
        }
    }

    /** Resolves one language key, falling back to English and then to the key itself. */
    fun text(key: String, language: String = currentLanguageCode()): String {
        // Before initialize has loaded the file, every lookup returns the key itself.
        val entry = translations?.optJSONObject(key) ?: return key
        // An empty or missing entry for the language falls back to English, then to the key.
        return entry.optString(language).ifEmpty { entry.optString("en") }.ifEmpty { key }
    }
}
