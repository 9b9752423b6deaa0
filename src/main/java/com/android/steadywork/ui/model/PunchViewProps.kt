package com.android.steadywork.ui.model

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.util.LanguageUtil

private fun containsDayPrefix(
    text: String,
    nextDayPrefix: String,
    yesterdayPrefix: String
): Boolean {
    // Non-breaking spaces become plain spaces before the prefixes are matched.
    val normalizedText = normalizeRuleText(text)
    return normalizedText.contains(nextDayPrefix) || normalizedText.contains(yesterdayPrefix)
}

/**
 * In English, when either rule carries a day prefix, puts the time part on its own line
 * followed by the rest of the rule text.
 */
internal fun formatEnglishRuleTimeLineShow(
    text: String,
    otherRule: String,
    timeAndPeriod: String
): String {
    if (text.isEmpty()) {
        return text
    }
    if (LanguageUtil.getLocaleLanguage() == "en") {
        val context: Context = App.getInstance()
        val nextDayPrefix = context.getString(R.string.next_day)
        val yesterdayPrefix = context.getString(R.string.yesterday_2)
        // If either rule has a day prefix, this rule is split too, so the start and off rules lay
        // out alike.
        if (containsDayPrefix(text, nextDayPrefix, yesterdayPrefix) ||
            containsDayPrefix(otherRule, nextDayPrefix, yesterdayPrefix)
        ) {
            val normalizedText = normalizeRuleText(text)
            // Trailing spaces are dropped so the period still matches. For example, "9:00 AM X"
            // with "9:00 AM " gives "9:00 AM\nX".
            val normalizedTimeAndPeriod = normalizeRuleText(timeAndPeriod).trimEnd()
            if (normalizedText.contains(normalizedTimeAndPeriod)) {
                val remaining = normalizedText.substring(
                    normalizedText.indexOf(normalizedTimeAndPeriod) + normalizedTimeAndPeriod.length
                ).trimStart()
                return normalizedTimeAndPeriod.trim() + "\n" + remaining
            }
        }
    }
    // Unmatched or non-English text comes back unnormalized.
    return text
}

private fun normalizeRuleText(text: String): String {
    return text.replace('\u00A0', ' ')
}
