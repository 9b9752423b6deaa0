package com.android.steadywork.ui.activity.h5

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer2(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    /**
     * Returns the fragment given at construction on every call.
     */
    override fun invoke(): Fragment = fragment
}
