/*
 * Formats a mail list timestamp by choosing a pattern from how the date compares with the current
 * calendar day and year, then rendering it in the default locale.
 */
package com.android.steadywork.email.original.presentation.page.mail

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 列表时间展示：
 * 今天显示时分，今年显示月/日，其他年份显示年/月/日。
 */
internal fun formatMailListDate(date: Date?): String {
    if (date == null) {
        return ""
    }

    val target = Calendar.getInstance().apply { time = date }
    val now = Calendar.getInstance()
    // Comparing the era as well keeps equal year numbers from different eras apart.
    val sameYear = target[Calendar.ERA] == now[Calendar.ERA] &&
        target[Calendar.YEAR] == now[Calendar.YEAR]
    val pattern = when {
        // Day of year is checked only within the same year, so the same day of year in another
        // year falls through to the yyyy/MM/dd pattern.
        sameYear && target[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR] -> "HH:mm"
        sameYear -> "MM/dd"
        else -> "yyyy/MM/dd"
    }
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
