/*
 * Returns the given fragment itself, for use where a function that produces a fragment is
 * expected.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment

class SelfOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
