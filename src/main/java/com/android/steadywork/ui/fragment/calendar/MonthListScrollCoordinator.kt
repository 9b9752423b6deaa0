/*
 * Helps a month schedule list decide where to scroll for a selected date, and whether to keep
 * waiting for that date's rows. resolveScrollIndex finds the target position, and signatureFor
 * sums up which rows exist for the date. shouldKeepWatchingAfterApply compares successive
 * signatures and stops once real rows appear or the signature stops changing.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.ui.adapter.calendar.MonthScheduleListItem
import java.time.YearMonth
import java.time.LocalDate

object MonthListScrollCoordinator {

    enum class SelectedDateRowKind {
        Absent,
        EmptyPlaceholder,
        HasRows
    }

    data class SelectedDateRowSignature(
        val date: LocalDate,
        val kind: SelectedDateRowKind,
        val rowCount: Int
    )

    /**
     * Returns the first row dated on the given date, otherwise the header of that date's month,
     * otherwise -1. An empty list also gives -1.
     */
    fun resolveScrollIndex(date: LocalDate, rows: List<MonthScheduleListItem>): Int {
        if (rows.isEmpty()) return -1

        val exactIndex = rows.indexOfFirst { row ->
            when (row) {
                is MonthScheduleListItem.DayHeaderRow -> row.date == date
                is MonthScheduleListItem.EmptyDayRow -> row.date == date
                is MonthScheduleListItem.ScheduleRow -> row.date == date
                is MonthScheduleListItem.TodoRow -> row.date == date
                is MonthScheduleListItem.MonthHeaderRow -> false
            }
        }
        if (exactIndex >= 0) return exactIndex

        return rows.indexOfFirst { row ->
            row is MonthScheduleListItem.MonthHeaderRow && row.month == YearMonth.from(date)
        }
    }

    /**
     * Stops as soon as the date has real rows. Otherwise it keeps watching for revisions 0 and 1,
     * and after that only while the signature still changes. For example, the same
     * EmptyPlaceholder signature seen again at revision 2 ends watching.
     */
    fun shouldKeepWatchingAfterApply(
        revision: Int,
        previousSignature: SelectedDateRowSignature?,
        currentSignature: SelectedDateRowSignature
    ): Boolean {
        if (currentSignature.kind == SelectedDateRowKind.HasRows) return false
        return revision < 2 || previousSignature != currentSignature
    }

    fun signatureFor(
        date: LocalDate,
        rows: List<MonthScheduleListItem>
    ): SelectedDateRowSignature {
        var rowCount = 0
        var hasEmptyPlaceholder = false
        var hasRows = false

        rows.forEach { row ->
            when (row) {
                is MonthScheduleListItem.DayHeaderRow -> {
                    if (row.date == date) {
                        rowCount++
                        hasRows = true
                    }
                }

                is MonthScheduleListItem.EmptyDayRow -> {
                    if (row.date == date) {
                        rowCount++
                        hasEmptyPlaceholder = true
                    }
                }

                is MonthScheduleListItem.ScheduleRow -> {
                    if (row.date == date) {
                        rowCount++
                        hasRows = true
                    }
                }

                is MonthScheduleListItem.TodoRow -> {
                    if (row.date == date) {
                        rowCount++
                        hasRows = true
                    }
                }

                is MonthScheduleListItem.MonthHeaderRow -> Unit
            }
        }

        return SelectedDateRowSignature(
            date = date,
            kind = when {
                hasRows -> SelectedDateRowKind.HasRows
                hasEmptyPlaceholder -> SelectedDateRowKind.EmptyPlaceholder
                else -> SelectedDateRowKind.Absent
            },
            rowCount = rowCount
        )
    }
}
