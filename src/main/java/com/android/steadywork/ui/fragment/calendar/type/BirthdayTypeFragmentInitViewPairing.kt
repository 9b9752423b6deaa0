/*
 * Suspending call that pairs a type code with an icon string unchanged.
 */
package com.android.steadywork.ui.fragment.calendar.type

internal class BirthdayTypeFragmentInitViewPairing {
    suspend operator fun invoke(type: Int, icon: String): Pair<Int, String> {
        return type to icon
    }
}
