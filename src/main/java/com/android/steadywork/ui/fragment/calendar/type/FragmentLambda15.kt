package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

internal class FragmentLambda15(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Returns the fragment captured at construction, the same instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
