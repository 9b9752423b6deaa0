/*
 * Callable that returns the same fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.fragment.app.Fragment

class FragmentProducer(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
