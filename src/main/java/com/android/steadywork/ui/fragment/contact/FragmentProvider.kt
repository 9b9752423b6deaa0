/*
 * Wraps one fragment as a no-argument function that returns that same instance.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
