package com.android.steadywork.app.util

import android.content.Context
import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The Chinese (lunar) calendar of a Gregorian date, on ICU's ChineseCalendar, and the Chinese
 * names of lunar months and days.
 */
class LunarCalendar {

    /**
     * The lunar date of the Gregorian [year]-[month]-[day] (month 1-12): YEAR the Gregorian year
     * in which that lunar year began, MONTH the lunar month (0-based), DAY_OF_MONTH the lunar day.
     */
    fun solarToLunar(year: Int, month: Int, day: Int): Calendar {
        val chinese = chineseOf(year, month, day)
        return Calendar.getInstance().apply {
            clear()
            set(
                chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
                chinese.get(ChineseCalendar.MONTH),
                chinese.get(ChineseCalendar.DAY_OF_MONTH)
            )
        }
    }

    /** The lunar [day] (1-30) by its Chinese name ("初一", "十五", "廿三") or, if not [chinese], its number. */
    fun getChineseDay(chinese: Boolean, day: Int): String {
        if (!chinese) return day.toString()
        return when {
            day == 10 -> "初十"
            day == 20 -> "二十"
            day == 30 -> "三十"
            else -> DAY_TENS[(day - 1) / 10] + NUMBERS[(day - 1) % 10 + 1]
        }
    }

    companion object {
        /** ChineseCalendar's extended year minus the Gregorian year in which that lunar year began. */
        private const val EXTENDED_YEAR_OFFSET = 2637
        private val NUMBERS = arrayOf("〇", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
        private val DAY_TENS = arrayOf("初", "十", "廿", "三")
        private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        private val STEMS = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
        private val BRANCHES = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

        private var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
        }

        private fun chineseOf(year: Int, month: Int, day: Int): ChineseCalendar =
            ChineseCalendar().apply { timeInMillis = GregorianCalendar(year, month - 1, day).timeInMillis }

        /** The lunar date of a Gregorian date (month 1-12) in Chinese, e.g. "甲辰年正月初一". */
        @JvmStatic
        fun solarToLunarChineseWithYear(year: Int, month: Int, day: Int): String {
            val chinese = chineseOf(year, month, day)
            val cycleYear = chinese.get(ChineseCalendar.YEAR) - 1
            val leap = if (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
            return STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12] + "年" + leap +
                MONTHS[chinese.get(ChineseCalendar.MONTH)] + "月" +
                LunarCalendar().getChineseDay(true, chinese.get(ChineseCalendar.DAY_OF_MONTH))
        }
    }
}
