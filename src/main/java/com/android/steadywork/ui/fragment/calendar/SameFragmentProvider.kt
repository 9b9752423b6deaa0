/*
 * Returns the same Fragment instance it was built with on every invoke.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment

class SameFragmentProvider(fragment: Fragment) : Function0<Fragment> {
    private val fragment = fragment
    override fun invoke(): Fragment =fragment
}
