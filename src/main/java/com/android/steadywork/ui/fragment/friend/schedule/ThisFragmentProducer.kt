/*
 * A zero-argument function that returns the same fragment it was constructed with on every call.
 */
package com.android.steadywork.ui.fragment.friend.schedule

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ThisFragmentProducer(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
