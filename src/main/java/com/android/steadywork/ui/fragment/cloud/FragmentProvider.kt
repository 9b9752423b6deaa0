/*
 * A function object that returns the same fragment on every call.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
