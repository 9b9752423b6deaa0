package com.android.steadywork.ui.fragment.calendar

import android.app.Application
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The calendar's month shows each schedule on every day it covers, within the month only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarScheduleDateIndexTest {

    // Type 1 is a date-only (all-day) schedule, read as the server's date whatever the device zone.
    private fun allDay(id: String, start: String, end: String) = ScheduleEventBean.Schedule(
        calendarFestivalType = 1, scheduleId = id, name = id, startTime = "$start 00:00:00", endTime = "$end 00:00:00",
        extendValue1 = "")

    @Test
    fun schedulesAreSpreadOverTheDaysOfTheMonthTheyCover() {
        val schedules = listOf(
            allDay("late", "2026-04-02", "2026-04-02"),
            allDay("trip", "2026-03-30", "2026-04-02"),
            allDay("may", "2026-05-01", "2026-05-03"),
            allDay("broken", "2026-04-05", "2026-04-04"),
        )

        val days = indexSchedulesByLocalDate(schedules, LocalDate.of(2026, 4, 1), LocalDate.of(2026, 4, 30))

        assertEquals(setOf(LocalDate.of(2026, 4, 1), LocalDate.of(2026, 4, 2)), days.keys)
        assertEquals(listOf("trip"), days.getValue(LocalDate.of(2026, 4, 1)).map { it.scheduleId })
        // Each day lists its schedules by start: the trip began before the day's own schedule.
        assertEquals(listOf("trip", "late"), days.getValue(LocalDate.of(2026, 4, 2)).map { it.scheduleId })
    }
}
