/*
 * A function object that returns the fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment.message

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
