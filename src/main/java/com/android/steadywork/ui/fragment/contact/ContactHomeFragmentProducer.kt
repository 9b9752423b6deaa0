/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.fragment.app.Fragment

class ContactHomeFragmentProducer (
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
