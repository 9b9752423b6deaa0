/*
 * Returns the fragment it was constructed with, unchanged, on every call.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke() = fragment
}
