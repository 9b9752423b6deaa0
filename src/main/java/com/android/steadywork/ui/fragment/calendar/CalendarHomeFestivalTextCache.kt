package com.android.steadywork.ui.fragment.calendar

import android.content.Context
import com.android.steadywork.app.util.LunarCalendar
import java.time.LocalDate
import java.util.Calendar

/**
 * The second line of a calendar day cell: the festival of the date (fixed solar holidays and the
 * traditional lunar festivals), else its lunar day. Results are kept per date, since the week and
 * month grids ask for the same days on every bind.
 */
class CalendarHomeFestivalTextCache(context: Context) {

    private val lunarCalendar = LunarCalendar()
    private val festivalNames = HashMap<LocalDate, String?>()
    private val lunarDayTexts = HashMap<LocalDate, String>()

    init {
        LunarCalendar.init(context.applicationContext)
    }

    /** The festival on [date], or null when it has none. */
    fun getFestivalName(date: LocalDate): String? = festivalNames.getOrPut(date) {
        SOLAR_FESTIVALS[date.monthValue * 100 + date.dayOfMonth] ?: lunarFestival(date)
    }

    /** The lunar day of the Gregorian [year]-[month]-[day] (month 1-12), e.g. "初八". */
    fun getLunarDayText(year: Int, month: Int, day: Int): String =
        lunarDayTexts.getOrPut(LocalDate.of(year, month, day)) {
            lunarCalendar.getChineseDay(true, lunarCalendar.solarToLunar(year, month, day).get(Calendar.DAY_OF_MONTH))
        }

    private fun lunarFestival(date: LocalDate): String? {
        val lunar = lunarCalendar.solarToLunar(date.year, date.monthValue, date.dayOfMonth)
        val key = (lunar.get(Calendar.MONTH) + 1) * 100 + lunar.get(Calendar.DAY_OF_MONTH)
        // New Year's Eve is the day before the lunar new year, whether the 12th month has 29 or 30 days.
        val next = date.plusDays(1)
        val nextLunar = lunarCalendar.solarToLunar(next.year, next.monthValue, next.dayOfMonth)
        if (nextLunar.get(Calendar.MONTH) == 0 && nextLunar.get(Calendar.DAY_OF_MONTH) == 1) return "除夕"
        return LUNAR_FESTIVALS[key]
    }

    private companion object {
        /** Keyed by month * 100 + day. */
        val SOLAR_FESTIVALS = mapOf(
            101 to "元旦", 214 to "情人节", 308 to "妇女节", 312 to "植树节", 501 to "劳动节",
            504 to "青年节", 601 to "儿童节", 701 to "建党节", 801 to "建军节", 910 to "教师节",
            1001 to "国庆节", 1225 to "圣诞节"
        )

        /** Keyed by lunar month (1-12) * 100 + lunar day. */
        val LUNAR_FESTIVALS = mapOf(
            101 to "春节", 115 to "元宵节", 202 to "龙抬头", 505 to "端午节", 707 to "七夕",
            715 to "中元节", 815 to "中秋节", 909 to "重阳节", 1208 to "腊八节"
        )
    }
}
