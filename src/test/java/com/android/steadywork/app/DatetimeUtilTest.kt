/*
 * Checks DatetimeUtil's parsing, day-boundary, range and formatting rules against fixed calendar
 * times. Most cases come in pairs that sit just either side of a boundary, so a rule that is off
 * by a minute or by a day fails one of them.
 */
package com.android.steadywork.app

import com.android.steadywork.app.util.DatetimeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The date rules that schedules, meetings and punch statistics rest on. */
class DatetimeUtilTest {

    /**
     * Expected moments come from DatetimeUtil's own text-to-calendar parse, so no epoch number is
     * written by hand and expected and actual values go through the same parsing.
     */
    private fun cal(text: String): Calendar = DatetimeUtil.stringToCalendar(text)

    @Test
    fun serverTimesParseInEveryForm() {
        // The "T" form and the form without seconds must both land on the same millisecond as the
        // full form. Text that is not a date, including empty text, gives null rather than
        // throwing.
        val expected = cal("2024-05-01 09:30:00").timeInMillis
        assertEquals(expected, DatetimeUtil.parseDateSafe("2024-05-01T09:30:00")!!.time)
        assertEquals(expected, DatetimeUtil.parseDateSafe("2024-05-01 09:30")!!.time)
        assertNull(DatetimeUtil.parseDateSafe("not a date"))
        assertNull(DatetimeUtil.parseDateSafe(""))
    }

    /** A meeting's times carry their offset: its detail page reads the same moment as its list. */
    @Test
    fun serverTimesWithAnOffsetKeepTheirMoment() {
        // The expected value is pinned in UTC through Instant: 18:00 at +08:00 and 10:00Z are the
        // same instant, so the offset must be applied, not dropped.
        val moment = java.time.Instant.parse("2026-12-18T10:00:00Z").toEpochMilli()
        assertEquals(moment, DatetimeUtil.parseDateSafe("2026-12-18T18:00:00+08:00")!!.time)
        assertEquals(moment, DatetimeUtil.parseDateSafe("2026-12-18T10:00:00Z")!!.time)
    }

    @Test
    fun spansEndingAtMidnightBelongToTheirDay() {
        // An end of exactly 00:00 on the next day counts as that day's start, while 00:01 does
        // not; isSameDay with a null side answers false.
        assertTrue(DatetimeUtil.isTimeNextDayStart(cal("2024-05-01 09:00:00"), cal("2024-05-02 00:00:00")))
        assertFalse(DatetimeUtil.isTimeNextDayStart(cal("2024-05-01 09:00:00"), cal("2024-05-02 00:01:00")))
        assertTrue(DatetimeUtil.isSameDay(cal("2024-05-01 00:00:00"), cal("2024-05-01 23:59:00")))
        assertFalse(DatetimeUtil.isSameDay(null, cal("2024-05-01 00:00:00")))
    }

    @Test
    fun aScheduleMaySpanThirtyDaysAtMost() {
        // May 1 to May 31 at midnight is exactly 30 days, which is not "greater"; one more minute
        // crosses the limit.
        val start = cal("2024-05-01 00:00:00")
        assertFalse(DatetimeUtil.isTimeDifferenceGreaterThan30Days(start, cal("2024-05-31 00:00:00")))
        assertTrue(DatetimeUtil.isTimeDifferenceGreaterThan30Days(start, cal("2024-05-31 00:01:00")))
    }

    @Test
    fun todoDatesShowTheNextDayWhenAsked() {
        // With the second flag set, 23:00 on May 31 shows as the next date, across the month's
        // end; with the fourth flag, the time is kept. 90 minutes is 1 hour and 30 left over,
        // giving "1h30m".
        val day = cal("2024-05-31 23:00:00")
        assertEquals("2024-06-01", DatetimeUtil.formatCalendarToDo(day, false, true))
        assertEquals("2024-05-31 23:00", DatetimeUtil.formatCalendarToDo(day, false, false, true))
        assertEquals("1h30m", DatetimeUtil.convertMinutesToHoursAndMinutes(90))
    }
}
