/*
 * Converts between epoch milliseconds, date strings, Date, java.time values and Calendar, mostly
 * through SimpleDateFormat in the device's default zone and locale. The string parsers default to
 * a server pattern whose Z reads offsets such as +0800, and the formatters route through
 * getLongToString. Failure results differ by function: null, 0, an empty string, or a Calendar at
 * the current time. Two helpers round a Calendar's minutes in place. Two picker helpers pass a
 * Calendar through ScheduleTimeZoneUtil.calendarForTimePicker before it reaches TimePickerBuilder
 * or WheelTime.
 */
package com.android.steadywork.app.ext

import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 将服务器端的北京时间转换为国际时间
 * 先按北京时间格式化时间戳，再用设备默认时区重新格式化该时间戳
 *
 * @param timestamp 时间戳，表示毫秒数
 * @param isBeijingTime 未使用
 * @return 格式化后的时间字符串，今年的时间格式为"MM-dd HH:mm"，否则为"yyyy-MM-dd HH:mm"；失败返回空字符串
 */
fun convertBeijingTimeToInternationalTime(timestamp: Long, isBeijingTime: Boolean): String {
    // 根据时间戳判断是否在今年，选择不同的日期格式
    val pattern = if (isTimestampInCurrentYear(timestamp)) "MM-dd HH:mm" else "yyyy-MM-dd HH:mm"
    // With no locale given, the default locale is used; the pattern drops the year when
    // isTimestampInCurrentYear finds the timestamp in the current year in the device zone.
    val sdf = SimpleDateFormat(pattern)
    // 设置SimpleDateFormat的时区为东八区，即北京时间
    sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    // 使用SimpleDateFormat将时间戳转换为字符串
    val beijingTimeString = sdf.format(Date(timestamp))
    // 将SimpleDateFormat的时区设置为设备的默认时区
    sdf.timeZone = TimeZone.getDefault()
    // Returns an empty string if formatting throws.
    return try {
        // 按设备默认时区重新格式化时间戳
        val date = Date(timestamp)
        // The returned text is the timestamp formatted in the device's default zone, which was set
        // on sdf just above.
        val internationalTimeString = sdf.format(date)
        internationalTimeString
    } catch (e: Exception) {
        // 打印异常堆栈，并返回空字符串
        e.printStackTrace()
        ""
    }
}

/**
 * 接收一个Unix时间戳和一个格式化字符串，返回格式化的日期字符串。
 *
 * @param timestamp 要格式化的Unix时间戳，单位为毫秒。
 * @param pattern 日期格式化模式，默认为"yyyy-MM-dd"。
 * @return 格式化后的日期字符串。
 */
/** The same, called on the time stamp. */
@JvmName("longToString")
fun Long.getLongToString(pattern: String = "yyyy-MM-dd"): String = getLongToString(this, pattern)

/**
 * Formats in the device's default zone and locale, so timestamp 0 with "yyyy-MM-dd" gives the
 * epoch's calendar day in UTC+8 but the day before in UTC-5; the Long extension above calls this.
 */
fun getLongToString(timestamp: Long, pattern: String = "yyyy-MM-dd"): String {
    // 将时间戳转换为Date对象，以便进行日期操作。
    val date = Date(timestamp)
    // 根据指定的格式模式创建SimpleDateFormat实例。
    val dateFormat = SimpleDateFormat(pattern)

    return try {
        dateFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * 将日期字符串转换为指定格式的字符串
 * @param intPattern 输入字符串的格式，默认为"yyyy-MM-dd'T'HH:mm:ss.SSSZ"
 * @param outPattern 输出字符串的格式，默认为"yyyy-MM-dd HH:mm:ss"
 * @return 转换后的日期字符串，如果无法转换则返回null
 */
fun String.getStringWithServerTimeStamp(
    intPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    outPattern: String = "yyyy-MM-dd HH:mm:ss"
): String? {
    // 创建日期格式读取器
    val simpleDateFormat = SimpleDateFormat(intPattern, Locale.getDefault())
    // The parsed instant is reformatted in the device zone, so an input at 12:00 with offset +0800
    // shows as 04:00 on a device set to UTC.
    return try {
        // 尝试解析日期字符串
        val date = simpleDateFormat.parse(this)
        // 如果解析成功，调用getLongToString函数进行格式转换并返回结果
        date?.let { getLongToString(it.time, outPattern) }
    } catch (exp: ParseException) {
        // 如果解析失败（例如，日期字符串无效），则返回null
        null
    }
}

/**
 * date 转 时间戳
 * 该函数将一个日期字符串转换为Unix时间戳（毫秒数）。
 * 如果日期字符串不符合指定的格式，则返回null。
 *
 * @param pattern 日期格式，默认为"yyyy-MM-dd'T'HH:mm:ss.SSSZ"
 * @return 日期对应的时间戳（毫秒数），如果日期字符串无法解析则返回null
 */
fun String.getDateWithServerTimeStamp(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"): Long? {
    // 创建日期格式实例，使用提供的格式字符串和默认的Locale
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    // The Z in the default pattern needs an RFC 822 offset such as +0800; input that doesn't match
    // the pattern throws ParseException and yields null.
    return try {
        // 尝试解析日期字符串，并返回其对应的时间戳
        val date = sdf.parse(this)
        date.time
    } catch (exp: ParseException) { // 如果解析失败，返回null
        null
    }
}

/**
 * 字符串转Date
 */
fun String.getDateWithServerTimeStampToDate(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"): Date? {
    // Same parsing as getDateWithServerTimeStamp, but returns the Date itself and null on
    // ParseException.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    try {
        return sdf.parse(this)
    } catch (exp: ParseException) {
    }
    return null
}

/**
 * 瞬间美好的时间格式转换
 */
fun String.getMoodDateWithServerTimeStampToString(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"): String {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    try {
        // The date part is formatted as "yyyy/MM/dd" and followed directly by the morning or
        // afternoon word, chosen from the hour of day in the device zone: 11:59 takes 上午 and 12:00
        // takes 下午; a parse failure returns "".
        val date = sdf.parse(this)
        //转成新的日期格式
        val dateText = date?.let { getLongToString(it.time, "yyyy/MM/dd") }
        //瞬间日期格式中，上午和下午动态显示
        return if (date.hours < 12) {
            "$dateText" + "上午"
        } else {
            "$dateText" + "下午"
        }
    } catch (exp: ParseException) {
    }
    return ""

}

/**
 * string 转 时间戳
 * 该函数将一个日期字符串转换为Unix时间戳（1970年1月1日以来的毫秒数）。
 *
 * @param pattern 日期格式字符串，默认为"yyyy-MM-dd"。
 * @return 日期字符串对应的Unix时间戳，如果转换失败则返回0。
 */
fun String.getStringToLong(pattern: String = "yyyy-MM-dd"): Long {
    // 根据指定的日期格式创建SimpleDateFormat实例。
    val sdf = SimpleDateFormat(pattern)
    // A parse failure returns 0, the same value the epoch instant itself would give.
    try {
        // 尝试解析日期字符串，并返回其对应的Unix时间戳。
        val date = sdf.parse(this)
        return date.time
    } catch (exp: ParseException) {
        // 如果解析过程中发生异常，打印异常堆栈并返回0。
        exp.printStackTrace()
    }
    return 0
}

/**
 * 数据转换: 扩展做服务器返回时间类型转 string
 */
fun String.formatServerTimeToOther(
    intPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    outPattern: String = "yyyy-MM-dd HH:mm:ss"
): String? {
    // The pattern parse runs first; the ISO 8601 fallback is tried only on ParseException, and if
    // both fail the result is null.
    val simpleDateFormat = SimpleDateFormat(intPattern, Locale.getDefault())
    try {
        val date = simpleDateFormat.parse(this)
        return date?.let { getLongToString(it.time, outPattern) }
    } catch (exp: ParseException) {
        // The server also writes ISO 8601 offsets ("+08:00", "Z"), which the pattern's zone (+0800) doesn't read.
        return runCatching { getLongToString(OffsetDateTime.parse(this).toInstant().toEpochMilli(), outPattern) }.getOrNull()
    }
}

/**
 * 判断时间戳（按设备默认时区）是否在今年
 */
fun isTimestampInCurrentYear(timestamp: Long): Boolean {
    // Both years are taken in the device's zone, since LocalDate.now() also uses the system
    // default zone.
    return LocalDate.now().year == Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.systemDefault())
        .toLocalDate().year
}

fun LocalDate.localDateToCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    // The date's midnight is taken in the system default zone, matching the zone that
    // Calendar.getInstance() uses.
    val date = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
    calendar.time = date
    return calendar
}

// 将 Calendar 时间向上取到最近的整 interval 分钟
fun roundToHighNearestMinutes(calendar: Calendar, interval: Int): Calendar {
    // Rounds up in place and returns the same Calendar: minute 7 with interval 15 becomes
    // (7+14)/15*15 = 15, minute 50 becomes 60, which a lenient Calendar rolls into the next hour;
    // an interval of 0 throws ArithmeticException.
    val minute = calendar.get(Calendar.MINUTE)
    val roundedMinute = ((minute + interval - 1) / interval) * interval
    calendar.set(Calendar.MINUTE, roundedMinute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
}

// 将 Calendar 时间向下取到最近的整 interval 分钟
fun roundToLowNearestMinutes(calendar: Calendar, interval: Int): Calendar {
    val minute = calendar.get(Calendar.MINUTE)
    //舍去余数得到整分钟
    val roundedMinute = (minute / interval) * interval
    // Minute 50 with interval 15 becomes 50/15*15 = 45; the passed Calendar is changed in place
    // and seconds and milliseconds are cleared.
    calendar.set(Calendar.MINUTE, roundedMinute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
}

/**
 * 设置时间选择器的日期，使用 ScheduleTimeZoneUtil 转换后的 Calendar 对象。
 *
 * @param calendar 要设置的日期，Calendar类型。
 * @return 返回DatePickerBuilder类型，允许链式调用构建器方法，实现日期的设置。
 */
fun TimePickerBuilder.setPickerDate(calendar: Calendar): TimePickerBuilder {
    //转成时间选择器使用的日期
    return setDate(ScheduleTimeZoneUtil.calendarForTimePicker(calendar))
}


fun String.stringToCalendar(pattern: String = "yyyy-MM-dd HH:mm:ss"): Calendar {
    val calendar = Calendar.getInstance()
    // Parses in the default zone and locale; on failure a new Calendar at the current time is
    // returned.
    val sdf = SimpleDateFormat(pattern)
    try {
        val date = sdf.parse(this)
        calendar.time = date
        return calendar
    } catch (exp: ParseException) {
        exp.printStackTrace()
    }
    //防止出错没Calendar
    return Calendar.getInstance()
}

/**
 *
 * @param calendar 原始Calendar对象。
 */
fun WheelTime.syncFromCalendar(calendar: Calendar) {
    // 使用 ScheduleTimeZoneUtil 将给定的日历转换为时间选择器使用的 Calendar
    val pickerCalendar = ScheduleTimeZoneUtil.calendarForTimePicker(calendar)
    // 设置 DateTimePicker 组件的日期和时间
    setPicker(
        pickerCalendar.get(Calendar.YEAR),
        pickerCalendar.get(Calendar.MONTH),
        pickerCalendar.get(Calendar.DAY_OF_MONTH),
        pickerCalendar.get(Calendar.HOUR_OF_DAY),
        pickerCalendar.get(Calendar.MINUTE),
        pickerCalendar.get(Calendar.SECOND)
    )
}

/**
 * String转时间戳
 */
fun String.toMillis(): Long {
    return try {
        // 解析带偏移的时间字符串
        val offsetDateTime = OffsetDateTime.parse(this)
        offsetDateTime.toInstant().toEpochMilli()
    } catch (e: Exception) {
        0L
    }
}

/**
 * Date转String
 */
fun Date.toTimeStampString(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"): String {
    // With the default pattern, the output carries a +0800-style offset that
    // getDateWithServerTimeStamp and the other parsers here read back.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(this)
}
