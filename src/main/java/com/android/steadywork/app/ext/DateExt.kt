/*
 * Date helpers for display formatting, weekday labels within the current week, and time-of-day and
 * calendar-day comparisons. Weekday names come from app string resources through appContext. Time
 * comparisons keep only the hour and minute, and calendar comparisons use the default time zone.
 */
package com.android.steadywork.app.ext

import com.android.steadywork.R
import me.hgj.jetpackmvvm.base.appContext
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The default pattern gives month and day followed by a 24-hour time, with the device locale.
 */
fun Date.format(formatter:String = "MM月dd日 HH:mm"): String {
    return SimpleDateFormat(formatter, Locale.getDefault()).format(this)
}

fun Date.inWeekString(): String{
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    val date = Date()
    calendar.time = date
    // With Monday as first day of week, setting DAY_OF_WEEK moves within the current
    // Monday-to-Sunday week, so Sunday here is the end of this week, not the day before Monday.
    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
    val monday = calendar.time
    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
    val sunday = calendar.time
    // Dates outside this week give an empty string rather than a weekday name.
    if (this.compareTo(monday) >= 0 && this.compareTo(sunday) <= 0) {
        calendar.time = this
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> appContext.getString(R.string.sunday)
            Calendar.MONDAY -> appContext.getString(R.string.monday)
            Calendar.TUESDAY -> appContext.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> appContext.getString(R.string.wednesday)
            Calendar.THURSDAY -> appContext.getString(R.string.thursday)
            Calendar.FRIDAY -> appContext.getString(R.string.friday)
            Calendar.SATURDAY -> appContext.getString(R.string.saturday)
            else -> ""
        }
    } else {
        return ""
    }
}

/**
 * Compares only hour and minute in local time, ignoring the date.
 */
fun Date.isAfter(startDateStr: String, dateStr: String, formatter:String = "HH:mm"): Boolean {
    val time = LocalTime.of(this.hours, this.minutes)

    var endTime = LocalTime.parse(dateStr, DateTimeFormatter.ofPattern(formatter))
    //如果结束时间小于开始时间，结束时间按当天23:59计算
    var startTime = LocalTime.parse(startDateStr, DateTimeFormatter.ofPattern(formatter))
    // A window that crosses midnight is cut at 23:59, e.g. start "22:00", end "02:00": 23:30 is
    // not after 23:59, so it returns false.
    if (endTime < startTime){
        endTime = LocalTime.parse("23:59", DateTimeFormatter.ofPattern(formatter))
    }

    return time > endTime
}

/**
 * Strictly earlier, so a Date exactly at the given minute returns false.
 */
fun Date.isBefore(dateStr: String, formatter:String = "HH:mm"): Boolean {
    val time = LocalTime.of(this.hours, this.minutes)
    val endTime = LocalTime.parse(dateStr, DateTimeFormatter.ofPattern(formatter))
    return time < endTime
}

// 判断两个Date是否是同一天
fun Date.isSameDay(thatDate: Date): Boolean {
    val thisCal = Calendar.getInstance()
    thisCal.time = this
    val thatCal = Calendar.getInstance()
    thatCal.time = thatDate

    // Both year and day of year must match, because day of year alone repeats every year.
    return (thisCal.get(Calendar.YEAR) == thatCal.get(Calendar.YEAR) &&
            thisCal.get(Calendar.DAY_OF_YEAR) == thatCal.get(Calendar.DAY_OF_YEAR))
}

fun Date.isToday(): Boolean {
    val todayCal = Calendar.getInstance()
    val otherCal = Calendar.getInstance()
    otherCal.time = this

    // Compares against the current moment in the default time zone.
    return (todayCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR) &&
            todayCal.get(Calendar.DAY_OF_YEAR) == otherCal.get(Calendar.DAY_OF_YEAR))
}

fun Date.isTomorrow(): Boolean {
    val calendar = Calendar.getInstance().apply {
        // Adding a day rolls the year too, so on 31 December tomorrow is matched as 1 January of
        // the next year.
        add(Calendar.DAY_OF_YEAR, 1)
    }
    val thatCal = Calendar.getInstance()
    thatCal.time = this

    return (calendar.get(Calendar.YEAR) == thatCal.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == thatCal.get(Calendar.DAY_OF_YEAR))
}
