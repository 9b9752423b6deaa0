package com.android.steadywork.app.util

import android.content.Context
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date and time texts of the calendar, meetings, punch statistics and messages. Server times come
 * as "yyyy-MM-dd HH:mm:ss" (or ISO "yyyy-MM-dd'T'HH:mm:ss"); texts follow the current locale.
 */
object DatetimeUtil {

    const val DATE_PATTERN_MM = "yyyy-MM-dd HH:mm"
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private val SERVER_PATTERNS = listOf(
        SERVER_PATTERN, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    )

    private fun locale(context: Context? = null): Locale =
        context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()

    private fun format(date: Date, pattern: String, context: Context? = null): String =
        SimpleDateFormat(pattern, locale(context)).format(date)

    @JvmStatic
    fun dateFormat(date: Date, pattern: String): String = format(date, pattern)

    @JvmStatic
    fun formatDate(date: Date?, pattern: String): String = if (date == null) "" else format(date, pattern)

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String = format(Date(millis), pattern)

    /** A server time, or null when it is empty or in no known form. */
    @JvmStatic
    fun parseDateSafe(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in SERVER_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text.trim()) ?: continue
            } catch (_: Exception) {
            }
        }
        return null
    }

    /** A server time as a Calendar; now when it can't be read. */
    @JvmStatic
    fun stringToCalendar(text: String?): Calendar =
        Calendar.getInstance().apply { parseDateSafe(text)?.let { time = it } }

    @JvmStatic
    fun stringToLocalDate(text: String): LocalDate = LocalDate.parse(text.trim().take(10))

    @JvmStatic
    fun isSameDay(first: Calendar?, second: Calendar?): Boolean {
        if (first == null || second == null) return false
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    /** Whether [end] is exactly the midnight that ends [start]'s day. */
    @JvmStatic
    fun isTimeNextDayStart(start: Calendar, end: Calendar): Boolean {
        val nextDay = (start.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        return end.timeInMillis / 60_000 == nextDay.timeInMillis / 60_000
    }

    @JvmStatic
    fun isTimeDifferenceGreaterThan30Days(selectedStartDateTime: Calendar?, selectedEndDateTime: Calendar?): Boolean {
        if (selectedStartDateTime == null || selectedEndDateTime == null) return false
        return selectedEndDateTime.timeInMillis - selectedStartDateTime.timeInMillis > TimeUnit.DAYS.toMillis(30)
    }

    /** Day of the week, short ("Mon"). */
    @JvmStatic
    fun transformDateToWeekString1(calendar: Calendar): String = format(calendar.time, "EEE")

    /** Day of the week, in full ("Monday"). */
    @JvmStatic
    fun transformDateToWeekString2(calendar: Calendar, context: Context): String =
        format(calendar.time, "EEEE", context)

    /**
     * "yyyy-MM-dd", with the day of the week when [isHasWeek] and the time when [showTime];
     * [isPlus1Day] shows the following day.
     */
    @JvmStatic
    @JvmOverloads
    fun formatCalendarToDo(
        calendar: Calendar,
        isHasWeek: Boolean = true,
        isPlus1Day: Boolean = false,
        showTime: Boolean = false
    ): String {
        val day = (calendar.clone() as Calendar).apply { if (isPlus1Day) add(Calendar.DAY_OF_MONTH, 1) }
        val text = StringBuilder(format(day.time, "yyyy-MM-dd"))
        if (isHasWeek) text.append(' ').append(transformDateToWeekString1(day))
        if (showTime) text.append(' ').append(format(day.time, "HH:mm"))
        return text.toString()
    }

    @JvmStatic
    fun formatCalendarNoWeek(calendar: Calendar): String = formatCalendarToDo(calendar, isHasWeek = false)

    @JvmStatic
    fun formatCalendarYMD(calendar: Calendar?): String = formatDate(calendar?.time, "yyyy-MM-dd")

    /** Date, day of the week and time: a schedule's start or end. */
    @JvmStatic
    fun formatCalendarDetail(calendar: Calendar?, context: Context): String =
        if (calendar == null) "" else format(calendar.time, "yyyy-MM-dd EEE HH:mm", context)

    @JvmStatic
    fun formatCalendarDetailBirth(calendar: Calendar, context: Context): String =
        format(calendar.time, "yyyy-MM-dd EEE", context)

    /** A schedule's span: whole days when [allDay], else times; one date when it stays in a day. */
    @JvmStatic
    fun formatScheduleDetailTime(start: Calendar, end: Calendar, allDay: Boolean, context: Context): String {
        if (allDay) {
            val first = formatCalendarDetailBirth(start, context)
            val lastDay = (end.clone() as Calendar).apply { if (isTimeNextDayStart(start, end)) add(Calendar.MINUTE, -1) }
            return if (isSameDay(start, lastDay)) first else "$first - ${formatCalendarDetailBirth(lastDay, context)}"
        }
        if (isSameDay(start, end)) return "${formatCalendarDetail(start, context)} - ${format(end.time, "HH:mm")}"
        return "${formatCalendarDetail(start, context)} - ${formatCalendarDetail(end, context)}"
    }

    /** Two server times as "yyyy-MM-dd HH:mm - HH:mm", or with both dates when they differ. */
    @JvmStatic
    fun formatFullDateTimeRange(start: String?, end: String?): String {
        val startCal = stringToCalendar(start)
        val endCal = stringToCalendar(end)
        val endPattern = if (isSameDay(startCal, endCal)) "HH:mm" else DATE_PATTERN_MM
        return "${format(startCal.time, DATE_PATTERN_MM)} - ${format(endCal.time, endPattern)}"
    }

    @JvmStatic
    @JvmOverloads
    fun formatLocalDateToMonthYear(date: LocalDate, context: Context? = null): String =
        date.format(DateTimeFormatter.ofPattern("MMMM yyyy", locale(context)))

    @JvmStatic
    fun formatYearMonthToMonthYear(yearMonth: YearMonth): String =
        yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", locale()))

    @JvmStatic
    fun formatLocalDateToDoLocalDate(date: LocalDate): String =
        date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd EEE", locale()))

    @JvmStatic
    fun formatLocalDateOfBirthToGregorian(year: Int, month: Int, day: Int): String =
        LocalDate.of(year, month, day).format(DateTimeFormatter.ofPattern("MM-dd", locale()))

    @JvmStatic
    fun formatLocalDateOfAnniversaryToGregorian(year: Int, month: Int, day: Int): String =
        LocalDate.of(year, month, day).format(DateTimeFormatter.ofPattern("yyyy-MM-dd", locale()))

    @JvmStatic
    fun formatMeetingRecord(context: Context, calendar: Calendar): String =
        format(calendar.time, "yyyy-MM-dd EEE", context)

    @JvmStatic
    fun formatCalendarReservation(context: Context, calendar: Calendar): String =
        format(calendar.time, "yyyy-MM-dd EEE", context)

    @JvmStatic
    fun formatCalendarGroupAnnouncement(calendar: Calendar): String = format(calendar.time, DATE_PATTERN_MM)

    /** 90 gives "1h30m". */
    @JvmStatic
    fun convertMinutesToHoursAndMinutes(minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0 -> "${rest}m"
            rest == 0 -> "${hours}h"
            else -> "${hours}h${rest}m"
        }
    }

    @JvmStatic
    fun getCurrentDatetoDay(): String = format(Date(), "yyyy-MM-dd")
}
