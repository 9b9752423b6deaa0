/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class TodoTypeFragmentSelfOwnerProducer(private val fragment: Fragment) : () -> Fragment {
   override fun invoke(): Fragment {
      return fragment
   }
}
