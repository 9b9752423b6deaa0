/*
 * Holds a reminder offset as a unit code plus an amount, and turns it into localized "before" or
 * "later" labels. The companion object supplies per-unit defaults and allowed ranges, clamps
 * values into those ranges, removes duplicates from lists, and maps exact matches to preset
 * RemindEnum entries. Both normalizeList and fromLegacy pass every entry through clamp, so the
 * lists they return hold only in-range values. The labels, defaults and ranges treat any unit code
 * other than hour, day or week as minutes.
 */
package com.android.steadywork.data.model.bean.calendar

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.data.model.enums.RemindEnum
import java.io.Serializable

data class CustomRemind(
    val unit: Int = UNIT_MINUTE,
    val value: Int = 10,
) : Serializable {

    /**
     * Picks the "before" string resource by unit and formats value into it, so a unit code that is
     * not hour, day or week still gets the minutes label.
     */
    fun formatBefore(context: Context): String {
        return when (unit) {
            UNIT_HOUR -> context.getString(R.string.schedule_remind_custom_hours_before, value)
            UNIT_DAY -> context.getString(R.string.schedule_remind_custom_days_before, value)
            UNIT_WEEK -> context.getString(R.string.schedule_remind_custom_weeks_before, value)
            else -> context.getString(R.string.schedule_remind_custom_minutes_before, value)
        }
    }

    /**
     * Works like formatBefore but picks from the "later" string resources.
     */
    fun formatLater(context: Context): String {
        return when (unit) {
            UNIT_HOUR -> context.getString(R.string.schedule_remind_custom_hours_later, value)
            UNIT_DAY -> context.getString(R.string.schedule_remind_custom_days_later, value)
            UNIT_WEEK -> context.getString(R.string.schedule_remind_custom_weeks_later, value)
            else -> context.getString(R.string.schedule_remind_custom_minutes_later, value)
        }
    }

    companion object {
        const val REMIND_NONE = -1
        const val REMIND_CUSTOM = 0
        const val REMIND_TYPE_CUSTOM = 0

        const val UNIT_MINUTE = 1
        const val UNIT_HOUR = 2
        const val UNIT_DAY = 3
        const val UNIT_WEEK = 4

        fun defaultRemind() = defaultMinute()

        fun defaultMinute() = CustomRemind(unit = UNIT_MINUTE, value = 10)

        /**
         * Gives the starting amount when the unit changes, for example UNIT_DAY gives 1 and an
         * unknown unit code gives 10.
         */
        fun defaultValueForUnit(unit: Int): Int {
            return when (unit) {
                UNIT_MINUTE -> 10
                UNIT_HOUR, UNIT_DAY, UNIT_WEEK -> 1
                else -> 10
            }
        }

        /**
         * Gives the inclusive bounds used by clampValue, for example clampValue(UNIT_WEEK, 6)
         * gives 4 and clampValue(UNIT_HOUR, 0) gives 1.
         */
        fun valueRange(unit: Int): IntRange {
            return when (unit) {
                UNIT_HOUR -> 1..72
                UNIT_DAY -> 1..30
                UNIT_WEEK -> 1..4
                else -> 1..120
            }
        }

        fun clampValue(unit: Int, value: Int): Int {
            val range = valueRange(unit)
            return value.coerceIn(range)
        }

        fun clamp(unit: Int, value: Int): CustomRemind {
            return CustomRemind(unit, clampValue(unit, value))
        }

        /**
         * Needs an exact unit and value pair, so 15 minutes gives FifteenMinutes while 60 minutes
         * gives null, because only the hour branch can return AnHour.
         */
        fun matchPresetRemind(custom: CustomRemind): RemindEnum? {
            val v = custom.value
            return when (custom.unit) {
                UNIT_MINUTE -> when (v) {
                    5 -> RemindEnum.FiveMinutes
                    15 -> RemindEnum.FifteenMinutes
                    else -> null
                }

                UNIT_HOUR -> if (v == 1) RemindEnum.AnHour else null
                UNIT_DAY -> when (v) {
                    1 -> RemindEnum.OneDay
                    2 -> RemindEnum.TwoDay
                    3 -> RemindEnum.ThreeDay
                    else -> null
                }

                UNIT_WEEK -> if (v == 1) RemindEnum.OneWeek else null
                else -> null
            }
        }

        // Clamps every entry and drops duplicates of the same unit and value.
        fun normalizeList(list: List<CustomRemind>?): List<CustomRemind> {
            // A null list counts as empty. Clamping runs before distinctBy, so 200 and 150 minutes
            // both become 120 and collapse into the first entry.
            return (list ?: emptyList())
                .map { clamp(it.unit, it.value) }
                .distinctBy { it.unit to it.value }
        }

        fun fromLegacy(remind: CustomRemind?): List<CustomRemind> {
            // A null input gives an empty list, and a non-null one gives a single clamped entry.
            return remind?.let { listOf(clamp(it.unit, it.value)) }.orEmpty()
        }
    }
}
