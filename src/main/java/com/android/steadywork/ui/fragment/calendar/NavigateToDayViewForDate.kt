/*
 * Wraps CalendarMonthFragment.navigateToDayViewForDate as a (LocalDate) -> Unit so it can be
 * passed as a callback.
 */
package com.android.steadywork.ui.fragment.calendar

import java.time.LocalDate

internal class NavigateToDayViewForDate(
    private val receiver: CalendarMonthFragment
) : (LocalDate) -> Unit {
    override fun invoke(localDate: LocalDate) {
        receiver.navigateToDayViewForDate(localDate)
    }
}
