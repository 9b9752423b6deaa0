/*
 * Suspending function object that returns its Int and String arguments unchanged as a Pair.
 */
package com.android.steadywork.ui.fragment.calendar.type

internal class ScheduleTypeFragmentInitViewPairing : suspend (Int, String) -> Pair<Int, String> {
    override suspend fun invoke(first: Int, second: String): Pair<Int,String> {
        return Pair(first, second)
    }

}
