package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class BirthdayTypeFragmentViewModelsDefault15(val thisViewModels: Fragment) :
    () -> Fragment {
    /**
     * Always hands back the fragment given at construction.
     */
    override fun invoke(): Fragment = thisViewModels
}
