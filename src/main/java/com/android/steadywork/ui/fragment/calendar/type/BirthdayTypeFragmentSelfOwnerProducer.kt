package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class BirthdayTypeFragmentSelfOwnerProducer(val fragment: Fragment) :
    () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     * Always returns the fragment passed at construction.
     * Always hands back the fragment given at construction.
     */
    override fun invoke(): Fragment = fragment
}
