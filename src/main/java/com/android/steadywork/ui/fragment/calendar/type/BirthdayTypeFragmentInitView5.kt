package com.android.steadywork.ui.fragment.calendar.type

internal class BirthdayTypeFragmentInitView5 {
    /**
     * Returns both arguments as a pair, unchanged; the body never actually suspends.
     */
    suspend operator fun invoke(oldText: Int, newText: String): Pair<Int, String> {
        return oldText to newText
    }
}
