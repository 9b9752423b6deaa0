/*
 * Turns a leave record's start and end wall-clock strings into display forms: day slots (all day,
 * morning, afternoon), per-day labels, minute ranges on a day's timeline and detail strings.
 * Everything goes through resolve. It measures the duration in hours and turns it into half-day
 * units, taken either from explicit show-type codes or from calculateHalves. It then lays those
 * halves out day by day from the start date. The Resolution keeps the parsed times beside the
 * slots, so callers can fall back to exact times when no slots fit. The object holds no mutable
 * state.
 */
package com.android.steadywork.app.util

import android.content.Context
import com.android.steadywork.R
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Decides how leave records are shown as day slots (all day, AM, PM) or start/end times.
 *
 * The source start/end times are never changed; [formatLeaveDetailTime] falls back to the
 * precise start/end range when no slots can be resolved.
 */
object LeaveScheduleDisplayUtil {

    private const val HOURS_PER_DAY = 24.0
    private const val HALF_DAY_HOURS = 12.0
    /**
     * Both 23-hour constants share a value but are used separately: FULL_DAY_PLACEHOLDER_HOURS
     * bounds residuals in calculateHalves, while NEAR_DAY_HOURS is the minimum duration for
     * explicitHalfShowTypeHalves to apply.
     */
    private const val FULL_DAY_PLACEHOLDER_HOURS = 23.0
    private const val NEAR_DAY_HOURS = 23.0
    /**
     * Largest gap, in hours, allowed between a duration and a multiple of 12 in calculateHalves;
     * DOUBLE_EPSILON absorbs floating-point error at that edge.
     */
    private const val ALIGNMENT_TOLERANCE_HOURS = 0.51
    private const val DOUBLE_EPSILON = 1e-9

    /**
     * Hour without a leading zero, e.g. 9:05; used only for START_TIME and END_TIME labels.
     */
    private val HOUR_MINUTE_FORMATTER = DateTimeFormatter.ofPattern("H:mm")

    enum class SlotKind {
        ALL_DAY,
        MORNING,
        AFTERNOON,
    }

    /**
     * layOutSlots moves to the next date after each slot it adds, so a list holds at most one slot
     * per date, which lets slotOn take the first match.
     */
    data class DaySlot(
        val date: LocalDate,
        val kind: SlotKind,
    )

    /**
     * start and end are the parsed source times, unchanged; slots is empty when the duration fits
     * no half-day count.
     */
    data class Resolution(
        val start: LocalDateTime,
        val end: LocalDateTime,
        val slots: List<DaySlot>,
    ) {
        fun slotOn(date: LocalDate): SlotKind? = slots.firstOrNull { it.date == date }?.kind
    }

    enum class DayDisplayKind {
        ALL_DAY,
        MORNING,
        AFTERNOON,
        /**
         * Only START_TIME and END_TIME carry a time in DayDisplay; the other kinds leave it null.
         */
        START_TIME,
        END_TIME,
    }

    data class DayDisplay(
        val kind: DayDisplayKind,
        val time: LocalTime? = null,
    )

    /**
     * Minutes since midnight of one date, between 0 and 1440.
     */
    data class MinuteRange(
        val startInclusive: Int,
        val endExclusive: Int,
    )

    /**
     * JvmOverloads and JvmStatic let Java callers call this statically and omit trailing defaults.
     */
    @JvmOverloads
    @JvmStatic
    fun isLeave(
        attendanceValue: Int,
        absenceValue: Int = 0,
        absenceType: String? = null,
    ): Boolean = ScheduleLeaveRecognitionUtil.isLeave(attendanceValue, absenceValue, absenceType)

    /**
     * Calls isLeave with only the attendance value, so the default absence arguments apply; a
     * timeShowType of 0 returns false.
     */
    fun isLeaveCoarseTime(
        attendanceValue: Int,
        timeShowType: Int,
    ): Boolean {
        // timeShowType only counts for leave records.
        return isLeave(attendanceValue) && timeShowType != 0
    }

    @JvmOverloads
    @JvmStatic
    fun formatLeaveDetailTime(
        context: Context,
        startTime: String,
        endTime: String,
        fallbackValue: Int = 0,
        timeShowType: Int = 1,
        attendanceValue: Int = 2,
        useAmPmFormat: Boolean = true,
    ): String {
        // Null means a time failed to parse or end is not after start; both fall back to the
        // precise range, parsed again with the non-null parser.
        val resolved = resolve(startTime, endTime, fallbackValue, timeShowType, attendanceValue)
        if (resolved == null) {
            return formatPreciseDetail(
                context = context,
                start = ScheduleTimeZoneUtil.parseServerWallClockDateTime(startTime),
                end = ScheduleTimeZoneUtil.parseServerWallClockDateTime(endTime),
            )
        }

        // A duration that fits no half-day count still formats precisely, reusing the parsed
        // times.
        if (resolved.slots.isEmpty()) {
            return formatPreciseDetail(context, resolved.start, resolved.end)
        }

        val first = resolved.slots.first()
        val last = resolved.slots.last()
        val firstDate = formatDate(first.date, useAmPmFormat)
        val lastDate = formatDate(last.date, useAmPmFormat)
        val firstTime = slotText(context, first.kind)
        val lastTime = slotText(context, last.kind)

        // Example: slots Mon PM, Tue ALL_DAY give both dates with their labels; two all-day ends
        // give the date range with one all-day label; a single-day result prints its date once.
        return when {
            first.date == last.date -> "$firstDate $firstTime"
            first.kind == SlotKind.ALL_DAY && last.kind == SlotKind.ALL_DAY ->
                "$firstDate - $lastDate ${context.getString(R.string.all_day)}"
            else -> "$firstDate $firstTime - $lastDate $lastTime"
        }
    }

    /**
     * Resolve display slots for a leave record without changing the source times.
     */
    fun resolve(
        startTime: String,
        endTime: String,
        fallbackValue: Int,
        timeShowType: Int,
        attendanceValue: Int,
    ): Resolution? {
        val start = ScheduleTimeZoneUtil.parseServerWallClockDateTimeOrNull(startTime) ?: return null
        val end = ScheduleTimeZoneUtil.parseServerWallClockDateTimeOrNull(endTime) ?: return null
        return resolve(start, end, fallbackValue, timeShowType, attendanceValue)
    }

    fun resolve(
        start: LocalDateTime,
        end: LocalDateTime,
        fallbackValue: Int,
        timeShowType: Int,
        attendanceValue: Int,
    ): Resolution? {
        // Zero or negative durations have no display form.
        if (!end.isAfter(start)) return null

        val hours = durationHours(start, end)
        // Explicit codes win over the measured duration: a 24-hour record from midnight with
        // fallbackValue 2 becomes one morning half instead of the two halves calculateHalves would
        // give.
        val explicit = explicitHalfShowTypeHalves(
            start = start,
            hours = hours,
            timeShowType = timeShowType,
            fallbackValue = fallbackValue,
            attendanceValue = attendanceValue,
        )
        val halves = explicit?.first ?: calculateHalves(hours) ?: return Resolution(start, end, emptyList())
        // Without an explicit code, a start at 12:00 or later opens with an afternoon slot; the
        // flag marks the first slot, not the last.
        val endsWithAfternoon = explicit?.second ?: (start.hour >= 12)
        val slots = layOutSlots(
            startDate = start.toLocalDate(),
            halves = halves,
            endsWithAfternoon = endsWithAfternoon,
        )
        return Resolution(start, end, slots)
    }

    fun timelineRange(startTime: String, endTime: String, fallbackValue: Int, timeShowType: Int, attendanceValue: Int, date: LocalDate): MinuteRange? {
        val resolved = resolve(
            startTime = startTime,
            endTime = endTime,
            fallbackValue = fallbackValue,
            timeShowType = timeShowType,
            attendanceValue = attendanceValue,
        ) ?: return null
        return timelineRange(resolved, date)
    }

    fun dayDisplay(startTime: String, endTime: String, fallbackValue: Int, timeShowType: Int, attendanceValue: Int, date: LocalDate): DayDisplay? {
        val resolved = resolve(
            startTime = startTime,
            endTime = endTime,
            fallbackValue = fallbackValue,
            timeShowType = timeShowType,
            attendanceValue = attendanceValue,
        ) ?: return null
        return dayDisplay(resolved, date)
    }

    fun timelineRange(
        resolution: Resolution,
        date: LocalDate,
    ): MinuteRange? {
        val dayStart = date.atStartOfDay()
        val nextDayStart = date.plusDays(1).atStartOfDay()
        // Clips the leave to the given date; a leave that misses the date leaves an empty segment
        // and returns null.
        val segmentStart = resolution.start.coerceAtLeast(dayStart)
        val segmentEnd = resolution.end.coerceAtMost(nextDayStart)
        if (!segmentEnd.isAfter(segmentStart)) return null

        // Start rounds down and end rounds up to whole minutes, so partial minutes stay covered:
        // 09:00:30 to 09:00:45 gives 540 to 541, an end of 23:59 gives 1439, and a leave running
        // past midnight gives 1440.
        val startMinute = ChronoUnit.MINUTES.between(dayStart, segmentStart).toInt()
        val endMinute = Math.ceil(Duration.between(dayStart, segmentEnd).toMillis() / 60_000.0)
            .toInt()
            .coerceAtMost(1440)
        return MinuteRange(
            startInclusive = startMinute,
            endExclusive = endMinute.coerceAtLeast(startMinute + 1),
        )
    }

    fun dayDisplay(
        resolution: Resolution,
        date: LocalDate,
    ): DayDisplay {
        // A laid-out slot on the date takes priority over the time-based rules below.
        resolution.slotOn(date)?.let { slot ->
            return DayDisplay(
                kind = when (slot) {
                    SlotKind.ALL_DAY -> DayDisplayKind.ALL_DAY
                    SlotKind.MORNING -> DayDisplayKind.MORNING
                    SlotKind.AFTERNOON -> DayDisplayKind.AFTERNOON
                },
            )
        }

        val startDate = resolution.start.toLocalDate()
        val endDate = resolution.end.toLocalDate()
        // Reached when the date has no slot, including every date of a record with empty slots;
        // dates between start and end, and any other date, show ALL_DAY.
        return when {
            // A single-day record shows its start time on whatever date is passed in.
            startDate == endDate -> DayDisplay(
                kind = DayDisplayKind.START_TIME,
                time = resolution.start.toLocalTime(),
            )
            date == startDate -> DayDisplay(
                kind = DayDisplayKind.START_TIME,
                time = resolution.start.toLocalTime(),
            )
            // An end at 23:59 on the last day counts as a whole day rather than an end time.
            date == endDate && resolution.end.hour == 23 && resolution.end.minute == 59 -> DayDisplay(
                kind = DayDisplayKind.ALL_DAY,
            )
            date == endDate -> DayDisplay(
                kind = DayDisplayKind.END_TIME,
                time = resolution.end.toLocalTime(),
            )
            else -> DayDisplay(kind = DayDisplayKind.ALL_DAY)
        }
    }

    fun formatLeaveDayText(
        context: Context,
        startTime: String,
        endTime: String,
        fallbackValue: Int,
        timeShowType: Int,
        attendanceValue: Int,
        date: LocalDate,
        useAmPmFormat: Boolean = true,
    ): String? {
        val display = dayDisplay(startTime, endTime, fallbackValue, timeShowType, attendanceValue, date) ?: return null
        return formatDayDisplay(context, display, useAmPmFormat)
    }

    fun formatDayDisplay(
        context: Context,
        display: DayDisplay,
        useAmPmFormat: Boolean = true,
    ): String {
        // Time kinds print H:mm, or an empty label when no time is set.
        val label = when (display.kind) {
            DayDisplayKind.ALL_DAY -> context.getString(R.string.all_day)
            DayDisplayKind.MORNING -> context.getString(R.string.am)
            DayDisplayKind.AFTERNOON -> context.getString(R.string.pm)
            DayDisplayKind.START_TIME,
            DayDisplayKind.END_TIME,
            -> display.time?.format(HOUR_MINUTE_FORMATTER).orEmpty()
        }
        // Only end times get the R.string.end text appended, and only with useAmPmFormat.
        return if (useAmPmFormat && display.kind == DayDisplayKind.END_TIME) {
            "$label ${context.getString(R.string.end)}"
        } else {
            label
        }
    }

    fun formatLeaveCoarseTime(
        context: Context,
        startCalendar: Calendar,
        timeShowType: Int,
        useAmPmFormat: Boolean = true,
    ): String {
        // trimEnd drops trailing whitespace so the suffix, which carries its own leading space,
        // joins cleanly.
        return DatetimeUtil.formatCalendarToDo(
            startCalendar,
            useAmPmFormat,
            false,
            false,
        ).trimEnd() + timeShowTypeSuffix(context, timeShowType)
    }

    fun formatLeaveCoarseCellText(
        context: Context,
        timeShowType: Int,
    ): String = timeShowTypeSuffix(context, timeShowType)

    /**
     * Split a leave record into day slots.
     *
     * A slot is a whole day (all-day) or a half-day (AM / PM).
     */
    private fun layOutSlots(
        startDate: LocalDate,
        halves: Int,
        endsWithAfternoon: Boolean,
    ): List<DaySlot> {
        // Example: 3 halves with an afternoon start on Mon give Mon PM, Tue ALL_DAY; without it
        // they give Mon ALL_DAY, Tue MORNING.
        val slots = ArrayList<DaySlot>()
        var date = startDate
        var remaining = halves

        // Callers pass at least one half, so remaining never drops below zero.
        if (endsWithAfternoon) {
            slots.add(DaySlot(date, SlotKind.AFTERNOON))
            remaining--
            date = date.plusDays(1)
        }

        while (remaining >= 2) {
            slots.add(DaySlot(date, SlotKind.ALL_DAY))
            remaining -= 2
            date = date.plusDays(1)
        }

        // A leftover half lands as a morning on the next unfilled date.
        if (remaining == 1) {
            slots.add(DaySlot(date, SlotKind.MORNING))
        }
        return slots
    }

    /**
     * Nanosecond precision keeps seconds, so 00:00 to 23:59 yields about 23.98 hours.
     */
    private fun durationHours(
        start: LocalDateTime,
        end: LocalDateTime,
    ): Double = Duration.between(start, end).toNanos() / 3_600_000_000_000.0

    /**
     * Number of half-day units in [hours], or null when the duration does not line up with half days.
     */
    fun calculateHalves(hours: Double): Int? {
        if (!hours.isFinite() || hours <= 0) return null

        val fullDays = kotlin.math.floor(hours / HOURS_PER_DAY).toInt()
        val residual = hours - fullDays * HOURS_PER_DAY

        // Under one day, 12 up to 23 hours counts as one half.
        if (fullDays == 0 && hours >= HALF_DAY_HOURS && hours < FULL_DAY_PLACEHOLDER_HOURS) return 1
        if (fullDays >= 1) {
            // From one whole day up, the residual decides: 12 to 23 hours adds a half, under 0.51
            // adds nothing, 23 or more rounds up a day; e.g. 47.98 hours gives 4.
            when {
                residual >= HALF_DAY_HOURS && residual < FULL_DAY_PLACEHOLDER_HOURS -> return fullDays * 2 + 1
                residual < ALIGNMENT_TOLERANCE_HOURS -> return fullDays * 2
                residual >= FULL_DAY_PLACEHOLDER_HOURS -> return (fullDays + 1) * 2
            }
        }

        // Other durations snap to the nearest multiple of 12 within the tolerance: 23.98 hours
        // gives 2 and 11.6 gives 1, while 6 or 30 hours are too far off and 5 hours rounds to 0,
        // all returning null.
        val rounded = (hours / HALF_DAY_HOURS).roundToInt()
        if (rounded <= 0) return null
        return rounded.takeIf {
            kotlin.math.abs(hours - it * HALF_DAY_HOURS) <= (ALIGNMENT_TOLERANCE_HOURS + DOUBLE_EPSILON)
        }
    }

    /**
     * Half-day count and whether the first slot is an afternoon, for records starting at midnight
     * whose show type marks them as a single half day.
     */
    private fun explicitHalfShowTypeHalves(
        start: LocalDateTime,
        hours: Double,
        timeShowType: Int?,
        fallbackValue: Int?,
        attendanceValue: Int?,
    ): Pair<Int, Boolean>? {
        // Only records starting exactly at midnight and lasting at least 23 hours qualify.
        if (start.toLocalTime() != LocalTime.MIDNIGHT || hours < NEAR_DAY_HOURS) return null

        // fallbackValue 2 gives one morning half and 3 one afternoon half; timeShowType and
        // attendanceValue count only when fallbackValue is 0, and anything else returns null.
        if (fallbackValue == 2) return 1 to false
        if (fallbackValue == 3) return 1 to true
        if (fallbackValue == 0 && timeShowType == 2) return 1 to true
        if (fallbackValue == 0 && attendanceValue == 1 && timeShowType == 1) return 1 to false
        return null
    }

    private fun formatPreciseDetail(
        context: Context,
        start: LocalDateTime,
        end: LocalDateTime,
    ): String {
        val startCalendar = ScheduleTimeZoneUtil.localDateTimeToCalendar(start)
        val endCalendar = ScheduleTimeZoneUtil.localDateTimeToCalendar(end)
        // Same-day ranges print the full start and only the end's HH:mm; ranges spanning dates
        // print both ends in detail form.
        return if (start.toLocalDate() == end.toLocalDate()) {
            "${DatetimeUtil.formatCalendarToDo(startCalendar, true, false, true).trimEnd()} - ${DatetimeUtil.formatDate(endCalendar.time, "HH:mm")}"
        } else {
            "${DatetimeUtil.formatCalendarDetail(startCalendar, context)} - ${DatetimeUtil.formatCalendarDetail(endCalendar, context)}"
        }
    }

    private fun formatDate(
        date: LocalDate,
        useAmPmFormat: Boolean,
    ): String {
        // Formats the date through a midnight calendar and trims both ends before it is joined
        // with slot labels.
        val calendar = ScheduleTimeZoneUtil.localDateTimeToCalendar(date.atStartOfDay())
        return DatetimeUtil.formatCalendarToDo(
            calendar,
            useAmPmFormat,
            false,
            false,
        ).trim()
    }

    private fun slotText(
        context: Context,
        kind: SlotKind,
    ): String = when (kind) {
        SlotKind.ALL_DAY -> context.getString(R.string.all_day)
        SlotKind.MORNING -> context.getString(R.string.am)
        SlotKind.AFTERNOON -> context.getString(R.string.pm)
    }

    /**
     * Codes 1, 2 and 3 map to labels with a leading space; any other code yields an empty string,
     * so callers can append the result directly.
     */
    fun timeShowTypeSuffix(
        context: Context,
        timeShowType: Int,
    ): String = when (timeShowType) {
        1 -> " ${context.getString(R.string.all_day)}"
        2 -> " ${context.getString(R.string.am)}"
        3 -> " ${context.getString(R.string.pm)}"
        else -> ""
    }
}
