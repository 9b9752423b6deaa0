/*
 * Returns the same fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke() = fragment
}
