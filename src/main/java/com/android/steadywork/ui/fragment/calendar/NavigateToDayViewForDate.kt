package com.android.steadywork.ui.fragment.calendar

import java.time.LocalDate
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference bound to one fragment; each call forwards the date to that fragment's
 * navigateToDayViewForDate.
 */
internal class NavigateToDayViewForDate(
    receiver: CalendarMonthFragment
) : FunctionReferenceImpl(
    1,
    receiver,
    CalendarMonthFragment::class.java,
    "navigateToDayViewForDate",
    "navigateToDayViewForDate(Ljava/time/LocalDate;)V",
    0
), Function1<LocalDate, Unit> {
    override fun invoke(localDate: LocalDate) {
        (this.receiver as CalendarMonthFragment).navigateToDayViewForDate(localDate)
    }
}
