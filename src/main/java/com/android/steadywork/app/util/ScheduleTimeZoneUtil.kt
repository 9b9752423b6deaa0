/*
 * Converts schedule times between the device's system zone, a user-selected IANA zone and the
 * Beijing-zone strings the server sends and accepts, and builds offset labels. Server strings
 * enter through parseServerTimeAsBeijingOrNull, which reads epoch numbers, ISO strings with an
 * offset, or plain wall clocks taken as Beijing. The type-aware overloads then pick one of three
 * routes: leave types keep the server clock face unshifted, date-only types keep the Beijing date,
 * and the rest are shifted by instant into the system zone. Submission runs the other way, either
 * through localCalendarToBeijingSubmitTime or, for types with zone semantics, through an instant
 * built from the selected zone's wall clock. The system zone is cached in a volatile field, so
 * refreshSystemZoneId must run after the device zone changes before later conversions see the new
 * zone.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs

object ScheduleTimeZoneUtil {

    /**
     * Numeric strings whose absolute value is at or above this are read as epoch milliseconds, and
     * smaller ones as epoch seconds. For example, 1700000000 (ten digits) is below it and taken as
     * seconds, while 1700000000000 is above it and taken as milliseconds.
     */
    private const val EPOCH_MILLIS_THRESHOLD = 100_000_000_000L

    /**
     * Zone the server's strings are written in; safeZoneId also falls back to it when a selected
     * id fails to parse.
     */
    val BEIJING: ZoneId = ZoneId.of("Asia/Shanghai")

    @Volatile
    private var cachedSystemZoneId: ZoneId? = null

    /**
     * Fills the cache on first read. Until refreshSystemZoneId runs, a later change of the device
     * zone isn't seen by any conversion that uses this.
     */
    private val SYSTEM_DEFAULT: ZoneId
        get() = cachedSystemZoneId ?: ZoneId.systemDefault().also {
            cachedSystemZoneId = it
        }

    /**
     * Clearing the JVM default with setDefault(null) makes the next systemDefault() rebuild the
     * zone from the platform instead of returning the old default; the fresh zone replaces the
     * cache and is returned.
     */
    fun refreshSystemZoneId(): ZoneId {
        TimeZone.setDefault(null)
        return ZoneId.systemDefault().also {
            cachedSystemZoneId = it
        }
    }

    /**
     * Minute precision with a space separator; seconds are dropped when formatting, and parsing
     * with it requires exactly this shape.
     */
    val SUBMIT_PATTERN: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    val SUBMIT_DATE_PATTERN: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Group 1 is the date and groups 2 to 4 are hour, minute and optional second. A fraction (dot
     * or comma) and a trailing Z or offset are matched but not captured, so
     * parseServerWallClockDateTimeOrNull discards them.
     */
    private val WALL_CLOCK_PATTERN = Regex(
        """^(\d{4}-\d{2}-\d{2})[T ](\d{2}):(\d{2})(?::(\d{2}))?(?:[.,]\d+)?(?:Z|[+-]\d{2}:?\d{2})?$"""
    )

    // 含 offset 的串已单独交给 ISO 解析（含 +0800），勿用 wall-clock 再截成北京墙钟
    private val OFFSET_SUFFIX_PATTERN = Regex("""(?:Z|[+-]\d{2}:?\d{2})$""")

    /**
     * Uses the calendar's instant, not its own zone fields, so a calendar set in another zone
     * yields the system-zone clock face of the same moment.
     */
    fun Calendar.toLocalDateTime(): LocalDateTime {
        return toInstant().atZone(SYSTEM_DEFAULT).toLocalDateTime()
    }

    /**
     * Copies the field values as they stand in the calendar's own zone, so no zone shift happens;
     * milliseconds are dropped. MONTH is zero-based, hence the +1.
     */
    private fun calendarWallClockDateTime(calendar: Calendar): LocalDateTime {
        return LocalDateTime.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
        )
    }

    /**
     * An unknown or malformed id quietly converts as Beijing instead of throwing.
     */
    private fun safeZoneId(iana: String): ZoneId =
        runCatching { ZoneId.of(iana) }.getOrElse { BEIJING }

    /**
     * Treats App.serverTime as epoch milliseconds. The returned Calendar carries the chosen zone's
     * clock face as field values in the device default zone, so its instant matches the real
     * moment only when the two zones agree.
     */
    fun nowCalendarForUi(selectedIANA: String = ScheduleTimeZoneCatalog.defaultSystemIANA()): Calendar {
        val iana = if (ScheduleTimeZoneCatalog.isValidIana(selectedIANA)) selectedIANA
        else "Asia/Shanghai"
        return wallClockFromInstant(Instant.ofEpochMilli(App.serverTime), iana)
    }

    // -------------------------------------------------------------------------
    // 展示与解析
    // -------------------------------------------------------------------------

    /** TimePicker：按日历字段钟面重建本地 Calendar */
    fun calendarForTimePicker(calendar: Calendar): Calendar {
        // The fields are copied into a default-zone Calendar, so the picker shows the same clock
        // face whatever zone the input had; seconds survive and milliseconds become zero.
        return localDateTimeToCalendar(calendarWallClockDateTime(calendar))
    }

    /** 提交锚点时区：需时区语义且 IANA 合法时用所选时区，否则 Asia/Shanghai */
    fun submitTimeZoneIANA(type: Int, selectedIANA: String): String {
        // Types without zone semantics anchor to Beijing regardless of the selection.
        if (!needsTimeZoneSemantics(type)) {
            return "Asia/Shanghai"
        }
        return if (ScheduleTimeZoneCatalog.isValidIana(selectedIANA)) selectedIANA
            else "Asia/Shanghai"
    }

    /**
     * type 1/4/5/7：不需要时区语义
     * 其余类型：带时区
     */
    fun needsTimeZoneSemantics(type: Int): Boolean {
        // Only membership decides: type 2 returns true and type 4 returns false.
        return type !in setOf(1, 4, 5, 7)
    }

    // -------------------------------------------------------------------------
    // 设备系统时区
    // -------------------------------------------------------------------------

    fun localDateStringToCalendar(dateString: String): Calendar {
        // LocalDate.parse accepts only ISO yyyy-MM-dd and throws on other forms. The result is the
        // start of that date in the cached system zone.
        val localDate = LocalDate.parse(dateString)
        return GregorianCalendar.from(localDate.atStartOfDay(SYSTEM_DEFAULT))
    }

    /**
     * 从选择器返回的 Date 构建 Calendar：
     * - 使用**系统默认时区**取钟面
     * - 秒、毫秒清零
     */
    fun calendarFromPickerResult(date: Date): Calendar {
        // Takes the picker's instant to the cached zone's clock face and then rebuilds it in
        // Calendar.getInstance's default zone. If those zones differ, the clock face is kept and
        // the instant moves.
        val localDateTime = date.toInstant().atZone(SYSTEM_DEFAULT).toLocalDateTime()
        return localDateTimeToCalendar(localDateTime).apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /** 按系统时区取日期 */
    fun calendarToLocalDate(calendar: Calendar): LocalDate {
        // Because this uses the instant, a calendar set in another zone can land on a different
        // date than its own DAY_OF_MONTH field.
        return calendar.toInstant().atZone(SYSTEM_DEFAULT).toLocalDate()
    }

    /** 按日历字段钟面（含毫秒）重建系统时区的 Calendar */
    fun migrateCalendarToSystemTimeZone(calendar: Calendar): Calendar {
        val dateTime = LocalDateTime.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
            calendar.get(Calendar.MILLISECOND) * 1_000_000,
        )
        // The clock face is reinterpreted in the default zone, so a calendar from another zone
        // keeps its digits but changes its instant.
        return localDateTimeToCalendar(dateTime)
    }

    // -------------------------------------------------------------------------
    // 服务端时间 → Calendar / LocalDate
    // -------------------------------------------------------------------------

    /** 服务端时间 → 设备系统时区的 Calendar */
    fun serverTimeToLocalCalendar(serverTime: String): Calendar =
        GregorianCalendar.from(parseServerTimeAsBeijing(serverTime).withZoneSameInstant(SYSTEM_DEFAULT))

    /**
     * With dateOnly, the Beijing calendar date is kept and only the time is reset, so the date
     * doesn't move even far from Beijing. Otherwise the same instant is shown on the system clock;
     * for example, 08:00 Beijing becomes 00:00 in a UTC device zone.
     */
    fun serverTimeToLocalDateTime(serverTime: String, dateOnly: Boolean): LocalDateTime {
        return if (dateOnly) {
            // 纯日期：取北京日期，落在系统时区的零点
            parseServerTimeAsBeijing(serverTime)
                .toLocalDate()
                .atStartOfDay(SYSTEM_DEFAULT)
                .toLocalDateTime()
        } else {
            Instant.from(parseServerTimeAsBeijing(serverTime))
                .atZone(SYSTEM_DEFAULT)
                .toLocalDateTime()
        }
    }

    /**
     * The dateOnly branch returns the Beijing date untouched. The other branch takes the date of
     * the instant in the system zone, which near midnight can be a day before or after the Beijing
     * date.
     */
    fun serverTimeToLocalDate(serverTime: String, dateOnly: Boolean): LocalDate {
        return if (dateOnly) {
            parseServerTimeAsBeijing(serverTime).toLocalDate()
        } else {
            Instant.from(parseServerTimeAsBeijing(serverTime))
                .atZone(SYSTEM_DEFAULT)
                .toLocalDate()
        }
    }

    /**
     * 把服务端时间解析为北京时区时刻（纯墙钟按北京时间，带 offset 的 ISO 串按其 offset）。
     *
     * 无法解析时回退为当前时间。
     */
    fun parseServerTimeAsBeijing(serverTime: String): ZonedDateTime =
        parseServerTimeAsBeijingOrNull(serverTime) ?: Instant.now().atZone(BEIJING)

    // 只认 epoch 数字、「纯墙钟」或「合法带 offset 的 ISO」；带 offset 却解析失败时返回 null
    fun parseServerTimeAsBeijingOrNull(serverTime: String): ZonedDateTime? {
        // Trimming first lets surrounding whitespace pass all three forms.
        val trimmed = serverTime.trim()
        // Null here becomes the current time in parseServerTimeAsBeijing.
        if (trimmed.isEmpty()) return null
        // A purely numeric string returns from here and never reaches the text parsers; if the
        // number is outside Instant's range, the result is null.
        trimmed.toLongOrNull()?.let { epoch ->
            return runCatching {
                val instant = if (abs(epoch) >= EPOCH_MILLIS_THRESHOLD) {
                    Instant.ofEpochMilli(epoch)
                } else {
                    Instant.ofEpochSecond(epoch)
                }
                instant.atZone(BEIJING)
            }.getOrNull()
        }
        // ISO parsing needs a T between date and time, so a space at index 10, as in the server's
        // yyyy-MM-dd HH:mm form, is swapped for T. Strings of ten characters or fewer pass
        // unchanged.
        val isoWithOffset = if (trimmed.length > 10 && trimmed[10] == ' ') {
            buildString {
                append(trimmed.substring(0, 10))
                append('T')
                append(trimmed.substring(11))
            }
        } else {
            trimmed
        }
        // Inserts a colon into a trailing four-digit offset, turning +0800 into +08:00 as
        // OffsetDateTime.parse requires. A time ending in HH:mm has no sign before four trailing
        // digits and is left alone.
        val normalized = Regex("([+-]\\d{2})(\\d{2})$").replace(isoWithOffset, "$1:$2")
        // Succeeds only when an offset or Z is present, and keeps the instant: 10:00+09:00 becomes
        // 09:00 Beijing.
        runCatching {
            OffsetDateTime.parse(normalized)
                .atZoneSameInstant(BEIJING)
        }.getOrNull()?.let { return it }
        // 带 Z / ±HH:MM / ±HHMM 时勿走墙钟解析，避免 +0830 被当 Beijing 墙钟
        if (OFFSET_SUFFIX_PATTERN.containsMatchIn(trimmed)) {
            return null
        }
        // What remains is a plain wall clock or a bare date, both read as Beijing local time; a
        // bare date becomes Beijing midnight.
        return parseServerWallClockDateTimeOrNull(trimmed)?.atZone(BEIJING)
    }

    /**
     * 排序键：
     * - 空字符串 → LocalDateTime.MAX，排在最后
     * - 其余按 serverTimeToLocalDateTime 转换
     */
    fun serverTimeToLocalSortKey(serverTime: String, type: Int, dateSubType: Int = 0, leaveSubType: Int = 0, leaveTag: String? = null): LocalDateTime {
        // Only blank input sorts last. Non-blank text that fails to parse sorts as the current
        // time through the parse fallbacks.
        if (serverTime.isBlank()) return LocalDateTime.MAX
        return serverTimeToLocalDateTime(serverTime, type, dateSubType, leaveSubType, leaveTag)
    }

    // -------------------------------------------------------------------------
    // 提交（上送服务端的北京时间串）
    // -------------------------------------------------------------------------

    /**
     * 本地 Calendar → 北京时间提交串。
     */
    fun localCalendarToBeijingSubmitTime(calendar: Calendar): String {
        // Moves the instant from the cached system zone to Beijing: 09:00 in a UTC device zone is
        // submitted as 17:00.
        val beijingDateTime = calendar.toInstant().atZone(SYSTEM_DEFAULT)
            .withZoneSameInstant(BEIJING)
        return beijingDateTime.format(SUBMIT_PATTERN)
    }

    /** 取系统时区日期的 00:00 作为提交串 */
    fun localCalendarToBeijingSubmitDateOnly(calendar: Calendar): String {
        // There is no shift to Beijing, so a device west of Beijing submits its own date at 00:00,
        // not Beijing's date.
        val day = calendar.toInstant().atZone(SYSTEM_DEFAULT).toLocalDate()
        return LocalDateTime.of(day, LocalTime.MIDNIGHT).format(SUBMIT_PATTERN)
    }

    /**
     * Date-only is checked first, so a type that is both date-only and leave gets the date form.
     * Leave types (default sub-type and tag) then send the calendar's own fields unshifted, and
     * everything else is converted by instant to Beijing.
     */
    fun localCalendarToBeijingSubmitTime(calendar: Calendar, type: Int, dateSubType: Int = 0): String {
        if (isDateOnlyType(type, dateSubType)) return localCalendarToBeijingSubmitDateOnly(calendar)
        if (preservesServerWallClock(type)) {
            return calendarWallClockDateTime(calendar).format(SUBMIT_PATTERN)
        }
        return localCalendarToBeijingSubmitTime(calendar)
    }

    /**
     * 生日/周年纪念开始 → `yyyy-MM-dd HH:mm`，取系统时区日期的 00:00。
     */
    fun submitBirthdayAnniversaryStart(calendar: Calendar): String {
        // For the same calendar, this gives the same result as
        // localCalendarToBeijingSubmitDateOnly.
        val day = calendar.toInstant().atZone(SYSTEM_DEFAULT).toLocalDate()
        return LocalDateTime.of(day, LocalTime.MIDNIGHT).format(SUBMIT_PATTERN)
    }

    /**
     * 生日/周年纪念结束 → 取系统时区日期的 23:59。
     */
    fun submitBirthdayAnniversaryEnd(calendar: Calendar): String {
        val day = calendar.toInstant().atZone(SYSTEM_DEFAULT).toLocalDate()
        // The end is the system-zone date at 23:59, unshifted; seconds are not part of the
        // pattern.
        return LocalDateTime.of(day, LocalTime.of(23, 59)).format(SUBMIT_PATTERN)
    }

    /** Instant → 北京时间服务端串 */
    fun formatServer(instant: Instant): String = instant.atZone(BEIJING).format(SUBMIT_PATTERN)

    /**
     * Reads the calendar's fields, not its instant, as a clock face in the selected zone: fields
     * at 10:00 with Asia/Tokyo give 01:00Z, whatever zone the calendar has. A time inside a
     * daylight-saving gap moves forward by the gap length, and an overlap takes the earlier
     * offset.
     */
    fun instantFromWallClock(calendar: Calendar, selectedIANA: String): Instant {
        val zone = safeZoneId(selectedIANA)
        val local = LocalDateTime.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
        )
        return local.atZone(zone).toInstant()
    }

    /**
     * The calendar is treated as a wall clock in the selected zone (Beijing if invalid),
     * optionally snapped to that zone's 00:00, then formatted in Beijing. For example, 09:00
     * all-day in Europe/London in winter becomes 00:00 London, which is submitted as 08:00.
     */
    fun submitStartTimeServerString(
        calendar: Calendar,
        type: Int,
        selectedIANA: String,
        allDay: Boolean = false,
    ): String {
        if (!needsTimeZoneSemantics(type)) {
            // dateSubType is left at its default here.
            return localCalendarToBeijingSubmitTime(calendar, type)
        }
        val selected = submitTimeZoneIANA(type, selectedIANA)
        val instant = instantFromWallClock(calendar, selected)
        return formatServer(if (allDay) allDayStart(instant, selected) else instant)
    }

    /**
     * Mirrors the start helper but snaps to 23:59 of the selected zone's date; an all-day end in
     * Asia/Shanghai sends 23:59 unchanged.
     */
    fun submitEndTimeServerString(
        calendar: Calendar,
        type: Int,
        selectedIANA: String,
        allDay: Boolean = false,
    ): String {
        if (!needsTimeZoneSemantics(type)) {
            return localCalendarToBeijingSubmitTime(calendar, type)
        }
        val selected = submitTimeZoneIANA(type, selectedIANA)
        val instant = instantFromWallClock(calendar, selected)
        return formatServer(if (allDay) allDayEnd(instant, selected) else instant)
    }

    /** Instant 在所选时区的钟面 → 本地 Calendar */
    fun wallClockFromInstant(instant: Instant, selectedIANA: String): Calendar {
        // The result holds the selected zone's clock face as fields of a default-zone Calendar, so
        // callers should read its fields, not its instant.
        val zone = safeZoneId(selectedIANA)
        return localDateTimeToCalendar(instant.atZone(zone).toLocalDateTime())
    }

    /**
     * Keeps the moment and changes the clock face: fields at 09:00 read in Asia/Shanghai (01:00Z)
     * become 10:00 when toIANA is Asia/Tokyo. An invalid id on either side is treated as Beijing.
     */
    fun rebaseWallClockToTimeZone(
        calendar: Calendar,
        fromIANA: String,
        toIANA: String,
    ): Calendar {
        val from = safeZoneId(fromIANA)
        val instant = LocalDateTime.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
        ).atZone(from).toInstant()
        return wallClockFromInstant(instant, toIANA)
    }

    /** A device-zone time as the new-schedule form reads the times it is handed: the wall clock of its default zone. */
    fun deviceToFormWallClock(calendar: Calendar): Calendar =
        rebaseWallClockToTimeZone(calendar, ZoneId.systemDefault().id, ScheduleTimeZoneCatalog.defaultSystemIANA())

    /**
     * Counts minutes since midnight on the zone's clock, from 0 to 1439: 14:30 gives 870. Seconds
     * are ignored.
     */
    fun minutesOfDayForInstant(instant: Instant, iana: String): Int {
        val zdt = instant.atZone(safeZoneId(iana))
        return zdt.hour * 60 + zdt.minute
    }

    /**
     * atStartOfDay picks the first valid time of the date, which is 00:00 unless the zone skips
     * midnight that day.
     */
    fun allDayStart(instant: Instant, iana: String): Instant {
        val zone = safeZoneId(iana)
        val date = instant.atZone(zone).toLocalDate()
        return date.atStartOfDay(zone).toInstant()
    }

    /**
     * Uses 23:59 of the same zone date, not the next day's start, so the range stays within one
     * date.
     */
    fun allDayEnd(instant: Instant, iana: String): Instant {
        val zone = safeZoneId(iana)
        val date = instant.atZone(zone).toLocalDate()
        return LocalDateTime.of(date, LocalTime.of(23, 59)).atZone(zone).toInstant()
    }

    /**
     * Both sides are dates in the same zone; "now" comes from the device clock, not
     * App.serverTime.
     */
    fun isTodayForInstant(instant: Instant, iana: String): Boolean {
        val zone = safeZoneId(iana)
        val day = instant.atZone(zone).toLocalDate()
        val today = Instant.now().atZone(zone).toLocalDate()
        return day == today
    }

    /**
     * Uses the offset the cached zone has at this moment, so the label follows daylight saving:
     * +05:30 gives GMT+05:30.
     */
    fun deviceGmtOffsetLabel(): String = formatGmtOffset(
        SYSTEM_DEFAULT.rules.getOffset(Instant.now())
    )

    fun busyGridOffsetLabel(iana: String): String =
        ScheduleTimeZoneCatalog.busyGridOffsetLabel(iana)

    /**
     * The offset is in minutes: 330 gives (UTC+05:30) and -210 gives (UTC-03:30).
     */
    fun formatUtcLabelFromSortOffset(sortOffset: Int): String {
        return "(UTC${formatOffsetWithoutPrefix(sortOffset)})"
    }

    fun formatOffsetWithoutPrefix(offsetMinutes: Int): String {
        // Zero counts as positive, so 0 gives +00:00.
        val sign = if (offsetMinutes >= 0) "+" else "-"
        val abs = abs(offsetMinutes)
        return String.format("%s%02d:%02d", sign, abs / 60, abs % 60)
    }

    /**
     * Seconds below a whole minute are dropped; an offset of minus one hour gives GMT-01:00.
     */
    private fun formatGmtOffset(offset: ZoneOffset): String {
        val totalSeconds = offset.totalSeconds
        val sign = if (totalSeconds >= 0) "+" else "-"
        val abs = abs(totalSeconds)
        val hours = abs / 3600
        val minutes = (abs % 3600) / 60
        return if (minutes == 0) {
            "GMT$sign%02d:00".format(hours)
        } else {
            "GMT$sign%02d:%02d".format(hours, minutes)
        }
    }

    /**
     * This is the date in Beijing, not in the system zone; unparsable input gives today's Beijing
     * date.
     */
    fun serverTimeToBeijingDateString(serverTime: String): String =
        parseServerTimeAsBeijing(serverTime).toLocalDate().format(SUBMIT_DATE_PATTERN)

    /**
     * Leave types use the server's own date, date-only types the Beijing date, and others the
     * system-zone date of the instant.
     */
    fun serverRepeatEndTimeToLocalDateString(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
    ): String =
        serverTimeToLocalDate(serverTime, type, dateSubType).format(SUBMIT_DATE_PATTERN)

    /**
     * Blank input is returned as is. Otherwise the value becomes a Calendar by type and its
     * instant is formatted in the system zone: as yyyy-MM-dd for date-only types and with minutes
     * for the rest.
     */
    fun serverSubmitTimeToLocalSubmitTime(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
    ): String {
        if (serverTime.isBlank()) return serverTime
        val calendar = serverTimeToLocalCalendar(serverTime, type, dateSubType)
        if (isDateOnlyType(type, dateSubType)) {
            return calendar.toInstant().atZone(SYSTEM_DEFAULT).toLocalDate().format(SUBMIT_DATE_PATTERN)
        }
        return calendar.toInstant().atZone(SYSTEM_DEFAULT).format(SUBMIT_PATTERN)
    }

    /**
     * The leave check runs before the date-only check, so a type matched by both keeps the raw
     * server clock face. Leave sub-type and tag affect only that first check.
     */
    fun serverTimeToLocalCalendar(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
        leaveSubType: Int = 0,
        leaveTag: String? = null,
    ): Calendar {
        if (preservesServerWallClock(type, leaveSubType, leaveTag)) {
            return localDateTimeToCalendar(parseServerWallClockDateTime(serverTime))
        }
        if (isDateOnlyType(type, dateSubType)) {
            return serverTimeToLocalDateOnlyCalendar(serverTime)
        }
        return serverTimeToLocalCalendar(serverTime)
    }

    /**
     * Follows the same precedence as the Calendar overload and hands non-leave types to the
     * Boolean overload.
     */
    fun serverTimeToLocalDate(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
        leaveSubType: Int = 0,
        leaveTag: String? = null,
    ): LocalDate {
        if (preservesServerWallClock(type, leaveSubType, leaveTag)) {
            return parseServerWallClockDateTime(serverTime).toLocalDate()
        }
        return serverTimeToLocalDate(serverTime, isDateOnlyType(type, dateSubType))
    }

    /**
     * Unlike the non-null overloads, unparsable input yields null instead of today's date, on
     * every route.
     */
    fun serverTimeToLocalDateOrNull(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
        leaveSubType: Int = 0,
        leaveTag: String? = null,
    ): LocalDate? {
        if (preservesServerWallClock(type, leaveSubType, leaveTag)) {
            return parseServerWallClockDateTimeOrNull(serverTime)?.toLocalDate()
        }
        val beijing = parseServerTimeAsBeijingOrNull(serverTime) ?: return null
        if (isDateOnlyType(type, dateSubType)) {
            return beijing.toLocalDate()
        }
        return beijing.withZoneSameInstant(SYSTEM_DEFAULT).toLocalDate()
    }

    /**
     * The date-only branch returns midnight of the Beijing date with no zone applied, whereas the
     * Boolean overload passes through the system zone's start of day.
     */
    fun serverTimeToLocalDateTime(
        serverTime: String,
        type: Int,
        dateSubType: Int = 0,
        leaveSubType: Int = 0,
        leaveTag: String? = null,
    ): LocalDateTime {
        if (preservesServerWallClock(type, leaveSubType, leaveTag)) {
            return parseServerWallClockDateTime(serverTime)
        }
        if (isDateOnlyType(type, dateSubType)) {
            // 纯日期：取北京日期的零点
            return parseServerTimeAsBeijing(serverTime)
                .toLocalDate().atStartOfDay()
        }
        return serverTimeToLocalDateTime(serverTime, false)
    }

    /** type 1/4/7 为纯日期类型（dateSubType 不参与判断） */
    fun isDateOnlyType(type: Int, dateSubType: Int = 0): Boolean {
        // Type 5 is not date-only here, even though needsTimeZoneSemantics also returns false for
        // it.
        return type in listOf(4, 1, 7)
    }

    /**
     * 请假类日程是否**保留服务端墙钟**：为 `true` 时按服务端下发的钟面原样解析与提交，不做时区换算。
     */
    @JvmOverloads
    fun preservesServerWallClock(type: Int, leaveSubType: Int = 0, leaveTag: String? = null): Boolean =
        ScheduleLeaveRecognitionUtil.isLeave(type, leaveSubType, leaveTag)

    /** 本地提交时间串 → 北京时间提交串；解析失败时原样返回 */
    fun localSubmitTimeToBeijingSubmitTime(
        localSubmitTime: String,
        type: Int,
        dateSubType: Int = 0,
    ): String {
        // Blank strings and any parse failure both return the input unchanged.
        if (localSubmitTime.isBlank()) return localSubmitTime
        return try {
            if (isDateOnlyType(type, dateSubType)) {
                // Only the first ten characters are parsed, so yyyy-MM-dd HH:mm keeps its date and
                // drops its time. A shorter string is parsed whole and fails into the catch.
                val day = LocalDate.parse(localSubmitTime.substring(0, 10.coerceAtMost(localSubmitTime.length)))
                val localDateTime = LocalDateTime.of(day, LocalTime.MIDNIGHT)
                // The date is kept as 00:00 with no shift to Beijing, as the server reads it back.
                localDateTime.format(SUBMIT_PATTERN)
            } else {
                // A bare date gets 00:00. Anything longer must match SUBMIT_PATTERN exactly, or it
                // throws into the catch.
                val parsed = if (localSubmitTime.length <= 10) {
                    LocalDate.parse(localSubmitTime).atStartOfDay()
                } else {
                    LocalDateTime.parse(localSubmitTime, SUBMIT_PATTERN)
                }
                // Uses the default sub-type and tag. On the converting path, 08:00 in a UTC device
                // zone becomes 16:00 Beijing.
                if (preservesServerWallClock(type)) {
                    parsed.format(SUBMIT_PATTERN)
                } else {
                    parsed.atZone(SYSTEM_DEFAULT)
                        .withZoneSameInstant(BEIJING)
                        .format(SUBMIT_PATTERN)
                }
            }
        } catch (e: Exception) {
            localSubmitTime
        }
    }

    // -------------------------------------------------------------------------
    // 到期检查
    // -------------------------------------------------------------------------

    @JvmOverloads
    fun isServerTimeExpired(
        serverTime: String,
        type: Int = 2,
        leaveSubType: Int = 0,
        leaveTag: String? = null,
    ): Boolean {
        // Leave times are compared as clock faces against the system-zone clock; other types are
        // compared by instant.
        if (preservesServerWallClock(type, leaveSubType, leaveTag)) {
            return LocalDateTime.now(SYSTEM_DEFAULT).isAfter(parseServerWallClockDateTime(serverTime))
        }
        return Instant.now().isAfter(
            parseServerTimeAsBeijing(serverTime).toInstant()
        )
    }

    /** 全天日程的开始时间在对应时区是否恰为 00:00 */
    @JvmStatic
    @JvmOverloads
    fun isTrustedAllDay(allDay: Boolean, startTime: String, type: Int, timeZoneIANA: String? = null): Boolean {
        // Gives true only when the all-day flag is set, the start is non-blank, and the start
        // reads 00:00 in the zone chosen below; seconds are not checked.
        if (allDay && startTime.isNotBlank()) {
            // A valid stored zone applies only to types with zone semantics. For example, a start
            // of 16:00 Beijing read in Europe/London in winter shows 08:00 and fails; without a
            // zone, the type-aware reading is used instead.
            val dateTime = if (needsTimeZoneSemantics(type) && !timeZoneIANA.isNullOrBlank() &&
                ScheduleTimeZoneCatalog.isValidIana(timeZoneIANA)
            ) {
                parseServerTimeAsBeijing(startTime)
                    .withZoneSameInstant(safeZoneId(timeZoneIANA))
                    .toLocalDateTime()
            } else {
                serverTimeToLocalDateTime(startTime, type)
            }
            if (dateTime.hour == 0 && dateTime.minute == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Falls back to the Beijing clock face, which is the current Beijing time when nothing parses,
     * so this result is never null.
     */
    @JvmStatic
    fun parseServerWallClockDateTime(serverTime: String): LocalDateTime =
        parseServerWallClockDateTimeOrNull(serverTime)
            ?: parseServerTimeAsBeijing(serverTime).toLocalDateTime()

    /**
     * Epoch numbers are shown in Beijing. Pattern matches keep their digits and drop any fraction
     * or offset, so 10:00+09:00 gives 10:00, and a bare ISO date gives its midnight. Any other
     * text, or out-of-range fields such as hour 25, gives null.
     */
    @JvmStatic
    fun parseServerWallClockDateTimeOrNull(serverTime: String): LocalDateTime? {
        val trimmed = serverTime.trim()
        if (trimmed.isEmpty()) return null
        trimmed.toLongOrNull()?.let { epoch ->
            return runCatching {
                val instant = if (abs(epoch) >= EPOCH_MILLIS_THRESHOLD) {
                    Instant.ofEpochMilli(epoch)
                } else {
                    Instant.ofEpochSecond(epoch)
                }
                instant.atZone(BEIJING).toLocalDateTime()
            }.getOrNull()
        }
        WALL_CLOCK_PATTERN.matchEntire(trimmed)?.let { match ->
            return runCatching {
                val day = LocalDate.parse(match.groupValues[1])
                val hour = match.groupValues[2].toInt()
                val minute = match.groupValues[3].toInt()
                // An optional group that didn't match comes back as an empty string, which here
                // means zero seconds.
                val second = match.groupValues[4].takeIf { it.isNotEmpty() }?.toInt() ?: 0
                LocalDateTime.of(day, LocalTime.of(hour, minute, second))
            }.getOrNull()
        }
        return runCatching { LocalDate.parse(trimmed).atStartOfDay() }.getOrNull()
    }

    /** 取服务端时间的北京日期，作为设备系统时区零点的 Calendar */
    fun serverTimeToLocalDateOnlyCalendar(serverTime: String): Calendar {
        // The Beijing date is kept even when the instant falls on another date in the system zone.
        val day = parseServerTimeAsBeijing(serverTime).toLocalDate()
        val atStart = day.atStartOfDay(SYSTEM_DEFAULT)
        return GregorianCalendar.from(atStart)
    }

    fun localDateTimeToCalendar(dateTime: LocalDateTime): Calendar {
        // Calendar.getInstance starts at the current moment in the JVM default zone, and the
        // fields set below are interpreted in that zone.
        val calendar = Calendar.getInstance()
        calendar.set(
            dateTime.year,
            dateTime.monthValue - 1,
            dateTime.dayOfMonth,
            dateTime.hour,
            dateTime.minute,
            dateTime.second
        )
        // set() with date and time fields leaves the current milliseconds in place, hence this
        // reset.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * 忙闲查询范围的 `(startDate, endDate)`：
     * 按 busyTimeZoneIANA 取所选日的 00:00 ~ 23:59，再格式化为服务端时间串。
     */
    fun busyQueryServerRangeForLocalDay(
        dayCalendar: Calendar,
        busyTimeZoneIANA: String,
    ): Pair<String, String> {
        // The day calendar's fields are read in the busy zone, so the range covers that zone's
        // date. For Asia/Tokyo, the range runs from 23:00 on the previous Beijing day to 22:59
        // Beijing.
        val instant = instantFromWallClock(dayCalendar, busyTimeZoneIANA)
        val dayStart = allDayStart(instant, busyTimeZoneIANA)
        val dayEnd = allDayEnd(instant, busyTimeZoneIANA)
        return formatServer(dayStart) to formatServer(dayEnd)
    }

    /** type 1/3/4/5/7 不显示忙闲 */
    fun shouldShowViewBusy(type: Int): Boolean = type !in setOf(1, 3, 4, 5, 7)
}
