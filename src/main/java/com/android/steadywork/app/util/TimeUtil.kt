package com.android.steadywork.app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Conversions between the server's time strings, epoch milliseconds and display text. */
object TimeUtil {

    /** [time] read with [fromPattern] and written with [toPattern]; "" when it can't be read. */
    fun formatServerTimeToOther(time: String?, fromPattern: String, toPattern: String): String {
        val date = parse(time, fromPattern) ?: return ""
        return SimpleDateFormat(toPattern, Locale.getDefault()).format(date)
    }

    /** The local date of [millis] as yyyy-MM-dd. */
    fun timeDateTo(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    fun getLongToString(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** True when the server time [time] lies in the seven days before now. */
    fun isWithinOneWeek(time: String?): Boolean {
        val date = parse(time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") ?: return false
        val age = System.currentTimeMillis() - date.time
        return age in 0..TimeUnit.DAYS.toMillis(7)
    }

    private fun parse(time: String?, pattern: String): Date? {
        if (time.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(time)
        } catch (e: ParseException) {
            null
        }
    }
}
