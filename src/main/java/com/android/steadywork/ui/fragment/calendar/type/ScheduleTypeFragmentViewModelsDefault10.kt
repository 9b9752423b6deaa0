package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class ScheduleTypeFragmentViewModelsDefault10(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // Returns the very fragment passed to the constructor on every call.
        return fragment
    }
}
