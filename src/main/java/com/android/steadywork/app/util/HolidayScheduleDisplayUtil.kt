/*
 * Decides which part of a given date a holiday schedule covers. dayPart turns the start and end
 * strings into local dates through ScheduleTimeZoneUtil. It returns null for blank, reversed or
 * out-of-range input. Otherwise it picks a DayPart from whether each half-day mark equals
 * MORNING_MARK.
 */
package com.android.steadywork.app.util

import java.time.LocalDate

/**
 * Maps a holiday schedule's start/end times and half-day marks to the
 * part of a given date that the schedule covers.
 */
object HolidayScheduleDisplayUtil {
    private const val MORNING_MARK = 1
    private const val MINUTES_PER_HALF_DAY = 12 * 60
    private const val MINUTES_PER_DAY = 24 * 60

    enum class DayPart(val startMinute: Int, val endMinute: Int) {
        ALL_DAY(0, MINUTES_PER_DAY),
        MORNING(0, MINUTES_PER_HALF_DAY),
        AFTERNOON(MINUTES_PER_HALF_DAY, MINUTES_PER_DAY),
    }

    fun dayPart(
        startTime: String,
        endTime: String,
        startMark: Int,
        endMark: Int,
        date: LocalDate,
    ): DayPart? {
        if (startTime.isBlank() || endTime.isBlank()) return null
        val startDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(startTime, 1)
        val endDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(endTime, 1)
        if (endDate.isBefore(startDate)) return null
        if (date.isBefore(startDate) || date.isAfter(endDate)) return null
        val startMorning = startMark == MORNING_MARK
        val endMorning = endMark == MORNING_MARK
        // For a one-day schedule, equal marks give that half: both 1 gives MORNING, both 2 gives
        // AFTERNOON. Differing marks give ALL_DAY.
        if (startDate == endDate) {
            return if (startMorning == endMorning) {
                if (startMorning) DayPart.MORNING else DayPart.AFTERNOON
            } else {
                DayPart.ALL_DAY
            }
        }
        // Over several days, a start marked 1 covers its whole first day, otherwise only that
        // afternoon. An end marked 1 covers only the last morning, and the days in between are
        // whole.
        return when {
            date == startDate ->
                if (startMorning) DayPart.ALL_DAY else DayPart.AFTERNOON
            date == endDate ->
                if (endMorning) DayPart.MORNING else DayPart.ALL_DAY
            else ->
                DayPart.ALL_DAY
        }
    }
}
