package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class ScheduleTypeFragmentSelfOwnerProducer(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // Returns the constructor's fragment itself, the same instance each time.
        // Returns the very fragment passed to the constructor on every call.
        // Each call gives back the same fragment held since construction.
        return fragment
    }
}
