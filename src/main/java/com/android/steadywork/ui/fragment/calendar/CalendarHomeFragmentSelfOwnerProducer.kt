/*
 * Hands back the fragment it was built with as the owner.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment

class CalendarHomeFragmentSelfOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
