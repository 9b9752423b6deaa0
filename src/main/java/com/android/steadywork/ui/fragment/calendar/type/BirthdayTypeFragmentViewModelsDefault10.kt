package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class BirthdayTypeFragmentViewModelsDefault10(val thisViewModels: Fragment) :
    () -> Fragment {
    /**
     * Always returns the fragment passed at construction.
     */
    override fun invoke(): Fragment = thisViewModels
}
