package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class ScheduleTypeFragmentViewModelsDefault5(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // Returns the constructor's fragment itself, the same instance each time.
        return fragment
    }
}
