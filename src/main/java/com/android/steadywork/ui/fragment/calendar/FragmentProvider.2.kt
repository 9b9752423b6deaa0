package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val thisViewModels: Fragment
) : Function0<Fragment> {
    /**
     * Always returns the fragment given at construction, never a new one.
     */
    override operator fun invoke(): Fragment = thisViewModels
}
