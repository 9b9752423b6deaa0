package com.android.steadywork.ui.fragment.calendar.type

/**
 * Returns its two arguments as a pair, in order, without suspending.
 */
internal class AnniversaryTypeInitViewLambda : suspend (Int, String) -> Pair<Int, String> {
    override suspend fun invoke(p1: Int, p2: String): Pair<Int, String> {
        return p1 to p2
    }
}
