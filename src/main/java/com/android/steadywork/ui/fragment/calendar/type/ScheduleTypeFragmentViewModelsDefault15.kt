package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class ScheduleTypeFragmentViewModelsDefault15(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // Each call gives back the same fragment held since construction.
        return fragment
    }
}
