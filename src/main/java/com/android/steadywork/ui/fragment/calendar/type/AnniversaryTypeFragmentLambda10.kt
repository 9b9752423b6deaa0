package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class AnniversaryTypeFragmentLambda10(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Always returns the same fragment captured at construction.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
