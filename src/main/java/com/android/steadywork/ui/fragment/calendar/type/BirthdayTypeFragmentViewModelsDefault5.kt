package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class BirthdayTypeFragmentViewModelsDefault5(val thisViewModels: Fragment) :
    () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment = thisViewModels
}
