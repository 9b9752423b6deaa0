package com.android.steadywork.app.util

import android.content.Context
import java.util.Locale

/** The language the app shows its text in. */
object LanguageUtil {

    /** The language code of the app's current locale, e.g. "en" or "zh". */
    @JvmStatic
    fun getLocaleLanguage(): String = Locale.getDefault().language

    /** Points [context]'s resources at [locale]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateLanguage(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
