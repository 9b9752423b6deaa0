/*
 * Supplies the given fragment as the owner, returning the same instance each call.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class AnniversaryTypeFragmentSelfOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
