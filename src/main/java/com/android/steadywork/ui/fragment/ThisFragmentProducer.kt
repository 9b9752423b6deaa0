/*
 * Function that returns the fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class ThisFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
