/*
 * Returns the fragment it was constructed with on every call.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

internal class SelfOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
