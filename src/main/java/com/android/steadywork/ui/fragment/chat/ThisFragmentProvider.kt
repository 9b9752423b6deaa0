/*
 * Returns the same fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment

class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
