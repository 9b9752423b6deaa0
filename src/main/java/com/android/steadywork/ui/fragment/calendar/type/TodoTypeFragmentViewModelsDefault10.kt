package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment it was built with.
 */
class TodoTypeFragmentViewModelsDefault10(private val fragment: Fragment) : () -> Fragment {
   override fun invoke(): Fragment {
      return fragment
   }
}
