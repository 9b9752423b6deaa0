/*
 * Holds the values the punch view binds directly, with colors already as color ints, and derives
 * display forms of the on and off rule texts. Both getters read the locale and string resources
 * through the App instance on every access, so the application must be set up first.
 */
package com.android.steadywork.ui.model

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.util.LanguageUtil
import androidx.annotation.ColorInt

data class PunchViewProps(
    val titleText: String = "",
    @ColorInt val titleTextColor: Int = 0,
    val titleVisible: Boolean = true,
    val warmText: String = "",
    val warmTextVisible: Boolean = false,
    val subTitleVisible: Boolean = false,
    val wifiIconVisible: Boolean = false,
    val describeText: String = "",
    val describeVisible: Boolean = false,
    val statusImageBlockVisible: Boolean = false,
    val notNeedPunchText: String = "",
    val clockButtonVisible: Boolean = false,
    val clockTitleText: String = "",
    val clockDescribeText: String = "",
    val clockDescribeVisible: Boolean = false,
    val punchedTickVisible: Boolean = false,
    val clockMachineCenterIconVisible: Boolean = false,
    val clockButtonRingStyle: PunchClockButtonRingStyle = PunchClockButtonRingStyle.NOT_YET_TIME,
    val timeInfoVisible: Boolean = false,
    /** 上班 */
    val punchStartTimeRuleText: String = "",
    /** 下班 */
    val punchOffTimeRuleText: String = "",
    val punchStartExceptionStatusText: String = "",
    val punchOffExceptionStatusText: String = "",
    val timeExceptionRowVisible: Boolean = false,
    val punchOnAlertIconName: String = "",
    val punchOffAlertIconName: String = "",
    val extraTimeLocationVisible: Boolean = false,
    val extraPunchTimeText: String? = null,
    val extraPunchLocationText: String? = null,
    val leaveListVisible: Boolean = false,
    val updateEntryVisible: Boolean = false,
    val exceptionBannerVisible: Boolean = false
) {
    /**
     * Passes the off rule as the other rule, so a day prefix in either rule reformats both lines
     * alike and they stay aligned.
     */
    val punchStartTimeRuleTextShow: String
        get() = formatEnglishRuleTimeLineShow(
            punchStartTimeRuleText,
            punchOffTimeRuleText,
            App.instance.getString(R.string.punch_on)
        )

    val punchOffTimeRuleTextShow: String
        get() = formatEnglishRuleTimeLineShow(
            punchOffTimeRuleText,
            punchStartTimeRuleText,
            App.instance.getString(R.string.punch_off)
        )
}

/**
 * Checks the text after non-breaking spaces become plain spaces, matching either prefix anywhere
 * in it.
 */
private fun containsDayPrefix(
    text: String,
    nextDayPrefix: String,
    yesterdayPrefix: String
): Boolean {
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
    // Empty rules are returned untouched, so no resources are read for them.
    if (text.isEmpty()) {
        return text
    }
    if (LanguageUtil.getLocaleLanguage() == "en") {
        val context: Context = App.getInstance()
        val nextDayPrefix = context.getString(R.string.next_day)
        val yesterdayPrefix = context.getString(R.string.yesterday_2)
        if (containsDayPrefix(text, nextDayPrefix, yesterdayPrefix) ||
            containsDayPrefix(otherRule, nextDayPrefix, yesterdayPrefix)
        ) {
            val normalizedText = normalizeRuleText(text)
            // The label is trimmed at its end before searching, so a trailing space in the
            // resource does not stop a match.
            val normalizedTimeAndPeriod = normalizeRuleText(timeAndPeriod).trimEnd()
            if (normalizedText.contains(normalizedTimeAndPeriod)) {
                // Keeps only what follows the first occurrence of the label and drops any text
                // before it; with label "A" and text "A 9:00" the remainder is "9:00" and the
                // result is "A\n9:00".
                val remaining = normalizedText.substring(
                    normalizedText.indexOf(normalizedTimeAndPeriod) + normalizedTimeAndPeriod.length
                ).trimStart()
                return normalizedTimeAndPeriod.trim() + "\n" + remaining
            }
        }
    }
    // Other locales, texts without any day prefix and texts missing the label come back unchanged,
    // without space normalization.
    return text
}

private fun normalizeRuleText(text: String): String {
    return text.replace('\u00A0', ' ')
}
